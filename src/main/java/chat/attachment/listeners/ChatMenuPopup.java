/*
 * Builds a small fixed-width popup menu whose entries come from one of three preset label arrays,
 * chosen by an integer type, and routes taps to a MenuActionListener. createPopupWindow stores the
 * chosen array in the shared items field. The inner MenuAdapter reads that field for its row count
 * and labels. createPopupWindow also hands itself, the type and the window to
 * PopupItemClickListener, which maps a tapped position back to a listener method. Set the listener
 * before an item is tapped; without one, a tap only closes the window.
 */
package chat.attachment.listeners;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.DisplayUtils;

import com.fanzhou.R;

/**
 * 更多操作弹出窗口
 */
public class ChatMenuPopup {
    public MenuActionListener listener; // 点击监听

    /**
     * Stays null until createPopupWindow assigns it, so the adapter can only be used after that
     * call.
     */
    public String[] items; // 选项数据
    public String[] teacherItems = {"课程目录", "作业", "考试", "讨论", "成员", "管理"};
    public String[] assistantItems = {"课程目录", "作业", "讨论", "资料", "通知", "课程信息"};
    public String[] fullItems = {"课程目录", "作业", "考试", "讨论", "答疑", "成员", "课程信息"};

    /**
     * These static accessors let PopupItemClickListener and the adapter read the current listener
     * and labels.
     */
    public static MenuActionListener getListener(ChatMenuPopup popup) {
        return popup.listener;
    }

    public static String[] getItems(ChatMenuPopup popup) {
        return popup.items;
    }

    /**
     * 获取显示窗口
     */
    public PopupWindow createPopupWindow(Context context, int type) {
        // Types 3 and 2 pick their own arrays, and every other value falls back to the teacher
        // labels. For example, type 0 shows the same six entries as type 1, ending in the
        // management label.
        switch (type) {
            case 3:
                items = fullItems;
                break;
            case 2:
                items = assistantItems;
                break;
            default:
                items = teacherItems;
                break;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        // The width is 112 dp converted to pixels for this screen, and the height follows the list
        // content.
        PopupWindow win = new PopupWindow(contentView, DisplayUtils.dpToPx(context, 112.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = contentView.findViewById(com.elnoren.mobile.R.id.listView);
        MenuAdapter adapter = new MenuAdapter();
        listView.setAdapter(adapter);

        // 点击处理
        listView.setOnItemClickListener(new PopupItemClickListener(this, type, win));

        // A background drawable combined with outside-touchable and focusable lets a touch outside
        // the window or the back key dismiss the popup.
        win.setBackgroundDrawable(new BitmapDrawable());
        win.setOutsideTouchable(true);
        win.setFocusable(true);
        return win;
    }

    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

    public interface MenuActionListener {
        /* 显示课程目录 */
        void showCatalog();

        /*显示作业 */
        void showHomework();

        /* 显示考试 */
        void showExam();

        /* 显示讨论 */
        void showDiscussion();

        /* 显示成员 */
        void showMembers();

        /* 显示设置 */
        void showSettings();

        /* 显示资料 */
        void showMaterials();

        /* 显示通知 */
        void showNotice();

        /* 显示课程信息 */
        void showCourseInfo();

        /* 显示我的答疑信息 */
        void showQA();

    }

    private class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter reads items on every call rather than copying it, so the array last
            // chosen by createPopupWindow decides the count and labels.
            return getItems(ChatMenuPopup.this).length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when the list supplies one; only new rows are
            // inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_popupwindow_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_item);
            textView.setText(getItems(ChatMenuPopup.this)[position]);
            return convertView;
        }
    }
}
