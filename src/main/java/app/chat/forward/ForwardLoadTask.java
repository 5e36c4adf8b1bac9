/*
 * Reads forward history from the activity's DAO and lets the activity prepare it, then posts
 * HistoryUpdateTask to the UI thread with that same list. Preparation finishes before the post, so
 * the UI only receives prepared records.
 */
package app.chat.forward;

import android.content.Context;

import com.elnoren.mobile.forward.ForwardActivity;

import java.util.List;

public class ForwardLoadTask implements Runnable {

    public ForwardLoadTask(ForwardActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public final ForwardActivity activity;
    public final Context context;
    @Override
    public void run() {
        List list = ForwardActivity.getHistoryDao(activity).getForwardHistories(context);
        ForwardActivity.prepareHistories(activity, context, list);
        activity.runOnUiThread(new HistoryUpdateTask(this, list));
    }
}
