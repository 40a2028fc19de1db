package app.models

/**
 * A named row of a plain list (delete list, live category list). name is a Java field, because the
 * Java click listeners read it directly.
 */
data class ListItem(
    @JvmField var name: String? = null
)
