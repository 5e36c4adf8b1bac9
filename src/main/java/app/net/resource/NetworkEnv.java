/*
 * Process-wide holder of the Application and the NetworkConfig set by init, from which the network
 * factories read their debug, header and cookie settings. Before init, or where a setting is null,
 * each getter builds a fresh default config and takes the value from it. Each such call therefore
 * creates new DefaultHeaders and PersistentCookieJar objects.
 */
package app.net.resource;

import android.app.Application;
import android.os.Build;
import android.os.LocaleList;

import app.net.client.CookieStore;

import java.util.Locale;

public class NetworkEnv {

    public static Application application;

    public static NetworkConfig config;

    public static NetworkConfig defaultConfig(){
        return new NetworkConfig.Builder().setUserAgent(getUserAgentString())
                .setLanguage(getLocale())
                .setHeaders(createHeaders())
                .setCookieJar(createCookieJar())
                .build();
    }

    public static CookieStore createCookieJar() {
        return new PersistentCookieJar();
    }

    public static HeaderProvider createHeaders() {
        return new DefaultHeaders();
    }

    public static void init(Application app, final NetworkConfig networkConfig){
        NetworkEnv.application=app;
        NetworkEnv.config=networkConfig;

    }

    public static NetworkConfig getConfig(){
        // Defaults are not cached, so each call before init returns a new NetworkConfig.
        return config==null?defaultConfig():config;
    }

    public static boolean isDebug() {
        return getConfig().isDebug();
    }

    public static String getUserAgent() {
        String userAgent= getConfig().getUserAgent();
        return userAgent==null?defaultConfig().getUserAgent():userAgent;
    }

    public static String getLanguage() {
        String language= getConfig().getLanguage();
        return language==null?defaultConfig().getLanguage():language;
    }

    public static String getUserAgentString() {
        // Reads the system http.agent property, which System.getProperty returns as null when it
        // is unset.
        return System.getProperty("http.agent");
    }

    public static String getLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later, the first entry of the adjusted default locale list is used;
            // older versions use Locale.getDefault. Both give strings such as en_US.
            LocaleList list = LocaleList.getAdjustedDefault();
            return list.get(0).toString();
        }
        return Locale.getDefault().toString();
    }

    public static HeaderProvider getHeaders(){
        HeaderProvider headers= getConfig().getHeaders();
        return headers==null?defaultConfig().getHeaders(): headers;
    }

    public static CookieStore getCookieJar() {
        CookieStore cookieStore = getConfig().getCookieJar();
        return cookieStore == null ? defaultConfig().getCookieJar() : cookieStore;
    }
}
