/*
 * Shows a login form through a data-bound layout and drives it from a LogViewModel. onCreateView
 * inflates and binds the layout, onViewCreated connects the view model, LiveData observers and
 * click handlers, and onDestroyView drops the binding. The companion login function checks the two
 * fields in viewModel.model and reports the first blank one through validationError. When both
 * hold text, it turns on loading, builds viewModel.decodedList and calls startLogin. Failures come
 * back through validationError and loginError, and the loginError observer uses showFieldError to
 * shake and focus the server field.
 */
package app.streams

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.binding.LogBinding
import utils.ButtonFocusListener
import utils.DialogUtils
import app.ui.ActionClickListener
import app.ui.ActivityClickListener
import app.ui.SettingsClickListener
import app.ui.ViewClickDispatcher
import extensions.ClickUtils
import app.views.ViewUtils
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.velbevel.neplustv.R
import java.nio.charset.StandardCharsets
import java.util.Random

class LoginFragment : EpgFragment() {
    @JvmField
    var binding: LogBinding? = null
    @JvmField
    var isSubmitting: Boolean = false
    @JvmField
    var isReady: Boolean = false
    var message: String = ""
    /**
     * viewModels() scopes the LogViewModel to this fragment, so it outlives view recreation while
     * the binding does not. getViewModel creates it on first access.
     */
    val viewModelDelegate: Lazy<LogViewModel> = viewModels<LogViewModel>()

    fun getViewModel(): LogViewModel {
        return viewModelDelegate.value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to container, because the fragment manager
        // adds the returned view itself.
        val view = inflater.inflate(R.layout.fragment_nigol, container, false)
        val binding2 = DataBindingUtil.bind<LogBinding>(view)
        this.binding = binding2
        // If the layout yields no binding, the fragment returns no view at all.
        if (binding2 == null) {
            return null
        }
        return binding2.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy. Every later use of binding
        // in this class goes through a null check.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // push updates to the views.
        this.binding?.setLifecycleOwner(this.viewLifecycleOwner)
        this.binding?.setViewModel(this.getViewModel())
        // Observers use viewLifecycleOwner so they are removed when the view is destroyed, while
        // the binding follows the same owner and onDestroyView drops it.
        this.getViewModel().validationError.observe(
            this.viewLifecycleOwner,
            FieldFocusHandler(
                this
            )
        )
        // A refused login, or a server not reached, is said under the server field with its reason
        this.getViewModel().loginError.observe(this.viewLifecycleOwner) { error ->
            val server = this.binding?.extraInput
            // Passing false skips the generic required text, so only the reason set on the next
            // line is shown, while the field still shakes and takes focus.
            showFieldError(server, false)
            server?.error = getString(if (error.unreached) R.string.server_not_reached else R.string.login_refused, error.message)
        }
        this.getViewModel().loading.observe(
            this.viewLifecycleOwner,
            ProgressObserver(this)
        )
        this.getViewModel().navigationEvent.observe(
            this.viewLifecycleOwner,
            MultiUserNavigator(
                this
            )
        )
        val binding3 = this.binding
        if (binding3 != null) {
            val binding4 = binding3
            val footerLayout = binding4.footerLayout
            ViewUtils.configure(footerLayout, true)
            val sendButton = binding4.sendButton
            // The send button starts hidden, but its click handler is attached anyway, so it stays
            // wired while hidden.
            sendButton.setVisibility(View.GONE)
            ClickUtils.setOnClick(sendButton, VpnConnectClick(this))
            val itemBinding = binding4.itemBinding
            var positiveButton: Button? = null
            ViewUtils.configure(itemBinding.negativeButton as Button, true)
            val topMenuItemBinding = itemBinding
            val positiveButton2 = topMenuItemBinding.positiveButton as Button
            positiveButton2.setText(this.getString(R.string.login))
            positiveButton = positiveButton2
            val negativeButton = topMenuItemBinding.negativeButton as Button
            ClickUtils.setOnClick(negativeButton, EnableLockClick(this))
            ClickUtils.setOnClick(positiveButton, DisableLockClick(this))
            val includeBinding = binding4.includeBinding
            includeBinding.helpText.setOnClickListener(
                ViewClickDispatcher(
                    13,
                    this
                )
            )
            footerLayout.setOnClickListener(ActionClickListener(10, this))
        }
        ArrayList<Any>()
        val binding5 = this.binding
        if (binding5 != null) {
            val binding6 = binding5
            val titleLayout = binding6.titleLayout
            if (titleLayout != null) {
                ViewUtils.configure(titleLayout, true)
            }
            val titleInput = binding6.titleInput
            ViewUtils.configure(titleInput, true)
            // The title field cannot take focus and the message field asks for it, so keyboard or
            // remote navigation starts on the message field.
            titleInput.setFocusable(false)
            val messageInput = binding6.messageInput
            messageInput.requestFocus()
            messageInput.setFocusableInTouchMode(true)
            val readOnlyInput = binding6.logTextView
            readOnlyInput.setFocusable(false)
            ViewUtils.configure(readOnlyInput, true)
            val tagLayout = binding6.tagLayout
            if (tagLayout != null) {
                ViewUtils.configure(tagLayout, true)
            }
            ViewUtils.configure(binding6.includeBinding.contentLayout, true)
            ViewUtils.configure(binding6.backButton, true)
            // The activation-code button switches the form between activation code and username/password
            binding6.backButton.setOnClickListener(ActivityClickListener(10, this))
            ViewUtils.configure(binding6.clearButton, true)
        }
        val binding7 = this.binding
        if (binding7 != null) {
            val nSwapView = binding7.itemBinding
            if (nSwapView != null) {
                val positiveButton = nSwapView.positiveButton as Button
                // The focus listener is attached only when itemBinding is present, and it gets the
                // host activity through requireActivity.
                positiveButton.setOnFocusChangeListener(
                    ButtonFocusListener(
                        positiveButton,
                        this.requireActivity(),
                        true
                    )
                )
            }
        }
        val binding8 = this.binding
        if (binding8 != null) {
            binding8.iconImage.setOnClickListener(
                SettingsClickListener(
                    3,
                    this,
                    binding8
                )
            )
        }
        (Random().nextInt(8378600) + 10000).toString()
    }

    /**
     * With focus true, the field also gets the required error text. The shake animation runs only
     * while the fragment still has an activity to load it from. Focus is requested both normally
     * and from touch, so the field is selected in touch mode as well. A null view makes every step
     * a no-op.
     */
    fun showFieldError(view: EditText?, focus: Boolean) {
        if (focus && view != null) {
            view.setError(this.getString(R.string.required))
        }
        val ctx = this.activity
        if (ctx != null) {
            if (view != null) {
                val loadAnimation = AnimationUtils.loadAnimation(ctx, R.anim.shake)
                view.startAnimation(loadAnimation)
            }
        }
        if (view != null) {
            view.requestFocus()
        }
        view?.requestFocusFromTouch()
    }

    companion object {
        const val STATE_IDLE: Int = 0

        @JvmStatic
        fun login(instance: LoginFragment, isTv: Boolean) {
            val viewModel = instance.getViewModel()

            val s = viewModel.model
            val p1 = s.p1 ?: ""
            var cursor = true
            // The predicate trims spaces and control characters at both ends, so a field of only
            // whitespace counts as empty.
            val bool = p1.trim { it <= ' ' }.isEmpty()
            val liveDataEvent = viewModel.validationError
            if (bool) {
                liveDataEvent.setValue(1)
                cursor = false
            } else {
                val p2 = s.p2 ?: ""
                val bool2 = p2.trim { it <= ' ' }.isEmpty()
                if (bool2) {
                    liveDataEvent.setValue(2)
                    cursor = false
                }
            }
            if (cursor) {
                viewModel.currentIndex = 0
                if (DialogUtils.canProceed()) {
                    // Loading is switched on before the list is built and startLogin runs, so it
                    // covers the whole attempt.
                    viewModel.loading.setValue(true)
                    val decoded = ArrayList<String>()
                    try {
                        // Each comma-separated entry is Base64 encoded
                        val parts = "bWluZXRwbHVzLmNvbTo4MDgw".split(",".toRegex()).toTypedArray()
                        val arrayList = ArrayList(listOf(*parts))
                        val it = arrayList.iterator()
                        while (it.hasNext()) {
                            val data = it.next()
                            var value: String
                            // An entry that fails to decode is kept as an empty string instead of
                            // being dropped. The list therefore keeps one item per comma-separated
                            // entry. For example, two entries where the second fails give a list
                            // of one decoded string followed by "".
                            try {
                                val bytes = Base64.decode(data, Base64.DEFAULT)
                                val charset = StandardCharsets.UTF_8
                                value = String(bytes, charset)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                value = ""
                            }
                            decoded.add(value)
                        }
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }

                    // decodedList must be set before startLogin, because it is replaced here on
                    // every attempt.
                    viewModel.decodedList = decoded
                    viewModel.startLogin(isTv)
                }
            }
        }
    }
}
