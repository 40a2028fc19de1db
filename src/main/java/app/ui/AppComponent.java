package app.ui;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.data.AppDatabase;
import app.data.AppPrefsStore;
import app.data.CastSessionStore;
import app.data.FingerprintLockStore;
import app.data.ParentalPasswordDatabase;
import app.data.ParentalSettings;
import app.data.PrefsStore;
import app.mapper.ResponseMapper;
import app.network.ApiClient;
import app.network.RequestInterceptor;
import app.parser.ResponseParser;
import app.repository.PrefsRepository;
import app.repository.RecentWatchStore;
import app.settings.PlayerSettings;
import app.store.LiveStreamStore;

/**
 * App-wide component that owns one provider per stored dependency. Each provider's position number
 * picks the case in SingletonProvider.get.
 */
public final class AppComponent extends BaseScreen {
  public final AppComponent self = this;

  public final dagger.hilt.android.internal.modules.ApplicationContextModule appModule;

  public javax.inject.Provider<AppDatabase> appDatabaseProvider;

  public javax.inject.Provider<ParentalPasswordDatabase> parentalDbProvider;

  public javax.inject.Provider<ParentalSettings> parentalSettingsProvider;

  public javax.inject.Provider<FingerprintLockStore> fingerprintLockProvider;

  public javax.inject.Provider<CastSessionStore> castSessionProvider;

  public javax.inject.Provider<RecentWatchStore> recentWatchStoreProvider;

  public javax.inject.Provider<AppPrefsStore> appPrefsProvider;

  public javax.inject.Provider<PrefsStore> prefsStoreProvider;

  public javax.inject.Provider<LiveStreamStore> liveStreamStoreProvider;

  public AppComponent(dagger.hilt.android.internal.modules.ApplicationContextModule appModule) {
    this.appModule = appModule;
    // Positions and fields must stay paired by number, not by order. Parental settings use 1 and
    // the parental database uses 2. Swapping a number builds the wrong type behind the unchecked
    // cast.
    this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 0));
    // Positions 1 and 3 read parentalDbProvider inside get(). They therefore rely on this field
    // being assigned before either of them is first used.
    this.parentalDbProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 2));
    this.parentalSettingsProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 1));
    this.fingerprintLockProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 3));
    this.castSessionProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 4));
    this.recentWatchStoreProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 5));
    this.appPrefsProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 6));
    this.prefsStoreProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 7));
    this.liveStreamStoreProvider = dagger.internal.DoubleCheck.provider(new SingletonProvider<>(this, 8));
  }

  /**
   * Creates a fresh ApiClient on each call. It gets its own interceptor pair, separate from the
   * pair built inside createHttpClient, and each call reads prefsStoreProvider twice.
   */
  public static PlayerSettings createPlayerSettings(AppComponent appComponent) {
    okhttp3.OkHttpClient httpClient = createHttpClient();
    RequestInterceptor requestInterceptor = new RequestInterceptor();
    okhttp3.logging.HttpLoggingInterceptor loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
    loggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
    return new PlayerSettings(
      new ApiClient(httpClient, requestInterceptor, loggingInterceptor),
      appComponent.prefsStoreProvider.get(),
      appComponent.parentalSettingsProvider.get(),
      appComponent.fingerprintLockProvider.get(),
      new PrefsRepository(appComponent.prefsStoreProvider.get()),
      new ResponseMapper(),
      new ResponseParser()
    );
  }

  /**
   * Builds a new client on each call. Two builder settings each get one minute, and the
   * interceptors run in the order they are added: request interceptor first, then logging.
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

  @Override
  public final java.util.Set<Boolean> getDisableFragmentGetContextFix() {
    Object ignored = com.google.common.collect.ImmutableSet.class;
    return com.google.common.collect.ImmutableSet.of();
  }

  @Override
  public final ComponentHolder retainedComponentBuilder() {
    // Each call wraps this same component in a new ComponentHolder.
    return new ComponentHolder(self);
  }

  // Creates the singleton that belongs to the given provider position
  public static final class SingletonProvider<T> implements javax.inject.Provider<T> {
    public final AppComponent appComponent;

    public final int position1;

    public SingletonProvider(AppComponent appComponent, int position1) {
      this.appComponent = appComponent;
      this.position1 = position1;
    }

    @Override
    public final T get() {
      AppComponent appComponent = this.appComponent;
      int position = this.position1;
      // Any position outside 0 to 8 throws AssertionError carrying the bad number.
      switch (position) {
        case 0: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new AppDatabase(context);
        }
        case 1: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          // The parental settings share the database instance from position 2 rather than opening
          // their own.
          ParentalPasswordDatabase parentalDb = appComponent.parentalDbProvider.get();
          return (T) new ParentalSettings(context, parentalDb);
        }
        case 2: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          return (T) new ParentalPasswordDatabase(context);
        }
        case 3: {
          Context context = dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule);
          java.util.Objects.requireNonNull(context);
          // The fingerprint lock reuses the parental password database from position 2.
          ParentalPasswordDatabase parentalDb = appComponent.parentalDbProvider.get();
          return (T) new FingerprintLockStore(context, parentalDb);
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
          throw new AssertionError(position);
      }
    }
  }
}
