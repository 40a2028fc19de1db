/*
 * Holds auto-play state as LiveData, plus a main-thread handler with one pending runnable;
 * cancelAutoPlay removes that runnable, and onCleared calls it so nothing runs after the ViewModel
 * is gone.
 */
package com.velbevel.devplayer.players.viewmodels

import android.os.Handler
import android.os.Looper
import java.lang.Runnable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AutoPlayViewModel : ViewModel() {

    @JvmField
    val progress = MutableLiveData<Float>()
    @JvmField
    val autoPlayEnabled = MutableLiveData<Boolean>()
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * Must be stored here when posted, or cancelAutoPlay cannot remove it.
     */
    @JvmField
    var pendingRunnable: Runnable? = null
    @JvmField
    var pendingDelay = 0

    override fun onCleared() {
        cancelAutoPlay()
    }

    fun cancelAutoPlay() {
        // Does nothing when no runnable is pending.
        pendingRunnable?.let {
            handler.removeCallbacks(it)
            pendingRunnable = null
        }
    }

}
