/*
 * Puts the item chosen in the dialog into the login form, as the text of both logTextView and
 * extraInput; with no binding, nothing changes.
 */
package fragments

import app.streams.LoginFragment

/**
 * Receives the server chosen in the login's server dialog and puts it in the login form's server
 * line (etDNSText) and its server address, which the login signs in to.
 */
class LoginDialogCallback(private val fragment: LoginFragment) {
    fun onItemSelected(item: String) {
        fragment.binding?.logTextView?.text = item
        fragment.binding?.extraInput?.setText(item)
    }
}
