/*
 * Shows a dialog whose grid lists CommonLog groups, one cell per log, and highlights the log whose
 * mark equals selectedMark. Callers fill it through setLogs, setSelectedMark and setListener.
 * onCreate inflates the layout, binds a GroupAdapter that reads the dialog's logs list and
 * selectedMark live, and applies the themed background. Each cell's tap goes to a
 * LogSelectClickListener, and listenerOf exposes the registered GroupPickListener to outside code.
 */
package app.note.listener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.api.urls.theme.ThemeColors;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.CommonLog;

import java.util.ArrayList;
import java.util.List;

public class NoteGroupDialog2 extends Dialog {
    /**
     * The dialog owns this list and never replaces it, so the adapter always reads the same list
     * and setLogs changes only its contents.
     */
    public List<CommonLog> logs = new ArrayList<>();
    public GroupPickListener listener;
    public Context context;
    public GridView gridView;
    public String selectedMark;
    public Handler handler;

    public NoteGroupDialog2(Context context) {
        super(context);
        this.context = context;
    }

    public NoteGroupDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public NoteGroupDialog2(Context context, int themeResId, Handler handler) {
        super(context, themeResId);
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_note_group);
        findViewById(R.id.rlcontainer).setOnClickListener(new CloseDialogClickListener(this));
        gridView = findViewById(R.id.gridView);
        GroupAdapter groupAdapter = new GroupAdapter();
        // gridView is assigned here, so updateBackground, which dereferences it, can only run once
        // onCreate has run.
        gridView.setAdapter(groupAdapter);
        updateBackground();
    }

    public void setListener(GroupPickListener listener) {
        this.listener = listener;
    }

    public static GroupPickListener listenerOf(NoteGroupDialog2 dialog) {
        return dialog.listener;
    }

    /**
     * Copies the entries rather than keeping the caller's list, and a null argument makes addAll
     * throw. Neither this method nor setSelectedMark notifies the adapter, so a change made after
     * the grid is built shows only when the grid next asks for views.
     */
    public void setLogs(List<CommonLog> logs) {
        this.logs.clear();
        this.logs.addAll(logs);
    }

    public void setSelectedMark(String mark) {
        selectedMark = mark;
    }

    public String getSelectedMark() {
        return selectedMark;
    }

    public void updateBackground() {
        gridView.setBackgroundResource(ThemeColors.getResourceId(context, R.color.background));
    }


    class GroupAdapter extends BaseAdapter {
        final NoteGroupDialog2 owner = NoteGroupDialog2.this;

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int position) {
            return logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is and a new one is inflated without a parent. Text,
            // colours, background and click listener are all rewritten below, so nothing from an
            // earlier position survives.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popupwindow_item_dynamic, null);
            }
            TextView tv_title = convertView.findViewById(com.fanzhou.R.id.tv_item);
            View llcontainer = convertView.findViewById(R.id.ll_container);
            tv_title.setTextColor(ThemeColors.getColor(context, R.color.CommentTextColor));
            CommonLog commonLog = logs.get(position);
            tv_title.setText(commonLog.getName());
            llcontainer.setBackgroundResource(R.drawable.dynamic_title_item_gray_bg);
            // Each cell gets its own LogSelectClickListener bound to this adapter and its log.
            // TextUtils.equals below treats two nulls as equal, so while selectedMark is null any
            // log with a null mark is highlighted.
            llcontainer.setOnClickListener(new LogSelectClickListener(this, commonLog));

            // the selected group is highlighted
            if (TextUtils.equals(commonLog.getMark(), selectedMark))
                convertView.<TextView>findViewById(com.fanzhou.R.id.tv_item).setTextColor(context.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            else
                convertView.<TextView>findViewById(com.fanzhou.R.id.tv_item).setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
            return convertView;
        }
    }

    public interface GroupPickListener {
        void onLogPicked(CommonLog log);
    }
}
