/*
 * Builds and caches one OkHttp client, one Retrofit instance and one ApiService proxy in static
 * fields. getApiService creates the proxy from getRetrofit, which builds Retrofit lazily over
 * getClient, which calls createClient on first use. createClient adds header, common and logging
 * interceptors, a 10 MB disk cache, 20-second timeouts, a persistent cookie jar and a TLS setup
 * that trusts only the single certificate loaded by createSslSocketFactory. The base URL comes
 * from the environment setting read when Retrofit is first built.
 */
package app.network.api;

import android.util.Log;

import app.base.common.api.interceptor.CommonInterceptor;
import app.base.common.api.interceptor.HeaderInterceptor;
import app.base.common.api.interceptor.HttpEventListener;
import app.base.common.api.interceptor.HttpLoggingInterceptor;
import app.ui.helper.FileUtils;
import app.ui.helper.ParamUtils;
import app.util.log.Logger;

import com.crashlytics.android.Crashlytics;
import com.obrirel.telnorix.core.App;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.stringcare.library.SC;
import com.xiaomai.environmentswitcher.EnvironmentSwitcher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import tv.danmaku.ijk.media.exo.R;

public class HttpClientProvider {

    /**
     * Shared client set by createClient; getClient returns it once set, so later callers reuse the
     * same cache, cookie jar and dispatcher.
     */
    public static OkHttpClient mClient;
    /**
     * Volatile so the double-checked lock in getRetrofit hands other threads a fully built
     * instance.
     */
    public static volatile Retrofit retrofit;
    public static ApiService apiService;
    /** The pinned trust manager, set by createSslSocketFactory; OkHttp on a JVM can't read it from the factory. */
    public static X509TrustManager trustManager;

    /**
     * Returns the cached ApiService, creating it from the shared Retrofit whenever it is found
     * null.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiService.class) {
                apiService = getRetrofit().create(ApiService.class);
            }
        }
        return apiService;
    }

    /**
     * Reads the certificate bytes from the cached file if it exists, or else joins SC.ẹ values and
     * writes them to that file. It then parses them as X.509, stores the result as the only entry
     * of an empty key store and builds a TLS socket factory from that store's trust managers. If
     * any step throws, it returns null and deletes the cached file so the next call rebuilds it.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        InputStream caInput = null;
        File cahFile = null;
        SSLSocketFactory factory = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null gives an empty store, so the certificate added below is its only
            // trusted entry.
            keyStore.load(null);
            String hash = ParamUtils.buildDescriptor("telnorix.png", "com.obrirel.telnorix");

            Log.d("desc===", hash);

            byte[] caBytes;
            // The file name follows the lowercased app name, e.g. an app name "Demo" gives
            // cache/demo.png under the files dir.
            String caName = App.getInstance().getString(R.string.app_name).toLowerCase() + ".png";
            cahFile = new File(App.getInstance().getFilesDir(), "cache/" + caName);
            // the certificate is assembled from string resources once and cached in the files dir
            if (!cahFile.exists()) {
                String certMedio = SC.ẹ(2131755104);

                // The pieces are joined by newlines in this fixed order, and certificate parsing
                // below depends on that exact text.
                String middle = certMedio + "\n"
                        + SC.ẹ(2131755052) + "\n"
                        + SC.ẹ(2131755055) + "\n"
                        + certMedio + "\n"
                        + SC.ẹ(2131755053) + "\n"
                        + SC.ẹ(2131755055);

                caBytes = middle.getBytes();
                caInput = new ByteArrayInputStream(caBytes);

                // Later calls read the cached bytes instead of rebuilding them, and the catch
                // block removes a cache that fails to parse so it is not reused.
                FileUtils.writeBytes(cahFile, caBytes);
            } else {
                caInput = new ByteArrayInputStream(FileUtils.readBytes(cahFile.getAbsolutePath()));
            }

            Certificate ca;
            ca = cf.generateCertificate(caInput);
            // Alias "0" names the store's only entry.
            keyStore.setCertificateEntry(Integer.toString(0), ca);
            caInput.close();

            SSLContext context = SSLContext.getInstance("TLS");
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            // Only the first trust manager is kept for the OkHttp builder; if it is not an
            // X509TrustManager, the cast throws into the catch below.
            trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            context.init(null, tmf.getTrustManagers(), new SecureRandom());
            factory = context.getSocketFactory();
        } catch (Exception ex) {
            // Failures are reported and logged rather than rethrown, so the method returns with
            // factory still null.
            Crashlytics.logException(ex);
            Logger.log(ex.getMessage());
            ex.printStackTrace();
            if (cahFile != null && cahFile.exists()) {
                cahFile.delete();
            }
        }
        return factory;
    }

    /**
     * Builds a new client on every call and overwrites mClient; use getClient to share the
     * existing one.
     */
    public static OkHttpClient createClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the logging interceptor in the chain but makes it log nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HeaderInterceptor.Builder headers = new HeaderInterceptor.Builder();
        headers.addHeader("User-Agent", App.getUserAgent());
        // Interceptors run in the order added: headers, then common, then logging. Java evaluates
        // arguments left to right, so createSslSocketFactory runs before trustManager is read and
        // the builder gets the manager from that same call.
        mClient = builder.addInterceptor(headers.build())
                .addInterceptor(new CommonInterceptor.Builder().build())
                .addInterceptor(interceptor)
                .cache(new Cache(App.getInstance().getCacheDir(), 10 * 1024 * 1024))
                .eventListenerFactory(HttpEventListener.FACTORY)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .cookieJar(new PersistentCookieJar(new SetCookieCache(),
                        new SharedPrefsCookiePersistor(App.getInstance())))
                .sslSocketFactory(createSslSocketFactory(), trustManager)
                .hostnameVerifier((s, sslSession) -> {
                    // Accepts a host only when it equals, ignoring case, the single name returned
                    // by SC.ẹ; every other host fails verification.
                    return s.equalsIgnoreCase(SC.ẹ(2131755363));
                })
                .build();
        // Raises OkHttp's default limit of 5 concurrent requests per host to 25.
        mClient.dispatcher().setMaxRequestsPerHost(25);
        return mClient;
    }

    /**
     * Creates the client on first call and returns the same instance afterwards.
     */
    public static OkHttpClient getClient() {
        if (mClient == null) {
            mClient = createClient();
        }
        return mClient;

    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from
     * building separate instances.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (HttpClientProvider.class) {
                if (retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.client(getClient());
                    // The environment value is parsed as an int id and passed to SC.ẹ; a
                    // non-numeric value throws NumberFormatException here.
                    builder.baseUrl(SC.ẹ(Integer.parseInt(EnvironmentSwitcher.getAppEnvironment(App.getInstance(), false))));
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    // Scalars is added before Gson, so String and primitive bodies are handled as
                    // raw text and Gson handles the remaining types.
                    builder.addConverterFactory(ScalarsConverterFactory.create());
                    builder.addConverterFactory(GsonConverterFactory.create());
                    retrofit = builder.build();
                }
            }
        }
        return retrofit;

    }
}
