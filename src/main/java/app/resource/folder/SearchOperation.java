/*
 * Operation that opens MySubDataSearchActivity for a result, started from the fragment's host
 * activity rather than from the fragment itself.
 */
package app.resource.folder;

import android.content.Intent;

import app.account.Operation;

import com.elnoren.mobile.main.ui.MySubDataSearchActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class SearchOperation implements Operation {
    public final MyAndFriendsSubDataFragment fragment;

    public SearchOperation(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(fragment.getActivity(), MySubDataSearchActivity.class);
        // Because the activity starts the search screen, the result with request code 0xfff0
        // arrives in the activity's onActivityResult, not in the fragment's.
        fragment.getActivity().startActivityForResult(intent, 0xfff0);
    }
}
