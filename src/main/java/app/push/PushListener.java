/*
 * Receiver contract for push events: badge count changes, plain and detailed notifications, and
 * cancellation with custom content.
 */
package app.push;

import android.content.Context;

public interface PushListener {

    void onBadgeChanged(Context context, int badge);

    void onNotify(Context context, String message);

    void onNotifyDetailed(Context context, String title, String content, String message);

    void onCancel(Context context, String customContent);

}
