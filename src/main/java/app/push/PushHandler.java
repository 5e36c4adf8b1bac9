/*
 * Callback contract for receiving a raw push message, either alone or together with its _matter
 * and _summary strings.
 */
package app.push;

import android.content.Context;

public interface PushHandler {

    void onPushMessage(Context context, String message);

    void onPushMessageDetailed(Context context, String _matter, String _summary, String message);
}
