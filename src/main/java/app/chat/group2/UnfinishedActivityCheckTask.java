package app.chat.group2;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.NoFinishActiveInfo;
import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class UnfinishedActivityCheckTask extends BaseAsyncTask {

    public final CourseChatActivity activity;

    public UnfinishedActivityCheckTask(final CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        NoFinishActiveInfo info = (NoFinishActiveInfo) o;
        if (info == null || info.getCount() <= 0) {
            return;
        }

        activity.activeTip.layout.setVisibility(View.VISIBLE);

        String tip = String.format("您近期有%d个未查看活动，点击查看", info.getCount());
        activity.activeTip.textView.setText(tip);
        activity.activeTip.layout.setOnClickListener(new ActiveInfoClickListener(this, info));
        activity.activeTip.closeView.setOnClickListener(new ClearUnreadClickListener(this));
        activity.handler.postDelayed(new HideBannerRunnable(this), 10 * 1000);
    }
}
