/*
 * Immutable set of network settings (debug flag, user agent, language, header provider and cookie
 * store) built through the nested Builder. toBuilder copies every field into a new Builder, so a
 * variant can be derived without changing the original. The static Of accessors read the same
 * fields as the instance getters.
 */
package app.net.resource;

import app.net.client.CookieStore;

@SuppressWarnings("unused")
public class NetworkConfig {
    /**
     * Fields stay null when the builder never set them; NetworkEnv substitutes defaults for the
     * null string and object fields.
     */
    public final boolean debug;
    public final String userAgent;
    public final String language;
    public final HeaderProvider headers;
    public final CookieStore cookieJar;

    /**
     * Copies the builder's fields at construction, so later builder changes do not affect the
     * built config.
     */
    public NetworkConfig(Builder builder){
        this.debug=builder.debug;
        this.userAgent=builder.userAgent;
        this.language=builder.language;
        this.headers=builder.headers;
        this.cookieJar=builder.cookieJar;
    }

     public static boolean isDebugOf(NetworkConfig config) {
        return config.debug;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public static String userAgentOf(NetworkConfig config) {
        return config.userAgent;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public static String languageOf(NetworkConfig config) {
        return config.language;
    }

    public String getLanguage() {
        return this.language;
    }

    public static HeaderProvider headersOf(NetworkConfig config) {
        return config.headers;
    }

    public HeaderProvider getHeaders() {
       return this.headers;
    }

    public static CookieStore cookieJarOf(NetworkConfig config) {
        return config.cookieJar;
    }

    public CookieStore getCookieJar() {
        return this.cookieJar;
    }

    /**
     * For example, getConfig().toBuilder().setDebug(true).build() gives a copy that differs only
     * in debug.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }
    public static final class Builder{
        public boolean debug;
        public String userAgent;
        public String language;
        public HeaderProvider headers;
        public CookieStore cookieJar;

        public Builder(){

        }
        /**
         * A null config leaves every field at its default: false for debug and null for the rest.
         */
        public Builder(NetworkConfig config){
            if(config!=null){
                this.debug=NetworkConfig.isDebugOf(config);
                this.userAgent=NetworkConfig.userAgentOf(config);
                this.language=NetworkConfig.languageOf(config);
                this.headers=NetworkConfig.headersOf(config);
                this.cookieJar=NetworkConfig.cookieJarOf(config);
            }
        }
        public Builder setDebug(boolean debug){
            this.debug=debug;
            return this;
        }

        public Builder setUserAgent(String userAgent){
            this.userAgent=userAgent;
            return this;
        }

        public Builder setLanguage(String language){
            this.language=language;
            return this;
        }

        public Builder setHeaders(HeaderProvider headers){
            this.headers=headers;
            return this;
        }

        public Builder setCookieJar(CookieStore cookieJar){
            this.cookieJar=cookieJar;
            return this;
        }

        /**
         * Performs no validation; each call returns a new instance.
         */
        public NetworkConfig build(){
            return new NetworkConfig(this);
        }
    }

}
