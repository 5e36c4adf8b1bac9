/*
 * Click listener for a category's login button: it asks the account manager for a sign-in intent
 * and starts it from the fragment. The enter and exit calls around the body report the click to
 * the instrumentation library and must stay paired.
 */
package app.message.task;

import android.content.Intent;
import android.view.View;

import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The login button of a category that needs an account: opens the sign-in screen.
 */
@NBSInstrumented
public class PlayerManager implements View.OnClickListener {

    public final MessageListFragment fragment;

    public PlayerManager(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = AccountManager.getInstance().getLoginIntent();
        // A null intent is skipped, so the click then does nothing.
        if (intent != null) {
            fragment.startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
