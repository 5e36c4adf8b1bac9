/*
 * Click handler on the face-to-face group creation screen. It reads the contact selector's current
 * selection at click time and passes it to FaceToFaceCreateGroupNewActivity.createGroup, so the
 * group is built from whatever is selected when the button is pressed.
 */
package app.chat.group2;

import android.view.View;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupNewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreateGroupClickListener implements View.OnClickListener {

    public final FaceToFaceCreateGroupNewActivity activity;

    public CreateGroupClickListener(FaceToFaceCreateGroupNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        FaceToFaceCreateGroupNewActivity.createGroup(activity,
                FaceToFaceCreateGroupNewActivity.getContactSelector(activity).getSelected());
        NBSActionInstrumentation.onClickEventExit();
    }
}
