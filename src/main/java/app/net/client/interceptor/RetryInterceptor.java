/*
 * Loops on chain.proceed with the same request and counts retries until a success or the limit is
 * reached.
 */
package app.net.client.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again, up to maxRetry more times, when it fails with an I/O error or the server
 * answers with an unsuccessful status; the last answer (or error) goes back to the caller.
 */
public class RetryInterceptor implements Interceptor {

    public final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retries = 0;
        while (true) {
            try {
                Response response = chain.proceed(request);
                // With maxRetry 2 the request is tried at most 3 times; the third answer is
                // returned even when unsuccessful, and a third I/O error is rethrown.
                if (response.isSuccessful() || retries >= maxRetry) {
                    return response;
                }
                // The unsuccessful response is closed before retrying, so its body and connection
                // are released before proceed is called again.
                response.close();
            } catch (IOException e) {
                if (retries >= maxRetry) {
                    throw e;
                }
            }
            retries++;
        }
    }
}
