/*
 * Lists the stored logins and routes each action. onResume reloads the list through the view
 * model, and showUsers puts the result into a new MultiUserAdapter, which calls back into this
 * class. A tap selects the login and replaces the task with ImportActivity. Edit opens
 * EditProfileActivity. Delete asks first and then calls deleteUser. The restore button leads to
 * restoreLauncher, whose result goes through CallbackDispatcher(2, this).
 */
package com.velbevel.devplayer.activities

import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListScreenBinding
import app.dispatch.CallbackDispatcher
import app.ui.ActivityClickListener
import app.ui.BaseBindingActivity
import app.ui.ClickHandler
import app.ui.adapters.MultiUserAdapter
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.MultiUserViewModel
import com.velbevel.neplustv.R
import extensions.show

/**
 * The stored logins: open one, add one, edit or delete one, or restore them from a backup.
 */
class MultiUserActivity : BaseBindingActivity<ListScreenBinding>(), MultiUserAdapter.OnUserClickListener {

    /**
     * Loads, selects and deletes the logins.
     */
    private val viewModel: MultiUserViewModel by viewModels()

    /** Opens the backup screen to restore; a restore that went through reloads the list. */
    @JvmField
    val restoreLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), resultCallback(CallbackDispatcher(2, this)))

    /**
     * Looked up from the app bar's root view on each access rather than stored.
     */
    private val addIcon: ImageView
        get() = ViewCompat.requireViewById(binding.appBar.rootView, R.id.ivAdd)

    override fun setupViews() {
        binding.appBar.titleView.text = getString(R.string.profiles)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        addIcon.show(true)
        binding.actionButton.text = getString(R.string.restore_backup)
        binding.actionButton.show(true)
    }

    override fun setupObservers() {
        // A null list is shown as empty.
        viewModel.users.observe(this) { users -> showUsers(users ?: arrayListOf()) }
    }

    override fun setupListeners() {
        binding.appBar.backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        addIcon.setOnClickListener(ActivityClickListener(4, this))
        binding.actionButton.setOnClickListener(ClickHandler(5, this))
    }

    override fun onResume() {
        super.onResume()
        // Profiles added or edited on other screens show when this one comes back
        reloadUsers()
    }

    /** Reads the stored logins again. */
    fun reloadUsers() {
        // The spinner stays up until showUsers runs with the loaded list.
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadUsers()
    }

    private fun showUsers(users: List<MultiUserDBModel>) {
        binding.progressBar.visibility = View.GONE
        binding.noDataText.text = getString(R.string.no_profiles)
        // The no-profiles text shows only when the list is empty.
        binding.noDataText.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter on every load, with this activity handling its clicks.
        binding.recyclerView.adapter = MultiUserAdapter(users, this)
    }

    /** Makes [user] the current login and imports its content. */
    override fun onUserClick(user: MultiUserDBModel) {
        // The login is selected before ImportActivity starts, so the import runs for this user.
        viewModel.selectUser(user)
        val intent = Intent(this, ImportActivity::class.java)
        // Clears the task, so back from the import cannot return to the profile list.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    override fun onEditClick(user: MultiUserDBModel) {
        startActivity(EditProfileActivity.intent(this, user))
    }

    override fun onDeleteClick(user: MultiUserDBModel) {
        // Deletes only after the user confirms; the list is not reloaded here.
        val question = AlertDialog.Builder(this)
            .setMessage(getString(R.string.delete_profile_message, user.name))
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteUser(user)
            }
            .setNegativeButton(R.string.no, null)
            .show()
        // getButton works only after show(); the negative button's listener is then replaced with
        // DialogDismissListener(question, 5).
        question.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(app.ui.DialogDismissListener(question, 5))
    }

    companion object {
        const val STATE_DEFAULT = 0
    }
}

/** The binding inflater BaseBindingActivity hands to BaseBindingActivity2. */
object `MultiUserActivity$a` {
    @JvmField
    val inflater: (LayoutInflater) -> ListScreenBinding = { ListScreenBinding.inflate(it) }
}
