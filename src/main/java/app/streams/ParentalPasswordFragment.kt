/*
 * Builds the screen for updating the parental password. A custom inflater binds the old, new and
 * confirm password fields, the fingerprint lock checkbox and the included dialog buttons, and
 * fails at once when any of them is absent. setupViews relabels the positive button as update,
 * hides the negative button and passes clicks to ActionClickListener with code 13. On non-TV
 * devices the checkbox follows the stored parentalFingerprintLock preference and reports changes
 * through SettingSwitchListener3. On TV the checkbox is hidden. showError marks a field with error
 * text, a shake animation and focus.
 */
package app.streams

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.viewModels
import app.binding.DialogButtonsBinding
import app.binding.ParentalPasswordBinding
import x3.AppPreferences
import app.ui.ActionClickListener
import app.ui.SettingSwitchListener3
import utils.ActivationData
import utils.ButtonFocusListener
import androidx.viewbinding.ViewBindings
import app.views.ViewUtils
import com.velbevel.devplayer.activities.ParentalControlActivity
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.neplustv.R

class ParentalPasswordFragment : HiltMainBindingFragment<ParentalPasswordBinding>(
    ParentalPasswordBindingInflater,
) {

    // Parental-password fragment binding inflater — inlines the generated
    // ParentalPasswordBinding.inflate(inflater, container, attached).
    object ParentalPasswordBindingInflater :
        Function3<LayoutInflater, ViewGroup?, Boolean, ParentalPasswordBinding> {

        override fun invoke(
            inflater: LayoutInflater,
            container: ViewGroup?,
            attachToParent: Boolean,
        ): ParentalPasswordBinding {
            // The root is always inflated unattached and, when attachToParent is true, added to
            // container afterwards. A null container in that case throws at the !!.
            val root = inflater.inflate(
                R.layout.fragment_update_parental_password_fragment,
                container,
                false,
            )
            if (attachToParent) container!!.addView(root)

            // Required children are checked in nested order: checkbox, confirm, new, old, then
            // buttons. The first one missing throws a NullPointerException naming its resource id.
            val checkbox = ViewBindings.findChildViewById<CheckBox>(root, R.id.checkboxFingerPrintLock)
            checkbox?.let { cb ->
                val confirm = ViewBindings.findChildViewById<EditText>(root, R.id.etConfirmPassword)
                confirm?.let { cp ->
                    val newPwd = ViewBindings.findChildViewById<EditText>(root, R.id.etNewPassword)
                    newPwd?.let { np ->
                        val old = ViewBindings.findChildViewById<EditText>(root, R.id.etOldPassword)
                        old?.let { op ->
                            val buttonsView = ViewBindings.findChildViewById<View>(root, R.id.includeButton)
                            if (buttonsView != null) {
                                // The cast requires the layout's root to be a LinearLayout. Any
                                // other root type fails with ClassCastException.
                                return ParentalPasswordBinding(
                                    root as android.widget.LinearLayout,
                                    cb, cp, np, op,
                                    DialogButtonsBinding.bind(buttonsView),
                                )
                            }
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    root.resources.getResourceName(R.id.includeButton),
                                ),
                            )
                        }
                        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.etOldPassword)))
                    }
                    throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.etNewPassword)))
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.etConfirmPassword)))
            }
            throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(R.id.checkboxFingerPrintLock)))
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }


    /**
     * viewModels() scopes this view model to this fragment, so it lives as long as the fragment
     * does.
     */
    val viewModel: StreamCatViewModel by viewModels()

    override fun setupViews() {
        binding.run {
            buttons.positiveButton.text = getString(R.string.update)
            val btnPos = buttons.positiveButton as Button
            btnPos.onFocusChangeListener =
                ButtonFocusListener(btnPos, requireActivity(), false)
            btnPos.setOnClickListener(ActionClickListener(13, this@ParentalPasswordFragment))

            buttons.negativeButton.visibility = View.GONE
            // While the fragment is detached, activity is null, none of the checkbox setup runs,
            // and the checkbox keeps its layout defaults.
            activity?.let {
                if (!ActivationData.isTvDevice(it)) {
                    // Falls back to true both when the key is missing and when the shared
                    // preferences object is null.
                    val fingerprintLockFlag =
                        AppPreferences.sharedPreferences?.getBoolean(
                            "parentalFingerprintLock",
                            true
                        ) ?: true
                    checkboxFingerPrintLock.setChecked(fingerprintLockFlag)
                    checkboxFingerPrintLock.setOnCheckedChangeListener(SettingSwitchListener3(7))
                    val cb = checkboxFingerPrintLock
                    // Only a ParentalControlActivity host makes the checkbox's enabled state
                    // follow fingerprintAvailable. Any other host leaves it as set above.
                    if (it is ParentalControlActivity) {
                        ViewUtils.setFingerprintEnabled(cb, it.fingerprintAvailable)
                    }
                } else {
                    ViewUtils.hideView(checkboxFingerPrintLock, true)
                }
            }
        }
    }

    /**
     * Empty: this screen does no work when shown or hidden.
     */
    override fun onShow() {
    }

    override fun onHide() {
    }

    /**
     * A null field does nothing. requestFocusFromTouch is called as well so the field also takes
     * focus in touch mode.
     */
    fun showError(etFieldName: EditText?, errorMessage: String?) {
        etFieldName?.let {
            it.error = errorMessage
            val shakeAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.shake)
            etFieldName.startAnimation(shakeAnimation)
            it.requestFocus()
            it.requestFocusFromTouch()
        }
    }
}
