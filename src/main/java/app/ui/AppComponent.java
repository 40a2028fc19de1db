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

  public final bc.a_2 appModule;

  public xc.a_2<AppDatabase> appDatabaseProvider;

  public xc.a_2<ParentalPasswordDatabase> parentalDbProvider;

  public xc.a_2<ParentalSettings> parentalSettingsProvider;

  public xc.a_2<FingerprintLockStore> fingerprintLockProvider;

  public xc.a_2<CastSessionStore> castSessionProvider;

  public xc.a_2<RecentWatchStore> recentWatchStoreProvider;

  public xc.a_2<AppPrefsStore> appPrefsProvider;

  public xc.a_2<PrefsStore> prefsStoreProvider;

  public xc.a_2<LiveStreamStore> liveStreamStoreProvider;

  public AppComponent(bc.a_2 appModule) {
    this.appModule = appModule;
    // Positions and fields must stay paired by number, not by order. Parental settings use 1 and
    // the parental database uses 2. Swapping a number builds the wrong type behind the unchecked
    // cast.
    this.appDatabaseProvider = ec.a_2.a(new SingletonProvider<>(this, 0));
    // Positions 1 and 3 read parentalDbProvider inside get(). They therefore rely on this field
    // being assigned before either of them is first used.
    this.parentalDbProvider = ec.a_2.a(new SingletonProvider<>(this, 2));
    this.parentalSettingsProvider = ec.a_2.a(new SingletonProvider<>(this, 1));
    this.fingerprintLockProvider = ec.a_2.a(new SingletonProvider<>(this, 3));
    this.castSessionProvider = ec.a_2.a(new SingletonProvider<>(this, 4));
    this.recentWatchStoreProvider = ec.a_2.a(new SingletonProvider<>(this, 5));
    this.appPrefsProvider = ec.a_2.a(new SingletonProvider<>(this, 6));
    this.prefsStoreProvider = ec.a_2.a(new SingletonProvider<>(this, 7));
    this.liveStreamStoreProvider = ec.a_2.a(new SingletonProvider<>(this, 8));
  }

  /**
   * Creates a fresh ApiClient on each call. It gets its own interceptor pair, separate from the
   * pair built inside createHttpClient, and each call reads prefsStoreProvider twice.
   */
  public static PlayerSettings createPlayerSettings(AppComponent appComponent) {
    yd.a0_2 httpClient = createHttpClient();
    RequestInterceptor requestInterceptor = new RequestInterceptor();
    me.b_2 loggingInterceptor = new me.b_2(0);
    loggingInterceptor.c = 4;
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
  public static yd.a0_2 createHttpClient() {
    RequestInterceptor requestInterceptor = new RequestInterceptor();
    me.b_2 loggingInterceptor = new me.b_2(0);
    loggingInterceptor.c = 4;
    yd.a0_2.a_2 builder = new yd.a0_2.a_2();
    TimeUnit unit = TimeUnit.MINUTES;
    builder.c(1L, unit);
    builder.f(1L, unit);
    builder.a(requestInterceptor);
    builder.a(loggingInterceptor);
    return new yd.a0_2(builder);
  }

  @Override
  public final void injectApplication() {
  }

  @Override
  public final ua.a2_2 b() {
    int ignored = ua.x0_2.b;
    return ua.a2_2.i;
  }

  @Override
  public final ComponentHolder c() {
    // Each call wraps this same component in a new ComponentHolder.
    return new ComponentHolder(self);
  }

  // Creates the singleton that belongs to the given provider position
  public static final class SingletonProvider<T> implements xc.a_2<T> {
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
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          return (T) new AppDatabase(context);
        }
        case 1: {
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          // The parental settings share the database instance from position 2 rather than opening
          // their own.
          ParentalPasswordDatabase parentalDb = appComponent.parentalDbProvider.get();
          return (T) new ParentalSettings(context, parentalDb);
        }
        case 2: {
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          return (T) new ParentalPasswordDatabase(context);
        }
        case 3: {
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          // The fingerprint lock reuses the parental password database from position 2.
          ParentalPasswordDatabase parentalDb = appComponent.parentalDbProvider.get();
          return (T) new FingerprintLockStore(context, parentalDb);
        }
        case 4: {
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          return (T) new CastSessionStore(context);
        }
        case 5: {
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          return (T) new RecentWatchStore(context);
        }
        case 6: {
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          return (T) new AppPrefsStore(context);
        }
        case 7: {
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          return (T) new PrefsStore(context);
        }
        case 8: {
          Context context = appComponent.appModule.a;
          com.google.android.gms.internal.cast.y.d(context);
          return (T) new LiveStreamStore(context);
        }
        default:
          throw new AssertionError(position);
      }
    }
  }
}
