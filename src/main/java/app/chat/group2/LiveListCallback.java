/*
 * Result handler for a live-list request in the chatting screen. When one or more live sessions
 * come back, it shows the tip bar with their count, wires the bar's tap and close buttons, and
 * schedules the bar to hide.
 */
package app.chat.group2;

import android.view.View;
import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.ChatLiveList;
import com.elnoren.mobile.chat.ui.ChattingActivity;

public class LiveListCallback
    extends BaseAsyncTask {
    public final ChattingActivity activity;

    public LiveListCallback(ChattingActivity chattingactivity) {
        activity = chattingactivity;
    }

    @Override
    public void onPostExecute(Object obj) {
        // Stops on a null result or a finished activity, so the views of a closed screen are never
        // touched.
        if(obj == null || ImageLoader.isActivityFinished(activity)) return;
        ChatLiveList chatlivelist = (ChatLiveList)obj;
        // An empty or missing list leaves the bar as it was.
        if(chatlivelist != null && chatlivelist.getLiveList() != null && !chatlivelist.getLiveList().isEmpty()) {
            activity.liveTipBar.layout.setVisibility(View.VISIBLE);
            String bannerText = String.format("\u6709%d个直播正在进行，点击查看", new Object[] {
                Integer.valueOf(chatlivelist.getLiveList().size())
            });
            activity.liveTipBar.textView.setText(bannerText);
            activity.liveTipBar.layout.setOnClickListener(new ChatLiveItemClickListener(this, chatlivelist));
            activity.liveTipBar.closeButton.setOnClickListener(new MarkReadClickListener(this));
            // Example: a list of 3 sessions puts 3 into the banner text, and the bar is hidden
            // 10000 ms (ten seconds) later.
            activity.handler.postDelayed(new HideLiveBannerRunnable(this), 10000L);
        }
    }
}
