/*
 * Holds application-wide singletons (databases and preference, session and stream stores) and
 * builds network-backed PlayerSettings from them. The constructor wraps one SingletonProvider per
 * position 0 to 8 in DoubleCheck, so nothing is built until a field's get() runs, and later calls
 * return that same instance. SingletonProvider.get() creates each object from the application
 * context in appModule, and positions 1 and 3 also take the ExternalPlayerDataBase from
 * parentalDbProvider. createPlayerSettings joins a fresh HTTP client with those cached stores, and
 * retainedComponentBuilder passes this component to a new ComponentHolder.
 */
package app.ui;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.data.ParentalControlDataBase;
import app.data.AppPrefsStore;
import app.data.CastSessionStore;
import app.data.RecentWatchDatabase;
import app.data.ExternalPlayerDataBase;
import app.data.ParentalSettings;
import app.data.PrefsStore;
import app.mapper.ResponseMapper;
import c4.ApiClient;
import app.network.RequestInterceptor;
import app.parser.ResponseParser;
import a5.PrefsRepository;
import a5.RecentWatchStore;
import app.settings.PlayerSettings;
import app.store.LiveStreamStore;

public final class AppComponent extends BaseScreen {
  public final AppComponent self = this;

  /**
   * Supplies the application Context that every SingletonProvider case fetches before building its
   * object.
   */
  public final dagger.hilt.android.internal.modules.ApplicationContextModule appModule;

  public javax.inject.Provider<ParentalControlDataBase> parentalDb;

  /**
   * Yields the ExternalPlayerDataBase built at position 2; ParentalSettings and
   * RecentWatchDatabase are both given this one instance.
   */
  public javax.inject.Provider<ExternalPlayerDataBase> parentalDbProvider;

  public javax.inject.Provider<ParentalSettings> parentalSettings;

  /**
   * Yields the RecentWatchDatabase built at position 3.
   */
  public javax.inject.Provider<RecentWatchDatabase> fingerprintLock;

  public javax.inject.Provider<CastSessionStore> castSession;

  public javax.inject.Provider<RecentWatchStore> recentWatchStore;

  public javax.inject.Provider<AppPrefsStore> appPrefs;

  public javax.inject.Provider<PrefsStore> prefsStoreProvider;

  public javax.inject.Provider<LiveStreamStore> liveStreamStoreProvider;

  public AppComponent(dagger.hilt.android.internal.modules.ApplicationContextModule appModule) {
    this.appModule = appModule;
    // Position numbers pick the switch case in SingletonProvider.get() and do not follow field
    // order: parentalSettings uses 1 and parentalDbProvider uses 2. DoubleCheck.provider does not
    // call get(), so all nine fields are set before any case can read parentalDbProvider.
    this.parentalDb = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 0));
    this.parentalDbProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 2));
    this.parentalSettings = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 1));
    this.fingerprintLock = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 3));
    this.castSession = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 4));
    this.recentWatchStore = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 5));
    this.appPrefs = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 6));
    this.prefsStoreProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 7));
    this.liveStreamStoreProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 8));
  }

  /**
   * Makes a new PlayerSettings and ApiClient on each call. The store arguments come from the
   * cached providers, so every PlayerSettings shares one PrefsStore, ParentalSettings and
   * RecentWatchDatabase. The first parentalSettings.get() also creates the ExternalPlayerDataBase.
   */
  public static PlayerSettings createPlayerSettings(AppComponent appComponent) {
    // This client carries its own RequestInterceptor and logger; the two created below are
    // separate instances that ApiClient receives alongside it.
    okhttp3.OkHttpClient httpClient = createHttpClient();
    RequestInterceptor requestInterceptor = new RequestInterceptor();
    okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
    loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
    // prefsStoreProvider.get() runs twice in the argument list, but DoubleCheck returns the same
    // PrefsStore both times, so PrefsRepository wraps the very store PlayerSettings gets.
    return new PlayerSettings(
      new ApiClient(httpClient, requestInterceptor, loggingInterceptor),
      appComponent.prefsStoreProvider.get(),
      appComponent.parentalSettings.get(),
      appComponent.fingerprintLock.get(),
      new PrefsRepository(appComponent.prefsStoreProvider.get()),
      new ResponseMapper(),
      new ResponseParser()
    );
  }

  /**
   * Returns a new client on every call, with one-minute connect and read timeouts. Application
   * interceptors run in the order added, so the BODY-level logger sees each request as
   * RequestInterceptor passes it on and logs headers and bodies in full.
   */
  public static okhttp3.OkHttpClient createHttpClient() {
    RequestInterceptor requestInterceptor = new RequestInterceptor();
    okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
    loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
    okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
    TimeUnit unit = TimeUnit.MINUTES;
    builder.connectTimeout(1L, unit);
    builder.readTimeout(1L, unit);
    builder.addInterceptor(requestInterceptor);
    builder.addInterceptor(loggingInterceptor);
    return new okhttp3.OkHttpClient(builder);
  }

  @Override
  public final void injectApplication() {
  }

  /**
   * Supplies an empty set, so no value is given for this Hilt flag.
   */
  @Override
  public final java.util.Set<Boolean> getDisableFragmentGetContextFix() {
    return com.google.common.collect.ImmutableSet.of();
  }

  /**
   * A new ComponentHolder is made on each call; nothing caches it here.
   */
  @Override
  public final ComponentHolder retainedComponentBuilder() {
    return new ComponentHolder(self);
  }

  // Creates the singleton that belongs to the given provider position
  public static final class SingletonProvider<T> implements javax.inject.Provider<T> {
    public final AppComponent appComponent;

    /**
     * Selects the object get() builds; only 0 to 8 are handled.
     */
    public final int position1;

    public SingletonProvider(AppComponent appComponent, int position1) {
      this.appComponent = appComponent;
      this.position1 = position1;
    }

    /**
     * Builds a new object on each call; single instances come only from the DoubleCheck wrapping
     * in the AppComponent constructor. The unchecked cast to T holds because each position is
     * wrapped into the field of matching type.
     */
    @Override
    public final T get() {
      AppComponent appComponent = this.appComponent;
      int position = this.position1;
      switch (position) {
        case 0: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new ParentalControlDataBase(context);
        }
        case 1: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          ExternalPlayerDataBase parentalDb = appComponent.parentalDbProvider.get();
          return (T) new ParentalSettings(context, parentalDb);
        }
        case 2: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new ExternalPlayerDataBase(context);
        }
        case 3: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          // The recent-watch database reuses the player database from position 2.
          ExternalPlayerDataBase parentalDb = appComponent.parentalDbProvider.get();
          return (T) new RecentWatchDatabase(context, parentalDb);
        }
        case 4: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new CastSessionStore(context);
        }
        case 5: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new RecentWatchStore(context);
        }
        case 6: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new AppPrefsStore(context);
        }
        case 7: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new PrefsStore(context);
        }
        case 8: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new LiveStreamStore(context);
        }
        default:
          // Any other position throws AssertionError carrying the number.
          throw new AssertionError(position);
      }
    }
  }
}
