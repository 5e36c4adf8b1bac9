/*
 * Opens the profile of the praise user bound to this row by calling the adapter's praise listener.
 * When no listener is set, the click only runs the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.PraiseUser;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点赞用户点击监听器2
 * <p>
 * 处理点赞用户项的点击事件
 */
@NBSInstrumented
public class PraiseUserClickListener2 implements View.OnClickListener {

    public final PraiseUserAdapter2 owner;
    public final PraiseUser user;

    public PraiseUserClickListener2(PraiseUserAdapter2 owner, PraiseUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so one set after binding still receives the click.
        if (PraiseUserAdapter2.getPraiseListener(owner) != null) {
            PraiseUserAdapter2.getPraiseListener(owner).onOpenProfile(user);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
