/*
 * Opens the notice detail screen when an attachment notice card is tapped. It builds one intent
 * from the notice given at construction. The intent carries the notice id, an origin extra chosen
 * from the notice tag and a fixed source marker.
 */
package app.notice.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.notify.widget.ViewAttachmentNotice;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.datalist.IntentExtras;

@NBSInstrumented
public class AttachmentClickListener implements View.OnClickListener {
    public final ViewAttachmentNotice view;
    public final NoticeInfo info;

    public AttachmentClickListener(ViewAttachmentNotice viewAttachmentNotice, NoticeInfo noticeInfo) {
        this.view = viewAttachmentNotice;
        this.info = noticeInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The card view's context both builds and starts the intent, so the screen opens from
        // whatever activity hosts the card.
        Intent intent = new Intent(this.view.getContext(), NoticeBodyActivity.class);
        intent.putExtra("noticeId", this.info.getId());
        // The tag "topicDiscuss" or "homework" picks the origin extra. Any other tag, null
        // included, adds no origin extra, but the id and source marker are still sent.
        if ("topicDiscuss".equals(this.info.getTag())) {
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.FROM_TOPIC_DISCUSS);
        } else if ("homework".equals(this.info.getTag())) {
            intent.putExtra(IntentExtras.extraFrom, IntentExtras.FROM_HOMEWORK);
            // The class id is read from the chat screen's static course info, so it is only added
            // when the card sits inside that screen.
            if (this.view.getContext() instanceof CourseChatActivity) {
                intent.putExtra("clazzId", CourseChatActivity.chatCourseInfo.getClassid());
            }
        }
        intent.putExtra(IntentExtras.extraSource, IntentExtras.SOURCE_ATTACHMENT_NOTICE);
        this.view.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
