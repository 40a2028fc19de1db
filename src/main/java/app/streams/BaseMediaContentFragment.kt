/*
 * Subclasses get four dependencies injected in onAttach, after the base class has attached,
 * through the component cast to Filterable.
 */
package app.streams

import a5.ParentalRepository
import a5.PopUpHelper
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.data.ExternalPlayerDataBase
import app.data.ParentalSettings

/**
 * Base of the fragments that list one kind's content under the parental lock: it receives the
 * parental settings, the pop-up helper, the player database and the parental repository from the
 * fragment component when attached.
 */
abstract class BaseMediaContentFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : DashboardFragment<VB>(inflate) {

    /**
     * These are lateinit, so reading any of them before onAttach has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parentalSettings: ParentalSettings
    lateinit var popUpHelper: PopUpHelper
    lateinit var parentalDb: ExternalPlayerDataBase
    lateinit var parentalRepository: ParentalRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (generatedComponent() as Filterable).injectBaseMediaContentFragment(this)
    }
}
