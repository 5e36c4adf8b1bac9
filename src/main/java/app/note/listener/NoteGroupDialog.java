/*
 * Shows note groups in a grid and reports the one the user taps. setGroups first rebuilds a fixed
 * list of built-in groups for the current type and then appends the caller's groups. GroupAdapter
 * renders that list plus one trailing entry and highlights the item whose id and group id equal
 * the selected values. Tapping a group dismisses the dialog before the GroupSelectListener is
 * called. setGroups must run before the dialog is shown or findGroup is called, because both read
 * noteGroups, which only buildGroups creates.
 */
package app.note.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteGroup;
import com.elnoren.study.account.AccountManager;
import app.common.AppConfig;
import app.keyboard.PageTracker;
import app.theme.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public class NoteGroupDialog extends Dialog {

    /**
     * Account fid values for which the group with id 13 is left out.
     */
    public static String excludedFid1 = "9136";
    public static String excludedFid2 = "22166";
    public static String zeroFid = "0";
    public List<NoteGroup> noteGroups;

    public GroupSelectListener listener;
    public Context context;
    /**
     * Chooses the built-in set in buildGroups; stays 0 unless a caller changes this public field.
     */
    public int currentType = 0;
    public Handler handler;
    /**
     * Together with selectedGroupId, identifies the grid item drawn highlighted.
     */
    public int selectedId;
    public String selectedGroupId;

    public GridView gridView;

    public NoteGroupDialog(Context context) {
        super(context);
        this.context = context;
    }

    public NoteGroupDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public NoteGroupDialog(Context context, int theme, Handler handler) {
        super(context, theme);
        this.handler = handler;
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_note_group);
        findViewById(R.id.rlcontainer).setOnClickListener(new MenuDismissClickListener(this));
        // The grid is assigned here, so applyTheme works only after onCreate; refresh checks for a
        // missing grid instead.
        gridView = findViewById(R.id.gridView);
        gridView.setAdapter(new GroupAdapter());
        applyTheme();
    }

    @Override
    public void show() {
        super.show();
        // The window is reported to the page tracker only after super.show() has displayed it.
        PageTracker.onWindowShown(getWindow());
    }

    /**
     * Returns the first group whose id is equal and whose group id matches under matchesGroupId.
     * Otherwise it falls back to the third entry when there are at least three, else the first,
     * and returns null for an empty list. Example: no match in a five-item list returns index 2.
     */
    public NoteGroup findGroup(int id, String groupId) {
        for (NoteGroup group : noteGroups) {
            if (group.getId() == id && matchesGroupId(group.getGroupId(), groupId)) {
                return group;
            }
        }

        if (!noteGroups.isEmpty()) {
            if (noteGroups.size() >= 3) {
                return noteGroups.get(2);
            } else {
                return noteGroups.get(0);
            }
        } else {
            return null;
        }
    }

    public void setSelectedId(int id) {
        selectedId = id;
    }

    public void setSelectedGroupId(String groupId) {
        selectedGroupId = groupId;
    }

    public void setGroups(List<NoteGroup> groups) {
        // Rebuilding replaces the list, so groups from an earlier call are dropped rather than
        // accumulated; the argument is appended after the built-in entries.
        buildGroups(currentType);
        noteGroups.addAll(groups);
    }

    /**
     * For type 0 the order is id 1, then 12 only when the unit config exists, its unit-private
     * value is not 1 and noteRecommendEnabled is set, then 21, then 13 unless the fid equals one
     * of the three excluded values, then 10 when noteAllEnabled is set; any other type yields ids
     * 4 and 21.
     */
    private void buildGroups(int type) {
        currentType = type;
        noteGroups = new ArrayList<>();
        Resources res = context.getResources();
        if (type == 0) {
            NoteGroup noteGroup = new NoteGroup(1, res.getString(R.string.pcenter_notes_all_all));
            noteGroups.add(noteGroup);
            if (AccountManager.getInstance().getCurrentAccount().getUnitConfigInfo() != null 
                    && AccountManager.getInstance().getCurrentAccount().getUnitConfigInfo().getUnitPrivate() != 1 && AppConfig.noteRecommendEnabled) {
                noteGroup = new NoteGroup(12, res.getString(R.string.pcenter_notes_recommend));
                noteGroups.add(noteGroup);
            }
            noteGroup = new NoteGroup(21, res.getString(R.string.pcenter_notes_all_me));
            noteGroups.add(noteGroup);
            String fid = AccountManager.getInstance().getCurrentAccount().getFid();
            if (!TextUtils.equals(fid, excludedFid1)
                    && !TextUtils.equals(fid, excludedFid2)
                    && !TextUtils.equals(fid, zeroFid)) {
                noteGroup = new NoteGroup(13, res.getString(R.string.pcenter_notes_same_unit));
                noteGroups.add(noteGroup);
            }
            if (AppConfig.noteAllEnabled) {
                noteGroup = new NoteGroup(10, res.getString(R.string.pcenter_notes_all));
                noteGroups.add(noteGroup);
            }
        } else {
            NoteGroup noteGroup = new NoteGroup(4, res.getString(R.string.pcenter_notes_all_all));
            noteGroups.add(noteGroup);
            noteGroup = new NoteGroup(21, res.getString(R.string.pcenter_notes_all_me));
            noteGroups.add(noteGroup);
        }
    }

    private boolean matchesGroupId(String groupId1, String groupId2) {
        // Null and empty are treated as equal, so a group without a group id matches a null
        // selection; otherwise TextUtils.equals decides, e.g. "a" against null gives false.
        if (TextUtils.isEmpty(groupId1) && TextUtils.isEmpty(groupId2)) {
            return true;
        } else {
            return TextUtils.equals(groupId1, groupId2);
        }
    }

    public void setListener(GroupSelectListener listener) {
        this.listener = listener;
    }

    public void applyTheme() {
        gridView.setBackgroundResource(ThemeColors.resolveResource(context, R.color.background));
    }

    /**
     * Redraws the grid after noteGroups or the selection changed; does nothing before onCreate has
     * set the adapter.
     */
    public void refresh() {
        if (gridView != null && gridView.getAdapter() != null) {
            ((GroupAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    public interface GroupSelectListener {
        void onGroupSelected(NoteGroup group);
    }

    /**
     * Shows one cell per group plus a final extra cell, which has no item and only dismisses the
     * dialog when tapped.
     */
    class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return noteGroups.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            if (position >= noteGroups.size()) {
                return null;
            }
            return noteGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are inflated once and reused; text, final colour, background and click
            // listener are reset on every bind, so a recycled cell never keeps an earlier group's
            // state.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.popupwindow_item_dynamic, null);
            }
            TextView titleView = convertView.findViewById(com.fanzhou.R.id.tv_item);
            View container = convertView.findViewById(R.id.ll_container);
            titleView.setTextColor(ThemeColors.resolveColor(context, R.color.CommentTextColor));

            if (position < noteGroups.size()) {

                NoteGroup group = noteGroups.get(position);
                titleView.setText(group.getName());
                container.setBackgroundResource(R.drawable.dynamic_title_item_gray_bg);
                container.setOnClickListener(new GroupMenuItemClickListener(group));

                // Highlight uses the same id and group-id test as findGroup.
                if (group.getId() == selectedId && matchesGroupId(group.getGroupId(), selectedGroupId)) {
                    titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
                } else {
                    titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
                }
            } else {
                String text = context.getString(com.fanzhou.R.string.pcenter_message_my_Persongroup);
                titleView.setText(text);
                titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.blue_0099ff));
                container.setBackgroundResource(R.drawable.dynamic_title_item_blue_bg);
                container.setOnClickListener(new PersonGroupClickListener());
            }

            return convertView;
        }
    }

    private class GroupMenuItemClickListener implements View.OnClickListener {
        NoteGroup group;

        public GroupMenuItemClickListener(NoteGroup group) {
            this.group = group;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes first, whether or not a listener is set.
            NoteGroupDialog.this.dismiss();
            if (listener != null) {
                listener.onGroupSelected(group);
            }
        }
    }

    private class PersonGroupClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NoteGroupDialog.this.dismiss();
        }
    }

}
