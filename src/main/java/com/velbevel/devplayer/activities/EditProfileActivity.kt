/*
 * Lets the user change a stored login. The caller opens this screen with intent(), whose four
 * extras setupViews copies into the fields. save() trims and checks them, builds a
 * MultiUserDBModel and passes it to the view model together with the name the profile had when the
 * screen opened. The screen closes only once profileSaved reports true, so a save that fails
 * leaves the edits on screen.
 */
package com.velbevel.devplayer.activities

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.webkit.URLUtil
import androidx.activity.viewModels
import app.binding.EditProfileBinding
import app.ui.ActionClickListener
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.EditProfileViewModel
import com.velbevel.neplustv.R
import ui.EditProfileActivityBase
import utils.AppConstants

/**
 * Edits a stored login: name, username, password and server address.
 */
class EditProfileActivity : EditProfileActivityBase<EditProfileBinding>() {

    /**
     * viewModels() keeps this view model across recreation, so a save already running still
     * reaches the observer.
     */
    private val viewModel: EditProfileViewModel by viewModels()

    /** Whether the password shows as plain text; the eye icon flips it. */
    var isPasswordVisible = false

    /** The profile's name before editing, which finds it in the store. */
    private var originalName = ""

    override fun setupViews() {
        binding.appBar.titleView.text = getString(R.string.edit_profile)
        // The name is kept apart from the field because the user may rename the profile, and
        // updateProfile needs the old name to find the stored row.
        originalName = intent.getStringExtra(EXTRA_NAME) ?: ""
        binding.etName.setText(originalName)
        binding.etUsername.setText(intent.getStringExtra(EXTRA_USERNAME) ?: "")
        binding.etPassword.setText(intent.getStringExtra(EXTRA_PASSWORD) ?: "")
        binding.etUrl.setText(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    override fun setupObservers() {
        // Only a true value closes the screen; null or false keeps the user on the form.
        viewModel.profileSaved.observe(this) { saved ->
            if (saved == true) {
                AppConstants.makeToast(3000, 1, this, getString(R.string.profile_updated)).show()
                finish()
            }
        }
    }

    override fun setupListeners() {
        binding.appBar.backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.ivPasswordToggle.setOnClickListener(ActionClickListener(4, this))
        binding.btnSave.setOnClickListener { save() }
    }

    /** Checks the fields (all required, the server a valid address) and stores the profile. */
    private fun save() {
        val name = binding.etName.text.toString().trim()
        val username = binding.etUsername.text.toString().trim()
        val password = binding.etPassword.text.toString().trim()
        val url = binding.etUrl.text.toString().trim()
        // The branches run in order, so only the first failing field gets an error: with an empty
        // name and a bad address, only the name is flagged.
        when {
            TextUtils.isEmpty(name) -> binding.etName.error = getString(R.string.required)
            TextUtils.isEmpty(username) -> binding.etUsername.error = getString(R.string.required)
            TextUtils.isEmpty(password) -> binding.etPassword.error = getString(R.string.required)
            !URLUtil.isValidUrl(url) -> binding.etUrl.error = getString(R.string.url_not_valid)
            else -> {
                // The p1, p2 and p3 slots hold the username, password and server address, matching
                // the order in intent().
                val profile = MultiUserDBModel()
                profile.name = name
                profile.p1 = username
                profile.p2 = password
                profile.p3 = url
                // The old name goes along so the stored profile is found even after a rename.
                viewModel.updateProfile(originalName, profile)
            }
        }
    }

    companion object {
        const val STATE_DEFAULT = 0
        const val EXTRA_NAME = "name"
        const val EXTRA_USERNAME = "username"
        const val EXTRA_PASSWORD = "password"
        const val EXTRA_URL = "url"

        /** The intent that opens [user] for editing. */
        fun intent(context: Context, user: MultiUserDBModel): Intent =
            Intent(context, EditProfileActivity::class.java)
                .putExtra(EXTRA_NAME, user.name)
                .putExtra(EXTRA_USERNAME, user.p1)
                .putExtra(EXTRA_PASSWORD, user.p2)
                .putExtra(EXTRA_URL, user.p3)
    }
}

/** The binding inflater EditProfileActivityBase hands to BaseBindingActivity2. */
object `EditProfileActivity$BindingInflater` : (LayoutInflater) -> EditProfileBinding {
    override fun invoke(inflater: LayoutInflater): EditProfileBinding = EditProfileBinding.inflate(inflater)
}
