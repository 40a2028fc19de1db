/*
 * Routes clicks from many screens through one View.OnClickListener whose actionId picks a branch
 * and whose target is cast to the type that branch expects. The id and target are fixed when the
 * listener is built, so they must be paired correctly. A target of the wrong type throws
 * ClassCastException on click, except where the cast sits inside the try of id 10. Branches start
 * another screen, toggle view, form or player state, or hand the click to a method on the target.
 * Any id not listed falls through to the final branch, which treats the target as an
 * AutoCompleteTextView.
 */
package app.ui

import adapters.DialogListAdapter
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchAppBarBinding
import com.velbevel.devplayer.activities.AboutActivity
import com.velbevel.devplayer.activities.AccountInfoActivity
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.CatchUpActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.EditProfileActivity
import com.velbevel.devplayer.activities.OtherAppActivity
import com.velbevel.devplayer.activities.PlayerSelectionActivity
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity
import com.velbevel.devplayer.activities.ThemeActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import com.velbevel.devplayer.players.exo.ExoPlayerConfig
import com.velbevel.devplayer.players.exo.ExoPlayerController
import com.velbevel.devplayer.players.exo.TrackSelectionDialog
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity
import com.velbevel.ndplayer.activities.MainActivity
import com.velbevel.neplustv.R
import core.AppData
import toast.ToastUtils
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import extensions.hide
import extensions.show
import fragments.AccountInfoFragment
import fragments.HomeFragment
import fragments.LoginDialogCallback
import app.streams.LoginFragment
import app.streams.ParentalPasswordFragment
import app.streams.StreamCategoryFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import playerui.PlayerSettingsDialog
import a5.StreamRepository
import utils.DialogItemClickListener
import utils.DialogUtils
import utils.PermissionUtils
import utils.BrowserUtils
import widgets.DropDownMenu

/**
 * Click listener shared by many screens; [actionId] selects what a click on [target] does.
 */
class ActionClickListener(
    val actionId: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val activity = target as AboutActivity
                val intent = Intent("android.intent.action.VIEW")
                try {
                    // Restricting the intent to one app package makes startActivity throw when
                    // that app is missing, and the catch turns this into an error toast instead of
                    // a crash.
                    intent.setPackage("com.whatsapp")
                    intent.data = Uri.parse("https://api.whatsapp.com/send?phone=+15550100123")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val message = activity.getString(R.string.whats_app_no_installed_error)
                    if (!message.isNullOrEmpty()) {
                        ToastUtils.show(3000, 3, message)
                    }
                }
            }
            1 -> {
                val activity = target as AddedExternalPlayerActivity
                activity.startActivity(Intent(activity, ShowExternalPlayerListActivity::class.java))
            }
            2 -> {
                val activity = target as BackUpActivity
                // Without storage permission nothing happens here, and the backup starts only
                // after the check passes.
                if (PermissionUtils.checkStoragePermission(activity)) {
                    activity.startBackup()
                }
            }
            // Going through the back dispatcher lets any back callbacks registered on the activity
            // run before the default back handling.
            3 -> (target as CatchUpActivity).onBackPressedDispatcher.onBackPressed()
            4 -> {
                val activity = target as EditProfileActivity
                // The flag is flipped first, so the branch below reads the new state. True shows
                // plain text with the ic_eye icon, and false masks the text and shows ic_eye_hide.
                activity.isPasswordVisible = !activity.isPasswordVisible
                if (activity.isPasswordVisible) {
                    activity.binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // The toggle image may be null, and then only the text transformation changes.
                    activity.binding.ivPasswordToggle?.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.ic_eye)
                    )
                } else {
                    activity.binding.ivPasswordToggle?.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.ic_eye_hide)
                    )
                    activity.binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            5 -> {
                val activity = target as OtherAppActivity
                BrowserUtils.openAppPage(activity, activity.appPackageName)
            }
            6 -> {
                val activity = target as PlayerSelectionActivity
                // This is the same destination as id 1, started from the player selection screen
                // instead.
                activity.startActivity(Intent(activity, ShowExternalPlayerListActivity::class.java))
            }
            7 -> (target as ThemeActivity).onBackPressedDispatcher.onBackPressed()
            8 -> {
                val activity = target as WelcomeActivity
                activity.startActivity(Intent(activity, VPNConnectActivity::class.java))
            }
            9 -> (target as AccountInfoFragment).closeSuspended()
            10 -> {
                val fragment = target as LoginFragment
                // A detached fragment has no context, so the click is ignored in that case.
                val context = fragment.context
                if (context != null) {
                    val callback = LoginDialogCallback(fragment)
                    try {
                        // Any failure while building the dialog, including the
                        // FragmentContextWrapper cast below, is caught and printed, and no dialog
                        // appears.
                        val dialog = DialogUtils.createDialog(context, R.layout.nds_dialog)
                        dialog.setCanceledOnTouchOutside(false)
                        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
                        val items = fragment.getViewModel().dnsList()
                        // The item listener receives both the login fragment's callback and the
                        // dialog it belongs to, so a choice from the dnsList items can reach the
                        // fragment.
                        val itemClickListener = DialogItemClickListener(callback, dialog)
                        // This cast succeeds only when the fragment's context is a Hilt
                        // FragmentContextWrapper. Any other context throws into the catch below.
                        val adapter = DialogListAdapter(context as FragmentContextWrapper, items, itemClickListener)
                        recyclerView.layoutManager = LinearLayoutManager(context)
                        recyclerView.adapter = adapter
                        dialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            11 -> {
                val fragment = target as StreamCategoryFragment
                // Closes the host's options menu, if there is a host, before starting the account
                // info screen.
                fragment.activity?.closeOptionsMenu()
                fragment.startActivity(Intent(fragment.context, AccountInfoActivity::class.java))
            }
            12 -> {
                val fragment = target as HomeFragment
                val activity = fragment.activity
                // Only a DashboardActivity host has this drawer. Any other host, or a detached
                // fragment, makes the click do nothing.
                if (activity != null && activity is DashboardActivity) {
                    val drawerLayout = activity.binding.drawer
                    if (drawerLayout != null) {
                        drawerLayout.open()
                        // After opening, the drawer is made focusable and asked for focus in both
                        // normal and touch mode, so that key input lands on it.
                        drawerLayout.isFocusable = true
                        drawerLayout.requestFocus()
                        drawerLayout.requestFocusFromTouch()
                    }
                }
            }
            13 -> {
                val fragment = target as ParentalPasswordFragment
                // This throws if the fragment's binding has already been cleared.
                val binding = fragment.binding!!
                val oldPassword = binding.etOldPassword.text.toString()
                val newPasswordField = binding.etNewPassword
                val newPassword = newPasswordField.text.toString()
                val confirmPasswordField = binding.etConfirmPassword
                val confirmPassword = confirmPasswordField.text.toString()
                val oldPasswordField = binding.etOldPassword
                // Checks run in field order and stop at the first failure, so only one error shows
                // at a time.
                // With no password stored yet (a new user), the old one may stay empty.
                if (TextUtils.isEmpty(oldPassword) && fragment.viewModel.repository.preferences.getParentalPassword().isNotEmpty()) {
                    fragment.showError(oldPasswordField, fragment.getString(R.string.required))
                } else if (TextUtils.isEmpty(newPassword)) {
                    fragment.showError(newPasswordField, fragment.getString(R.string.required))
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    fragment.showError(confirmPasswordField, fragment.getString(R.string.required))
                } else if (newPassword != confirmPassword) {
                    fragment.showError(confirmPasswordField, fragment.getString(R.string.mismatch))
                } else {
                    val viewModel = fragment.viewModel
                    val repository = viewModel.repository as StreamRepository
                    // The typed old password must equal the stored one exactly. Otherwise the
                    // error appears on the old field and nothing is saved.
                    if (oldPassword != repository.preferences.getParentalPassword()) {
                        fragment.showError(oldPasswordField, fragment.getString(R.string.invalid_password))
                    } else {
                        // The save runs as a coroutine in the view model's scope, so the toast and
                        // the field clearing below happen at once, without waiting for the save or
                        // checking whether it failed.
                        viewModel.viewModelScope.launch {
                            viewModel.repository.updateParentalPassword(newPassword)
                        }
                        val message = fragment.getString(R.string.password_update_success_message)
                        if (!message.isNullOrEmpty()) {
                            ToastUtils.show(3000, 1, message)
                        }
                        // Clearing all three fields leaves the form empty for another change.
                        oldPasswordField.setText("")
                        newPasswordField.setText("")
                        confirmPasswordField.setText("")
                    }
                }
            }
            14 -> {
                val controller = target as ExoPlayerController
                // A null binding or player view counts as not fully visible, so that case falls to
                // the else branch and shows the controller.
                if (controller.layoutBinding?.playerView?.isControllerFullyVisible == true) {
                    // Hiding first notifies the callbacks and resets the shared
                    // ExoPlayerState.seekPosition to 0. It then clears initialStart and asks the
                    // callbacks to hide the controller.
                    controller.playerCallbacks?.onControllerVisibilityChanged(false)
                    com.velbevel.devplayer.players.exo.ExoPlayerState.seekPosition = 0L
                    controller.initialStart = false
                    controller.playerCallbacks?.hideController()
                } else {
                    controller.showController()
                }
            }
            15 -> {
                val dialogFragment = target as TrackSelectionDialog
                // The positive-button click is forwarded to the dialog's listener, if one is set,
                // before the dialog is dismissed. With no listener the click only dismisses it.
                dialogFragment.onClickListener?.onClick(dialogFragment.dialog, DialogInterface.BUTTON_POSITIVE)
                dialogFragment.dismiss()
            }
            16 -> {
                val settingsDialog = target as PlayerSettingsDialog
                // This cycles through ExoPlayerConfig.resizeModes and wraps at the end. With 4
                // modes, the index goes 0, 1, 2, 3 and then back to 0.
                if (settingsDialog.resizeModeIndex == ExoPlayerConfig.resizeModes.size - 1) {
                    settingsDialog.resizeModeIndex = 0
                } else {
                    settingsDialog.resizeModeIndex++
                }
                // Applies whichever mode the new index now selects.
                settingsDialog.applyResizeMode()
            }
            // Copies the checkbox state into the shared BooleanRef so its holder can read it
            // later. The clicked view must be a CheckBox or the cast throws.
            17 -> (target as Ref.BooleanRef).element = (view as CheckBox).isChecked
            18 -> (target as IJKPlayerHelper).setControlsVisible(true)
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = target as (View) -> Unit
                listener(view)
            }
            20 -> (target as VPNConnectActivity).onBackPressed()
            21 -> {
                val activity = target as MainActivity
                // The shared AppData selection is reset to the first position before the activity
                // reloads its data.
                AppData.selectedPosition = 0
                activity.loadData()
            }
            22 -> {
                val searchBinding = target as SearchAppBarBinding
                // Swaps the search icon for the search bar. The bar may be null, and then only the
                // icon hides.
                searchBinding.searchIcon.hide(true)
                searchBinding.searchAppBar?.show(true)
            }
            // Passes both the menu instance and the clicked anchor view to DropDownMenu's handler.
            23 -> DropDownMenu.onAnchorClick(target as DropDownMenu, view)
            else -> (target as android.widget.AutoCompleteTextView).run { if (isPopupShowing) dismissDropDown() else showDropDown() }
        }
    }
}
