/*
 * Operation that opens CreateFolderActivity from the given fragment, with no extras, so a menu
 * action can start folder creation.
 */
package app.resource.folder;

import android.content.Intent;

import app.account.Operation;

import com.elnoren.mobile.resource.ui.CreateFolderActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class CreateFolderOperation implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public CreateFolderOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // getActivity() supplies the context, so the fragment must be attached when operate()
        // runs; a detached fragment returns null here.
        Intent intent = new Intent(fragment.getActivity(), CreateFolderActivity.class);
        fragment.startActivity(intent);
    }
}
