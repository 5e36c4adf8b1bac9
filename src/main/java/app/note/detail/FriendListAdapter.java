package app.note.detail;

import android.content.Context;
import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

public class FriendListAdapter extends com.elnoren.study.contacts.ui.FriendListAdapter {

    public FriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView(ContactPersonInfo contactPersonInfo, View convertView) {
        View view = super.getItemView(contactPersonInfo, convertView);
        ((FriendItemView) view).extraView.setVisibility(View.GONE);
        return view;
    }
}
