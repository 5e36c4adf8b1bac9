/*
 * List adapter for contact rows that reuses the parent adapter's row view and adds an insert-time
 * label, hidden when the time is zero and otherwise formatted by DateUtils2.formatTime.
 */
package app.note.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.attachment.media.DateUtils2;
import app.contacts.ui.PersonListAdapter;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.List;

public class FriendListAdapter2 extends PersonListAdapter {

    public FriendListAdapter2(Context context, List<ContactPersonInfo> personInfoList) {
        super(context, personInfoList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertView_ = super.getView(position, convertView, parent);
        // The cast relies on PersonListAdapter.getView returning a FriendItemView.
        FriendItemView retView = (FriendItemView) convertView_;
        ContactPersonInfo person = getItem(position);
        // Visibility is set in both branches because a recycled convertView may still carry the
        // state of a previous row.
        if (person.getInsertTime() == 0) {
            retView.tvTime.setVisibility(View.GONE);
        } else {
            retView.tvTime.setVisibility(View.VISIBLE);
            retView.tvTime.setText(DateUtils2.formatTime(person.getInsertTime()));
        }
        return convertView_;
    }

}
