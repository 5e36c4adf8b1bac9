/*
 * Shows a small popup list with two source choices, my notes and my topics. Item clicks go to
 * NoteSourceItemClickListener together with this popup and its window. The labels, context, list
 * and container are all set inside createWindow, so they stay null until it runs. The static
 * accessors expose the listener, labels and context to that click listener class.
 * NoteSourceListener declares one callback for each choice.
 */
package app.note.listener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fanzhou.R;

import app.api.urls.theme.ThemeColors;
import app.common.util.DisplayUtils;

public class NoteSourcePopup {
    public Context context;
    public String[] sourceNames;
    public NoteSourceListener listener;
    public ListView listView;
    public View container;

    public PopupWindow createWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        container = view.findViewById(com.elnoren.scan.R.id.container);

        Resources res = context.getResources();
        // The labels are read from resources on every createWindow call, which fixes the list at
        // two rows in this order.
        sourceNames = new String[]{
                res.getString(com.elnoren.mobile.R.string.dynamic_my_note),
                res.getString(com.elnoren.mobile.R.string.dynamic_my_topic)
        };
        PopupWindow popupWindow = new PopupWindow(
                view, DisplayUtils.dp2px(context, 112.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        listView = (ListView) view.findViewById(com.elnoren.mobile.R.id.listView);
        // The adapter reads sourceNames, so they must be filled before it is set.
        listView.setAdapter(new NoteSourceAdapter());
        listView.setOnItemClickListener(new NoteSourceItemClickListener(this, popupWindow));
        // A background drawable, together with the outside-touchable and focusable settings, lets
        // an outside tap or the back key dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    public void setListener(NoteSourceListener listener) {
        this.listener = listener;
    }

    public interface NoteSourceListener {
        void onMyNoteSelected();
        void onMyTopicSelected();
    }

    private class NoteSourceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sourceNames.length;
        }

        @Override
        public Object getItem(int position) {
            return sourceNames[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id cannot tell rows apart; only the click position
            // can.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused if one is given, otherwise one is inflated. The text and
            // themed colors are set on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).
                                inflate(com.elnoren.mobile.R.layout.note_list_popupwindow_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.findViewById(com.elnoren.scan.R.id.container).setBackgroundResource(ThemeColors.getResourceId(context, com.elnoren.mobile.R.color.background));
            textView.setText(sourceNames[position]);
            textView.setTextColor(ThemeColors.getColor(context, com.elnoren.mobile.R.color.CommentTextColor));

            return convertView;
        }
    }

    public static NoteSourceListener getListener(NoteSourcePopup popup) {
        return popup.listener;
    }

    public static String[] getSourceNames(NoteSourcePopup popup) {
        return popup.sourceNames;
    }

    public static Context getContext(NoteSourcePopup popup) {
        return popup.context;
    }
}
