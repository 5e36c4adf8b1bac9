/*
 * Click handler that opens the chat group search screen with the fragment's arguments as extras.
 */
package app.chat.group2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.chat.ui.MyChatGroupSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenGroupSearchListener implements View.OnClickListener {

    public final ChatFragment fragment;

    public OpenGroupSearchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(ChatFragment.activityOf(fragment), MyChatGroupSearchActivity.class);
        Bundle args = fragment.getArguments();
        // A fragment without arguments still gets an empty bundle, so putExtras never receives
        // null.
        if (args == null) {
            args = new Bundle();
        }
        intent.putExtras(args);
        // Started through the fragment, so the result comes back to its onActivityResult with
        // request code 1.
        fragment.startActivityForResult(intent, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
