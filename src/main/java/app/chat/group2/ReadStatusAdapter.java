/*
 * Person list adapter for message readers that reuses the parent's row view and adds each person's
 * read time to it.
 */
package app.chat.group2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.attachment.media.DateUtils2;
import app.contacts.ui.PersonListAdapter;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.List;

/**
 * 已读人员列表适配器
 */
public class ReadStatusAdapter extends PersonListAdapter {

    public ReadStatusAdapter(Context context, List<ContactPersonInfo> contacts) {
        super(context, contacts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects PersonListAdapter to build FriendItemView rows. Since readTimeView is
        // shown or hidden on every call, a recycled row never keeps a stale time.
        FriendItemView v = (FriendItemView) super.getView(position, convertView, parent);
        final ContactPersonInfo person = getItem(position);
        //对于未读去的人访问时间为0,不需要显示该字段
        if (person.getReaderTime() == 0) {
            v.readTimeView.setVisibility(View.GONE);
        } else {
            v.readTimeView.setVisibility(View.VISIBLE);
            // Any nonzero time is formatted through DateUtils2.formatTime.
            v.readTimeView.setText(DateUtils2.formatTime(person.getReaderTime()));
        }

        return v;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
