/*
 * Checks hostnames by handing every call to the HttpsURLConnection default verifier in effect at
 * that moment, so it accepts exactly what that verifier accepts.
 */
package web.cookie;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
