/*
 * Opens MyGroupChatDetailSearchActivity from ContactFragment and copies the fragment's arguments
 * into the intent extras. The activity is started through the fragment with request code 1, so its
 * result comes back to the fragment's onActivityResult under that code.
 */
package app.chat.group2;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.ui.MyGroupChatDetailSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenSearchClickListener implements View.OnClickListener {
    private final ContactFragment fragment;

    public OpenSearchClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        Intent intent = new Intent(ContactFragment.getActivityContext(fragment), MyGroupChatDetailSearchActivity.class);
        intent.putExtras(fragment.getArguments());
        fragment.startActivityForResult(intent, 1);
        NBSActionInstrumentation.onClickEventExit();
    }
}
