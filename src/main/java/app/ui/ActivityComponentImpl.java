/*
 * Supplies dependencies to activities: each injection method that takes an activity writes fields
 * on it, and each one that takes no argument does nothing. Field values come from providers on
 * appComponent, read with get(), or from objects built on the spot, such as PlayerUtils and
 * RecentWatchHelper. getPopUpHelper calls the two repository builders below, so every pop-up
 * helper carries its own repositories. Fragment, view and view-model builders are also handed out
 * here, the fragment and view-model ones carrying both parent components.
 */
package app.ui;

import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.velbevel.devplayer.activities.MovieDetailActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.SeriesDetailActivity;
import com.velbevel.devplayer.players.exo.ExoPlayerActivity;
import com.velbevel.devplayer.players.exo.StreamExoIJKPlayerActivity;
import com.velbevel.devplayer.players.exo.StreamLiveExoIJKPlayerActivity;
import com.velbevel.ndplayer.player.FileExoIJKPlayerActivity;

import a5.ParentalRepository;
import a5.PlayerRepository;
import a5.PopUpHelper;
import c4.StreamHelper;
import d4.StreamMapper;
import d5.RecentWatchHelper;
import utils.PlayerUtils;

public final class ActivityComponentImpl extends AppActivityContract {
  /**
   * Same object as this, passed to the fragment component builder as its parent activity
   * component.
   */
  public final ActivityComponentImpl self = this;

  /**
   * Every provider read with get() in this class comes from this component.
   */
  public final AppComponent appComponent;

  /**
   * Passed on to the fragment builder and to the view-model factory's ItemPair; nothing in this
   * class reads from it directly.
   */
  public final SingletonComponentImpl activityRetainedComponent;

  public ActivityComponentImpl(AppComponent appComponent, SingletonComponentImpl activityRetainedComponent) {
    this.appComponent = appComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final void injectAboutActivity() {
  }

  @Override
  public final void injectAddedExternalPlayerActivity() {
  }

  @Override
  public final ComponentHolder2 fragmentComponentBuilder() {
    // A new builder on every call, sharing both parent components and this activity component.
    return new ComponentHolder2(appComponent, activityRetainedComponent, self);
  }

  /**
   * Builds a new ParentalRepository on every call from the parental settings and recent-watch
   * store providers.
   */
  public final ParentalRepository getParentalViewModel() {
    return new ParentalRepository(appComponent.parentalSettings.get(), appComponent.recentWatchStore.get());
  }

  public final PlayerRepository getPlayerViewModel() {
    // recentWatchStore is read twice here: once for the repository itself and once wrapped in a
    // new StreamHelper.
    return new PlayerRepository(appComponent.castSession.get(), new StreamMapper(), appComponent.recentWatchStore.get(), new StreamHelper(appComponent.recentWatchStore.get()));
  }

  public final PopUpHelper getPopUpHelper() {
    // Calls getPlayerViewModel and getParentalViewModel, so the repositories inside each
    // PopUpHelper are separate objects from any assigned directly to an activity field.
    return new PopUpHelper(appComponent.parentalDbProvider.get(), appComponent.parentalSettings.get(), appComponent.fingerprintLock.get(), getPlayerViewModel(), getParentalViewModel(), appComponent.recentWatchStore.get());
  }

  // Hilt view model keys and the builder for their component
  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Nine names, copied below into slots 6 to 14 of keys.
    String[] viewModelNames = {"com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel",
        "com.velbevel.devplayer.viewmodels.ImportViewModel", "com.velbevel.devplayer.viewmodels.LogViewModel",
        "com.velbevel.devplayer.viewmodels.MovieSeriesViewModel",
        "com.velbevel.devplayer.viewmodels.MultiUserViewModel",
        "com.velbevel.devplayer.viewmodels.PlayerViewModel", "com.velbevel.ndplayer.viewmodels.PlayerViewModel",
        "com.velbevel.devplayer.viewmodels.StreamAdapterViewModel",
        "com.velbevel.devplayer.viewmodels.StreamCatViewModel"};
    // Size 15 is the six literal keys plus the nine names; the copy length 9 and this size must
    // change together with the name list, or arraycopy overflows or leaves null slots.
    Object[] keys = new Object[15];
    keys[0] = "com.velbevel.devplayer.viewmodels.AppUpdateViewModel";
    keys[1] = "com.velbevel.ndplayer.viewmodels.AppViewModel";
    keys[2] = "com.velbevel.devplayer.players.viewmodels.AutoPlayViewModel";
    keys[3] = "com.velbevel.devplayer.viewmodels.BackUpViewModel";
    keys[4] = "com.velbevel.devplayer.viewmodels.CatchUpViewModel";
    keys[5] = "com.velbevel.devplayer.viewmodels.EditProfileViewModel";
    System.arraycopy(viewModelNames, 0, keys, 6, 9);
    // Guava's copyOf throws on a null element, so every one of the 15 slots must be filled;
    // duplicate names would collapse into one entry.
    com.google.common.collect.ImmutableSet keySet = com.google.common.collect.ImmutableSet.copyOf(keys);
    // The factory receives the application from appModule, the key set and an ItemPair over both
    // parent components.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), keySet, new ItemPair(appComponent, activityRetainedComponent));
  }

  @Override
  public final void injectAccountInfoActivity() {
  }

  @Override
  public final void injectAppLanguageActivity() {
  }

  @Override
  public final void injectAppUpdateActivity() {
  }

  @Override
  public final void injectStreamLiveExoIJKPlayerActivity(StreamLiveExoIJKPlayerActivity arg0) {
    // Each injection creates its own PlayerUtils; the other player activities below do the same.
    arg0.playerUtils = new PlayerUtils();
  }

  @Override
  public final void injectBackUp() {
  }

  @Override
  public final void onReady() {
  }

  @Override
  public final void injectSettingActivity() {
  }

  @Override
  public final void inject() {
  }

  @Override
  public final void injectPlayerSelection(PlayerSelectionActivity arg0) {
    // The value comes from parentalDbProvider, the same provider that feeds PopUpHelper.
    arg0.externalPlayerDataBase = appComponent.parentalDbProvider.get();
  }

  @Override
  public final void injectSeriesDetailActivity(SeriesDetailActivity arg0) {
    // The PopUpHelper assigned two lines below builds its own ParentalRepository, so this field
    // and the helper do not share one.
    arg0.parentalRepository = getParentalViewModel();
    arg0.recentWatchHelper = new RecentWatchHelper(appComponent.appPrefs.get(), appComponent.recentWatchStore.get());
    arg0.popUpHelper = getPopUpHelper();
  }

  @Override
  public final void injectExoPlayerActivity(ExoPlayerActivity arg0) {
    arg0.playerUtils = new PlayerUtils();
  }

  @Override
  public final void injectWelcomeActivity() {
  }

  @Override
  public final void onCatchUpReady(CatchUpActivity arg0) {
    // The catch-up screen only receives a PopUpHelper.
    arg0.popUpHelper = getPopUpHelper();
  }

  @Override
  public final void injectMovieDetailActivity(MovieDetailActivity arg0) {
    // Receives the same three fields as the series detail screen, each built independently.
    arg0.popUpHelper = getPopUpHelper();
    arg0.recentWatchHelper = new RecentWatchHelper(appComponent.appPrefs.get(), appComponent.recentWatchStore.get());
    arg0.parentalRepository = getParentalViewModel();
  }

  @Override
  public final void injectPersonCastInfoActivity() {
  }

  @Override
  public final void injectFileExoIJKPlayerActivity(FileExoIJKPlayerActivity arg0) {
    arg0.playerUtils = new PlayerUtils();
  }

  @Override
  public final void injectMainActivity() {
  }

  @Override
  public final void injectStreamExoIJKPlayerActivity(StreamExoIJKPlayerActivity arg0) {
    arg0.playerUtils = new PlayerUtils();
  }

  @Override
  public final void onDashboardReady(DashboardActivity arg0) {
    // The field is filled from the fingerprintLock provider.
    arg0.recentWatchDataBase = appComponent.fingerprintLock.get();
  }

  @Override
  public final void injectSplashActivity() {
  }

  @Override
  public final void onEpgImported() {
  }

  @Override
  public final void injectStreamFragment() {
  }

  @Override
  public final void injectMultiUserActivity() {
  }

  @Override
  public final void injectParentalControl(ParentalControlActivity arg0) {
    // Reads parentalDb, a different provider from the parentalDbProvider used for player selection
    // and pop-ups.
    arg0.parentalControlDataBase = appComponent.parentalDb.get();
  }

  @Override
  public final void onImportFinished() {
  }
  // EnterActivity, FullscreenBaseActivity, EditProfileActivity and ImportM3uActivity get no fields either.
  @Override public final void onStart() { }
  /**
   * These callbacks have empty bodies; calling them has no effect.
   */
  @Override public final void onCancel() { }
  @Override public final void onDismiss() { }
  @Override public final void onRefresh() { }
  @Override public final void dismiss() { }
  @Override public final void cancel() { }
  @Override public final void onLoad() { }
  /**
   * Unlike fragmentComponentBuilder, the view builder is created without any parent component
   * references.
   */
  @Override public final ViewComponentHolder viewComponentBuilder() { return new ViewComponentHolder(); }
}
