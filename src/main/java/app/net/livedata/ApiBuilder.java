/*
 * Collects settings through chained setters, many of them aliases, and turns them into a service
 * only in create. Each create call builds a fresh OkHttpClient and Retrofit from the values set so
 * far, so later setter calls affect only services created afterwards. Requests pass first through
 * the header provider's interceptor, then through the added interceptors in order, then through
 * the logger when debug is on. Responses are parsed by the caller's converter when one is set,
 * otherwise by scalars and then gson, and api methods that return LiveData are adapted below.
 */
package app.net.livedata;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.client.CookieStore;
import app.net.resource.HeaderProvider;
import app.net.resource.Resource2;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the retrofit api clients of the app: an OkHttpClient with the app's headers, cookies and
 * interceptors, the caller's response converter before gson, and LiveData answers for the api methods.
 */
public class ApiBuilder {

    private boolean debug;
    private HeaderProvider headerProvider;
    private CookieStore cookieStore;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();
    private Converter<ResponseBody, ?> converter;
    /**
     * Defaults are 15 s to connect and 30 s to read and write, all in milliseconds;
     * timeout(millis) sets all three at once.
     */
    private long connectTimeout = 15 * 1000;
    private long readTimeout = 30 * 1000;
    private long writeTimeout = 30 * 1000;
    /**
     * Has no default: one of the base-url setters must run before create, because Retrofit rejects
     * a null base URL and requires one that has a path to end in a slash.
     */
    private String baseUrl;

    public ApiBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Stores the provider whose getHeaders() interceptor buildClient adds first; a provider that
     * returns null adds nothing.
     */
    public ApiBuilder setInterceptorFactory(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }

    /**
     * Stores the cookie store that buildClient wraps in OkHttp's CookieJar; without a store the
     * client keeps no cookies.
     */
    public ApiBuilder setCallAdapterFactory(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
        return this;
    }

    /**
     * Appends and never replaces, so interceptors keep the order of all calls; interceptors and
     * withInterceptors below do the same.
     */
    public ApiBuilder addInterceptors(Interceptor... interceptors) {
        for (Interceptor interceptor : interceptors) {
            this.interceptors.add(interceptor);
        }
        return this;
    }

    public ApiBuilder interceptors(Interceptor... interceptors) {
        return addInterceptors(interceptors);
    }

    public ApiBuilder withInterceptors(Interceptor... interceptors) {
        return addInterceptors(interceptors);
    }

    /**
     * Network interceptors run inside OkHttp's own handling, once per network exchange, so they
     * also see redirects and follow-up requests.
     */
    public ApiBuilder addNetworkInterceptors(Interceptor... interceptors) {
        for (Interceptor interceptor : interceptors) {
            networkInterceptors.add(interceptor);
        }
        return this;
    }

    /**
     * There is a single converter slot; every alias below overwrites it, so only the last
     * converter set counts.
     */
    public ApiBuilder converter(Converter<ResponseBody, ?> converter) {
        this.converter = converter;
        return this;
    }

    public ApiBuilder setConverter(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder addConverter(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder addConverterFactory(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder withConverter(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder responseConverter(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder parser(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder setParser(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder responseParser(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder setDataParser(Converter<ResponseBody, ?> converter) {
        return converter(converter);
    }

    public ApiBuilder connectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    public ApiBuilder readTimeout(long millis) {
        readTimeout = millis;
        return this;
    }

    public ApiBuilder writeTimeout(long millis) {
        writeTimeout = millis;
        return this;
    }

    public ApiBuilder timeout(long millis) {
        connectTimeout = millis;
        readTimeout = millis;
        writeTimeout = millis;
        return this;
    }

    public ApiBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ApiBuilder setBaseUrl(String baseUrl) {
        return baseUrl(baseUrl);
    }

    public ApiBuilder withBaseUrl(String baseUrl) {
        return baseUrl(baseUrl);
    }

    public ApiBuilder setUrl(String baseUrl) {
        return baseUrl(baseUrl);
    }

    /**
     * Only sets the base URL and returns the builder; create is what builds.
     */
    public ApiBuilder build(String baseUrl) {
        return baseUrl(baseUrl);
    }

    public <T> T apiService(Class<T> service) {
        return create(service);
    }

    public <T> T setApi(Class<T> service) {
        return create(service);
    }

    /**
     * Every call rebuilds both Retrofit and the OkHttpClient, so two services made from one
     * builder share no connection pool.
     */
    public <T> T create(Class<T> service) {
        return buildRetrofit().create(service);
    }

    private Retrofit buildRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory());
        // Retrofit asks converter factories in the order they were added, and BodyConverterFactory
        // accepts every type, so once a converter is set, scalars and gson never parse response
        // bodies. Request bodies still go to them, because BodyConverterFactory offers no request
        // converter.
        if (converter != null) {
            builder.addConverterFactory(new BodyConverterFactory(converter));
        }
        // Call<String> answers (the uploads) get the body text; the rest go through gson.
        return builder.addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        // Added before every other interceptor, so the headers are already on the request that
        // later interceptors and the logger see.
        if (headerProvider != null && headerProvider.getHeaders() != null) {
            builder.addInterceptor(headerProvider.getHeaders());
        }
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        if (cookieStore != null) {
            final CookieStore store = cookieStore;
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    store.saveCookies(url, cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = store.loadCookies(url);
                    // OkHttp expects a list from loadForRequest, so a store that answers null is
                    // given an empty list instead.
                    return cookies == null ? new ArrayList<Cookie>() : cookies;
                }
            });
        }
        if (debug) {
            // Added last among the application interceptors, so it logs the request after the
            // headers and the other interceptors have changed it. BASIC logs the request line and
            // the response code and time, without headers or bodies.
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        }
        return builder.build();
    }

    /**
     * Gives the caller's converter for every response body of the api.
     */
    private static class BodyConverterFactory extends Converter.Factory {
        private final Converter<ResponseBody, ?> converter;

        BodyConverterFactory(Converter<ResponseBody, ?> converter) {
            this.converter = converter;
        }

        /**
         * Ignores the type and annotations, so the same converter answers for every method's
         * return type and must cope with each type the api declares.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return converter;
        }
    }

    /**
     * Answers api methods declared as LiveData: LiveData<Resource2<T>> gets success or error, LiveData<T> the body.
     */
    private static class LiveDataCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit that this factory does not handle the method, so Call
            // and other return types fall to the other adapters; a raw LiveData without a type
            // argument is refused as well.
            if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // LiveData<Resource2<User>> gives responseType User with resource true, and
            // LiveData<User> gives User with resource false; a raw Resource2 falls to the second
            // case with Resource2 itself as the body type.
            Type valueType = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (getRawType(valueType) == Resource2.class && valueType instanceof ParameterizedType) {
                return new LiveDataCallAdapter(getParameterUpperBound(0, (ParameterizedType) valueType), true);
            }
            return new LiveDataCallAdapter(valueType, false);
        }
    }

    private static class LiveDataCallAdapter implements CallAdapter<Object, LiveData<Object>> {
        private final Type responseType;
        /**
         * True when the LiveData carries Resource2 wrappers, false when it carries the bare body.
         */
        private final boolean resource;

        LiveDataCallAdapter(Type responseType, boolean resource) {
            this.responseType = responseType;
            this.resource = resource;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<Object> adapt(Call<Object> call) {
            // The request is enqueued as soon as the api method is called, not when the LiveData
            // gains an observer, and each call returns a new LiveData.
            final MutableLiveData<Object> data = new MutableLiveData<>();
            if (resource) {
                // setValue runs at once on the calling thread, so a Resource2-returning api method
                // must be called on the main thread, as LiveData requires for setValue. Later
                // values use postValue, which may be called from any thread.
                data.setValue(Resource2.loading());
            }
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (!resource) {
                        // Without the wrapper, the body is posted as it is; for an unsuccessful
                        // status Retrofit's body is null.
                        data.postValue(response.body());
                    } else if (response.isSuccessful()) {
                        data.postValue(Resource2.successWithCode(response.code(), response.body()));
                    } else {
                        // An unsuccessful status becomes an error that carries the code, a 404
                        // keeping 404, with the HTTP reason phrase as the message; the error body
                        // is not read.
                        data.postValue(Resource2.errorWithCode(response.code(), new Exception(response.message()), null));
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Network failures and conversion errors both arrive here with no status code.
                    data.postValue(resource ? Resource2.error(t, null) : null);
                }
            });
            return data;
        }
    }
}
