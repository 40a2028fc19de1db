/*
 * Handles biometric results on the parental control screen. An error is only logged, a rejected
 * attempt shows a toast, and success closes the activity's prompt dialog before its tabs are
 * built.
 */
package app.ui

import androidx.biometric.BiometricPrompt
import y4.AppLogger
import toast.ToastUtils
import com.velbevel.devplayer.activities.ParentalControlActivity
import com.velbevel.neplustv.R

/**
 * Activity-specific listener used during [ParentalControlActivity] biometric unlock.
 * Handles authentication results and UI transitions.
 */
class ParentalAuthCallback(
    private val parentalControlActivity: ParentalControlActivity
) : BiometricPrompt.AuthenticationCallback() {


    override fun onAuthenticationError(
        errorCode: Int,
        errString: CharSequence
    ) {
        // Errors end the biometric prompt, for example on cancel or lockout, yet only a log line
        // is written here and the activity's prompt dialog is left unchanged.
        AppLogger.log(
            this,
            "Authentication Error $errorCode $errString"
        )

    }


    //---------------------------------------------------------
    // Authentication failed
    //---------------------------------------------------------

    override fun onAuthenticationFailed() {

        val message =
            parentalControlActivity.getString(
                R.string.authentication_failed
            )

        // A rejected attempt leaves the biometric prompt open for another try. An empty message
        // skips the toast.
        if (message.isNotEmpty()) {

            ToastUtils.show(
                3000,
                3,
                message
            )
        }
    }


    //---------------------------------------------------------
    // Success
    //---------------------------------------------------------

    override fun onAuthenticationSucceeded(
        result: BiometricPrompt.AuthenticationResult
    ) {

        val dialog = parentalControlActivity.promptDialog

        // The dialog may be missing or already closed, so it is dismissed only when present and
        // showing. setupTabs runs in either case.
        if (dialog != null && dialog.isShowing) {

            dialog.dismiss()

        }

        parentalControlActivity.setupTabs()

    }

}
