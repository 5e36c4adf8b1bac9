package app.note.listener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * 笔记的"更多"菜单：全部操作、列表项操作或只有编辑，点中的操作交给监听
 */
public class NoteMoreMenuController {

    public interface MenuListener {
        void onEdit();

        void onDelete();

        void onRemind();

        void onSetTop();

        void onFavorite();

        void onForward();

        void onPrivacy();
    }

    public final Context context;
    public MenuListener listener;

    public NoteMoreMenuController(Context context) {
        this.context = context;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public static MenuListener getListener(NoteMoreMenuController controller) {
        return controller.listener;
    }

    /**
     * Edit, delete, remind, set top and favorite.
     */
    public void showAllItemsMenu(View anchor) {
        PopupWindow popup = createPopup();
        ListView listView = (ListView) popup.getContentView();
        listView.setAdapter(new MenuAdapter(new int[]{R.id.menuEdit, R.id.menuDelete, R.id.menuNotice, R.id.menuSetTop, R.id.menuFavorite},
                new int[]{R.string.topiclist_code_Edit, R.string.note_body_delete, R.string.note_menu_remind,
                        R.string.note_menu_set_top, R.string.note_body_favorite}));
        listView.setOnItemClickListener(new NoteMoreMenuAllItemsClickListener(this, popup));
        popup.showAsDropDown(anchor);
    }

    /**
     * Edit, forward, set top and privacy, for a note of a list.
     */
    public void showItemMenu(View anchor) {
        PopupWindow popup = createPopup();
        ListView listView = (ListView) popup.getContentView();
        listView.setAdapter(new MenuAdapter(new int[]{R.id.menuEdit, R.id.menuTransmit, R.id.menuSetTop, R.id.menuPrivacy},
                new int[]{R.string.topiclist_code_Edit, R.string.forward_shard, R.string.note_menu_set_top,
                        R.string.note_menu_privacy}));
        listView.setOnItemClickListener(new NoteMoreMenuItemClickListener(this, popup));
        popup.showAsDropDown(anchor);
    }

    /**
     * Only edit.
     */
    public void showEditMenu(View anchor) {
        PopupWindow popup = createPopup();
        ListView listView = (ListView) popup.getContentView();
        listView.setAdapter(new MenuAdapter(new int[]{R.id.menuEdit}, new int[]{R.string.topiclist_code_Edit}));
        listView.setOnItemClickListener(new NoteMoreMenuEditItemClickListener(this, popup));
        popup.showAsDropDown(anchor);
    }

    private PopupWindow createPopup() {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        int width = (int) (140 * context.getResources().getDisplayMetrics().density);
        PopupWindow popup = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        return popup;
    }

    /**
     * One row per operation; the row id is the operation's resource id.
     */
    private class MenuAdapter extends BaseAdapter {
        final int[] ids;
        final int[] titles;

        MenuAdapter(int[] ids, int[] titles) {
            this.ids = ids;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return ids.length;
        }

        @Override
        public Object getItem(int position) {
            return context.getString(titles[position]);
        }

        @Override
        public long getItemId(int position) {
            return ids[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(0xFF333333);
            view.setText(titles[position]);
            return view;
        }
    }
}
