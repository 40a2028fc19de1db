package playerutil;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The player's data sources, made once per process and shared by every player screen.
 */
public final class DataSourceUtil {
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /** The cached data source factory; ExoPlayerController creates it on first use. */
    public static CacheDataSource.Factory dataSourceFactory;

    private static DefaultHttpDataSource.Factory httpDataSourceFactory;
    private static Cache downloadCache;

    private DataSourceUtil() {
    }

    /** HTTP for the streams, following redirects between http and https (panels often switch), with the settings' user agent. */
    public static synchronized HttpDataSource.Factory getHttpDataSourceFactory(Context context) {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                    .setAllowCrossProtocolRedirects(true)
                    .setUserAgent(context.getPackageName());
        }
        // The settings' user agent (useUserAgent, userAgent) for the streams played from now on
        String userAgent = app.network.RequestInterceptor.customUserAgent();
        httpDataSourceFactory.setUserAgent(userAgent != null ? userAgent : context.getPackageName());
        return httpDataSourceFactory;
    }

    /** The download cache in the app's external (or internal) files folder. */
    public static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            downloadCache = new SimpleCache(
                    new File(base, DOWNLOAD_CONTENT_DIRECTORY),
                    new NoOpCacheEvictor(),
                    new StandaloneDatabaseProvider(context));
        }
        return downloadCache;
    }
}
