/*
 * Click listener that opens NoticeUnreadActivity from the given fragment, handing it the
 * fragment's notice and a read flag of false in the intent extras.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeUnreadActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 打开未读读者列表的监听器
 */
@NBSInstrumented
public class OpenUnreadClickListener implements View.OnClickListener {

    public final UnreadReadersFragment fragment;

    public OpenUnreadClickListener(UnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The enter call is paired with the exit call at the end of the method, bracketing the
        // click for the NBS instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(fragment.getActivity(),
                NoticeUnreadActivity.class);
        Bundle b = new Bundle();
        b.putParcelable("notice", UnreadReadersFragment.getNotice(fragment));
        b.putBoolean("read", false);
        intent.putExtras(b);
        fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
