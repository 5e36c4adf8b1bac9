/*
 * Search-button click handler that opens MySubDataSearchActivity from the fragment's host activity
 * for a result, between NBSActionInstrumentation enter and exit calls.
 */
package app.resource.folder;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.main.ui.MySubDataSearchActivity;
import com.elnoren.mobile.resource.ui.FolderShelfFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderShelfSearchListener implements View.OnClickListener {
    public final FolderShelfFragment fragment;

    public FolderShelfSearchListener(FolderShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(fragment.getActivity(), MySubDataSearchActivity.class);
        // The launch goes through the activity, not the fragment, so the result arrives in the
        // activity's onActivityResult. That method must match this request code to pick it up.
        fragment.getActivity().startActivityForResult(intent, 65520);
        NBSActionInstrumentation.onClickEventExit();
    }
}
