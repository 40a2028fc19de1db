/*
 * Confirms and runs a cache clear, reusing the loading-progress layout as a yes/no prompt.
 * setupViews fills the titles, message and positive button and hides the spinner. setupListeners
 * sends the back icon and the negative button to ClickHandler(4, this) and the positive button to
 * clearCache. clearCache removes the cached files through ActivationData, nulls all four category
 * caches and shows a toast. Inflater is the binding factory the base class uses to build
 * LoadingProgressBinding.
 */
package com.velbevel.devplayer.activities

import android.view.LayoutInflater
import android.view.View
import app.binding.LoadingProgressBinding
import app.cache.CategoryCache
import app.cache.LiveCategoryCache
import app.cache.MovieCategoryCache
import app.cache.SeriesCategoryCache
import app.ui.ClearActivityBase
import app.ui.ClickHandler
import com.velbevel.neplustv.R
import utils.ActivationData
import utils.AppConstants

/**
 * Clears the app's cache: the cached files and the category lists kept in memory, which the lists
 * then rebuild from the stored content.
 */
class ClearActivity : ClearActivityBase<LoadingProgressBinding>() {

    override fun setupViews() {
        binding.headerBinding.titleView.text = getString(R.string.clear_cache)
        binding.titleView.text = getString(R.string.clear_cache)
        binding.messageView.text = getString(R.string.clear_cache_message)
        // The layout's progress bar has no use here, because the clear runs straight from the
        // button click.
        binding.progressBar.visibility = View.GONE
        binding.buttonsBinding.positiveButton.text = getString(R.string.clear)
    }

    override fun setupObservers() {}

    override fun setupListeners() {
        binding.headerBinding.backIcon.setOnClickListener(ClickHandler(4, this))
        binding.buttonsBinding.negativeButton.setOnClickListener(ClickHandler(4, this))
        binding.buttonsBinding.positiveButton.setOnClickListener { clearCache() }
    }

    /** Deletes the cached files and drops the cached category lists, then says so. */
    fun clearCache() {
        ActivationData.clearCache(this, true)
        // All four category caches are nulled together, so no list keeps categories that were read
        // before the files went.
        CategoryCache.categories = null
        LiveCategoryCache.categories = null
        MovieCategoryCache.categories = null
        SeriesCategoryCache.categories = null
        AppConstants.makeToast(3000, 1, this, getString(R.string.cache_cleared)).show()
    }

    /** The binding inflater ClearActivityBase hands to BaseBindingActivity2. */
    object Inflater : (LayoutInflater) -> LoadingProgressBinding {
        override fun invoke(inflater: LayoutInflater): LoadingProgressBinding = LoadingProgressBinding.inflate(inflater)
    }
}
