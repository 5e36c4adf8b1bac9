/*
 * Builds rows for the group selector list from Group items. Folders and plain groups are bound
 * differently, with checkboxes, names, logos, member counts and creator and top badges. Selection
 * state and mode are never stored here: each bind asks the SelectCallback, so setCallback must be
 * called before the list is shown. Rows are recycled through a GroupViewHolder kept in the view
 * tag. Every bind first resets shared fields, so a row reused from another kind of item does not
 * keep stale visibility.
 */
package app.group.listener;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 群组选择适配器
 * <p>
 * 功能说明：
 * 这是一个ArrayAdapter实现，用于在ListView中展示群组列表
 * 支持单选和多选模式，文件夹可进入
 * 使用场景：在群组选择界面中显示群组列表
 */
public class GroupSelectorAdapter extends ArrayAdapter<Group> {

    /**
     * May be null; folder rows then hide their leaf group count instead of showing it.
     */
    public final GroupManager groupManager;     // 群组管理器

    public SelectCallback callback;             // 选择回调接口
    public Context context;                     // 上下文
    public boolean selectable;                  // 是否可选择模式
    /**
     * Only matters outside single mode; in single mode the checkbox is hidden regardless of this
     * flag.
     */
    public boolean checkboxHidden = false;      // 是否隐藏复选框

    /**
     * 构造函数
     * <p>
     * 功能说明：初始化适配器，设置上下文、群组列表和群组管理器
     *
     * @param context  上下文，用于创建视图和访问资源
     * @param groups   群组列表，包含要显示的群组数据
     * @param manager  群组管理器，用于统计文件夹内的群组数
     */
    public GroupSelectorAdapter(Context context, List<Group> groups, GroupManager manager) {
        super(context, R.layout.item_group_selector2, groups);
        this.context = context;
        this.groupManager = manager;
    }

    /**
     * Static accessor that lets other classes read the adapter's callback.
     */
    public static SelectCallback getCallback(GroupSelectorAdapter groupSelectorAdapter) {
        return groupSelectorAdapter.callback;
    }

    /**
     * 群组项目绑定
     * <p>
     * 功能说明：将普通群组数据绑定到视图上显示
     * 作用：配置群组项目的显示样式、复选框状态、交互事件等
     *
     * @param holder 视图保持器，包含所有需要显示的控件
     * @param group  群组对象，包含群组的基本信息
     */
    private void bindGroupItem(GroupViewHolder holder, Group group) {
        // getSelectedCount returns the select mode; in mode 1 tapping the row chooses the group,
        // so no checkbox is shown or enabled.
        if (callback.getSelectedCount() == 1) {
            holder.checkBox.setVisibility(View.GONE);            //单选模式，checkBox隐藏
            holder.checkBox.setEnabled(false);
        } else {
            if (checkboxHidden) {
                holder.checkBox.setVisibility(View.GONE);        //隐藏Checkbox多选框
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);     //显示checkbox多选框
            }
            holder.checkBox.setEnabled(true);
        }

        // A fresh CheckBoxClickListener is attached to the logo on every bind, so it always refers
        // to the holder being bound now.
        holder.logoView.setOnClickListener(new CheckBoxClickListener(this,holder));

        // The old listener is removed before setChecked; otherwise restoring the checked state of
        // a recycled row would fire the listener bound to the previous group.
        holder.checkBox.setOnCheckedChangeListener(null);

        // Fixed groups show a checked box with a distinct drawable and get no change listener, so
        // toggling them reaches no callback.
        if (callback.isAlwaysChecked(group)) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.group_member_mr_checked);
        } else {
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            boolean b = callback.isGroupSelected(group);
            holder.checkBox.setChecked(b);
            holder.checkBox.setOnCheckedChangeListener(new GroupToggleListener(this, group));
        }

        // The logo is loaded only when the group carries a logo object, using its small image URL.
        if (group.getLogo_img() != null) {
            loadLogo(holder.logoView, group.getLogo_img().getLitimg(), R.drawable.ic_group_head_item);
        }
        holder.nameView.setText(group.getName());

        // Plain groups never show the leaf count; resetViewHolder made it visible, so it is hidden
        // again here.
        holder.countView.setVisibility(View.GONE);

        // Counts from 1 to 100000 show the shared-with text, e.g. 25 gives the sharedwith string,
        // 25, the people string and a trailing space; 0, negatives and values above 100000 hide
        // the line.
        if (group.getMem_count() <= 100000 && group.getMem_count() > 0) {
            String content = context.getString(R.string.grouplist_Sharedwith) + group.getMem_count() + context.getString(R.string.grouplist_people) + " ";
            holder.contentView.setText(content);
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

    }

    /**
     * Reuses convertView when given, reading its holder from the tag, then resets and binds it by
     * item type and finally sets the badges shared by both types.
     */
    @Override
    public
    @NonNull
    View getView(int position, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the list's layout parameters are not applied at
            // inflate time.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_selector2, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // A recycled view without a GroupViewHolder tag is returned unchanged rather than bound.
        if (holder == null) {
            return convertView;
        }
        // Reset runs before either bind because the same row may last have shown the other item
        // type, whose enter view, count and listener differ.
        resetViewHolder(holder);

        // An isFolder value of 1 selects the folder binding; any other value is bound as a plain
        // group.
        Group group = getItem(position);
        //根据群组的类型来绑定

        if (group.getIsFolder() == 1) {
            bindFolderItem(holder, group);
        } else {
            bindGroupItem(holder, group);
        }

        // Creator and top badges are set for both kinds of row, after the type-specific bind.
        if (group.getIsCreater() == 1) {
            holder.creatorView.setVisibility(View.VISIBLE);
        } else {
            holder.creatorView.setVisibility(View.GONE);
        }

        // A top value of 0 hides the badge; any other value shows the localized top label.
        if (group.getTop() == 0) {
            holder.topView.setVisibility(View.GONE);
        } else {
            holder.topView.setText(context.getString(com.fanzhou.R.string.grouplist_Top));
            holder.topView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * 重置视图保持器
     * <p>
     * 功能说明：重置视图保持器中控件的显示状态
     * 作用：确保视图在复用时状态正确
     *
     * @param holder 视图保持器对象
     */
    private void resetViewHolder(GroupViewHolder holder) {
        // countView is made visible here and hidden again by bindGroupItem, so only folder rows
        // start with it shown.
        holder.countView.setVisibility(View.VISIBLE);
        holder.enterFolderView.setVisibility(View.GONE);
        holder.enterFolderView.setOnClickListener(null);
        holder.logoView.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
        // Restores the default dark grey name colour on every bind of a reused row.
        holder.nameView.setTextColor(Color.parseColor("#FF333333"));
    }

    /**
     * 构造函数，可指定是否隐藏复选框
     */
    public GroupSelectorAdapter(Context context, List<Group> groups, GroupManager manager, boolean checkboxHidden) {
        // Same as the three-argument constructor but also sets checkboxHidden; the other
        // constructor leaves it false.
        super(context, R.layout.item_group_selector2, groups);
        this.context = context;
        this.groupManager = manager;
        this.checkboxHidden = checkboxHidden;
    }

    /**
     * 文件夹项目绑定
     * <p>
     * 功能说明：将文件夹数据绑定到视图上显示
     * 作用：配置文件夹项目的显示样式、交互事件等
     *
     * @param holder 视图保持器，包含所有需要显示的控件
     * @param group  文件夹对象，包含文件夹的基本信息
     */
    private void bindFolderItem(GroupViewHolder holder, Group group) {
        // Folders never show the member-count line.
        holder.contentView.setVisibility(View.GONE);

        // Both branches leave the folder checkbox disabled; outside single mode it may still be
        // visible, drawn with the disabled drawable.
        if (callback.getSelectedCount() == 1) {
            //单选模式，checkBox隐藏
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setEnabled(false);
        } else {
            if (checkboxHidden) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            holder.checkBox.setEnabled(false);
        }
        // Cleared before setChecked for the same reason as in bindGroupItem: a recycled row must
        // not fire the previous folder's listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        boolean b = callback.isGroupSelected(group);
        holder.checkBox.setChecked(b);

        // Enabled boxes get the normal drawable and a GroupCheckListener; disabled ones get the
        // unnable drawable and keep no listener.
        if (holder.checkBox.isEnabled()) {
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this,group));
        } else {
            holder.checkBox.setButtonDrawable(R.drawable.checkbox_unnable);
        }
        // Enterable folders show the enter view in place of the count, with a GroupOpenListener;
        // other folders keep the count visible.
        if (callback.isEnterable(group)) {
            holder.enterFolderView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.GONE);
            holder.enterFolderView.setOnClickListener(new GroupOpenListener(this,group));
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.enterFolderView.setVisibility(View.GONE);
        }
        holder.logoView.setImageResource(R.drawable.ic_folder_course_group_42dp);
        holder.nameView.setText(group.getName());

       // With a manager, a folder holding 3 leaf groups shows 3, while a count of 0 shows an empty
       // string rather than 0.
       if(groupManager != null){
           int count = groupManager.countLeafGroups(group);
           holder.countView.setText(count == 0 ? "" : ("" + count));
       }else {
           holder.countView.setVisibility(View.GONE);
       }
    }

    /**
     * 加载群组Logo图片
     *
     * @param imageView Logo显示控件
     * @param logoUrl   Logo图片URL
     * @param defaultResId 默认图片资源ID
     */
    private void loadLogo(ImageView imageView, String logoUrl, int defaultResId) {
        // The URL is rewritten to its 100 by 100 thumbnail form before display, and defaultResId
        // is passed to the loader as the default image.
        logoUrl = ImageLoader.getThumbnailUrl(logoUrl, 100, 100, 1);
        ImageLoader.display(imageView.getContext(), logoUrl, imageView, defaultResId);
    }

    /**
     * 视图保持器
     * <p>
     * 作用：用于缓存群组列表项目的视图控件引用
     */
    static class GroupViewHolder {
        public CheckBox checkBox;                   // 复选框控件
        public RoundedImageView logoView;           // 圆角群组Logo控件
        public TextView nameView;                   // 群组名称控件
        public TextView countView;                  // 文件夹内群组数量控件
        public TextView creatorView;                // 创建者标识控件
        public TextView topView;                    // 置顶标识控件
        public TextView enterFolderView;            // 进入文件夹控件
        public TextView contentView;                // 群组成员人数描述控件

        /**
         * 构造函数
         * <p>
         * 功能说明：初始化视图保持器，引用所有需要操作的视图控件
         *
         * @param convertView 列表项目的视图对象
         */
        public GroupViewHolder(View convertView) {
            // Looks up each view once per inflated row; IDs come from three resource classes, and
            // an ID missing from the layout leaves its field null.
            checkBox = (CheckBox) convertView.findViewById(R.id.cb_selector);
            logoView = (RoundedImageView) convertView.findViewById(R.id.ga_icon);
            nameView = (TextView) convertView.findViewById(com.elnoren.email.R.id.tv_name);
            countView = (TextView) convertView.findViewById(R.id.tv_count);
            creatorView = (TextView) convertView.findViewById(R.id.tv_self);
            topView = (TextView) convertView.findViewById(R.id.tv_top);
            enterFolderView = (TextView) convertView.findViewById(R.id.tvEnterFolder);
            contentView = (TextView) convertView.findViewById(com.fanzhou.R.id.tvContent);
        }
    }

    /**
     * 选择回调接口
     * <p>
     * 功能说明：定义群组选择过程中的回调方法
     * 作用：为群组选择操作提供回调接口，实现解耦
     */
    public interface SelectCallback {
        // The notice group picker (GroupSelectCallback3) answers the same questions under its own
        // names; each default below hands the question to that name.
        default boolean isAlwaysChecked(Group group) {    // 判断群组是否总是被选中
            // The defaults delegate in pairs, so an implementer may override either the
            // adapter-facing method or its counterpart; overriding neither yields false, 0 or no
            // action.
            return isGroupFixed(group);
        }

        default boolean isEnterable(Group group) {        // 判断群组是否可进入
            // Enterable unless disabled, so with no overrides every folder is enterable.
            return !isGroupDisabled(group);
        }

        /**
         * Defaults to 0, which the adapter treats as not single mode.
         */
        default int getSelectedCount() {                  // 获取选择模式，1 为单选
            return getChoiceMode();
        }

        default void openGroup(Group group) {             // 打开群组
            onGroupClick(group);
        }

        default boolean isGroupSelected(Group group) {    // 判断群组是否被选中
            // Has no counterpart; an implementation that does not override it shows every box
            // unchecked.
            return false;
        }

        default void setGroupSelected(Group group, boolean selected) { // 设置群组选择状态
            onGroupChecked(group, selected);
        }

        default int getChoiceMode() {
            return 0;
        }

        default boolean isGroupFixed(Group group) {
            return false;
        }

        default boolean isGroupDisabled(Group group) {
            return false;
        }

        default void onGroupClick(Group group) {
        }

        default void onGroupChecked(Group group, boolean isChecked) {
        }

        default void add(android.view.View v, android.graphics.Point p, Group group) {
        }
    }

    /**
     * Must be set before getView runs, since both bind methods call into the callback.
     */
    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }
}
