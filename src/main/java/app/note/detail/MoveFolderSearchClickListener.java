/*
 * Click handler that opens MoveFolderSearchActivity from the move-folder fragment. It passes the
 * fragment's arguments on as extras and asks for a result under REQUEST_SELECT_NOTEBOOK.
 */
package app.note.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.note.ui.MoveFolderSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MoveFolderSearchClickListener implements View.OnClickListener {
    public final MoveNoteFolderFragment fragment;

    public MoveFolderSearchClickListener(MoveNoteFolderFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(MoveNoteFolderFragment.getHostActivity(this.fragment), MoveFolderSearchActivity.class);
        // The arguments Bundle is cloned, so the extras come from a separate, shallow copy rather
        // than the fragment's own Bundle.
        intent.putExtras((Bundle) MoveNoteFolderFragment.getArgs(this.fragment).clone());
        // Starting from the fragment routes the result to the fragment's onActivityResult.
        this.fragment.startActivityForResult(intent, MoveNoteFolderFragment.REQUEST_SELECT_NOTEBOOK);
        NBSActionInstrumentation.onClickEventExit();
    }
}
