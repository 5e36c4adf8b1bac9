/*
 * Shows a full-width popup grid of category options anchored to a view. show() inflates the panel,
 * binds a CategoryOptionAdapter and wires the listeners: a tap on the panel background closes the
 * window through DismissClickListener2, a tap on an item sends the option text and the adapter to
 * selectionListener through OptionItemClickListener, and every close calls dismissListener.
 * popupWindow is rebuilt on each show call and is null before the first one, which isShowing and
 * dismiss check for. The adapter picks the row layout and icons from cloudType.
 */
package app.dalnetia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import app.common.util.StringUtils3;
import app.common.ui.popup.PopupUtils;

@NBSInstrumented
public class CategoryPopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * May be null; item taps then reach no callback, because OptionItemClickListener checks it
     * before calling.
     */
    public OptionSelectedListener selectionListener; // 选择监听器
    /**
     * May be null; onDismiss checks it before calling.
     */
    public DismissCallback dismissListener; // 消失监听器
    /**
     * Compared with the ordinal of CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD and passed
     * unchanged to each adapter that show creates.
     */
    public int cloudType; // 云盘类型
    /**
     * A new window replaces this on every show call that gets a non-empty list.
     */
    public PopupWindow popupWindow; // 弹窗对象

    public CategoryPopup(int cloudType) {
        this.cloudType = cloudType;
    }

    /**
     * Static accessor for DismissClickListener2; it returns whatever window the latest show call
     * created.
     */
    public static PopupWindow getPopupWindow(CategoryPopup popup) {
        return popup.popupWindow;
    }

    /**
     * OptionItemClickListener reads the listener through this at click time, so a listener set
     * after show still receives taps.
     */
    public static OptionSelectedListener getSelectionListener(CategoryPopup popup) {
        return popup.selectionListener;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler, and the exit call runs
        // after any dismiss.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the btn_dismiss id closes the window here; it relies on show having already created
        // popupWindow.
        if (v.getId() == R.id.btn_dismiss) {
            popupWindow.dismiss(); // 点击关闭按钮时取消弹窗
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Registered as the window's dismiss listener in show, so it runs for an outside touch, a
     * background tap or dismiss().
     */
    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onPanelDismissed(); // 通知弹窗已消失
        }
    }

    /**
     * 显示选项弹窗
     * @param activity Activity上下文
     * @param anchorView 锚点视图
     * @param options 选项列表
     * @param currentCategory 当前选中的分类
     */
    public void show(Activity activity, View anchorView, ArrayList<String> options, String currentCategory) {
        // A null or empty list shows nothing and leaves any earlier popupWindow and its state as
        // they were.
        if (options == null || options.isEmpty()) {
            return;
        }

        // 加载布局并设置点击事件
        View layout = LayoutInflater.from(activity).inflate(R.layout.pw_category_options_panel, null);
        // A tap on the panel that the grid does not consume closes the window.
        layout.setOnClickListener(new DismissClickListener2(this));
        // The cast assumes gv_panel in pw_category_options_panel is a GridView.
        GridView gridView = (GridView) layout.findViewById(R.id.gv_panel);

        // 设置适配器和点击监听
        CategoryOptionAdapter adapter = new CategoryOptionAdapter(activity, currentCategory, options, cloudType);
        // The same adapter instance goes to the item listener, so the selection callback gets the
        // adapter that supplied the option.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OptionItemClickListener(this, adapter));

        // 创建并显示弹窗
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // #66000000 is black at alpha 0x66, which is 102 of 255, about 40% opacity. With the
        // focusable flag from the constructor and outside touch enabled, a touch outside the panel
        // closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        popupWindow.setOutsideTouchable(true);
        // Set before showing, so onDismiss reports each way this window closes.
        popupWindow.setOnDismissListener(this);
        // Placement relative to anchorView is left to PopupUtils.show.
        PopupUtils.show(activity, anchorView, popupWindow);
    }

    /**
     * 检查弹窗是否正在显示
     * @return 弹窗是否正在显示
     */
    public boolean isShowing() {
        // Returns false before the first show call, while popupWindow is still null.
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * 取消弹窗
     */
    public void dismiss() {
        // Does nothing when no window exists or it is already closed, so onDismiss is not
        // triggered again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Both setters can run before or after show, because the callbacks read these fields when the
     * event happens.
     */
    public void setSelectionListener(OptionSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setDismissListener(DismissCallback callback) {
        this.dismissListener = callback;
    }

    // 接口：选项选择监听器
    public interface OptionSelectedListener {
        /**
         * Gets the tapped option's text and the adapter that bound it.
         */
        void onOptionSelected(String selectedOption, CategoryOptionAdapter adapter);
    }

    // 接口：弹窗消失回调
    public interface DismissCallback {
        void onPanelDismissed();
    }

    // 接口：项目操作监听器
    public interface ItemActionListener {
        void onItemAction(View view, int position);
    }

    // 类别：分类选项适配器
    public static class CategoryOptionAdapter extends ArrayAdapter<String> {

        public Context context;
        public LayoutInflater inflater;
        /**
         * Compared with each option's text to choose a selected or unselected icon; it is set once
         * in the constructor.
         */
        public String currentSelection;
        public ArrayList<String> optionsList;
        public int cloudType;

        public CategoryOptionAdapter(Context context, String currentSelection, ArrayList<String> optionsList, int cloudType) {
            // getView inflates its own layouts, so the views built here don't use the layout id
            // given to ArrayAdapter.
            super(context, R.layout.item_resource_selector_option, optionsList);
            this.currentSelection = currentSelection;
            this.optionsList = optionsList;
            this.context = context;
            this.cloudType = cloudType;
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionViewHolder holder;
            // A recycled row already carries its holder in the tag, so only a new row is inflated
            // and looked up.
            if (convertView == null) {
                // 根据云盘类型加载不同的布局
                if (cloudType == CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal()) {
                    // The personal-cloud type uses the icon layout, and any other cloudType value
                    // uses the other option layout.
                    convertView = inflater.inflate(R.layout.item_category_option, null);
                } else {
                    convertView = inflater.inflate(R.layout.item_unit_yun_pan_type_option, null);
                }
                holder = new OptionViewHolder();
                // Both layouts must contain a TextView with this id, since the holder reads it in
                // either case.
                holder.label = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_option);
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }

            // 绑定选项数据
            String option = getItem(position);
            // Text and icons are bound again on every call, because a recycled row may still show
            // another option.
            bindIcon(holder, option);
            return convertView;
        }

        private void bindIcon(OptionViewHolder holder, String option) {
            // Only the personal-cloud type gets icons; other types get text only.
            if (cloudType == CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal()) {
                // 根据选项设置对应图标
                if (StringUtils3.isEqual(option, context.getString(R.string.cloud_category_document))) {
                    // Each of the six categories follows one pattern. For example, if option and
                    // currentSelection are both the document string, the selected document icon
                    // goes in the top slot above the text; if only option is, the unselected one
                    // does.
                    if (StringUtils3.isEqual(currentSelection, context.getString(R.string.cloud_category_document))) {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_document_select, 0, 0);
                    } else {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_document_un_select, 0, 0);
                    }
                } else if (StringUtils3.isEqual(option, context.getString(R.string.cloud_category_all))) {
                    // 同理设置其他图标
                    if (StringUtils3.isEqual(currentSelection, context.getString(R.string.cloud_category_all))) {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_all_select, 0, 0);
                    } else {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_all_un_select, 0, 0);
                    }
                } else if (StringUtils3.isEqual(option, context.getString(R.string.cloud_category_image))) {
                    if (StringUtils3.isEqual(currentSelection, context.getString(R.string.cloud_category_image))) {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_img_select, 0, 0);
                    } else {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_img_un_select, 0, 0);
                    }
                } else if (StringUtils3.isEqual(option, context.getString(R.string.cloud_category_music))) {
                    if (StringUtils3.isEqual(currentSelection, context.getString(R.string.cloud_category_music))) {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_music_select, 0, 0);
                    } else {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_music_un_select, 0, 0);
                    }
                } else if (StringUtils3.isEqual(option, context.getString(R.string.cloud_category_video))) {
                    if (StringUtils3.isEqual(currentSelection, context.getString(R.string.cloud_category_video))) {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_video_select, 0, 0);
                    } else {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_video_un_select, 0, 0);
                    }
                } else if (StringUtils3.isEqual(option, context.getString(R.string.cloud_category_other))) {
                    if (StringUtils3.isEqual(currentSelection, context.getString(R.string.cloud_category_other))) {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_other_select, 0, 0);
                    } else {
                        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_category_other_un_select, 0, 0);
                    }
                }
                // An option that matches none of the six category strings gets no
                // setCompoundDrawables call here, only its text.
                holder.label.setText(option);
            } else {
                holder.label.setText(option);
            }
        }

        // 内部类：选项布局控件
        static class OptionViewHolder {
            /**
             * Caches tv_option so findViewById runs only when a row is first inflated.
             */
            public TextView label;

            public OptionViewHolder() {}
        }
    }
}
