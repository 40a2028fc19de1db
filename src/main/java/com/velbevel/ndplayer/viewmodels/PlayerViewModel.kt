package com.velbevel.ndplayer.viewmodels

import androidx.lifecycle.ViewModel
import m5.AppRepository

/**
 * The local-file player's view model over the device's media.
 */
class PlayerViewModel(val appRepository: AppRepository) : ViewModel()
