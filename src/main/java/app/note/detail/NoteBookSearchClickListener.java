package app.note.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.note.ui.NoteBookSelectorSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteBookSearchClickListener implements View.OnClickListener{
    /**
     * The search screen is started from this fragment, so the result comes back to it.
     */
    public final NoteBookSelectorFragment host;

    public NoteBookSearchClickListener(NoteBookSelectorFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // 笔记搜索
        Intent intent = new Intent(NoteBookSelectorFragment.getHostActivity(host), NoteBookSelectorSearchActivity.class);
        // A copy of the fragment's arguments is passed on, so the search screen gets the same
        // selector options without sharing the original Bundle. REQUEST_FROM_NOTEBOOK is the request
        // code that the fragment's onActivityResult has to match.
        intent.putExtras((Bundle) NoteBookSelectorFragment.getArgumentBundle(host).clone());
        host.startActivityForResult(intent, NoteBookSelectorFragment.REQUEST_FROM_NOTEBOOK);
        NBSActionInstrumentation.onClickEventExit();
    }

}
