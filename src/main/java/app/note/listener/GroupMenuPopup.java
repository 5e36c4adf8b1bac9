/*
 * Builds a small drop-down popup that lists four note-group actions and routes taps on them to a
 * MenuActions callback. createPopup inflates the layout and fills a ListView with four localized
 * labels. It then hands those labels and the popup to a MenuItemClickListener, which matches the
 * tapped text and calls the listener stored here. setListener may run before or after createPopup,
 * because the click handler reads the listener through getListener at tap time.
 */
package app.note.listener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import app.common.util.DisplayUtils;

public class GroupMenuPopup {

    /**
     * Null until setListener is called; until then taps are ignored by the click handler.
     */
    public MenuActions listener;

    public static MenuActions getListener(GroupMenuPopup popup) {
        return popup.listener;
    }

    public PopupWindow createPopup(Context context) {
        // Inflate the view from a predefined XML layout
        View contentView = LayoutInflater.from(context).inflate(R.layout.group_popupwindow, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                DisplayUtils.dp2px(context, 112.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView lv_group = contentView.findViewById(R.id.listView);

        Resources res = context.getResources();
        String createFolder = res.getString(R.string.pcenter_notes_group_createfolder);
        String createGroup = res.getString(R.string.pcenter_notes_group_creategroup);
        String joinGroup = res.getString(R.string.pcenter_notes_group_joingroup);
        String reorder = res.getString(R.string.pcenter_notes_group_reorder);
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.group_popupwindow_item, new String[]{
                createFolder, createGroup, joinGroup, reorder});
        lv_group.setAdapter(adapter);

        // The label strings are passed instead of positions, so the handler identifies items by
        // their text.
        lv_group.setOnItemClickListener(new MenuItemClickListener(this, adapter, createGroup,
                popupWindow, joinGroup, createFolder, reorder));

        // A background together with outside-touchable and focusable lets a touch outside close
        // the popup and gives it input focus.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        return popupWindow;
    }

    public void setListener(MenuActions listener) {
        this.listener = listener;
    }

    public interface MenuActions {
        void onCreateFolder();

        void onCreateGroup();

        void onJoinGroup();

        void onFriendDynamic();

        void onMyTopics();

        void onReorder();
    }
}
