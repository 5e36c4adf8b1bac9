/*
 * Runs on the activity's handler after a remark save. Unless the host activity is already
 * finishing, it hides the loading view and returns the remark in an args bundle as an OK result.
 * It then updates the person's alias, posts a FriendInfoChangedEvent and finishes the host
 * activity.
 */
package app.login.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.contacts.holder.FriendInfoChangedEvent;

import com.elnoren.mobile.login.ui.UserRemarkActivity;

import org.greenrobot.eventbus.EventBus;

public class RemarkResultTask implements Runnable {
    public final RemarkSaveThread loaderThread;

    public RemarkResultTask(RemarkSaveThread loaderThread) {
        this.loaderThread = loaderThread;
    }

    @Override
    public void run() {
        // Skipping here leaves views and the result untouched when the activity is already
        // closing.
        if (UserRemarkActivity.getHostActivity(loaderThread.activity).isFinishing()) {
            return;
        }
        UserRemarkActivity.getLoadingView(loaderThread.activity).setVisibility(View.GONE);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("remark", loaderThread.remark);
        intent.putExtra("args", bundle);
        loaderThread.activity.setResult(Activity.RESULT_OK, intent);
        // The lists that show this contact redraw it under its new remark.
        UserRemarkActivity.getPerson(loaderThread.activity).setAlias(loaderThread.remark);
        EventBus.getDefault().post(new FriendInfoChangedEvent(UserRemarkActivity.getPerson(loaderThread.activity)));
        UserRemarkActivity.getHostActivity(loaderThread.activity).finish();
    }
}
