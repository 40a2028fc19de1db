package com.velbevel.ndplayer.viewmodels

import androidx.lifecycle.ViewModel
import m5.AppRepository

/**
 * The local-media screens' view model over the device's media.
 */
class AppViewModel(val appRepository: AppRepository) : ViewModel()
