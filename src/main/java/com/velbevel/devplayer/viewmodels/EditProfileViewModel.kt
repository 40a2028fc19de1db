/*
 * Saves an edited profile through playerSettings on the calling thread, then signals that the save
 * is done.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.settings.PlayerSettings
import com.velbevel.devplayer.models.MultiUserDBModel

/**
 * Edits a saved profile; profileSaved turns true once it is stored.
 */
class EditProfileViewModel(val playerSettings: PlayerSettings) : ViewModel() {
    val profileSaved = MutableLiveData<Boolean>()

    fun updateProfile(originalName: String?, profile: MultiUserDBModel) {
        playerSettings.saveProfile(originalName, profile)
        // Set only after saveProfile returns, so observers see true once the save call has
        // finished.
        profileSaved.value = true
    }
}
