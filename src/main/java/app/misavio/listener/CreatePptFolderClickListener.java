/*
 * Click handler for the folder creation screen. One button empties the folder name field. Two
 * option rows choose between private and shared, each checking the matching radio button and
 * recording a state code on the activity.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CreatePptFolderClickListener implements View.OnClickListener{
    public final CreatePptFolderActivity activity;

    public CreatePptFolderClickListener(CreatePptFolderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clear button is matched by identity and checked first, the others by ID; clicks on
        // any other view change nothing.
        if (v == CreatePptFolderActivity.getClearButton(activity)) {
            CreatePptFolderActivity.getFolderNameEdit(activity).setText("");
        } else if (v.getId() == R.id.private_state) {
            CreatePptFolderActivity.getStateGroup(activity).check(R.id.rb_private);
            // Private maps to state 2 and shared to state 0; the radio check and the state are set
            // together so the two always agree.
            CreatePptFolderActivity.setFolderState(activity,2);
        }else if (v.getId() == R.id.share_state) {
            CreatePptFolderActivity.getStateGroup(activity).check(R.id.rb_share);
            CreatePptFolderActivity.setFolderState(activity,0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
