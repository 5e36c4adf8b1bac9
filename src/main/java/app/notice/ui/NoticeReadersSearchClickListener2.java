/*
 * Opens NoticeReadersSearchActivity from the readers fragment, forwarding the fragment's arguments
 * as the intent extras so the search screen starts with the same extras.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeReadersSearchClickListener2 implements View.OnClickListener {
    public final NoticeReadersFragment fragment;

    public NoticeReadersSearchClickListener2(NoticeReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(this.fragment.getActivity(), NoticeReadersSearchActivity.class);
        Bundle arguments = this.fragment.getArguments();
        // Without arguments, putExtras is skipped and the intent starts with no extras instead of
        // failing.
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        this.fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
