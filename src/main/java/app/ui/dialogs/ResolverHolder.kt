/*
 * Keeps the ContentResolver passed at construction in a read-only property.
 */
package app.ui.dialogs

import android.content.ContentResolver

class ResolverHolder(resolver: ContentResolver)
{
    val resolver: ContentResolver = resolver
}
