/*
 * Two callbacks with empty default bodies, so an implementer overrides only the one its list
 * calls.
 */
package app.ui

/**
 * A choice from a type list. The season list reports the picked season (the catch-up screen's
 * type dialog uses the same list); the profile menu reports the item's name and media type. A
 * listener overrides the one its list reports.
 */
interface TypeSelectListener {
    fun onCatchUpTypeSelected(type: String) {}

    fun onTypeSelected(name: String, mediaType: String) {}
}
