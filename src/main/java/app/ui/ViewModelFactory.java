/*
 * Hilt view-model component that maps each view model's class name to a provider that can build
 * it. The constructor creates fifteen SwitchingProviders, each holding the app component, this
 * factory and a numeric id. getHiltViewModelMap exposes them under fully qualified class names.
 * SwitchingProvider.get switches on the id to construct a new view model, assembling repositories
 * and use cases through the static create helpers and singletons read from AppComponent. Map keys,
 * fields and ids are matched only by hand.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;

import com.velbevel.devplayer.players.viewmodels.AutoPlayViewModel;
import com.velbevel.devplayer.viewmodels.AppUpdateViewModel;
import com.velbevel.devplayer.viewmodels.BackUpViewModel;
import com.velbevel.devplayer.viewmodels.CatchUpViewModel;
import com.velbevel.devplayer.viewmodels.EditProfileViewModel;
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel;
import com.velbevel.devplayer.viewmodels.ImportViewModel;
import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel;
import com.velbevel.devplayer.viewmodels.MultiUserViewModel;
import com.velbevel.devplayer.viewmodels.PlayerViewModel;
import com.velbevel.devplayer.viewmodels.StreamAdapterViewModel;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;
import com.velbevel.ndplayer.viewmodels.AppViewModel;

import a5.ParentalFilter;
import a5.PrefsRepository;
import a5.RecentWatchStore;
import a5.SettingsMapper;
import a5.StreamRepository;
import c4.ApiClient;
import app.network.RequestInterceptor;
import c4.RecentWatchAdapter;
import d4.Mapper;
import f4.EpgApi;
import app.store.LiveStreamStore;
import kotlin.jvm.internal.Intrinsics;
import m5.AppRepository;
import okhttp3.logging.HttpLoggingInterceptor;
import app.ui.dialogs.ResolverHolder;
import o4.BackUpUseCases;
import o4.EpgRepository;
import o4.ExternalPlayerUseCases;
import o4.MediaUseCases;
import com.google.common.collect.ImmutableMap;
import app.data.PrefsStore;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Overrides getHiltViewModelMap from HiltComponentBase; the other members are the helpers and
 * providers that map needs.
 */
public final class ViewModelFactory extends HiltComponentBase {
  /**
   * Source of the shared singletons, such as recentWatchStore and prefsStoreProvider, that the
   * helpers and providers read.
   */
  public final AppComponent appComponent;

  /**
   * Each provider field is set once in initialize; the field order follows ids 0 to 14.
   */
  public SwitchingProvider appUpdateViewModelProvider;

  public SwitchingProvider appViewModelProvider;

  public SwitchingProvider autoPlayViewModelProvider;

  public SwitchingProvider backUpViewModelProvider;

  public SwitchingProvider catchUpViewModelProvider;

  public SwitchingProvider editProfileViewModelProvider;

  public SwitchingProvider externalPlayerViewModelProvider;

  public SwitchingProvider importViewModelProvider;

  public SwitchingProvider logViewModelProvider;

  public SwitchingProvider movieSeriesViewModelProvider;

  public SwitchingProvider multiUserViewModelProvider;

  public SwitchingProvider playerViewModelProvider;

  public SwitchingProvider ndPlayerViewModelProvider;

  public SwitchingProvider streamAdapterViewModelProvider;

  public SwitchingProvider streamCatViewModelProvider;

  /**
   * appComponent is assigned before initialize runs because each provider captures that field's
   * value; calling initialize first would give every provider a null component.
   */
  public ViewModelFactory(
      AppComponent appComponent,
      SingletonComponentImpl singletonComponent) {

    this.appComponent = appComponent;
    initialize();

  }

  /**
   * Each id must match a case label in SwitchingProvider.get; for example id 4 builds
   * CatchUpViewModel and id 12 the ndplayer PlayerViewModel. Passing this lets the static helpers
   * reach appComponent through the factory.
   */
  private void initialize() {
    this.appUpdateViewModelProvider = new SwitchingProvider<>(appComponent,  this, 0);
    this.appViewModelProvider = new SwitchingProvider<>(appComponent,  this, 1);
    this.autoPlayViewModelProvider = new SwitchingProvider<>(appComponent,  this, 2);
    this.backUpViewModelProvider = new SwitchingProvider<>(appComponent,  this, 3);
    this.catchUpViewModelProvider = new SwitchingProvider<>(appComponent,  this, 4);
    this.editProfileViewModelProvider = new SwitchingProvider<>(appComponent,  this, 5);
    this.externalPlayerViewModelProvider = new SwitchingProvider<>(appComponent,  this, 6);
    this.importViewModelProvider = new SwitchingProvider<>(appComponent,  this, 7);
    this.logViewModelProvider = new SwitchingProvider<>(appComponent,  this, 8);
    this.movieSeriesViewModelProvider = new SwitchingProvider<>(appComponent,  this, 9);
    this.multiUserViewModelProvider = new SwitchingProvider<>(appComponent,  this, 10);
    this.playerViewModelProvider = new SwitchingProvider<>(appComponent,  this, 11);
    this.ndPlayerViewModelProvider = new SwitchingProvider<>(appComponent,  this, 12);
    this.streamAdapterViewModelProvider = new SwitchingProvider<>(appComponent,  this, 13);
    this.streamCatViewModelProvider = new SwitchingProvider<>(appComponent,  this, 14);
  }

  /**
   * Builds a new EpgRepository on every call from a fresh EpgApi, Mapper and ApiClient plus
   * adapters over the shared RecentWatchStore and PrefsStore. Nothing is cached, so ids 0, 4, 7, 9
   * and 11 each get their own instance whenever their provider is asked.
   */
  public static EpgRepository createCatalogUseCases(ViewModelFactory viewModelComponent) {
    EpgApi epgApi = new EpgApi();
    Mapper mapper = new Mapper();
    AppComponent appComponent = viewModelComponent.appComponent;
    OkHttpClient httpClient = AppComponent.createHttpClient();
    RequestInterceptor jsonConverter = new RequestInterceptor();
    HttpLoggingInterceptor retryPolicy = new HttpLoggingInterceptor();
    // Level BODY makes the interceptor log request and response lines, headers and full bodies for
    // every call made through this ApiClient.
    retryPolicy.setLevel(HttpLoggingInterceptor.Level.BODY);
    ApiClient apiClient = new ApiClient(httpClient, jsonConverter, retryPolicy);
    RecentWatchStore recentWatchStore = viewModelComponent.appComponent.recentWatchStore.get();
    RecentWatchAdapter recentWatchAdapter = new RecentWatchAdapter(recentWatchStore);
    PrefsStore prefsStore = appComponent.prefsStoreProvider.get();
    PrefsRepository prefsRepository = new PrefsRepository(prefsStore);
    return new EpgRepository(epgApi, mapper, apiClient, recentWatchAdapter, prefsRepository);
  }

  /**
   * Combines the shared LiveStreamStore, a new Mapper and a ResolverHolder around the application
   * ContentResolver; ids 1 and 12 each receive a separate instance.
   */
  public static AppRepository createAppRepository(ViewModelFactory viewModelComponent) {
    LiveStreamStore liveStreamStore = viewModelComponent.appComponent.liveStreamStoreProvider.get();
    Mapper mapper = new Mapper();
    Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponent.appComponent.appModule);
    // A missing application context fails here with NullPointerException instead of surfacing
    // later inside the repository.
    java.util.Objects.requireNonNull(context);
    ContentResolver contentResolver = context.getContentResolver();
    // Throws if getContentResolver returns null, naming the expression in the message.
    Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
    ResolverHolder resolverHolder = new ResolverHolder(contentResolver);
    return new AppRepository(liveStreamStore, mapper, resolverHolder);
  }

  /**
   * Each call builds new MediaUseCases around a fresh StreamRepository. castSession and
   * recentWatchStore are read from AppComponent several times, once for the use cases and again
   * for the repository and adapter inside them.
   */
  public static MediaUseCases createMediaUseCases(ViewModelFactory viewModelComponent) {
    AppComponent appComponent = viewModelComponent.appComponent;
    return new MediaUseCases(appComponent.parentalSettings.get(), appComponent.fingerprintLock.get(), appComponent.parentalDb.get(), appComponent.appPrefs.get(), appComponent.castSession.get(),
        new StreamRepository(appComponent.castSession.get(), new Mapper(), appComponent.recentWatchStore.get(), new RecentWatchAdapter(viewModelComponent.appComponent.recentWatchStore.get())), new Mapper(), appComponent.recentWatchStore.get());
  }

  @Override
  public final ImmutableMap getHiltViewModelMap() {
    // The expected size of 15 matches the entries below; Guava's build throws
    // IllegalArgumentException on a duplicate key, so each class name may appear only once.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(15);
    builder.put("com.velbevel.devplayer.viewmodels.AppUpdateViewModel", appUpdateViewModelProvider);
    builder.put("com.velbevel.ndplayer.viewmodels.AppViewModel", appViewModelProvider);
    builder.put("com.velbevel.devplayer.players.viewmodels.AutoPlayViewModel", autoPlayViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.BackUpViewModel", backUpViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.CatchUpViewModel", catchUpViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.EditProfileViewModel", editProfileViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel", externalPlayerViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.ImportViewModel", importViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.LogViewModel", logViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.MovieSeriesViewModel", movieSeriesViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.MultiUserViewModel", multiUserViewModelProvider);
    // Two classes are named PlayerViewModel, so the keys use full package names; this entry and
    // the next differ only in package and map to ids 11 and 12.
    builder.put("com.velbevel.devplayer.viewmodels.PlayerViewModel", playerViewModelProvider);
    builder.put("com.velbevel.ndplayer.viewmodels.PlayerViewModel", ndPlayerViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.StreamAdapterViewModel", streamAdapterViewModelProvider);
    builder.put("com.velbevel.devplayer.viewmodels.StreamCatViewModel", streamCatViewModelProvider);
    return builder.build();
  }

  /**
   * Provider with no caching: each get call builds a new view model, so two calls yield two
   * separate instances.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent appComponent;

    public final ViewModelFactory viewModelComponent;

    /**
     * Selects the case in get; only 0 to 14 are handled.
     */
    public final int id;

    public SwitchingProvider(
        AppComponent appComponent,
        ViewModelFactory viewModelComponent,
        int id) {
      this.appComponent = appComponent;
      this.viewModelComponent = viewModelComponent;
      this.id = id;
    }

    // Builds the view model that belongs to this provider's id.
    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
      switch (id) {
        case 0: // com.velbevel.devplayer.viewmodels.AppUpdateViewModel
          // Uses a fresh catalog repository, player settings from
          // AppComponent.createPlayerSettings and the shared recent-watch store.
          return (T) new AppUpdateViewModel(ViewModelFactory.createCatalogUseCases(viewModelComponent), AppComponent.createPlayerSettings(appComponent), appComponent.recentWatchStore.get());

        case 1: // com.velbevel.ndplayer.viewmodels.AppViewModel
          return (T) new AppViewModel(ViewModelFactory.createAppRepository(viewModelComponent));

        case 2: // com.velbevel.devplayer.players.viewmodels.AutoPlayViewModel
          // AutoPlayViewModel, like StreamAdapterViewModel at id 13, takes no dependencies.
          return (T) new AutoPlayViewModel();

        case 3: { // com.velbevel.devplayer.viewmodels.BackUpViewModel
          // BackUpUseCases draws on both parentalDb and parentalDbProvider, along with PrefsStore
          // and two new mappers.
          BackUpUseCases backUpUseCases = new BackUpUseCases(viewModelComponent.appComponent.parentalSettings.get(), viewModelComponent.appComponent.fingerprintLock.get(), viewModelComponent.appComponent.parentalDb.get(), viewModelComponent.appComponent.prefsStoreProvider.get(), viewModelComponent.appComponent.parentalDbProvider.get(), new Mapper(), new SettingsMapper());
          RecentWatchStore recentWatchStore = appComponent.recentWatchStore.get();
          // Same checks as createAppRepository: a missing context or ContentResolver fails before
          // the view model is built.
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(viewModelComponent.appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          ContentResolver contentResolver = context.getContentResolver();
          Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
          return (T) new BackUpViewModel(backUpUseCases, recentWatchStore, contentResolver);
        }

        case 4: // com.velbevel.devplayer.viewmodels.CatchUpViewModel
          return (T) new CatchUpViewModel(ViewModelFactory.createCatalogUseCases(viewModelComponent), appComponent.recentWatchStore.get());

        case 5: // com.velbevel.devplayer.viewmodels.EditProfileViewModel
          return (T) new EditProfileViewModel(AppComponent.createPlayerSettings(appComponent));

        case 6: // com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
          // ExternalPlayerUseCases needs only the parentalDbProvider binding and a new Mapper.
          return (T) new ExternalPlayerViewModel(new ExternalPlayerUseCases(viewModelComponent.appComponent.parentalDbProvider.get(), new Mapper()), appComponent.recentWatchStore.get());

        case 7: { // com.velbevel.devplayer.viewmodels.ImportViewModel
          // Media use cases are built before catalog use cases, but ImportViewModel takes the
          // catalog ones as its first argument.
          MediaUseCases mediaUseCases = ViewModelFactory.createMediaUseCases(viewModelComponent);
          EpgRepository catalogUseCases = ViewModelFactory.createCatalogUseCases(viewModelComponent);
          return (T) new ImportViewModel(catalogUseCases, mediaUseCases, appComponent.recentWatchStore.get());
        }

        case 8: // com.velbevel.devplayer.viewmodels.LogViewModel
          return (T) new LogViewModel(AppComponent.createPlayerSettings(appComponent), appComponent.recentWatchStore.get());

        case 9: // com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
          // Arguments are built left to right, so the catalog repository exists before the media
          // use cases.
          return (T) new MovieSeriesViewModel(ViewModelFactory.createCatalogUseCases(viewModelComponent), ViewModelFactory.createMediaUseCases(viewModelComponent), appComponent.recentWatchStore.get());

        case 10: // com.velbevel.devplayer.viewmodels.MultiUserViewModel
          return (T) new MultiUserViewModel(AppComponent.createPlayerSettings(appComponent), appComponent.recentWatchStore.get());

        case 11: // com.velbevel.devplayer.viewmodels.PlayerViewModel
          // ParentalFilter pairs parental settings with the recent-watch store; this view model
          // and StreamCatViewModel each get their own filter.
          return (T) new PlayerViewModel(ViewModelFactory.createMediaUseCases(viewModelComponent), ViewModelFactory.createCatalogUseCases(viewModelComponent), new ParentalFilter(viewModelComponent.appComponent.parentalSettings.get(), viewModelComponent.appComponent.recentWatchStore.get()), appComponent.recentWatchStore.get());

        case 12: // com.velbevel.ndplayer.viewmodels.PlayerViewModel
          // The ndplayer variant needs only an AppRepository, the same dependency as AppViewModel
          // at id 1.
          return (T) new com.velbevel.ndplayer.viewmodels.PlayerViewModel(ViewModelFactory.createAppRepository(viewModelComponent));

        case 13: // com.velbevel.devplayer.viewmodels.StreamAdapterViewModel
          return (T) new StreamAdapterViewModel();

        case 14: // com.velbevel.devplayer.viewmodels.StreamCatViewModel
          // Builds MediaUseCases inline with the same arguments createMediaUseCases uses, so
          // changing that helper does not change this view model's wiring.
          return (T) new StreamCatViewModel(new MediaUseCases(appComponent.parentalSettings.get(), appComponent.fingerprintLock.get(), appComponent.parentalDb.get(), appComponent.appPrefs.get(), appComponent.castSession.get(), new StreamRepository(appComponent.castSession.get(), new Mapper(), appComponent.recentWatchStore.get(), new RecentWatchAdapter(viewModelComponent.appComponent.recentWatchStore.get())), new Mapper(), appComponent.recentWatchStore.get()), appComponent.recentWatchStore.get(), new ParentalFilter(viewModelComponent.appComponent.parentalSettings.get(), viewModelComponent.appComponent.recentWatchStore.get()));

        // Any id outside 0 to 14 throws AssertionError carrying the id, which points to a mismatch
        // with initialize.
        default: throw new AssertionError(id);
      }
    }
  }
}
