/*
 * Reads the saved language code from the app settings and puts it into both the JVM default locale
 * and a context's resource configuration, so strings loaded afterwards come from that language.
 * applyLanguage does the same and then recreates the activity, so a screen already built is drawn
 * again. applyLocale has to run before views are inflated, because text already set on views keeps
 * its old language.
 */
package utils

import android.app.Activity
import android.content.Context
import x3.AppPreferences
import java.util.Locale

/**
 * The app's language: the code stored under "language" (default "es", as the dashboard reads it)
 * is applied to the resources of a screen before it inflates its views.
 */
object LocaleUtils {

    private fun savedLanguage(): String =
        AppPreferences.preferences?.getString("language", "es") ?: "es"

    /** Puts the saved language into the context's resources and makes it the default locale. */
    @JvmStatic
    fun applyLocale(context: Context) {
        val locale = Locale(savedLanguage())
        // Setting the default as well makes locale-aware formatting elsewhere, such as numbers and
        // dates, follow the chosen language.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Applies a newly chosen language and rebuilds the screen in it. */
    @JvmStatic
    fun applyLanguage(activity: Activity) {
        applyLocale(activity)
        // recreate rebuilds the activity, so its views are inflated again with the updated
        // resources.
        activity.recreate()
    }

    /** The language's own name, e.g. "Deutsch" for "de". */
    @JvmStatic
    fun getDisplayName(code: String): String {
        val locale = Locale(code)
        // Names the language in its own tongue and capitalises it by that language's rules, e.g.
        // "fr" gives "français", which becomes "Français".
        return locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
    }
}
