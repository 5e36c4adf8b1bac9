package app.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.LruCache;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络状态判断与 HTTP 请求 (GET/POST 表单/POST 实体), 返回响应文本; 请求失败返回 null。
 * useCache 为 true 的请求把成功的响应记在内存里, 之后请求失败时返回上次的响应。
 */
public class NetworkUtils2 {

    public static final String TAG = "NetworkUtils2";
    public static final int CONNECT_TIMEOUT = 20000;
    public static final int READ_TIMEOUT = 30000;

    public static String userAgent = "Mozilla/5.0 (Linux; Android " + android.os.Build.VERSION.RELEASE + ") elnoren-mobile";
    public static final String CACHE_DIR = new File(Environment.getExternalStorageDirectory(), "elnoren/cache").getAbsolutePath();

    public static final LruCache<String, String> responseCache = new LruCache<String, String>(64);

    /**
     * Parses a response whose result flag is 1 when the server answered 200, else 0.
     */
    public interface ResponseParser<T> {
        T parse(int resultCode, HttpEntity entity);
    }

    public interface EntityParser {
        Object parse(int resultCode, HttpEntity entity);
    }

    // ---------------- network state ----------------

    public static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Whether a mail account is signed in: its login name stands in the "spConfigInfo" preferences. */
    public static boolean isLoggedIn(Context context) {
        String userName = context.getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).getString("sp_userName", "");
        return userName != null && userName.length() > 0;
    }

    public static boolean isConnecting(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isWifiAvailable(Context context) {
        return isWifi(context);
    }

    public static boolean isNotWifi(Context context) {
        return !isWifi(context);
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileConnected(Context context) {
        return isMobile(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return isMobile(context);
    }

    // ---------------- client ----------------

    public static DefaultHttpClient createClient(int timeout, String[] urls) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout > 0 ? timeout : CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, timeout > 0 ? timeout : READ_TIMEOUT);
        HttpProtocolParams.setUserAgent(params, userAgent);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        DefaultHttpClient client = new DefaultHttpClient(params);
        client.setRedirectHandler(urls == null ? new LoggingRedirectHandler() : new RecordingRedirectHandler(true, urls));
        return client;
    }

    /**
     * Runs the request and returns the body text of a 200 answer, else null.
     */
    public static String execute(HttpUriRequest request, int timeout, boolean useCache) {
        String key = request.getURI().toString();
        String[] urls = new String[]{key};
        String entryKey = useCache ? cacheKey(request) : null;
        DefaultHttpClient client = createClient(timeout, urls);
        try {
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
                String text = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (entryKey != null && text != null) {
                    responseCache.put(entryKey, text);
                }
                return text;
            }
            Log.w(TAG, "http " + response.getStatusLine().getStatusCode() + " " + urls[0]);
        } catch (Exception e) {
            Log.w(TAG, "request failed: " + key, e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return entryKey != null ? responseCache.get(entryKey) : null;
    }

    private static String cacheKey(HttpUriRequest request) {
        String key = request.getURI().toString();
        if (request instanceof HttpPost && ((HttpPost) request).getEntity() != null) {
            HttpEntity entity = ((HttpPost) request).getEntity();
            if (!entity.isRepeatable()) {
                return null;
            }
            try {
                return key + "\n" + EntityUtils.toString(entity, "UTF-8");
            } catch (Exception e) {
                return null;
            }
        }
        return key;
    }

    public static byte[] executeBytes(HttpUriRequest request) {
        DefaultHttpClient client = createClient(0, null);
        try {
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
                return EntityUtils.toByteArray(response.getEntity());
            }
        } catch (Exception e) {
            Log.w(TAG, "download failed: " + request.getURI(), e);
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    public static HttpPost formPost(String url, List<? extends NameValuePair> params) {
        HttpPost post = new HttpPost(url);
        if (params != null) {
            try {
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return post;
    }

    public static HttpPost entityPost(String url, HttpEntity entity) {
        HttpPost post = new HttpPost(url);
        if (entity != null) {
            post.setEntity(entity);
        }
        return post;
    }

    // ---------------- GET ----------------

    public static String get(String url, boolean useCache) {
        if (StringUtils3.isBlank(url)) {
            return null;
        }
        try {
            return execute(new HttpGet(url), 0, useCache);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "bad url: " + url);
            return null;
        }
    }

    public static String get(String url) {
        return get(url, false);
    }

    public static String getWithTimeout(String url, int timeout, boolean useCache) {
        if (StringUtils3.isBlank(url)) {
            return null;
        }
        try {
            return execute(new HttpGet(url), timeout, useCache);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String getWithParams(String url, List<? extends NameValuePair> params, boolean useCache, boolean encodeParams) {
        String query = encodeParams ? URLEncodedUtils.format(params, "UTF-8") : buildQuery(params);
        if (StringUtils3.isEmpty(query)) {
            return get(url, useCache);
        }
        return get(url + (url.contains("?") ? "&" : "?") + query, useCache);
    }

    public static String get(String url, List<? extends NameValuePair> params) {
        return getWithParams(url, params, false, true);
    }

    public static String fetch(String url) {
        return get(url);
    }

    public static String fetchString(String url) {
        return get(url);
    }

    public static String fetchText(String url) {
        return get(url);
    }

    public static String fetchContent(String url) {
        return get(url);
    }

    public static String fetchContent(String url, boolean useCache) {
        return get(url, useCache);
    }

    public static String getContent(String url) {
        return get(url);
    }

    public static String getContent(String url, boolean useCache) {
        return get(url, useCache);
    }

    public static String getString(String url) {
        return get(url);
    }

    public static String httpGet(String url) {
        return get(url);
    }

    public static String httpGet(String url, boolean useCache) {
        return get(url, useCache);
    }

    public static String request(String url) {
        return get(url);
    }

    public static String request(String url, boolean useCache) {
        return get(url, useCache);
    }

    public static String requestString(String url) {
        return get(url);
    }

    public static String requestText(String url) {
        return get(url);
    }

    public static String requestUrl(String url) {
        return get(url);
    }

    public static String requestGet(String url) {
        return get(url);
    }

    public static String readUrl(String url) {
        return get(url);
    }

    public static String parseResponse(String url) {
        return get(url);
    }

    public static String doGet(String url, boolean useCache) {
        return get(url, useCache);
    }

    public static String processUrl(String url, boolean useCache) {
        return get(url, useCache);
    }

    public static String process(boolean useCache, String url, boolean log) {
        String text = get(url, useCache);
        if (log) {
            Log.d(TAG, url + " -> " + text);
        }
        return text;
    }

    /**
     * The response text, trimmed; null stays null.
     */
    public static String process(String response, boolean trim) {
        if (response == null) {
            return null;
        }
        return trim ? response.trim() : response;
    }

    public static byte[] getBytes(String url, boolean useCache) {
        if (StringUtils3.isBlank(url)) {
            return null;
        }
        try {
            return executeBytes(new HttpGet(url));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] getBytes(String url) {
        return getBytes(url, false);
    }

    public static byte[] downloadBytes(String url) {
        return getBytes(url, false);
    }

    public static byte[] downloadBytes(String url, boolean useCache) {
        return getBytes(url, useCache);
    }

    /**
     * GETs the url and gives the parser the answer's entity with flag 1 on a 200 answer.
     */
    public static <T> T request(String url, boolean useCache, int timeout, ResponseParser<T> parser) {
        DefaultHttpClient client = createClient(timeout, new String[]{url});
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            int flag = response.getStatusLine().getStatusCode() == 200 ? 1 : 0;
            return parser.parse(flag, response.getEntity());
        } catch (Exception e) {
            Log.w(TAG, "request failed: " + url, e);
            return parser.parse(0, null);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    public static <T> T request(String url, boolean useCache, ResponseParser<T> parser) {
        return request(url, useCache, 0, parser);
    }

    public static Object fetch(String url, boolean useCache, EntityParser parser) {
        DefaultHttpClient client = createClient(0, new String[]{url});
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            int flag = response.getStatusLine().getStatusCode() == 200 ? 1 : 0;
            return parser.parse(flag, response.getEntity());
        } catch (Exception e) {
            Log.w(TAG, "request failed: " + url, e);
            return parser.parse(0, null);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    // ---------------- POST ----------------

    public static String post(String url, List<? extends NameValuePair> params, boolean useCache, boolean log) {
        if (StringUtils3.isBlank(url)) {
            return null;
        }
        try {
            String text = execute(formPost(url, params), 0, useCache);
            if (log) {
                Log.d(TAG, url + " -> " + text);
            }
            return text;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String post(String url, List<? extends NameValuePair> params) {
        return post(url, params, false, false);
    }

    public static String post(String url, HttpEntity entity) {
        if (StringUtils3.isBlank(url)) {
            return null;
        }
        try {
            return execute(entityPost(url, entity), 0, false);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String postForm(String url, List<? extends NameValuePair> params) {
        return post(url, params);
    }

    public static String httpPost(String url, List<? extends NameValuePair> params) {
        return post(url, params);
    }

    public static String requestPost(String url, List<? extends NameValuePair> params) {
        return post(url, params);
    }

    public static String request(String url, List<? extends NameValuePair> params) {
        return post(url, params);
    }

    public static String postStudyControl(String url, List<? extends NameValuePair> params) {
        return post(url, params);
    }

    public static String cacheParams(String url, List<? extends NameValuePair> params) {
        return post(url, params, true, false);
    }

    public static String postWithPairs(String url, List<? extends NameValuePair> params, boolean useCache, boolean log) {
        return post(url, params, useCache, log);
    }

    public static String postFormWithOptions(String url, List<? extends NameValuePair> params, boolean useCache, boolean log) {
        return post(url, params, useCache, log);
    }

    public static String doPost(String url, List<? extends NameValuePair> params, boolean useCache, boolean log) {
        return post(url, params, useCache, log);
    }

    public static String requestWithParams(String url, List<? extends NameValuePair> params, boolean useCache, boolean log) {
        return post(url, params, useCache, log);
    }

    public static String postMultipart(String url, HttpEntity entity) {
        return post(url, entity);
    }

    public static String postMultipart(String url, HttpEntity entity, boolean useCache) {
        return post(url, entity);
    }

    public static String postEntity(String url, HttpEntity entity) {
        return post(url, entity);
    }

    public static String postHttpEntity(String url, HttpEntity entity) {
        return post(url, entity);
    }

    public static String upload(String url, HttpEntity entity, boolean useCache) {
        return post(url, entity);
    }

    public static String requestWithEntity(String url, HttpEntity entity, boolean useCache) {
        return post(url, entity);
    }

    // ---------------- redirects ----------------

    public static void logRedirect(String from, HttpResponse response) {
        Log.d(TAG, "redirect from " + from + " (" + (response == null ? "" : response.getStatusLine()) + ")");
    }

    public static void onRedirect(String from, HttpResponse response) {
        logRedirect(from, response);
    }

    public static void recordRedirect(String from, HttpResponse response) {
        logRedirect(from, response);
    }

    public static void handleRedirect(String from, HttpResponse response) {
        logRedirect(from, response);
    }

    public static void traceRedirect(String from, HttpResponse response) {
        logRedirect(from, response);
    }

    // ---------------- url and parameters ----------------

    /**
     * name=value pairs joined with '&', values URL-encoded.
     */
    public static String buildQuery(List<? extends NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (NameValuePair pair : params) {
            if (pair == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair.getName()).append('=').append(encode(pair.getValue()));
        }
        return sb.toString();
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String encodeUrl(String url) {
        return encode(url);
    }

    /** An (encoded) value as the named query parameter, "name=value", for a link to carry it. */
    public static String addParam(String value, String name) {
        return name + "=" + value;
    }

    public static String getUrlParam(String url, String name) {
        if (StringUtils3.isEmpty(url) || StringUtils3.isEmpty(name)) {
            return null;
        }
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : url;
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            String key = eq >= 0 ? part.substring(0, eq) : part;
            if (name.equals(key)) {
                return eq >= 0 ? Uri.decode(part.substring(eq + 1)) : "";
            }
        }
        return null;
    }

    public static String getParam(String url, String name) {
        return getUrlParam(url, name);
    }

    public static String getQueryParam(String url, String name) {
        return getUrlParam(url, name);
    }

    public static Map<String, List<String>> getQueryParams(URL url) {
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        if (url == null || url.getQuery() == null) {
            return map;
        }
        for (String part : url.getQuery().split("&")) {
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = Uri.decode(eq >= 0 ? part.substring(0, eq) : part);
            String value = eq >= 0 ? Uri.decode(part.substring(eq + 1)) : "";
            List<String> values = map.get(key);
            if (values == null) {
                values = new ArrayList<String>();
                map.put(key, values);
            }
            values.add(value);
        }
        return map;
    }

    /**
     * "a=1&b=2" into pairs.
     */
    public static List<NameValuePair> parseParams(String data) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        if (StringUtils3.isEmpty(data)) {
            return list;
        }
        for (String part : data.split("&")) {
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            list.add(new BasicNameValuePair(eq >= 0 ? part.substring(0, eq) : part, eq >= 0 ? Uri.decode(part.substring(eq + 1)) : ""));
        }
        return list;
    }

    /**
     * The top-level keys of a JSON object as pairs.
     */
    public static List<NameValuePair> jsonToParams(String json) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        if (StringUtils3.isBlank(json)) {
            return list;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                list.add(new BasicNameValuePair(key, obj.optString(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
