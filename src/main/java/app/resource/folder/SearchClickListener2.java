/*
 * Opens MyAndOtherSubjectSearchActivity with the fragment's user puid and other uid bundled under
 * "args". The search is started for a result through the fragment's activity.
 */
package app.resource.folder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.resource.ui.MyAndOtherSubjectSearchActivity;

/**
 * Opens the subject search page with the user's puid and the other user's uid.
 */
public class SearchClickListener2 implements View.OnClickListener {
    public final SubjectListFragment fragment;

    public SearchClickListener2(SubjectListFragment fragment) {this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(SubjectListFragment.getHostActivity(fragment), MyAndOtherSubjectSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userPuid", SubjectListFragment.getUserPuid(fragment));
        bundle.putString("hisUid", SubjectListFragment.getHisUid(fragment));
        intent.putExtra("args", bundle);
        // The result returns to the activity's onActivityResult with request code 65450, not to
        // the fragment.
        fragment.getActivity().startActivityForResult(intent, 65450);
    }
}
