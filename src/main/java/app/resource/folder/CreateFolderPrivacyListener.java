/*
 * Maps the checked privacy radio button to a share-type value on the folder-creation activity:
 * private sets 2, public sets 0 and friend sets 3.
 */
package app.resource.folder;

import android.widget.RadioGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;

public class CreateFolderPrivacyListener implements RadioGroup.OnCheckedChangeListener {

    public final CreateFolderActivity activity;

    public CreateFolderPrivacyListener(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves the share type as
        // it was.
        if (checkedId == R.id.rbPrivate) {
            CreateFolderActivity.setShareType(activity, 2);
        } else if (checkedId == R.id.rbPublic) {
            CreateFolderActivity.setShareType(activity, 0);
        } else if (checkedId == R.id.rbFriend) {
            CreateFolderActivity.setShareType(activity, 3);
        }
    }
}
