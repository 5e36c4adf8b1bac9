// Stand-in for the iFlytek speech SDK (MSC): SpeechUtility (SDK not served by any registry).
package com.iflytek.cloud;

import android.content.Context;

/** Starts the speech SDK with its parameters ("appid=..."); keeps them. */
public class SpeechUtility {

    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context.getApplicationContext();
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        // This only stores the parameters, whereas the iFlytek SDK also starts its engine with
        // them.
        utility = new SpeechUtility(context, params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }

    public String getParams() {
        return params;
    }
}
