/*
 * Builds and drives a popup list of note groups. The constructor seeds two fixed rows, and the id
 * of the first row depends on groupType. reloadGroups reseeds those rows and appends the given
 * groups. createWindow inflates the window and wires row clicks to NoteGroupItemClickListener; for
 * groupType 0 it also wires an edit-group footer to EditGroupClickListener. The adapter marks the
 * row that matches selectedId and keyword, and the static accessors let the listener classes read
 * the popup's state. createWindow must run before applyStyle, because it sets the context,
 * container and list that styling uses.
 */
package app.note.listener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteGroup;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.theme.ThemeColors;
import app.common.util.DisplayUtils;

/**
 * 笔记分组PopupWindow
 */
public class NoteGroupPopup {
    public Context appContext;  // groups的上下文
    public Context context;  // popup的上下文
    /**
     * Holds the rows shown in the list, in display order. After loading, the two seeded rows come
     * first.
     */
    public List<NoteGroup> groups;
    /**
     * A value of 0 gives the first row id 1 and adds the edit footer. Any other value gives id 4
     * and no footer.
     */
    public int groupType;

    public NoteGroupSelectListener listener;
    public ListView listView;
    public View container;


    /**
     * selectedId and keyword together pick the row that shows the selected indicator. The setters
     * only change the fields, so rows already drawn keep their indicator until the adapter binds
     * them again.
     */
    public int selectedId;
    public String keyword;

    public NoteGroupPopup(Context appContext, int groupType) {
        this.appContext = appContext;
        loadGroups(groupType);
    }

    /**
     * Replaces the list with a fresh one, so any groups appended earlier are dropped. Row names
     * come from appContext resources.
     */
    private void loadGroups(int groupType) {
        this.groupType = groupType;
        groups = new ArrayList<>();

        Resources res = appContext.getResources();
        if (groupType == 0) {
            NoteGroup row0 = new NoteGroup(1, res.getString(R.string.pcenter_notes_all_all));
            groups.add(row0);
            NoteGroup row4 = new NoteGroup(21, res.getString(R.string.pcenter_notes_all_me));
            groups.add(row4);
        } else {
            NoteGroup row0 = new NoteGroup(4, res.getString(R.string.pcenter_notes_all_all));
            groups.add(row0);
            NoteGroup row4 = new NoteGroup(21, res.getString(R.string.pcenter_notes_all_me));
            groups.add(row4);
        }
    }

    /**
     * Reseeding first keeps the two fixed rows at positions 0 and 1; passing three groups gives
     * five rows.
     */
    public void reloadGroups(List<NoteGroup> newGroups) {
        loadGroups(groupType);
        groups.addAll(newGroups);
    }

    /**
     * Returns the first row whose id equals type and whose groupId matches, or null if none does.
     * For example, findGroup(21, null) returns the seeded second row if that row's groupId is null
     * or empty.
     */
    public NoteGroup findGroup(int type, String groupId) {
        for (NoteGroup roup : groups) {
            if (roup.getId() == type && matchesGroupId(roup.getGroupId(), groupId)) {
                return roup;
            }
        }
        return null;
    }

    /**
     * Two ids that are each null or empty count as equal, so null matches "". Otherwise the
     * strings must be equal.
     */
    private boolean matchesGroupId(String groupId1, String groupId2) {
        if (TextUtils.isEmpty(groupId1) && TextUtils.isEmpty(groupId2)) {
            return true;
        }
        return TextUtils.equals(groupId1, groupId2);
    }

    /**
     * The selection and the popup context are stored before inflating, because the adapter and
     * applyStyle read them.
     */
    public PopupWindow createWindow(Context context, int selectedId, String keyword) {
        this.selectedId = selectedId;
        this.keyword = keyword;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_note_group, null);
        container = view.findViewById(com.elnoren.scan.R.id.container);

        PopupWindow popupWindow = new PopupWindow(
                view, DisplayUtils.dp2px(context, 136.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new NoteGroupItemClickListener(this, popupWindow));
        // 类型为0时显示编辑分组的底部栏
        if (groupType == 0) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.popupwindow_friend_group_footer, null);
            // 编辑分组
            TextView editGroup = (TextView)footerView.findViewById(R.id.btn_edit_friend_group);
            editGroup.setText(this.context.getString(R.string.pcenter_notes_all_myeditgroup));
            editGroup.setOnClickListener(new EditGroupClickListener(this, context, popupWindow));
            // The footer is added before setAdapter, which older platform versions require for
            // footer views.
            listView.addFooterView(footerView);
        }
        listView.setAdapter(new NoteGroupAdapter());
        // A background drawable, together with the outside-touchable and focusable settings, lets
        // a tap outside the window or the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        applyStyle();

        return popupWindow;
    }

    public void applyStyle() {
        // Each resource is resolved through ThemeColors against the popup context, so the colors
        // follow the current theme.
        container.setBackgroundResource(ThemeColors.getResourceId(context, com.fanzhou.R.drawable.bg_popup_mid));

        listView.setBackgroundResource(ThemeColors.getResourceId(context, R.color.background));
        listView.setDivider(new ColorDrawable(ThemeColors.getColor(context, com.fanzhou.R.color.DividerColor)));
        // The divider is one pixel high.
        listView.setDividerHeight(1);
    }

    public void setListener(NoteGroupSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public interface NoteGroupSelectListener {
        void onGroupSelected(NoteGroup note);
    }

    /**
     * Adapter over groups; each item's id is simply its position.
     */
    private class NoteGroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when one is given, and a new row is inflated only
            // otherwise. Theme styling is applied on every bind either way.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.popupwindow_item_note_group, null);
            }
            TextView title = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_item);
            ImageView selectedIndicator = convertView.findViewById(R.id.ivSelected);
            TextView groupName = convertView.findViewById(R.id.tvGroup);
            convertView.findViewById(com.elnoren.scan.R.id.container).setBackgroundResource(ThemeColors.getResourceId(context, com.fanzhou.R.drawable.selector_list_item));
            title.setTextColor(ThemeColors.getColor(context, R.color.CommentTextColor));
            groupName.setBackgroundResource(ThemeColors.getResourceId(context, R.color.share_dynamiclist_top_pupwindow_item_background));
            groupName.setTextColor(ThemeColors.getColor(context, R.color.share_dynamiclist_top_pupwindow_item_textcolor));

            title.setSingleLine(true);
            // Long names are cut to a single line at most 91dp wide, ending in an ellipsis.
            title.setMaxWidth(DisplayUtils.dp2px(appContext, 91.0F));
            title.setEllipsize(TextUtils.TruncateAt.END);

            NoteGroup curGroup = groups.get(position);
            title.setText(curGroup.getName());
            // The indicator shows only when both the id and the groupId match. With selectedId 21
            // and a null keyword, a row with id 21 and an empty groupId is marked, but a row with
            // id 21 and groupId "x" is not.
            if (curGroup.getId() == selectedId && isSameGroup(NoteGroupPopup.this, curGroup.getGroupId(), keyword)) {
                selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                selectedIndicator.setVisibility(View.GONE);
            }
            // The group-name label is hidden on every row.
            groupName.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Static bridge to the private matcher, which compares the keyword as if it were a groupId.
     */
    public static boolean isSameGroup(NoteGroupPopup popup, String groupId, String keyword) {
        return popup.matchesGroupId(groupId, keyword);
    }

    public static List getGroups(NoteGroupPopup popup) {
        return popup.groups;
    }

    public static Context getContext(NoteGroupPopup popup) {
        return popup.context;
    }

    public static Context getAppContext(NoteGroupPopup popup) {
        return popup.appContext;
    }

    public static int getSelectedId(NoteGroupPopup popup) {
        return popup.selectedId;
    }

    public static String getKeyword(NoteGroupPopup popup) {
        return popup.keyword;
    }

    public static NoteGroupSelectListener getListener(NoteGroupPopup popup) {
        return popup.listener;
    }
}
