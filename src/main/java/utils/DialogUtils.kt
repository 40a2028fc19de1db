package utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Build
import android.text.InputType
import android.view.View
import android.view.Window
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.binding.SortAlertBoxBinding
import app.data.ParentalControlDataBase
import app.listeners.ActionListener
import app.ui.AppComponent
import app.ui.BaseApplication
import app.ui.DashboardRefreshListener
import app.ui.SettingsClickListener
import callbacks.ConfirmCallback
import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.neplustv.R
import s4.AppConfig
import x3.AppPreferences

/**
 * The app's dialogs.
 */
object DialogUtils
{
    /** A dialog without a title showing the given view; the caller shows it. */
    @JvmStatic
    fun createDialog(context: Context, view: View): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        return dialog
    }

    @JvmStatic
    fun createDialog(context: Context, layoutId: Int): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutId)
        return dialog
    }

    /** A question with two answers: either runs the listener, which tells them apart by the button. */
    @JvmStatic
    fun showDialog(
        activity: Activity, title: String?, message: String?, listener: DialogInterface.OnClickListener,
        positive: String?, negative: String?, cancelable: Boolean
    ): Dialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive, listener)
            .setNegativeButton(negative, listener)
            .setCancelable(cancelable)
            .create()
        dialog.show()
        return dialog
    }

    /**
     * The stored categories of the kind [key] names ("live_category" …) as a checklist: OK saves the
     * unchecked ones' ids under [key], which leaves them out of that kind's lists, and refreshes the
     * Dashboard's list.
     */
    @JvmStatic
    fun show(activity: Activity, key: String, listener: ActionListener): Dialog {
        val component = (activity.application as BaseApplication).generatedComponent() as AppComponent
        val categories = component.fingerprintLock.get().getCategories(key.removeSuffix("_category"))
        val hidden = hiddenCategories(key)
        val shown = BooleanArray(categories.size) { categories[it].categoryId !in hidden }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.categories)
            .setMultiChoiceItems(categories.map { it.categoryName ?: "" }.toTypedArray(), shown) { _, which, checked ->
                shown[which] = checked
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val ids = categories.filterIndexed { index, _ -> !shown[index] }.map { it.categoryId }
                AppPreferences.editor?.putString(key, ids.joinToString(","))?.apply()
                listener.onRefresh()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
        return dialog
    }

    /** The ids of the categories left out under [key] by the category dialog. */
    @JvmStatic
    fun hiddenCategories(key: String): List<String> =
        (AppPreferences.preferences?.getString(key, "") ?: "").split(",").filter { it.isNotEmpty() }

    /** Asks before leaving the app; yes closes it. */
    @JvmStatic
    fun showExitDialog(activity: Activity): Dialog {
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.exit_message)
            .setNegativeButton(R.string.no) { d, _ -> d.dismiss() }
            .create()
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes)) { _, _ -> }
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(SettingsClickListener(6, dialog, activity))
        return dialog
    }

    /** The sort order of the current tab's kind, saved under its sort key. */
    @JvmStatic
    fun showSortDialog(activity: Activity): Dialog {
        val binding = SortAlertBoxBinding.inflate(activity.layoutInflater)
        val type = when (AppConfig.currentTab) { 1 -> "movie"; 2 -> "series"; else -> "live" }
        val key = ActivationData.getSortKey(type)
        val buttons = listOf(binding.defaultButton, binding.topAddedButton, binding.atoZButton, binding.zToAButton)
        val dialog = createDialog(activity, binding.root)
        buttons.forEachIndexed { index, button ->
            button.setOnClickListener {
                AppPreferences.editor?.putString(key, index.toString())?.apply()
                dialog.dismiss()
                // The Dashboard's grid or info list shows the new order at once.
                if (activity is DashboardActivity) DashboardRefreshListener(activity).onRefresh()
            }
        }
        dialog.show()
        return dialog
    }

    /**
     * Asks for the parental password: the right one confirms, a wrong one says so and asks again,
     * cancel goes back.
     */
    @JvmStatic
    fun showPasswordDialog(activity: Activity, database: ParentalControlDataBase, password: String, callback: ConfirmCallback): Dialog {
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        input.hint = activity.getString(R.string.enter_password)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.parental_control)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onCancel() }
            .setCancelable(false)
            .create()
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            if (input.text.toString() == (password.ifEmpty { database.getPassword() })) {
                dialog.dismiss()
                callback.onConfirm()
            } else {
                input.error = activity.getString(R.string.wrong_password)
            }
        }
        return dialog
    }

    /** Runs [open] once the parental password is given, as a locked category opens. */
    @JvmStatic
    fun askParentalPassword(context: Context, open: () -> Unit) {
        var activity = context
        while (activity !is Activity && activity is ContextWrapper) activity = activity.baseContext
        val component = ((activity as Activity).application as BaseApplication).generatedComponent() as AppComponent
        val database = component.parentalDb.get()
        showPasswordDialog(activity, database, database.getPassword(), object : ConfirmCallback {
            override fun onConfirm() = open()
            override fun onCancel() {}
        })
    }

    /** Asks for a new name in place of [name]; OK with a name not blank hands it on, cancel keeps the old. */
    @JvmStatic
    fun showRenameDialog(activity: Activity, name: String, onRename: (String) -> Unit): Dialog {
        val input = EditText(activity)
        input.setText(name)
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.lbl_rename)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                input.text.toString().trim().takeIf { it.isNotEmpty() }?.let(onRename)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
        return dialog
    }

    /** A login goes out only with a network to reach the panel. */
    @JvmStatic
    fun canProceed(): Boolean {
        val manager = AppActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** The app was installed from a store (an installer is recorded for it). */
    @JvmStatic
    fun isValid(): Boolean {
        val context = AppActivity.getContext()
        @Suppress("DEPRECATION")
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        else context.packageManager.getInstallerPackageName(context.packageName)
        return !installer.isNullOrEmpty()
    }
}
