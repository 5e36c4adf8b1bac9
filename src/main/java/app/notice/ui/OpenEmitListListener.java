/*
 * Click handler that opens the emitted-notice list screen. It starts that screen through the
 * fragment, so the result returns to that fragment under code 24.
 */
package app.notice.ui;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeEmitListActivity;

public class OpenEmitListListener implements View.OnClickListener {
    public final NoticeListFragment fragment;

    public OpenEmitListListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The intent's context is the host activity that the fragment's static accessor returns.
        Intent intent = new Intent(NoticeListFragment.getActivityForRefreshAlt(fragment), NoticeEmitListActivity.class);
        // request code for the emitted notice list screen
        fragment.startActivityForResult(intent, 24);
    }
}
