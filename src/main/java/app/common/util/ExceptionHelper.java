/*
 * Delegates to NetworkErrorMessages.getErrorMessage, so the wording of request errors lives in one
 * place.
 */
package app.common.util;

import android.content.Context;

import core.util.NetworkErrorMessages;

/**
 * The text to show the user for an exception of a request.
 */
public class ExceptionHelper {

    public static String getMessage(Context context, Exception e) {
        return NetworkErrorMessages.getErrorMessage(context, e);
    }
}
