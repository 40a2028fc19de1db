/*
 * A screen for setting up and starting an OpenVPN profile connection. setupViews creates a
 * VpnManager for the companion's currentModel with the activity as its listener. setupObservers
 * restores the saved path, credentials, auto-connect flag and auth choice from the
 * "vpn_sharedpref" preferences, and wires the positive, negative and Browse buttons.
 * startVpnConnection replaces vpnHelper with a fresh manager, and when no VPN is connected it
 * wipes caches, the profile list and the OpenVPN preferences, then imports the profile off the
 * main thread. A callback then mirrors state changes onto the positive button, and the connected
 * flag set by updateConnectButton decides what the next press does.
 */
package com.velbevel.devplayer.vpn.activties

import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.velbevel.neplustv.R
import io.reactivex.schedulers.Schedulers
import com.skyfishjy.library.RippleBackground
import de.blinkt.openvpn.core.VpnStatus
import vpncore.VpnState
import io.reactivex.android.schedulers.AndroidSchedulers
import utils.ActivationData
import utils.ButtonFocusListener
import app.binding.AddHeaderBinding
import app.binding.DialogButtonsBinding
import app.binding.VpnItemHolder
import app.ui.BaseBindingActivity2
import xyz.velbevel.openvpn.ConnectFailureHandler
import xyz.velbevel.openvpn.ProfileImportObserver
import xyz.velbevel.openvpn.ProfileImporter
import xyz.velbevel.openvpn.ProfileLoadTask
import xyz.velbevel.openvpn.VPNModel
import xyz.velbevel.openvpn.VpnCallback
import xyz.velbevel.openvpn.VpnManager
import xyz.velbevel.openvpn.VpnStateListener
import y4.setupSupportTvClick

class VPNConnectActivity : BaseBindingActivity2<VpnItemHolder>(
    VpnBindingInflater
), VpnStateListener {

    /**
     * startVpnConnection replaces this with a new manager on each call; while it is null, the
     * positive button does nothing.
     */
    @JvmField var vpnHelper: VpnManager? = null
    /**
     * Changed only through updateConnectButton; it chooses which listener handles a press on the
     * positive button.
     */
    @JvmField var connected:Boolean = false
    /**
     * Holds the last file picked through filePickerLauncher, and stays null until a pick returns
     * RESULT_OK with data.
     */
    @JvmField var certificateUri: Uri? = null
    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches STARTED.
     */
    @JvmField val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // result.data was checked above, but its Uri can still be null, and then setText
            // receives a null path.
            val uri = result.data!!.data
            certificateUri = uri
            binding.editTextUrl.setText(uri?.path)
            // A new certificate also unchecks auto-connect and stores it off, as Connect does
            ui.ListenerRouter(1, this).onActivityResult(result)
        }
    }

    override fun setupViews() {
        // A view keeps a single click listener, so the ActionClickListener set two lines down is
        // the one that runs.
        binding.appbar.ivBack.setOnClickListener {
            finish()
        }
        binding.appbar.ivBack.setOnClickListener(app.ui.ActionClickListener(20, this))
        binding.appbar.tvTitle.text = getString(R.string.vpn_profile)

        binding.appbar.tvEndAction?.setupSupportTvClick(true)
        binding.appbar.tvStartAction?.setupSupportTvClick(true)

        // Built with currentModel as it stands at this moment, which can be null. The activity
        // receives the manager's connection callbacks through onConnectionChanged.
        vpnHelper = VpnManager(
            this,
            applicationContext,
            currentModel
        ).apply {
            listener = this@VPNConnectActivity
        }
    }

    override fun setupObservers() {
        binding.includeButton.btnPositive.text = getString(R.string.connect)

        binding.includeButton.btnPositive.setOnClickListener {

            vpnHelper?.let {
                // When connected, the press goes to MenuActionClickListener and the label resets
                // to Connect right away, without waiting for a state callback. Otherwise
                // ActivityClickListener handles the press.
                if (connected){
                    app.ui.adapters.MenuActionClickListener(6, this, binding).onClick(binding.includeButton.btnPositive)
                    updateConnectButton(false)
                }else{
                    app.ui.ActivityClickListener(15, this).onClick(binding.includeButton.btnPositive)
                }
            }
        }
        binding.includeButton.btnNegative.setOnClickListener {
            finish()
        }

        binding.includeButton.btnPositive.setOnFocusChangeListener(
            ButtonFocusListener(binding.includeButton.btnPositive, this, false)
        )
        binding.includeButton.btnNegative.setOnFocusChangeListener(
            ButtonFocusListener(binding.includeButton.btnNegative, this, false)
        )


        binding.buttonBrowse.setOnClickListener {
            filePickerLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))
        }
        binding.buttonBrowse.setOnFocusChangeListener(
            ButtonFocusListener(binding.buttonBrowse, this, false)
        )

        // The saved path is shown when file paths are not restricted, or when the saved
        // certificate type is "url", which is also the value used when none is saved.
        if (!ActivationData.isFilePathRestricted() || baseContext.getSharedPreferences("vpn_sharedpref", MODE_PRIVATE)
                .getString("certificateType", "url")
                    == "url"
        ) {
            // Display the saved certificate path
            val savedPath = baseContext.getSharedPreferences("vpn_sharedpref", MODE_PRIVATE)
                .getString("path", "")
            binding.editTextUrl.setText(savedPath)
        }

        // Retrieve and display the saved username
        val savedUsername = baseContext.getSharedPreferences("vpn_sharedpref", MODE_PRIVATE)
            .getString("username", "")
        binding.usernameInput.setText(savedUsername)

        // Retrieve and display the saved password
        val savedPassword = baseContext.getSharedPreferences("vpn_sharedpref", MODE_PRIVATE)
            .getString("password", "")
        binding.passwordInput.setText(savedPassword)


        // Retrieve and set the state of the "auto connect" checkbox
        val rememberPassword = baseContext.getSharedPreferences("vpn_sharedpref", MODE_PRIVATE)
            .getBoolean("auto_connect", false)
        // The box is set before the listener is attached, so restoring the saved value does not
        // write it back.
        binding.checkbox.isChecked = rememberPassword
        // Each toggle is saved at once with apply(), so the preference follows the box without a
        // separate save step.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            getSharedPreferences("vpn_sharedpref", MODE_PRIVATE).edit()
                .putBoolean("auto_connect", isChecked).apply()
        }

        // A RadioGroup keeps one checked-change listener, so RadioCheckListener below replaces
        // this one.
        binding.radioGroupFile.setOnCheckedChangeListener { _, checkedId ->
            val credentialsVisibility = if (checkedId == R.id.radioYes) View.VISIBLE else View.GONE
            binding.llUsername.visibility = credentialsVisibility
            binding.llPassword.visibility = credentialsVisibility
        }
        // The rows each auth choice needs: a private key takes the password, not the username
        binding.radioGroupFile.setOnCheckedChangeListener(dialogs.RadioCheckListener(1, binding))

        // This login_type is the screen's own auth choice in "vpn_sharedpref", separate from the
        // app's login type. Values map 1 to radioNo, 2 to radioYes and 3 to radioPrivateKey, and
        // any other value falls back to radioNo. performClick checks the button and fires the
        // group listener, so the visible rows match the restored choice.
        val id = baseContext.getSharedPreferences("vpn_sharedpref", MODE_PRIVATE)
            .getInt("login_type", 1)
        when(id){
            1 -> binding.radioNo.performClick()
            2 -> binding.radioYes.performClick()
            3 -> binding.radioPrivateKey.performClick()
            else -> binding.radioNo.performClick()
        }
    }

    override fun onStop() {
        super.onStop()
        vpnHelper?.let {
            // Removing the manager from VpnStatus stops state and byte-count callbacks into it
            // while the screen is not visible.
            VpnStatus.removeStateListener(it)
            VpnStatus.removeByteCountListener(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The ad containers are hidden each time the screen comes back to the front.
        hideLayouts(binding.rlAds,binding.rlAds2)
        // Binds the manager's service on every resume; onPause undoes this.
        vpnHelper?.bindService()
    }

    override fun onPause() {
        super.onPause()
        // unbindService throws IllegalArgumentException for a connection that is not bound. The
        // catch keeps onPause from crashing and only prints the trace.
        try {
            val serviceConnection = vpnHelper?.serviceConnection
            if (serviceConnection != null) {
                vpnHelper?.activity?.unbindService(serviceConnection)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun setupListeners() {

    }

    /**
     * Shows progress at once, then either imports the current profile or, if a VPN is already up,
     * only attaches the state callback. Label updates go through runOnUiThread, so the method can
     * be called off the main thread.
     */
    fun startVpnConnection() {

        // The check keeps a repeated call from restarting an animation that is already running.
        if (!this@VPNConnectActivity.binding.pulsator.isRippleAnimationRunning) {
            this@VPNConnectActivity.binding.pulsator.startRippleAnimation()
        }

        val loadingText = getString(R.string.loading)
        runOnUiThread {
            binding.includeButton.btnPositive.text = loadingText
        }

        val context = applicationContext
        val model = currentModel
        // A new manager is built on every call, and vpnHelper points to it from here on.
        val manager = VpnManager(
            this,
            context,
            model
        )
        vpnHelper = manager
        // When VpnState.connected is true, no profile import starts and only the callback below is installed.
        if (VpnState.connected.not()) {
            // Every file under the internal cache dir is deleted, and the external cache dir is
            // cleared too when external storage is mounted.
            context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
            }
            // Clears the in-memory profile list and then all of OpenVPN's default preferences
            // before the new profile is imported.
            de.blinkt.openvpn.core.ProfileManager.getInstance(context).profiles?.clear()

            val editor = de.blinkt.openvpn.core.Preferences.getDefaultSharedPreferences(context).edit()
            editor.clear().apply()
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
            }

            // init VPN connection
            manager.stateListener?.onProfileLoaded(false)
            ProfileImporter(
                context,
                ConnectFailureHandler(manager),
                model
            ).apply {
                // Loading runs on the io scheduler and results are delivered on the main thread.
                // The elvis throws only fire if a scheduler getter returns null.
                val ioScheduler = Schedulers.io() ?: throw NullPointerException("scheduler is null")
                val subscribed = io.reactivex.Observable.fromCallable(ProfileLoadTask(this)).subscribeOn(ioScheduler)
                val mainScheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
                subscribed.observeOn(mainScheduler).subscribe(ProfileImportObserver(this))
            }
        }

        // Assigned on every call, including when no import started, so a VPN that is already
        // connected still reports its state to the button.
        vpnHelper?.stateListener = object : VpnCallback {
            override fun onProfileLoaded(z: Boolean) {
                // Only a failed load changes the label; a successful load leaves it at Loading
                // until a state arrives.
                if (z.not()) {
                    runOnUiThread {
                        binding.includeButton.btnPositive.text = "FAILED"
                    }
                }
            }

            override fun onStateChanged(str: String?) {
                runOnUiThread {
                    // The raw state name becomes the button text as it is, for example
                    // "CONNECTED".
                    binding.includeButton.btnPositive.text = str
                    // A connection that ended or failed stops the ripple
                    if (str == "DISCONNECTED" || str == "AUTH_FAILED" || str == "NOPROCESS") binding.pulsator.stopRippleAnimation()
                }
            }

            override fun onConnectedChanged(z: Boolean) {
                // This is not wrapped in runOnUiThread, unlike the other two callbacks.
                updateConnectButton(z)
            }
        }
    }

    /**
     * Sets the label and the connected flag together, so the next press on the positive button
     * matches the label. It touches views directly, so it must run on the main thread.
     */
    fun updateConnectButton(z: Boolean) {
        binding.includeButton.btnPositive.text = getText(if (z) R.string.disconnect else R.string.connect)
        connected = z
    }

    /**
     * This receives the callback from the VpnManager created in setupViews, which has the activity
     * as its listener.
     */
    override fun onConnectionChanged(z: Boolean) {
        updateConnectButton(z)
    }

    /**
     * A null field does nothing. Otherwise the field shows the "required" error, shakes, and takes
     * focus in both key and touch modes.
     */
    fun showFieldError(field: EditText?) {
        field?.error = getString(R.string.required)
        if (field != null) {
            val shake = AnimationUtils.loadAnimation(this, R.anim.shake)
            field.startAnimation(shake)
        }
        field?.requestFocus()
        field?.requestFocusFromTouch()
    }

    companion object {
        /**
         * Shared by all instances and read whenever a VpnManager is built, so the model set at
         * that moment is the one that gets connected.
         */
        @JvmField var currentModel: VPNModel? = null
    }

    /**
     * Builds the screen's view holder by inflating activity_vpn_connect and finding each child by
     * id, and throws instead of returning a partial holder.
     */
    private object VpnBindingInflater : (LayoutInflater) -> VpnItemHolder {
            override fun invoke(p1: LayoutInflater): VpnItemHolder {
                // Inflated with no parent and not attached; the base activity takes the returned
                // root.
                val root = p1.inflate(R.layout.activity_vpn_connect, null, false)
                val adGroup = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.adGroup)
                val rlAds = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAds)
                val rlAds2 = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rlAds2)
                // The header and the button row are included layouts, so each is bound with its
                // own binding class.
                val appbar = ViewBindings.findChildViewById<View>(root, R.id.appbar)?.let {
                    AddHeaderBinding.bind(it)
                }
                val buttonBrowse = ViewBindings.findChildViewById<Button>(root, R.id.buttonBrowse)
                val buttonSaveConnect = ViewBindings.findChildViewById<Button>(root, R.id.button_save_connect)
                val checkbox = ViewBindings.findChildViewById<CheckBox>(root, R.id.checkbox)
                val editTextPassword = ViewBindings.findChildViewById<EditText>(root, R.id.editTextPassword)
                val editTextUrl = ViewBindings.findChildViewById<EditText>(root, R.id.editTextUrl)
                val editTextUsername = ViewBindings.findChildViewById<EditText>(root, R.id.editTextUsername)
                val llFile = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.llFile)
                val llPassword = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llPassword)
                val llSpinner = ViewBindings.findChildViewById<LinearLayout>(root, R.id.ll_spinner)
                val llUrl = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llUrl)
                val llUsername = ViewBindings.findChildViewById<LinearLayout>(root, R.id.llUsername)
                val pulsator = ViewBindings.findChildViewById<RippleBackground>(root, R.id.pulsator)
                val radioGroupFile = ViewBindings.findChildViewById<RadioGroup>(root, R.id.radioGroupFile)
                val radioNo = ViewBindings.findChildViewById<RadioButton>(root, R.id.radioNo)
                val radioPrivateKey = ViewBindings.findChildViewById<RadioButton>(root, R.id.radioPrivateKey)
                val radioYes = ViewBindings.findChildViewById<RadioButton>(root, R.id.radioYes)
                val rlSpinner = ViewBindings.findChildViewById<RelativeLayout>(root, R.id.rl_spinner)
                val spinner = ViewBindings.findChildViewById<Spinner>(root, R.id.spinner)
                val textCertificateFile = ViewBindings.findChildViewById<TextView>(root, R.id.text_certificate_file)
                val tvBytes = ViewBindings.findChildViewById<TextView>(root, R.id.tvBytes)
                val tvPath = ViewBindings.findChildViewById<TextView>(root, R.id.tvPath)
                val tvStatus = ViewBindings.findChildViewById<TextView>(root, R.id.tvStatus)

                val includeButton = ViewBindings.findChildViewById<View>(root, R.id.includeButton)?.let {
                    DialogButtonsBinding.bind(it)
                }

                // The first required view that is missing is reported
                val missingId = when {
                    appbar == null -> R.id.appbar
                    buttonBrowse == null -> R.id.buttonBrowse
                    checkbox == null -> R.id.checkbox
                    editTextPassword == null -> R.id.editTextPassword
                    editTextUrl == null -> R.id.editTextUrl
                    editTextUsername == null -> R.id.editTextUsername
                    includeButton == null -> R.id.includeButton
                    llPassword == null -> R.id.llPassword
                    llUrl == null -> R.id.llUrl
                    llUsername == null -> R.id.llUsername
                    pulsator == null -> R.id.pulsator
                    radioGroupFile == null -> R.id.radioGroupFile
                    radioNo == null -> R.id.radioNo
                    radioPrivateKey == null -> R.id.radioPrivateKey
                    radioYes == null -> R.id.radioYes
                    rlAds == null -> R.id.rlAds
                    tvBytes == null -> R.id.tvBytes
                    tvStatus == null -> R.id.tvStatus
                    else -> return VpnItemHolder(
                        root,
                        appbar,
                        buttonBrowse,
                        checkbox,
                        editTextPassword,
                        editTextUrl,
                        editTextUsername,
                        includeButton,
                        llPassword,
                        llUsername,
                        pulsator,
                        radioGroupFile,
                        radioNo,
                        radioPrivateKey,
                        radioYes,
                        rlAds,
                        rlAds2,tvStatus
                    )
                }
                // getResourceName gives the id in "package:type/name" form, which names the
                // missing view in the exception message.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
}
