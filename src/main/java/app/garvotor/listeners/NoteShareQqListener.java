/*
 * Shares a note to QQ through the note detail screen's share helper when clicked. The title,
 * content and link are fixed at construction, while the note id, title and image are read from the
 * activity at each click.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.NoteDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

@NBSInstrumented
public class NoteShareQqListener implements View.OnClickListener{

    private final NoteDetailActivity activity;

    private final String shareTitle;
    private final String shareContent;
    private final String shareUrl;

    public NoteShareQqListener(NoteDetailActivity activity, String shareTitle, String shareContent, String shareUrl){
        this.activity=activity;
        this.shareTitle=shareTitle;
        this.shareContent=shareContent;
        this.shareUrl=shareUrl;
    }

    @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only the SHARE_MEDIA constant differs from the WEIXIN and WEIXIN_CIRCLE listeners;
            // the fixed text "的评论汇总" and the string "4" are passed unchanged in each.
            NoteDetailActivity.getShareHelper(activity).share(activity, NoteDetailActivity.getNoteId(activity), NoteDetailActivity.getNoteTitle(activity),
                    NoteDetailActivity.getNoteImage(activity), shareTitle, shareContent, SHARE_MEDIA.QQ, shareUrl, "的评论汇总", "4");
            NBSActionInstrumentation.onClickEventExit();
    }
}
