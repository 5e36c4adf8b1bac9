/*
 * Click handler for the folder editor screen. Depending on which view was tapped, it either clears
 * the name field or checks one of three radio buttons in the state group.
 */
package app.resource.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResourceFolderEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderEditorClickListener implements View.OnClickListener {
    public final ResourceFolderEditorActivity activity;

    public FolderEditorClickListener(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps that CommonUtils.isFastClick flags are dropped. The exit call is repeated before
        // this early return so that every enter call is still paired with an exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Ids are tested one after another in an if chain; an id that matches no case does
        // nothing.
        int id = v.getId();
        if (id == R.id.iv_clear) {
            ResourceFolderEditorActivity.getNameEditText(this.activity).setText("");
        } else if (id == R.id.rb_public || id == R.id.rb_private || id == R.id.rb_friends) {
            // A tap on a radio button checks that same id through the group, so the group keeps a
            // single selection.
            ResourceFolderEditorActivity.getStateRadioGroup(this.activity).check(id);
        } else if (id == R.id.public_state) {
            // Each of the three *_state views maps to its matching radio button: public_state to
            // rb_public, private_state to rb_private and friends_state to rb_friends.
            ResourceFolderEditorActivity.getStateRadioGroup(this.activity).check(R.id.rb_public);
        } else if (id == R.id.private_state) {
            ResourceFolderEditorActivity.getStateRadioGroup(this.activity).check(R.id.rb_private);
        } else if (id == R.id.friends_state) {
            ResourceFolderEditorActivity.getStateRadioGroup(this.activity).check(R.id.rb_friends);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
