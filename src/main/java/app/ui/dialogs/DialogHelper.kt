/*
 * Builds three dialogs from layouts: a delete confirmation, a start-over-or-resume choice and a
 * sort choice. Each method returns at once on a null context, sets the DialogAnimationBottomToTop
 * animation, removes the title and blocks dismissal by outside touch. It then wires the buttons to
 * listener objects that receive the caller's callback, this dialog and a numeric code, gives each
 * button a ButtonFocusListener, and clears the window background before showing. Results reach the
 * caller only through those callback objects.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.ui.DialogDismissListener
import app.ui.SettingsClickListener
import app.ui.adapters.ActionClickListener
import app.ui.adapters.DialogActionClickListener
import app.ui.adapters.MenuActionClickListener
import com.velbevel.neplustv.R
import utils.ButtonFocusListener
import app.callbacks.AlertBoxCallBack
import app.callbacks.ActionCallBack
import app.callbacks.SortSelectListener

object DialogHelper
{
    // Shows a delete confirmation whose positive button reads the delete string. The negative
    // button gets a DialogDismissListener, and the positive one passes the AlertBoxCallBack and
    // this dialog to a MenuActionClickListener.
    fun showDeleteConfirmation(context: Context?, listener: AlertBoxCallBack)
    {
        context ?: return
        Dialog(context).apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            // requestWindowFeature has to come before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.delete_conformation_alert)
            setCanceledOnTouchOutside(false)

            // Everything from here runs inside window?.run, so a dialog without a window is never
            // shown. Inside the block, findViewById and setBackgroundDrawable act on the Window,
            // while show() resolves to the Dialog because Window has no show().
            window
                ?.run {
                    val tvYes = findViewById<Button>(R.id.buttonPositive)
                    val tvNo = findViewById<Button>(R.id.buttonNegative)

                    tvYes.text = context.getString(R.string.delete)

                    tvNo.setOnClickListener(DialogDismissListener(this@apply, 6))
                    tvYes.setOnClickListener(MenuActionClickListener(8, listener, this@apply))
                    tvYes.onFocusChangeListener = ButtonFocusListener(tvYes, context, false)
                    tvNo.onFocusChangeListener = ButtonFocusListener(tvNo, context, false)

                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    show()
                }
        }
    }

    // Shows a choice for the named video, with the positive button relabelled Start over and the
    // negative one Resume.
    fun showResumeDialog(context: Context?, name: String?, listener: ActionCallBack?)
    {
        context ?: return
        Dialog(context).apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.resume_start_alert)
            setCanceledOnTouchOutside(false)

            window?.run {

                val tvYes = findViewById<Button>(R.id.buttonPositive)
                tvYes.text = context.getString(R.string.start_over)

                val tvNo = findViewById<Button>(R.id.buttonNegative)
                tvNo.text = context.getString(R.string.resume)

                val tvVideoName = findViewById<TextView>(R.id.tv_video_name)
                val icCancel = findViewById<ImageView>(R.id.ic_cancel)
                // A null name leaves the title empty.
                tvVideoName.text = name ?: ""
                // The cancel icon, Resume and Start over each use a different listener class, and
                // all of them get the same possibly null ActionCallBack and this dialog.
                icCancel.setOnClickListener(MenuActionClickListener(7, listener, this@apply))
                tvNo.setOnClickListener(SettingsClickListener(8, listener, this@apply))
                tvYes.setOnClickListener(DialogActionClickListener(5, listener, this@apply))
                tvYes.onFocusChangeListener = ButtonFocusListener(tvYes, context, false)
                tvNo.onFocusChangeListener = ButtonFocusListener(tvNo, context, false)

                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    // @JvmStatic lets Java call only this method as DialogHelper.showSortDialog; the other two
    // need DialogHelper.INSTANCE.
    @JvmStatic
    fun showSortDialog(context: Context?, selectedSortBy: Int, listener: SortSelectListener)
    {
        context ?: return
        Dialog(context).apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.sort_alert_box)
            setCanceledOnTouchOutside(false)

            window?.run {
                val rgRadioGroup = findViewById<RadioGroup>(R.id.rgRadioGroup)
                val tvYes = findViewById<Button>(R.id.buttonPositive)
                tvYes.text = context.getString(R.string.save)
                val tvNo = findViewById<Button>(R.id.buttonNegative)
                val rbDefault = findViewById<RadioButton>(R.id.rbDefault)
                val rbAtoZ = findViewById<RadioButton>(R.id.rbAtoZ)
                val rbZtoA = findViewById<RadioButton>(R.id.rbZtoA)
                val rbTopAdded = findViewById<RadioButton>(R.id.rbTopAdded)
                // The top-added option is the only view reached with a safe call, so the layout
                // may omit it; when present, it is hidden.
                rbTopAdded?.visibility = View.GONE

                // Pre-selects the current order: 1 checks A to Z, 2 checks Z to A, and any other
                // value, such as 0 or 3, checks the default.
                when (selectedSortBy)
                {
                    1 -> rbAtoZ.isChecked = true
                    2 -> rbZtoA.isChecked = true
                    else -> rbDefault.isChecked = true
                }

                tvNo.setOnClickListener(DialogDismissListener(this@apply, 4))
                // Save passes the radio group itself, not a chosen id, to ActionClickListener
                // along with the listener and this dialog.
                tvYes.setOnClickListener(ActionClickListener(rgRadioGroup, listener, this@apply, 2))
                tvYes.onFocusChangeListener = ButtonFocusListener(tvYes, context, false)
                tvNo.onFocusChangeListener = ButtonFocusListener(tvNo, context, false)

                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }
}
