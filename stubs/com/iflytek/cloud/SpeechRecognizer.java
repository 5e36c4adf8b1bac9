// Stand-in for the iFlytek speech SDK (MSC): SpeechRecognizer (SDK not served by any registry).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Recognises speech through the iFlytek cloud engine. The engine is not reachable here: a started
 * session reports a network error to its listener.
 */
public class SpeechRecognizer {

    private static SpeechRecognizer recognizer;

    private final Context context;
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        recognizer = new SpeechRecognizer(context);
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(final RecognizerListener listener) {
        listening = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listening = false;
                // Every session ends this way, after startListening has already returned 0, and
                // onResult is never called; the iFlytek recognizer streams the microphone to its
                // cloud engine and reports text through onResult.
                listener.onError(new SpeechError(SpeechError.ERROR_NO_NETWORK, "speech engine not reachable"));
            }
        });
        return 0;
    }

    /** Takes recorded audio while listening; with no engine reachable it goes nowhere. */
    public int writeAudio(byte[] buffer, int offset, int length) {
        return listening ? 0 : SpeechError.ERROR_NO_NETWORK;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    /** Ends the recognizer; the next {@link #getRecognizer()} finds none until one is created again. */
    public boolean destroy() {
        listening = false;
        synchronized (SpeechRecognizer.class) {
            if (recognizer == this) {
                recognizer = null;
            }
        }
        return true;
    }
}
