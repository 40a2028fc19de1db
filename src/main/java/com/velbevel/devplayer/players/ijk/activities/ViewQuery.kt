/*
 * Holds the last view found under root; id returns the same ViewQuery, so a lookup and its use
 * chain in one expression.
 */
package com.velbevel.devplayer.players.ijk.activities

import android.view.View

/**
 * Looks up views under [root] by id: `id(R.id.x)` selects a view, `view` is the selection.
 */
class ViewQuery(private val root: View) {
    @JvmField
    var view: View? = null

    fun id(id: Int): ViewQuery {
        view = root.findViewById(id)
        return this
    }
}
