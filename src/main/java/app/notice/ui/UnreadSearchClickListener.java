/*
 * Opens the unread-readers search screen in choice mode, passing the fragment's arguments plus its
 * current selection state; the result returns through startActivityForResult with request code 2.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.datalist.IntentExtras;
import com.elnoren.mobile.notify.ui.NoticeUnReadersSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UnreadSearchClickListener implements View.OnClickListener {
    public final UnreadReadersFragment2 fragment;

    public UnreadSearchClickListener(UnreadReadersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(this.fragment.getActivity(), NoticeUnReadersSearchActivity.class);
        // The new Bundle copies the fragment's arguments, so the keys added below do not change
        // the fragment's own arguments.
        Bundle bundle = new Bundle(this.fragment.getArguments());
        bundle.putBoolean("choiceModel", true);
        bundle.putInt(IntentExtras.extraFrom, IntentExtras.code31);
        // selCount is the size of the selected list at click time, sent alongside the list itself.
        bundle.putInt("selCount", UnreadReadersFragment2.getSelectedContacts(this.fragment).size());
        bundle.putParcelableArrayList("selectedItems", UnreadReadersFragment2.getSelectedContacts(this.fragment));
        bundle.putParcelableArrayList("unselectedItems", UnreadReadersFragment2.getUnselectedContacts(this.fragment));
        // allSelect mirrors whether the select-all box is checked.
        bundle.putBoolean("allSelect", UnreadReadersFragment2.getSelectAllBox(this.fragment).isChecked());
        intent.putExtras(bundle);
        this.fragment.startActivityForResult(intent, 2);
        NBSActionInstrumentation.onClickEventExit();
    }
}
