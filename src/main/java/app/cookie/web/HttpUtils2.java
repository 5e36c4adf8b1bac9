/*
 * Static helpers for HTTP setup: locale and user-agent strings for requests, and a TLS
 * configuration for an OkHttpClient.Builder. trustAllCertificates wraps the platform's default
 * X509 trust manager, found by defaultTrustManager, in an SSL context and pairs it with
 * AcceptAllHostnameVerifier.
 */
package app.cookie.web;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.elnoren.reader.CReader;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpUtils2 {

    /**
     * Read once at class load, and null if the http.agent system property is unset.
     */
    public static String defaultUserAgent = System.getProperty("http.agent");

    /**
     * On API 24 and above the first entry of the adjusted default locale list is used, otherwise
     * the single default locale; toString gives forms such as zh_CN.
     */
    public static String getLocaleString() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getAdjustedDefault().get(0).toString();
        } else {
            return Locale.getDefault().toString();
        }
    }

    public static String getUserAgent() {
        // A non-null user agent from CReader takes priority over the system default.
        if (CReader.get().getUserAgent() != null) {
            return CReader.get().getUserAgent();
        }
        return defaultUserAgent;
    }

    public static void setupContext(Context context) {

    }

    public static OkHttpClient.Builder trustAllCertificates(OkHttpClient.Builder builder) {
        try {
            // Use the platform's default trust manager to validate certificate chains
            final X509TrustManager trustManager = defaultTrustManager();
            final TrustManager[] trustManagers = new TrustManager[]{
                    trustManager
            };
            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            // Create an ssl socket factory with the trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.hostnameVerifier(new AcceptAllHostnameVerifier());
        } catch (Exception e) {
            // Any failure is only printed. The builder is still returned and keeps whatever
            // settings were applied before the exception.
            e.printStackTrace();
        }
        return builder;
    }

    private static X509TrustManager defaultTrustManager() throws Exception {
        // Initialising with a null KeyStore loads the system's default trust anchors. The first
        // X509TrustManager offered is returned, and an IllegalStateException is thrown if there is
        // none.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

}
