/*
 * Click handler for an at-me row that opens the images attached to that row's reply. It passes
 * them to the adapter's showImages, with instrumentation enter and exit calls around the click.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.AtMe;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtMeClickListener2 implements View.OnClickListener {
    public final AtMeAdapter owner;
    public final AtMe atMe;

    public AtMeClickListener2(AtMeAdapter owner, AtMe atMe) {
        this.owner = owner;
        this.atMe = atMe;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Index 0 opens the images at the first one.
        AtMeAdapter.showImages(owner, atMe.getReply().getImg_data(), 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
