/*
 * Response-peek interceptor built in one of two ways: with a ConfigChangeHandler made from a
 * context and a callback, or around another interceptor through the superclass constructor.
 */
package app.config.notify;

import android.content.Context;

import app.net.client.interceptor.ResponseInterceptor;
import app.net.client.interceptor.ResponsePeekInterceptor;

public class DefaultConfigChangeHandler extends ResponsePeekInterceptor {

    public DefaultConfigChangeHandler(Context context, ConfigChangeCallback listener) {
        setPeeker(new ConfigChangeHandler(context.getApplicationContext(), listener));
    }

    public DefaultConfigChangeHandler(ResponseInterceptor interceptor) {
        super(interceptor);
    }
}
