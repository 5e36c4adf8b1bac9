/*
 * Reuses the contacts friend-list adapter unchanged, except that it hides the extra view of each
 * person row after the parent builds or recycles that row.
 */
package app.note.detail;

import android.content.Context;
import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

public class FriendListAdapter extends app.contacts.ui.FriendListAdapter {

    public FriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getPersonView(ContactPersonInfo contactPersonInfo, View convertView) {
        // The cast below requires the parent to return a FriendItemView for every person row.
        View view = super.getPersonView(contactPersonInfo, convertView);
        ((FriendItemView) view).extraView.setVisibility(View.GONE);
        return view;
    }
}
