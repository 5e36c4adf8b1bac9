/*
 * Turns a Throwable into a localized message string by checking its type against a fixed list, in
 * order. A subclass of a listed type gets that type's message, and anything else gets a generic
 * message. Null is returned for a null context or throwable, or when a string lookup throws.
 */
package core.util;

import android.content.Context;

import app.core.AppFlags;

import com.elnoren.library.R;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class NetworkErrorMessages {

    public static String getErrorMessage(Context context, Throwable e) {
        String result = null;
        if (context == null || e == null) {
            return result;
        }
        try {
            if (e instanceof UnknownHostException) {
                result = context.getString(R.string.cl_exception_unknown_host_exception);
            } else if (e instanceof SocketTimeoutException) {
                result = context.getString(R.string.cl_exception_socket_timeout_exception);
            } else if (e instanceof ConnectException) {
                result = context.getString(R.string.cl_exception_connect_exception);
            } else if (e instanceof SSLHandshakeException) {
                result = context.getString(R.string.cl_exception_ssl_handshake_exception);
            } else if (e instanceof NoRouteToHostException) {
                result = context.getString(R.string.cl_exception_no_route_to_host_exception);
            } else if (e instanceof ProtocolException) {
                result = context.getString(R.string.cl_exception_protocol_exception);
            } else if (e instanceof NullPointerException) {
                result = context.getString(R.string.cl_exception_null_pointer_exception);
            } else if (e instanceof JsonSyntaxException) {
                result = context.getString(R.string.cl_exception_json_syntax_exception);
            } else {
                // The class name is appended only when AppFlags.enabled is true; an
                // IllegalStateException then yields the generic text followed by
                // "(IllegalStateException)".
                String suffix = AppFlags.enabled ? ("(" + e.getClass().getSimpleName() + ")") : "";
                result = context.getString(R.string.cl_exception_unknown) + suffix;
            }
        } catch (Exception ignored) {
        }
        // This is still null when a lookup threw before result was assigned.
        return result;
    }
}
