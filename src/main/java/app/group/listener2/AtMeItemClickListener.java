/*
 * Item-click handler for a list in AtMeActivity. It reads the tapped row's AtMe object from the
 * adapter view and opens it through the activity's static openAtMe helper. Taps that CommonUtils
 * reports as too quick are ignored.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.group.AtMe;
import com.elnoren.mobile.group.ui.AtMeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AtMeItemClickListener implements AdapterView.OnItemClickListener {

    public final AtMeActivity activity;

    public AtMeItemClickListener(AtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // A rapid repeat tap returns early, but it still calls the exit hook, so every enter hook
        // gets a matching exit.
        if(CommonUtils.isFastClick()){
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // The cast assumes the adapter behind parent supplies AtMe items; any other item type
        // throws ClassCastException here.
        AtMe atMe = (AtMe) parent.getItemAtPosition(position);
        AtMeActivity.openAtMe(activity, atMe);
        NBSActionInstrumentation.onItemClickExit();
    }
}
