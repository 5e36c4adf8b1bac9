/*
 * Builds a small drop-down list popup of chat actions and hands row clicks to a
 * ChatFunctionListener. The constructor fixes the row labels once: a one-row list when isGroup is
 * true and a two-row list otherwise. createPopup then inflates the list, binds an adapter that
 * reads labels, and attaches a ChatFunctionItemListener. That listener maps row positions 0, 1 and
 * 2 to onSort, onGroupChat and onGroupCreate. Call setListener before the user taps a row,
 * otherwise clicks are ignored.
 */
package app.contacts.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.study.contacts.R;

import app.common.util.DisplayUtils;

public class ChatFunctionPopup {
    public String[] createLabels;
    public Context context;
    public boolean isGroup = false;
    public ChatFunctionListener listener;
    public String[] labels;
    public String[] singleLabels;

    /**
     * The adapter reads the outer labels array on every call, so its row count and texts follow
     * whatever array labels holds when the list lays out.
     */
    private class ChatFunctionAdapter extends BaseAdapter {
        private ChatFunctionAdapter() {
        }

        @Override
        public int getCount() {
            return ChatFunctionPopup.this.labels.length;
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
            // Reuses convertView when the list passes one. New rows are inflated without a parent,
            // and only the text is rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_popupwindow_item, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_item)).setText(ChatFunctionPopup.this.labels[position]);
            return convertView;
        }
    }

    public interface ChatFunctionListener {
        void onGroupChat();

        void onGroupCreate();

        void onSort();
    }

    public ChatFunctionPopup(boolean isGroup, Context context) {
        String sortLabel = "使用排序";
        String groupChatLabel = "一键群聊";
        String makeGroupLabel = "一键成组";
        this.createLabels = new String[]{sortLabel, groupChatLabel, makeGroupLabel};
        this.singleLabels = new String[]{sortLabel};
        this.isGroup = isGroup;
        this.context = context;
        // The second row keeps the literal groupChatLabel text because it has no resource lookup.
        this.createLabels = new String[]{context.getString(R.string.pcenter_contents_ApplicationRanks), groupChatLabel};
        this.singleLabels = new String[]{context.getString(R.string.pcenter_contents_ApplicationRanks)};
        // In group mode only the first row is shown, so only onSort can be reached. Otherwise rows
        // 0 and 1 map to onSort and onGroupChat.
        if (isGroup) {
            this.labels = this.singleLabels;
        } else {
            this.labels = this.createLabels;
        }
    }

    public PopupWindow createPopup(Context context) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.note_popupwindow, null);
        // Width is 112 dp converted to pixels. -2 is the WRAP_CONTENT height, so the window grows
        // with the row count.
        PopupWindow window = new PopupWindow(popupView, DisplayUtils.dp2px(context, 112.0f), -2);
        ListView listView = (ListView) popupView.findViewById(R.id.listView);
        listView.setAdapter(new ChatFunctionAdapter());
        listView.setOnItemClickListener(new ChatFunctionItemListener(this, window));
        // A background drawable is set because, on older platform versions, PopupWindow only
        // dismisses on outside touches and the back key when it has one.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        return window;
    }

    public void setListener(ChatFunctionListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor used by ChatFunctionItemListener. It returns null until setListener has been
     * called.
     */
    public static ChatFunctionListener getListener(ChatFunctionPopup chatFunctionPopup) {
        return chatFunctionPopup.listener;
    }

    public static String[] getLabels(ChatFunctionPopup chatFunctionPopup) {
        return chatFunctionPopup.labels;
    }
}
