/*
 * Sends or resends a message through the activity's chat list on a background thread, showing the
 * progress view before and hiding it after.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMMessage;

import app.common.util.ImageLoader;

public class SendMessageTask extends AsyncTask<Void, Void, Void> {
    public final ChattingActivity activity;

    public final EMMessage message;

    public final boolean resend;

    public SendMessageTask(ChattingActivity chattingActivity, EMMessage message, boolean resend) {
        this.activity = chattingActivity;
        this.message = message;
        this.resend = resend;
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        // The resend flag is passed through to chatList.sendMessage unchanged.
        this.activity.chatList.sendMessage(this.message, this.resend);
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The activity may be destroyed by the time the send returns, so the progress view is only
        // touched while the activity is still alive.
        if (!ImageLoader.isActivityDestroyed(this.activity)) {
            this.activity.progressView.setVisibility(View.GONE);
        }
    }
}
