/*
 * LinearLayoutManager that, like the grid variant, catches exceptions thrown during layout, so a
 * bad pass is logged and skipped.
 */
package com.velbevel.devplayer.utils

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens")
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
