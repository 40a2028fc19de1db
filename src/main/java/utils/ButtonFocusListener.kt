package utils

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velbevel.neplustv.R

/**
 * Shows which button has the focus on a TV remote: the focused button takes the accent colour
 * (its text the dark one) and gives them back when the focus leaves. With scale set it also grows
 * a little while focused.
 */
class ButtonFocusListener(
    private val view: View,
    private val context: Context,
    private val scale: Boolean
) : View.OnFocusChangeListener {

    private val normalTint: ColorStateList? = view.backgroundTintList
    private val normalText: ColorStateList? = (view as? TextView)?.textColors

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            view.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.helpers_button_focused))
            (view as? TextView)?.setTextColor(ContextCompat.getColor(context, R.color.helpers_text_focused))
            if (scale) view.animate().scaleX(1.08f).scaleY(1.08f).setDuration(150).start()
        } else {
            view.backgroundTintList = normalTint
            if (normalText != null) (view as? TextView)?.setTextColor(normalText)
            if (scale) view.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }
    }
}
