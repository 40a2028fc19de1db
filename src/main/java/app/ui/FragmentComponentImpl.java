/*
 * Fills the injected fields of fragments from two sources: singletons held by appComponent's
 * providers and objects built by the activity-level viewModelFactory. Each inject method writes
 * straight into the fragment's fields, and the no-argument methods have nothing to set and return
 * at once. The view model factory lookup is handed on to the activity component.
 */
package app.ui;

import app.movies.MoviesFragment;
import app.streams.BaseMediaContentFragment;
import app.streams.GridFragment;
import app.streams.StreamCategoryFragment;

/**
 * Fragment-level injector. Shared values come from appComponent's providers, and everything else
 * is built by viewModelFactory.
 */
public final class FragmentComponentImpl extends BaseMainActivity {
  public final AppComponent appComponent;

  public final ActivityComponentImpl viewModelFactory;

  public FragmentComponentImpl(AppComponent appComponent, ActivityComponentImpl viewModelFactory) {
    this.appComponent = appComponent;
    this.viewModelFactory = viewModelFactory;
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegating means fragments use the activity component's Hilt factory lookup.
    return viewModelFactory.getHiltInternalFactoryFactory();
  }

  /**
   * Empty because the fragments that call these methods carry no injected fields.
   */
  @Override
  public final void inject() {
  }

  @Override
  public final void injectDetailFragment() {
  }

  @Override
  public final void injectDialogFragment() {
  }

  @Override
  public final void injectSearchFragment() {
  }

  @Override
  public final void injectInfoFragment() {
  }

  @Override
  public final void init() {
  }

  @Override
  public final void injectBaseMediaContentFragment(BaseMediaContentFragment baseMediaContentFragment) {
    AppComponent appComponent = this.appComponent;
    // Only this fragment type receives the parental settings, the parental database and the
    // settings repository.
    baseMediaContentFragment.parentalSettings = appComponent.parentalSettings.get();
    ActivityComponentImpl viewModelFactory = this.viewModelFactory;
    baseMediaContentFragment.popUpHelper = viewModelFactory.getPopUpHelper();
    // The parental settings and database come from appComponent, while popUpHelper and
    // parentalRepository come from the activity-level factory.
    baseMediaContentFragment.parentalDb = appComponent.parentalDbProvider.get();
    baseMediaContentFragment.parentalRepository = viewModelFactory.getParentalViewModel();
  }

  @Override
  public final void injectTabFragment() {
  }

  @Override
  public final void inject(StreamCategoryFragment streamCategoryFragment) {
    // Stream, movie and grid fragments all get popUpHelper from the same factory call.
    streamCategoryFragment.popUpHelper = viewModelFactory.getPopUpHelper();
  }

  @Override
  public final void injectMoviesFragment(MoviesFragment moviesFragment) {
    ActivityComponentImpl viewModelFactory = this.viewModelFactory;
    // MoviesFragment receives only popUpHelper; no other field is written into it.
    moviesFragment.popUpHelper = viewModelFactory.getPopUpHelper();
    viewModelFactory.getPlayerViewModel();
  }

  @Override
  public final void injectGridFragment(GridFragment liveStreamGridFragment) {
    liveStreamGridFragment.popUpHelper = viewModelFactory.getPopUpHelper();
  }

  @Override
  public final void injectSheetFragment() {
  }
  /**
   * refresh has no work to do at this level.
   */
  @Override public final void refresh() { }
}
