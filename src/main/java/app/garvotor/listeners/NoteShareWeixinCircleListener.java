/*
 * Shares a note to the SHARE_MEDIA.WEIXIN_CIRCLE target via the activity's share helper on each
 * click. Share title, content and link come from the constructor and stay fixed. Note id, title
 * and image are looked up on the activity when the click happens, so they reflect its state at
 * that moment.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class NoteShareWeixinCircleListener implements View.OnClickListener{

    private final NoteDetailActivity activity;

    private final String shareTitle;
    private final String shareContent;
    private final String shareUrl;

    public NoteShareWeixinCircleListener(NoteDetailActivity activity, String shareTitle, String shareContent, String shareUrl){
        this.activity=activity;
        this.shareTitle=shareTitle;
        this.shareContent=shareContent;
        this.shareUrl=shareUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Arguments match the QQ and WEIXIN listeners except for the media constant.
        NoteDetailActivity.getShareHelper(activity).share(activity, NoteDetailActivity.getNoteId(activity), NoteDetailActivity.getNoteTitle(activity),
                NoteDetailActivity.getNoteImage(activity), shareTitle, shareContent, SHARE_MEDIA.WEIXIN_CIRCLE, shareUrl, "的评论汇总", "4");
        NBSActionInstrumentation.onClickEventExit();
    }
}
