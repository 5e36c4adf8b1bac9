/*
 * Opens the notice search screen from the list fragment, forwarding the fragment's arguments
 * together with its current mode.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeEmitSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeSearchClickListener implements View.OnClickListener {
    public final NoticeListFragment2 owner;

    public NoticeSearchClickListener(NoticeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(NoticeListFragment2.getHostActivity(owner), NoticeEmitSearchActivity.class);
        // The fragment's own arguments bundle is changed in place when present, so the keys put
        // below stay in it afterwards; a new bundle is used only when it is null.
        Bundle extraArgs = owner.getArguments();
        if (extraArgs == null)
            extraArgs = new Bundle();
        extraArgs.putInt("isShow", NoticeListFragment2.getIsShow(owner));
        // Sets the forbidBatch key that NoticeListFragment2.onAttach reads.
        extraArgs.putBoolean("forbidBatch", true);
        // Same condition as the search hint change in NoticeListFragment2.onActivityCreated.
        if ("1".equals(NoticeListFragment2.getSendType(owner)) || NoticeListFragment2.getNoticeType(owner) == 1) {
            extraArgs.putInt("tag_edit_hint", 1);
        }
        intent.putExtras(extraArgs);
        // Started from the fragment, so its result for code 18 returns to the fragment.
        owner.startActivityForResult(intent, 18);
        NBSActionInstrumentation.onClickEventExit();
    }
}
