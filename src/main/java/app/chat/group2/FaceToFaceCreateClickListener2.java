/*
 * Click handler for FaceToFaceCreateGroupNewActivity that sends the tap to the activity's static
 * onConfirmClick. NBSActionInstrumentation enter and exit calls bracket the call so the click is
 * tracked.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupNewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 面对面建群
 */
@NBSInstrumented
public class FaceToFaceCreateClickListener2 implements View.OnClickListener {

    public final FaceToFaceCreateGroupNewActivity activity;

    public FaceToFaceCreateClickListener2(FaceToFaceCreateGroupNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        FaceToFaceCreateGroupNewActivity.onConfirmClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
