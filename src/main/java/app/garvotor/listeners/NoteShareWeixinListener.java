/*
 * Sends a share of the note to the SHARE_MEDIA.WEIXIN target through the note detail activity's
 * share helper when the view is clicked. The constructor fixes the share title, content and link;
 * the note's id, title and image are read from the activity on every click.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class NoteShareWeixinListener implements View.OnClickListener{

    private final NoteDetailActivity activity;

    private final String shareTitle;
    private final String shareContent;
    private final String shareUrl;

    public NoteShareWeixinListener(NoteDetailActivity activity, String shareTitle, String shareContent, String shareUrl){
        this.activity=activity;
        this.shareTitle=shareTitle;
        this.shareContent=shareContent;
        this.shareUrl=shareUrl;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Same call as the QQ and WEIXIN_CIRCLE listeners, with only the media constant changed.
        NoteDetailActivity.getShareHelper(activity).share(activity, NoteDetailActivity.getNoteId(activity), NoteDetailActivity.getNoteTitle(activity),
                NoteDetailActivity.getNoteImage(activity), shareTitle, shareContent, SHARE_MEDIA.WEIXIN, shareUrl, "的评论汇总", "4");
        NBSActionInstrumentation.onClickEventExit();
    }
}
