/*
 * Saves one GroupWrapper through the ChattingActivity's group info store on a background thread.
 * onPostExecute is empty, so no caller is told when the save finishes.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.chat.model.GroupWrapper;

import com.elnoren.mobile.chat.ui.ChattingActivity;

public class GroupInfoSaveTask extends AsyncTask<Void, Void, Void> {

    public final ChattingActivity activity;
    public final GroupWrapper info;

    public GroupInfoSaveTask(ChattingActivity activity, GroupWrapper info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ChattingActivity.getGroupInfoStore(activity).saveGroupInfo(info);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
    }
}
