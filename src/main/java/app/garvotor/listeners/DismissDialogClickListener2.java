/*
 * Closes the recording editor's pop-up dialog when tapped, if the activity currently has one.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 录音编辑页面  点击后关闭弹出框
 */
@NBSInstrumented
public class DismissDialogClickListener2 implements View.OnClickListener{

    public final GarvoTorActivity activity;
    public DismissDialogClickListener2(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Does nothing when no dialog exists; getDialog() is called again for the dismiss, so both
        // calls must return the same dialog.
        if(activity.getDialog() != null){
            activity.getDialog().dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
