/*
 * Click listener for a GroupFragment menu holder that closes the menu.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InnerClickListener implements View.OnClickListener {

    public final GroupFragment.MenuHolder holder;

    public InnerClickListener(GroupFragment.MenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // hideMenu takes the presenter stored in the holder, so the holder's presenter must be set
        // before clicks arrive.
        GroupFragment.hideMenu(holder.presenter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
