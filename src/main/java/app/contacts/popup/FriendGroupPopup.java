/*
 * Builds a fixed-width dropdown that lists friend groups, colours the selected one differently and
 * has an edit button in a footer. createPopupWindow stores the groups and the selected id in
 * fields that the adapter and both listeners read, so they reflect the last call. Row taps go to
 * FriendGroupItemClickListener and the footer button to PopupDismissListener. Both report to the
 * FriendGroupListener given to setListener, so it should be set before the user can tap.
 */
package app.contacts.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.cover.util.helper.ViewFinder;
import app.common.util.DisplayUtils;

import com.elnoren.study.contacts.FriendGroup;
import com.elnoren.study.contacts.R;

import java.util.List;

/**
 * 选择好友分组的popupWindow弹出框界面
 */
public class FriendGroupPopup {
    /**
     * Kept by reference, not copied; the adapter reads it each time a row is drawn.
     */
    public List<FriendGroup> friendGroups;

    public String selectedGroupId;

    public static interface FriendGroupListener {
        void onGroupSelected(FriendGroup friendGroup);

        void onEditRequested();
    }

    public FriendGroupListener listener;

    public static FriendGroupListener getListener(FriendGroupPopup popup) {
        return popup.listener;
    }

    public static List<FriendGroup> getFriendGroups(FriendGroupPopup popup) {
        return popup.friendGroups;
    }

    public static String getSelectedGroupId(FriendGroupPopup popup) {
        return popup.selectedGroupId;
    }

    public PopupWindow createPopupWindow(final Context context, final List<FriendGroup> friendGroups, String selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
        // A null id becomes empty so the equals check in getView never runs on null. An empty id
        // then matches a group whose id is empty or null.
        if (this.selectedGroupId == null) {
            this.selectedGroupId = "";
        }
        this.friendGroups = friendGroups;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_list, null);
        // Width is 150 dp converted to pixels; height follows the content.
        PopupWindow popupWindow = new PopupWindow(view, DisplayUtils.dipToPx(context, 150), ViewGroup.LayoutParams.WRAP_CONTENT);


        ListView popupListView = (ListView) view.findViewById(R.id.listView);

        View footerView = LayoutInflater.from(context).inflate(R.layout.popupwindow_friend_group_footer, null);
        // The footer is added before setAdapter, which older Android versions require.
        popupListView.addFooterView(footerView);
        Button editButton = ViewFinder.findView(footerView, R.id.btn_edit_friend_group);
        editButton.setOnClickListener(new PopupDismissListener(this,popupWindow));
        popupListView.setAdapter(new FriendGroupAdapter());
        popupListView.setOnItemClickListener(new FriendGroupItemClickListener(this,popupWindow));
        // A background drawable, together with outside touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        //设置可以获得焦点
        popupWindow.setFocusable(true);

        return popupWindow;
    }

    private class FriendGroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts only the groups; ListView adds the footer row on top of this count.
            return friendGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when given, and a new one is inflated only when none is.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_popupwindow_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_item);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            FriendGroup friendGroup = friendGroups.get(position);
            // A group with an empty or null id shows a fixed label in place of its name.
            if (TextUtils.isEmpty(friendGroup.getId())) {
                textView.setText("全部");
            } else {
                textView.setText(friendGroup.getName());
            }
            // A group with a null id counts as the empty id, as in the check above.
            if (selectedGroupId.equals(friendGroup.getId() == null ? "" : friendGroup.getId())) {
                // Opaque ARGB colours: the first marks the selected group and the second is used
                // for every other row.
                textView.setTextColor(0xff0099ff);
            } else {
                textView.setTextColor(0xff333333);
            }
            return convertView;
        }
    }

    /**
     * 设置群组切换监听器
     *
     * @param listener listener
     */
    public void setListener(FriendGroupListener listener) {
        this.listener = listener;
    }
}
