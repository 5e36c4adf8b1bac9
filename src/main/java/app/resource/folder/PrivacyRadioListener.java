/*
 * Maps the checked button of a privacy radio group to a numeric privacy code stored on the
 * folder-move host.
 */
package app.resource.folder;

import android.widget.RadioGroup;

import com.elnoren.mobile.R;

public class PrivacyRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final FolderMoveTask host;

    public PrivacyRadioListener(FolderMoveTask host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // privacy codes: 2 private, 0 public, 3 friends
        if (checkedId == R.id.rbPrivate) {
            FolderMoveTask.setPrivacy(host, 2);
        } else if (checkedId == R.id.rbPublic) {
            FolderMoveTask.setPrivacy(host, 0);
        } else if (checkedId == R.id.rbFriend) {
            // Any other checked id leaves the stored privacy unchanged, including the -1 a
            // RadioGroup reports when its check is cleared.
            FolderMoveTask.setPrivacy(host, 3);
        }
    }
}
