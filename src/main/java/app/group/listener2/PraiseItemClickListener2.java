/*
 * Click handler bound to one PariseItem that sends that item to onAvatarClick on the PariseAdapter
 * listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.bean.PariseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PraiseItemClickListener2 implements View.OnClickListener {
    public final PariseAdapter host;
    public final PariseItem item;

    public PraiseItemClickListener2(PariseAdapter host, PariseItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The getter is called twice, and a null listener means the click is only recorded by
        // instrumentation and nothing else happens.
        if (PariseAdapter.getListener(this.host) != null) {
            PariseAdapter.getListener(this.host).onAvatarClick(this.item);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
