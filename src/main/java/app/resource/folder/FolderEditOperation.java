/*
 * Builds an editor intent when the operation runs. Its bundle carries a folder id of -1 and the
 * edit mode given at construction. The fragment's openEditor then decides how the intent is
 * launched, and the target is named by the editor class.
 */
package app.resource.folder;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import app.account.Operation;

public class FolderEditOperation implements Operation {

    public final MyAndFriendsSubDataFragment fragment;
    public final int editMode;

    public FolderEditOperation(MyAndFriendsSubDataFragment fragment, int editMode) {
        this.fragment = fragment;
        this.editMode = editMode;
    }

    @Override
    public void operate() {

        Intent intent = new Intent(MyAndFriendsSubDataFragment.getHostActivity(fragment), ResourceEditFragment.class);
        Bundle bundle = new Bundle();
        bundle.putLong("folderId", -1l);
        bundle.putInt("editMode", editMode);
        intent.putExtras(bundle);
        fragment.openEditor(intent);
    }
}
