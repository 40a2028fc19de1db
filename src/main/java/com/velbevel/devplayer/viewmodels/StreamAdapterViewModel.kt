package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.ViewModel

/**
 * View model of the stream lists' adapters; it holds no state of its own.
 */
class StreamAdapterViewModel : ViewModel()
