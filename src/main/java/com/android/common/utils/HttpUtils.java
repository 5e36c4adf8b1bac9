package com.android.common.utils;

import app.common.util.NetworkUtils2;

import java.util.Map;

/**
 * Plain HTTP GET of a text answer, with the app's cookies and user agent.
 */
public class HttpUtils {

    /**
     * The body of the answer, null when the request fails. Extra query parameters are appended to
     * the address.
     */
    public static String httpGet(String url, Map<String, String> params) {
        StringBuilder address = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.append(address.indexOf("?") < 0 ? '?' : '&')
                        .append(param.getKey()).append('=').append(param.getValue());
            }
        }
        return NetworkUtils2.httpGet(address.toString());
    }
}
