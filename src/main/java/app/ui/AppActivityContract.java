package app.ui;

/**
 * Gathers every injector and listener interface that the activity bases cast their g() result to.
 */
public abstract class AppActivityContract implements Dismissible, Cancellable, FilterChangeListener, CancelListener, CatchUpListener, ListInjector, DashboardListener, DismissListener, StartListener, ImportListener, ImportEpgListener, RefreshListener, LoadListener, DetailInjector, Refreshable, ParentalControlInjector, PlayerSelectionInjectable, ReadyListener, ScreenInjector, ShowExternalPlayerListEntryPoint, ViewInjector, app.player.PlayerInjector, app.player.PlayerListInjector, app.player.PlayerScreenInjector, app.media.MediaInjector, app.media.MediaScreenInjector, app.extras.ExtrasInjector, ac.a_2.a_3, dagger.hilt.android.internal.managers.f_2.a_2, dc.a_2 {
}
