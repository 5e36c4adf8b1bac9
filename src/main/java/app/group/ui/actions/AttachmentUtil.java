/*
 * Shows a list of strings as a focusable dropdown under an anchor view and keeps a MenuListener
 * that declares five menu actions. showMenu wraps a ListView with a one-line ArrayAdapter in a
 * PopupWindow. Item taps go to a PopupMenuItemClickListener, which receives this helper, the
 * adapter and the window. The listener set through setListener can be read back through the static
 * getListener.
 */
package app.group.ui.actions;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 小组首页右上角的下拉菜单：以列表弹窗显示菜单项（创建小组、加入小组、好友动态、新建文件夹、我的话题），
 * 点击后交给 MenuListener。
 */
public class AttachmentUtil {

    public interface MenuListener {
        void createGroup();

        void joinGroup();

        void openFriendDynamic();

        void createFolder();

        void openMyTopics();
    }

    public Context context;
    public MenuListener listener;

    public AttachmentUtil(Context context) {
        this.context = context;
    }

    public static MenuListener getListener(AttachmentUtil util) {
        return util.listener;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * 在 anchor 下方弹出菜单。
     */
    public PopupWindow showMenu(View anchor, List<String> items) {
        ListView listView = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        // The last argument makes the window focusable, so while open it takes key events such as
        // back.
        PopupWindow window = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set along with outside-touchable so that a touch outside the list
        // dismisses the window.
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
        listView.setOnItemClickListener(new PopupMenuItemClickListener(this, adapter, window));
        // The window is returned so the caller can dismiss it later.
        window.showAsDropDown(anchor);
        return window;
    }
}
