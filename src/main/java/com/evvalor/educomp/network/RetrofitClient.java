/*
 * Builds Retrofit instances with Gson conversion, giving each a new OkHttpClient that shares one
 * 10 MB disk cache. The first application interceptor adds version and platform headers to each
 * request, plus session headers read from stored preferences when built for auth. When the device
 * is offline, the next one lets the cache serve stale entries for up to a TTL. The network
 * interceptor rewrites cacheable responses to max-age of that TTL and varies them on the session
 * token, so the cache holds them for that long.
 */
package com.evvalor.educomp.network;

import android.util.Log;

import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.login.model.Session;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

 /**
  * Package-private, so it is reachable only from the network package, through NetworkManager's
  * getters.
  */
 class RetrofitClient {


    // One cache for the "http-cache" directory, shared by every client: two caches on one directory
    // rename each other's files away, and a request whose entry is lost fails.
    private static Cache shared;

    /**
     * Synchronized so that concurrent client builds cannot create two Cache objects on one
     * directory; the cached instance is reused only while it points at the current directory.
     */
    private static synchronized Cache getCache() {
        File directory = new File(FliplearnApp.getInstance().getCacheDir(), "http-cache");
        if (shared != null && shared.directory().equals(directory)) {
            return shared;
        }
        Cache cache = null;
        try {
            // 10485760 bytes is 10 × 1024 × 1024.
            cache = new Cache(directory, 10485760L); // 10 MB
        } catch (Exception e) {
            Log.e("Retrofit Client", "Unable to create cache");
        }
        // A failed creation stores null, so the next call tries again, and the client built now
        // runs without a cache.
        return shared = cache;
    }

    /**
     * Differs from getAuthClient in two ways: this Gson is lenient, and requests get no session
     * headers.
     */
    static Retrofit getClient(String baseUrl) {
        //set null in Gson for empty field
        Gson gson = new GsonBuilder().serializeNulls().setLenient().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient(false))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Its Gson is strict, so relaxed JSON makes parsing throw MalformedJsonException, which
     * NetworkHandler reports as an invalid server response.
     */
    static Retrofit getAuthClient(String baseUrl) {
        //set null in Gson for empty field
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient(true))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * The headers are added before the offline and cache steps. The network interceptor runs after
     * the cache, so its rewritten headers are what the cache stores.
     */
    private static OkHttpClient getOkHttpClient(boolean isAuth) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Each call builds a separate client; all share the one cache of the "http-cache" directory.
        final OkHttpClient client = new OkHttpClient();
        final OkHttpClient.Builder builder = client.newBuilder();
        // At level NONE, the logging interceptor passes traffic through without writing anything.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.cache(getCache());
        builder.addInterceptor(getInterceptorWithHeaders(isAuth));
        // As an application interceptor, it runs before the cache layer, so the max-stale it sets
        // lets the cache answer offline requests.
        builder.addInterceptor(getOfflineInterceptor());
        // A network interceptor sees only replies fetched from the server, not cache hits.
        builder.addNetworkInterceptor(getNetworkInterceptor());
        builder.addInterceptor(logging);
        // Going past either limit raises SocketTimeoutException, which NetworkHandler shows as a
        // timeout message.
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Adds Interceptor which intercepts all request and add headers to it
     *
     * @param isAuth <code>true</code> to add authenticated headers
     */
    private static Interceptor getInterceptorWithHeaders(final boolean isAuth) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // User and session are parsed from stored JSON on every request, so a login or
                // logout takes effect on the next call without rebuilding any client.
                User user = (User) Utils.convertJsonToObject(PreferenceUtils.getFromSharedPreferences("user"), User.class);
                Session session = (Session) Utils.convertJsonToObject(PreferenceUtils.getFromSharedPreferences("session"), Session.class);

                Request.Builder builder = request.newBuilder();
                builder.addHeader(NetworkManager.APP_VERSION, Utils.getAppBuildVersionName(FliplearnApp.getInstance()));
                builder.addHeader(NetworkManager.PLATFORM, "android");
                builder.addHeader(NetworkManager.API_VERSION, "1");

                if (isAuth) {
                    // add headers for authentication
                    builder.addHeader(NetworkManager.LOGIN_ID, user != null ? user.loginId : PreferenceUtils.getFromSharedPreferences("loginid"));
                    builder.addHeader(NetworkManager.UUID, user != null ? user.uuid : "");
                    builder.addHeader(NetworkManager.SESSION_TOKEN, session != null ? session.sessionToken : "");
                }
                request = builder.build();
                return chain.proceed(request);
            }
        };
    }

    /**
     * Get Network interceptor
     */
    private static Interceptor getNetworkInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Response response = chain.proceed(chain.request());
                // Replies marked no-store are passed on unchanged, so they stay out of the cache.
                if (response.cacheControl().noStore()) {
                    return response;
                }

                // re-write response header to force use of cache
                int cacheTTL = DisplayUtils.isEmptyOrNull(PreferenceUtils.getDeviceSharedPreferences("cache_ttl")) ? 86400 : Integer.parseInt(PreferenceUtils.getDeviceSharedPreferences("cache_ttl"));
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(cacheTTL, TimeUnit.SECONDS)
                        .build();

                // The server's Cache-Control is replaced by, for example, "max-age=86400". Vary on
                // sessionToken means a stored entry matches only requests sending the same session
                // token.
                return response.newBuilder()
                        .header(NetworkManager.CACHE_CONTROL, cacheControl.toString())
                        .addHeader("Vary", NetworkManager.SESSION_TOKEN)
                        .build();
            }
        };
    }

    /**
     * Get offline interceptor
     */
    private static Interceptor getOfflineInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Same TTL rule as in the network interceptor.
                int cacheTTL = DisplayUtils.isEmptyOrNull(PreferenceUtils.getDeviceSharedPreferences("cache_ttl")) ? 86400 : Integer.parseInt(PreferenceUtils.getDeviceSharedPreferences("cache_ttl"));
                // Offline only: max-stale extends cache use past expiry. With the default TTL, an
                // entry stored with max-age 86400 stays usable until it is 172800 seconds old.
                if (!NetworkUtils.isConnected(FliplearnApp.getInstance())) {
                    CacheControl cacheControl = new CacheControl.Builder()
                            .maxStale(cacheTTL, TimeUnit.SECONDS)
                            .build();
                    request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .build();
                }
                // When online, the request passes on unchanged, so the normal freshness rules
                // apply.
                return chain.proceed(request);
            }
        };
    }
}
