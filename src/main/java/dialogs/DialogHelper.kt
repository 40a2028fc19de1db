/*
 * Builds the player's small dialogs. Each show… function creates one through createDialog, wires
 * its buttons to listener objects and shows it. Values edited inside a dialog sit in Ref boxes
 * shared by the label, the +/- listeners and the confirming button's listener, and the confirming
 * listener also gets the caller's callback. Cancel buttons get a DismissClickListener with a
 * different kind per dialog.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.player.callbacks.SleepTimeCallback
import app.ui.ActionClickListener
import app.ui.MultiClickListener
import app.ui.SettingsClickListener
import app.ui.adapters.DialogActionClickListener
import app.ui.adapters.DialogShareClickListener
import callbacks.ConfirmCallback
import callbacks.JumpCallback
import callbacks.SpeedCallback
import com.velbevel.neplustv.R
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * The player's dialogs: seek to a time, confirm, sleep timer, playback speed, and a plain dialog
 * from a layout. The buttons are handled by the listener classes of this package and app.ui.
 */
object DialogHelper {

    /** A dialog without a title showing [layoutId]; the caller shows it. */
    fun createDialog(activity: Activity, layoutId: Int): Dialog {
        val dialog = Dialog(activity)
        // The title feature must be requested before setContentView, because Android rejects
        // requestWindowFeature once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutId)
        // Back press closes the dialog; no button listener runs then, so the callback is not told.
        dialog.setCancelable(true)
        return dialog
    }

    /** Asks for a minute to jump to; the callback gets it in ms. */
    fun showSeekDialog(activity: Activity, callback: JumpCallback) {
        val dialog = createDialog(activity, R.layout.dialog_seek_to)
        // The EditText itself goes to the listener, since nothing is typed yet when the dialog is
        // built.
        val jumpEditText = dialog.findViewById<EditText>(R.id.etJumpMinutes)
        dialog.findViewById<Button>(R.id.btnJump)
            .setOnClickListener(JumpOrAgreeClickListener(jumpEditText, callback, dialog))
        dialog.findViewById<Button>(R.id.btnJumpCancel).setOnClickListener(DismissClickListener(dialog, 0))
        dialog.show()
    }

    /** Shows [message] with Yes (onConfirm) and No (onCancel). */
    fun showConfirmDialog(activity: Activity, message: String, callback: ConfirmCallback) {
        val dialog = createDialog(activity, R.layout.dialog_player_confirm)
        dialog.findViewById<TextView>(R.id.tvConfirmMessage).text = message
        dialog.findViewById<Button>(R.id.btnConfirmYes).setOnClickListener(CallbackDismissListener(callback, dialog))
        dialog.findViewById<Button>(R.id.btnConfirmNo).setOnClickListener(DialogCallbackListener(callback, dialog, 0))
        dialog.show()
    }

    /** Minutes in steps of 15 (from 15 up); Set hands them to the callback. */
    fun showSleepTimerDialog(activity: Activity, callback: SleepTimeCallback) {
        val dialog = createDialog(activity, R.layout.dialog_sleep_timer)
        // IntRef is a mutable box: the label, the minus listener, the plus lambda and the Set
        // listener all hold the same one, so each sees the others' changes.
        val sleepTime = Ref.IntRef()
        sleepTime.element = 15
        val timeText = dialog.findViewById<TextView>(R.id.tvSleepTime)
        timeText.text = "${sleepTime.element} Min"
        dialog.findViewById<View>(R.id.btnSleepMinus).setOnClickListener(MultiClickListener(5, sleepTime, timeText))
        dialog.findViewById<View>(R.id.btnSleepPlus).setOnClickListener {
            // There is no upper bound here: two presses from the start take the value from 15 to
            // 45 and the label to "45 Min".
            sleepTime.element += 15
            timeText.text = "${sleepTime.element} Min"
        }
        dialog.findViewById<Button>(R.id.btnSleepSet)
            .setOnClickListener(DialogShareClickListener(callback, sleepTime, dialog, 1))
        dialog.findViewById<Button>(R.id.btnSleepCancel).setOnClickListener(DismissClickListener(dialog, 1))
        dialog.show()
    }

    /** Speed in steps of 0.1 and the skip-silence box, starting from the current values. */
    fun showSpeedDialog(activity: Activity, skipSilence: Boolean, speed: Float, callback: SpeedCallback) {
        val dialog = createDialog(activity, R.layout.dialog_playback_speed)
        // FloatRef and BooleanRef play the same shared role for speed and skip silence, seeded
        // from the caller's current values.
        val speedRef = Ref.FloatRef()
        speedRef.element = speed
        val skipSilenceRef = Ref.BooleanRef()
        skipSilenceRef.element = skipSilence
        val speedText = dialog.findViewById<TextView>(R.id.tvSpeed)
        // "#.##" drops trailing zeros and keeps up to two decimals, so 1.0 shows as "1 X" and 1.25
        // as "1.25 X".
        speedText.text = DecimalFormat("#.##").format(speed) + " X"
        dialog.findViewById<View>(R.id.btnSpeedPlus).setOnClickListener(DialogActionClickListener(1, speedRef, speedText))
        dialog.findViewById<View>(R.id.btnSpeedMinus).setOnClickListener(SettingsClickListener(5, speedRef, speedText))
        val skipBox = dialog.findViewById<CheckBox>(R.id.cbSkipSilence)
        // Setting isChecked fires no OnClickListener, so skipSilenceRef keeps its seeded value
        // until the box is tapped.
        skipBox.isChecked = skipSilence
        skipBox.setOnClickListener(ActionClickListener(17, skipSilenceRef))
        dialog.findViewById<Button>(R.id.btnSpeedOk)
            .setOnClickListener(SpeedSelectListener(callback, skipSilenceRef, speedRef, dialog))
        dialog.findViewById<Button>(R.id.btnSpeedCancel).setOnClickListener(DismissClickListener(dialog, 2))
        dialog.show()
    }
}
