package fragments

import app.streams.LoginFragment

/**
 * Receives the server chosen in the login's server dialog and puts it in the login form's server
 * field.
 */
class LoginDialogCallback(private val fragment: LoginFragment) {
    fun onItemSelected(item: String) {
        fragment.binding?.logTextView?.text = item
    }
}
