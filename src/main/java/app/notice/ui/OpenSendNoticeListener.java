/*
 * Click handler that opens the to-be-sent notice screen. It starts that screen through the
 * fragment, so the result comes back to that fragment under code 25.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeToBeSendActivity;

public class OpenSendNoticeListener implements View.OnClickListener {
    public final NoticeListFragment fragment;

    public OpenSendNoticeListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The intent's context is the activity that the fragment's static accessor returns.
        Intent intent = new Intent(NoticeListFragment.getActivityForSendNotice(fragment), NoticeToBeSendActivity.class);
        // request code for the to-be-sent notice screen
        fragment.startActivityForResult(intent, 25);
    }
}
