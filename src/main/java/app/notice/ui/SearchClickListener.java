/*
 * Opens NoticeSearchActivity from the notice list when the search view is clicked. It passes along
 * the fragment's arguments, plus the list type and a flag that forbids batch mode. The result
 * comes back to the fragment under request code 0x12. The NBSActionInstrumentation enter and exit
 * calls bracket the whole handler.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchClickListener implements View.OnClickListener {
    public final NoticeListFragment fragment;

    public SearchClickListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(NoticeListFragment.getActivityForFilter(fragment), NoticeSearchActivity.class);
        // When arguments exist, the two puts below write into the fragment's own Bundle, so the
        // fragment keeps isShow and forbidBatch afterwards.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt("isShow", fragment.listType);
        args.putBoolean("forbidBatch", true);
        intent.putExtras(args);
        // onActivityResult in the fragment has to check for this same request code.
        fragment.startActivityForResult(intent, 0x12);
        NBSActionInstrumentation.onClickEventExit();
    }
}
