/*
 * Sends the text, file path and remark through the chatting activity's send helper on a background
 * thread. Nothing is reported back, since onPostExecute is not overridden.
 */
package app.chat.group2;

import android.os.AsyncTask;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class ChattingSendTask extends AsyncTask<Void, Void, Void> {
    public final ChattingActivity activity;
    public final String text;
    public final String filePath;
    public final String remark;

    public ChattingSendTask(ChattingActivity activity, String text, String filePath, String remark) {
        this.activity = activity;
        this.text = text;
        this.filePath = filePath;
        this.remark = remark;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ChattingActivity.getSendHelper(activity).send(text, filePath, remark);
        return null;
    }
}
