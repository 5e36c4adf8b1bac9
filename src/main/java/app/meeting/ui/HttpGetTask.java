/*
 * Runnable that makes one blocking HTTP GET on the thread that runs it, joins the response body,
 * and reports to an optional StringResultCallback. Any exception from URL parsing, connecting or
 * reading becomes a single onError call with a fixed message. The finally block always disconnects
 * the connection once it has been opened.
 */
package app.meeting.ui;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET 异步请求任务（Runnable）。
 * <p>
 * 在后台线程中发起HTTP GET请求，读取返回数据并通过回调传递结果。
 * 设置连接超时和读取超时均为10秒。
 */
@NBSInstrumented
public final class HttpGetTask implements Runnable {

    public final String url;
    public final StringResultCallback callback;

    public HttpGetTask(String url, StringResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            URL requestUrl = new URL(url);
            // The connection returned by openConnection is passed through
            // NBSInstrumentation.openConnection before the cast to HttpURLConnection.
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(requestUrl.openConnection());
            connection.setRequestMethod("GET");
            // Both timeouts are 10000 ms, so a stalled connect or read fails after 10 seconds and
            // ends in onError.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(false);

            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder response = new StringBuilder();
            String line;
            // readLine strips line terminators, so a body of "a\nb" is delivered as "ab".
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            // A null callback is allowed: the request still runs and the result is discarded.
            // Because onSuccess runs inside the try, an exception thrown by the callback itself
            // also lands in the catch and triggers onError.
            if (callback != null) {
                callback.onSuccess(response.toString());
            }
        } catch (Exception ex) {
            if (callback != null) {
                callback.onError("请求错误");
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
