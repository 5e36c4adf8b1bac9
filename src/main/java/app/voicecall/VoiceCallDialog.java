/*
 * Asks for the microphone permission through one shared instance and passes the answer to a
 * listener. requestPermission answers at once when the permission is already held. Otherwise it
 * stores the listener and starts the system request, and the activity must forward its result to
 * onRequestPermissionsResult, which answers the stored listener once.
 */
package app.voicecall;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the microphone a voice call needs; the listener hears whether it was granted.
 */
public class VoiceCallDialog {

    /**
     * Request code that ties the system's answer to this request; results that carry any other
     * code are ignored.
     */
    public static final int REQUEST_RECORD_AUDIO = 0xFF40;

    public interface VoiceCallDialogListener {
        void onResult(boolean confirmed);
    }

    private static VoiceCallDialog instance;
    /**
     * Only one listener waits at a time; a second request made before the answer replaces the
     * first, which then never hears back.
     */
    private VoiceCallDialogListener pending;

    public static synchronized VoiceCallDialog getInstance() {
        if (instance == null) {
            instance = new VoiceCallDialog();
        }
        return instance;
    }

    public boolean hasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Answers at once when the microphone is allowed, else after the user chose. */
    public void requestPermission(Activity activity, VoiceCallDialogListener listener) {
        if (hasPermission(activity)) {
            listener.onResult(true);
            return;
        }
        pending = listener;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
    }

    /** To be called from the activity's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_RECORD_AUDIO || pending == null) {
            return;
        }
        // The field is cleared before the call so that a listener which asks again can store its
        // new request.
        VoiceCallDialogListener listener = pending;
        pending = null;
        // An empty result array counts as refused.
        listener.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
