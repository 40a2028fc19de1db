package app.models

/**
 * A login status update: text is shown in the log view, message is kept by the login screen.
 */
data class StatusInfo(
    val text: String? = null,
    val message: String = ""
)
