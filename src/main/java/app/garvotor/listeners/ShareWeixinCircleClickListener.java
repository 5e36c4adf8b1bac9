/*
 * Shares the current note to WeChat Moments from the player screen by calling the presenter's
 * shareNote with SHARE_MEDIA.WEIXIN_CIRCLE. The activity's note id, user id and user name go in
 * with the title, link and image given at construction, and a missing presenter makes the click do
 * nothing.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.PlayerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class ShareWeixinCircleClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final String shareTitle;
    public final String shareUrl;
    public final String shareImageUrl;

    public ShareWeixinCircleClickListener(PlayerActivity activity, String shareTitle, String shareUrl, String shareImageUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareImageUrl = shareImageUrl;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (null != PlayerActivity.getPresenter(activity)) {
            // The title, URL and image are fixed at construction, while the note id, uid and user
            // name are read from the activity at each click.
            PlayerActivity.getPresenter(activity).shareNote(activity, PlayerActivity.getNoteId(activity),
                    PlayerActivity.getUid(activity), PlayerActivity.getUserName(activity), shareTitle, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE, shareImageUrl, "的会议笔记", "2");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
