/*
 * Person list adapter that reuses the parent's row views and adds a read-time label, formatted
 * with DateUtils2.formatTime when set and hidden when it is 0.
 */
package app.notice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.contacts.ui.PersonListAdapter;
import app.attachment.media.DateUtils2;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.List;

public class ReadTimeFriendAdapter extends PersonListAdapter {
    public ReadTimeFriendAdapter(Context context, List<ContactPersonInfo> personList) {
        super(context, personList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The cast assumes PersonListAdapter builds FriendItemView rows.
        FriendItemView itemView = (FriendItemView) view;
        ContactPersonInfo personInfo = getItem(position);
        // Visibility is set both ways on every bind, so a recycled row never keeps a previous
        // person's time.
        if (personInfo.getReaderTime() == 0) {
            itemView.readTimeView.setVisibility(View.GONE);
        } else {
            itemView.readTimeView.setVisibility(View.VISIBLE);
            itemView.readTimeView.setText(DateUtils2.formatTime(personInfo.getReaderTime()));
        }
        return view;
    }
}
