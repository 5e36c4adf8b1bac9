/*
 * Click listener that opens the notice detail screen for the notice held by a
 * NoticeReadersFragment, passing the notice's id code as sid and its numeric id as noticeId.
 */
package app.notice.ui;

import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.activity.FragmentLauncher;

@NBSInstrumented
public class NoticeDetailClickListener implements View.OnClickListener {
    public final NoticeReadersFragment notice;

    public NoticeDetailClickListener(final NoticeReadersFragment notice) {
        this.notice = notice;
    }

    @Override
    public void onClick(final View v) {
        // Pairs with onClickEventExit at the end of the handler so the NBS instrumentation
        // brackets the whole click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final Bundle bundle = new Bundle();
        bundle.putString("sid", NoticeReadersFragment.accessNotice(notice).getIdCode());
        bundle.putInt("noticeId", NoticeReadersFragment.accessNotice(notice).getId());
        FragmentLauncher.startFragment(NoticeReadersFragment.accessActivity(notice), NoticeDetailFragment.class,
                bundle);
        NBSActionInstrumentation.onClickEventExit();
    }
}
