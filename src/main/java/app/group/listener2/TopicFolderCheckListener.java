/*
 * Radio group listener that sets TopicCreateFolderActivity's folder scope from the checked button.
 */
package app.group.listener2;

import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.TopicCreateFolderActivity;

public class TopicFolderCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final TopicCreateFolderActivity activity;

    public TopicFolderCheckListener(TopicCreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // rbPublic gives scope 1; any other id, including -1 when the selection is cleared, gives
        // scope 2.
        if (checkedId == R.id.rbPublic) {
            TopicCreateFolderActivity.setFolderScope(this.activity, 1);
        } else {
            TopicCreateFolderActivity.setFolderScope(this.activity, 2);
        }
    }
}
