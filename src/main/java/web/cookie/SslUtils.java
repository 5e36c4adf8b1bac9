/*
 * Configures an OkHttp builder with a TLS socket factory built from the platform's default trust
 * manager, plus a hostname verifier that defers to the default one.
 */
package web.cookie;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * 使用这个方法之后【判断验证证书】时使用系统默认的证书校验。
 */
public class SslUtils {

    public static OkHttpClient.Builder trustAllCerts(OkHttpClient.Builder builder) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager is kept, because OkHttp's sslSocketFactory overload needs
            // one alongside the socket factory.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");

            sslContext.init(null, new TrustManager[]{trustManager}, new java.security.SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, trustManager);
            builder.hostnameVerifier(new TrustAllHostnameVerifier());
        } catch (Exception e) {
            // Exceptions are printed, and the same builder object is returned either way.
            e.printStackTrace();
        }
        return builder;
    }

}
