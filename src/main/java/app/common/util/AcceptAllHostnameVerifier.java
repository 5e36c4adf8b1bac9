/*
 * Checks HTTPS host names by passing every verify call to the platform's default verifier, which
 * is captured once when the class loads.
 */
package app.common.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 继承自HostnameVerifier的实现类，主机名合法性校验交给系统默认的校验器完成。
 * 
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * This is read only once, at class load, so a default verifier installed later through
     * HttpsURLConnection is not used.
     */
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
}
