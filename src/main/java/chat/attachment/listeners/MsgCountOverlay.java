/*
 * Makes unread badges draggable. attach records which conversation each badge belongs to and
 * installs this one listener on it. onTouch then moves the badge with the finger, measured from
 * the down point in screen coordinates, and always puts it back on release. The conversation's
 * unread count is cleared only when the finger lifts farther than the threshold. The down point is
 * shared state for the one gesture in progress.
 */
package chat.attachment.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.chat.ConversationInfo;

import java.util.WeakHashMap;

/**
 * The unread count badge of a conversation row, dragged away to clear it: the badge follows the
 * finger, and let go further than its own size from its place it "explodes" (hides) and
 * onExplosionEnd is told which conversation was cleared; let go nearer, it springs back.
 */
public class MsgCountOverlay implements View.OnTouchListener {

    private final float threshold;
    /**
     * Weak keys let badge views of discarded rows be collected. Calling attach again on a reused
     * badge replaces its conversation.
     */
    private final WeakHashMap<View, ConversationInfo> badges = new WeakHashMap<>();
    private float downX;
    private float downY;

    public MsgCountOverlay(Context context) {
        // The threshold is 40 density-independent pixels, for example 80 px on a screen of density
        // 2.0.
        threshold = 40 * context.getResources().getDisplayMetrics().density;
    }

    /** Makes the badge draggable for the conversation its row now shows. */
    public void attach(View badge, ConversationInfo info) {
        badges.put(badge, info);
        badge.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View badge, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the badge itself moves. Coordinates
                // relative to the badge would shift under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                // Stops the parent list from taking the gesture, so a drag moves the badge instead
                // of scrolling the list.
                badge.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                badge.setTranslationX(event.getRawX() - downX);
                badge.setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Distance is measured from the down point. A drag of 60 px right and 80 px down
                // gives 100 px, which clears the badge on a density 2.0 screen (threshold 80 px).
                double distance = Math.hypot(event.getRawX() - downX, event.getRawY() - downY);
                badge.setTranslationX(0);
                badge.setTranslationY(0);
                ConversationInfo info = badges.get(badge);
                // A cancelled gesture never clears, however far it went. A badge with no recorded
                // conversation only springs back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > threshold && info != null) {
                    badge.setVisibility(View.GONE);
                    onExplosionEnd(info);
                }
                return true;
            default:
                return false;
        }
    }

    /** The badge was cleared: the conversation holds no unread message any more. */
    public void onExplosionEnd(ConversationInfo conversationInfo) {
        conversationInfo.setUnReadCount(0);
    }
}
