package utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

/**
 * The app's toast: a rounded label coloured by its kind.
 */
class AppConstants
{
    companion object
    {
        /** Read by code that only needs the class loaded. */
        const val DEFAULT_VALUE = 0

        /**
         * A toast of the given kind (1 success, 2 information, 3 error) showing the message for
         * the given milliseconds (up to 2 s short, longer long).
         */
        @JvmStatic
        fun makeToast(duration: Int, type: Int, context: Context, message: String?): Toast {
            val label = TextView(context)
            label.text = message
            label.setTextColor(0xFFFFFFFF.toInt())
            label.setPadding(40, 24, 40, 24)
            label.background = GradientDrawable().apply {
                cornerRadius = 24f
                setColor(
                    when (type) {
                        1 -> 0xFF2E7D32.toInt()
                        3 -> 0xFFC62828.toInt()
                        else -> 0xFF37474F.toInt()
                    }
                )
            }
            val toast = Toast(context.applicationContext)
            @Suppress("DEPRECATION")
            toast.view = label
            toast.duration = if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 120)
            return toast
        }
    }
}
