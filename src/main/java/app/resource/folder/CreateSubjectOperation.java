/*
 * Opens the subject-creation screen when the operation runs. It builds an intent from the
 * fragment's activity, tags it under the "type" key with the channel-folder constant, and starts
 * it through the fragment.
 */
package app.resource.folder;

import android.content.Intent;

import com.elnoren.mobile.resource.ui.CreateSubjectActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import app.account.Operation;

public class CreateSubjectOperation implements Operation {

    public final MyAndFriendsSubDataFragment fragment;

    public CreateSubjectOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {

        Intent intent = new Intent(fragment.getActivity(), CreateSubjectActivity.class);
        intent.putExtra("type", CreateSubjectActivity.TYPE_CHANNEL_FOLDER);

        fragment.startActivity(intent);
    }
}
