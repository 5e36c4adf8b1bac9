/*
 * Builds configured OkHttpClient instances, each starting from the client given by the network
 * instrumentation library. Callers set interceptors and an optional cookie store on the factory
 * first, then call buildClient. Each call creates a new builder, cookie adapter and client.
 */
package app.cookie.web;

import com.elnoren.reader.CReader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@NBSInstrumented
public class OkHttpClientFactory {

    public Interceptor[] interceptors;

    public CookieStore cookieStore;

    public static OkHttpClientFactory create() {
        return new OkHttpClientFactory();
    }

    /**
     * Replaces any earlier interceptor array and returns the factory for chaining; setCookieStore
     * returns nothing and cannot be chained.
     */
    public OkHttpClientFactory setInterceptors(Interceptor... interceptors) {
        this.interceptors = interceptors;
        return this;
    }

    public void setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public OkHttpClient buildClient() {
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.init().newBuilder();
        // Application interceptors run in the order added, so PageTextFormatter comes before the
        // caller's interceptors, and the development logging interceptor is added last.
        builder.addInterceptor(new PageTextFormatter());
        if (interceptors != null) {
            for (Interceptor interceptor: interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);

        // Cookie source priority: the store set on this factory, then the handler from CReader,
        // and otherwise the WebView's shared cookie manager.
        if (cookieStore != null) {
            builder.cookieJar(new CookieJarAdapter(cookieStore));
        } else if (CReader.get().getCookieHandler() != null) {
            CookieStore iface = CReader.get().getCookieHandler();
            builder.cookieJar(new CookieJarAdapter(iface));
        } else {
            WebViewCookieStore globalCookies = new WebViewCookieStore();
            builder.cookieJar(new CookieJarAdapter(globalCookies));
        }

        if (CReader.DEVELOP) {
            HttpUtils2.trustAllCertificates(builder);
        }
        if (CReader.DEVELOP) {
            // 开发阶段，打印请求日志
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        return builder.build();
    }

}
