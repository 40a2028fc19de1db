/*
 * Gathers, as one abstract type with no members of its own, the injection, listener and
 * entry-point interfaces an activity-level component has to serve, together with Hilt's activity
 * component and builder entry points. The activity bases cast the object from generatedComponent()
 * to single interfaces listed here, such as FilterChangeListener, ParentalControlInjector,
 * PlayerSelectionInjectable or CancelListener, to run their injection.
 */
package app.ui;

public abstract class AppActivityContract implements Dismissible, Cancellable, FilterChangeListener, CancelListener, CatchUpListener, SettingInjector, DashboardListener, DismissListener, StartListener, ImportListener, ImportEpgListener, RefreshListener, LoadListener, AccountInfoInjector, Refreshable, ParentalControlInjector, PlayerSelectionInjectable, ReadyListener, AddedExternalPlayerInjector, ShowExternalPlayerListEntryPoint, AboutInjector, app.player.PlayerInjector, app.player.PlayerListInjector, app.player.PlayerScreenInjector, app.media.MediaInjector, app.media.MediaScreenInjector, app.extras.ExtrasInjector, ClearActivityEntryPoint, SeriesDetailInjector, StreamFragmentEntryPoint, MovieDetailInjector, AppLanguageInjector, AppUpdateInjector, WelcomeInjector, SplashInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
