/*
 * Dispatches a tap in the group menu popup to the matching MenuActions method by comparing the
 * tapped item's text with the label strings captured at construction. The listener is fetched from
 * the owning GroupMenuPopup on every tap, and the popup window is dismissed only after a callback
 * has run.
 */
package app.note.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import app.common.util.StringUtils3;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final GroupMenuPopup menu;
    public final ArrayAdapter adapter;
    /**
     * Display texts of the menu entries, used as keys for dispatch.
     */
    public final String createGroupLabel, joinGroupLabel, createFolderLabel, reorderLabel;
    public final PopupWindow window;

    public MenuItemClickListener(GroupMenuPopup menu, ArrayAdapter adapter, String createGroupLabel,
                                 PopupWindow window, String joinGroupLabel, String createFolderLabel,
                                 String reorderLabel) {
        this.menu = menu;
        this.adapter = adapter;
        this.createGroupLabel = createGroupLabel;
        this.window = window;
        this.joinGroupLabel = joinGroupLabel;
        this.createFolderLabel = createFolderLabel;
        this.reorderLabel = reorderLabel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, pos, this);
        // Branches are tried in order, so if two labels had equal text the earlier branch wins:
        // with identical create-folder and create-group texts, a tap on either calls
        // onCreateGroup. When no listener is set, no branch runs and the popup stays open.
        if (StringUtils3.isEqual((String) adapter.getItem(pos), createGroupLabel) && GroupMenuPopup.getListener(menu) != null) {
            GroupMenuPopup.getListener(menu).onCreateGroup();
            window.dismiss();
        } else if (StringUtils3.isEqual((String) adapter.getItem(pos), joinGroupLabel) && GroupMenuPopup.getListener(menu) != null) {
            GroupMenuPopup.getListener(menu).onJoinGroup();
            window.dismiss();
        } else if (StringUtils3.isEqual((String) adapter.getItem(pos), "好友动态") && GroupMenuPopup.getListener(menu) != null) {
            GroupMenuPopup.getListener(menu).onFriendDynamic();
            window.dismiss();
        } else if (StringUtils3.isEqual((String) adapter.getItem(pos), createFolderLabel) && GroupMenuPopup.getListener(menu) != null) {
            GroupMenuPopup.getListener(menu).onCreateFolder();
            window.dismiss();
        } else if (StringUtils3.isEqual((String) adapter.getItem(pos), "我的话题") && GroupMenuPopup.getListener(menu) != null) {
            GroupMenuPopup.getListener(menu).onMyTopics();
            window.dismiss();
        } else if (StringUtils3.isEqual((String) adapter.getItem(pos), reorderLabel) && GroupMenuPopup.getListener(menu) != null) {
            GroupMenuPopup.getListener(menu).onReorder();
            window.dismiss();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
