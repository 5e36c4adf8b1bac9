/*
 * Single click listener for the controls of a NoticeReceiverFragment: back, reload, praise, share,
 * reply text, image and smiley clicks are routed to the fragment's static helpers.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WebPageClickListener implements View.OnClickListener {
    public final NoticeReceiverFragment fragment;

    public WebPageClickListener(final NoticeReceiverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        final int id = view.getId();
        // Back and reload are matched by resource id, while the later branches compare the clicked
        // view instance itself; the first matching branch wins.
        if (id == R.id.btnLeft) {
            NoticeReceiverFragment.getHostActivity(fragment).onBackPressed();
        } else if (id == R.id.viewReload) {
            // Hides the reload view before loading the notice detail again.
            NoticeReceiverFragment.getReloadView(fragment).setVisibility(View.GONE);
            NoticeReceiverFragment.loadNoticeDetail(fragment);
        } else if (view == NoticeReceiverFragment.getPraiseButton(fragment)) {
            NoticeReceiverFragment.praiseNotice(fragment);
        } else if (view == fragment.shareButton) {
            NoticeReceiverFragment.forwardNotice(fragment);
        } else if (view == fragment.replyTextView) {
            // Tapping the reply text hides the divider before opening the editor, whereas the
            // image and smiley buttons open it with the arguments 1 and 3.
            NoticeReceiverFragment.getDivider(fragment).setVisibility(View.GONE);
            NoticeReceiverFragment.openReplyEditor(fragment);
        } else if (view == NoticeReceiverFragment.getSelectImageButton(fragment)) {
            NoticeReceiverFragment.openReplyEditorWith(fragment, 1);
        } else if (view == NoticeReceiverFragment.getSmiliesButton(fragment)) {
            NoticeReceiverFragment.openReplyEditorWith(fragment, 3);
        }
        // Runs on every click, including views that match no branch and so trigger nothing else.
        NBSActionInstrumentation.onClickEventExit();
    }
}
