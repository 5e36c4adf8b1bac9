/*
 * Shows a full-screen popup listing BottomItem rows, with an optional title, a cancel button and
 * optional left and right icons per row. showItems, directly or through the string helpers, must
 * run first, since it creates the PopupWindow, list and adapter that the show and select methods
 * use. The adapter reads the shared mData list and selected positions. Taps are handled by
 * separate listener classes that reach this state through the static accessors: a row tap
 * dismisses and reports onOptionSelected, cancel or the rlpop view dismisses and reports onCancel,
 * and icon taps go to the action listener.
 */
package app.bottomwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BottomOptionsWindow {
    //显示窗口
    public PopupWindow popupWindow;
    //标题布局
    public View titleLayout;
    //标题
    public TextView titleView;
    //数据项
    public List<BottomItem> mData = new ArrayList<>();
    public SwipeRecyclerView recyclerView;
    public OptionAdapter mAdapter;
    //选择监听器
    public OnOptionSelectListener selectListener;
    //操作监听器
    public OnOptionActionListener actionListener;
    //点击条目时是否记录选中位置
    public boolean multiSelect = false;
    //选中的数据项
    public SparseBooleanArray selected = new SparseBooleanArray();

    /**
     * Static accessors through which the listener classes in this package read the window's state.
     */
    public static PopupWindow getPopupWindow(BottomOptionsWindow window) {
        return window.popupWindow;
    }

    public static OnOptionSelectListener getSelectListener(BottomOptionsWindow window) {
        return window.selectListener;
    }

    public static List getItems(BottomOptionsWindow window) {
        return window.mData;
    }

    public static SparseBooleanArray getSelectedPositions(BottomOptionsWindow window) {
        return window.selected;
    }

    public static OnOptionActionListener getActionListener(BottomOptionsWindow window) {
        return window.actionListener;
    }

    public static boolean isMultiSelect(BottomOptionsWindow window) {
        return window.multiSelect;
    }

    /**
     * Requires showItems first; notifyDataSetChanged rebinds the rows so selection changes made
     * while hidden are shown.
     */
    public void showAtBottom(View anchorView) {
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies items, which must be non-null, into mData and builds a new popup, list and adapter on
     * each call, replacing the ones held in the fields. Nothing is shown yet; showAtBottom or
     * showAtLocation must follow.
     */
    public void showItems(Context context, List<BottomItem> items, String title, boolean multiSelect) {
        this.multiSelect = multiSelect;
        mData.clear();
        mData.addAll(items);

        View popupView = LayoutInflater.from(context).inflate(R.layout.bottom_options_window_view, null);
        // MATCH_PARENT in both directions makes the popup cover the whole parent window, and the
        // final true makes it focusable.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        recyclerView = popupView.findViewById(R.id.rv_options);
        titleLayout = popupView.findViewById(com.elnoren.email.R.id.ll_title);
        titleView = popupView.findViewById(com.fanzhou.R.id.tv_title);
        // A title that StringUtils3.isEmpty accepts hides the whole title row; any other title
        // shows the row with that text.
        if (StringUtils3.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // The cancel button and the rlpop view both dismiss the popup and notify onCancel.
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));

        popupView.findViewById(R.id.rlpop).setOnClickListener(new OverlayClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds mData itself rather than a copy, so later updateItems calls reach the
        // list.
        mAdapter = new OptionAdapter(context, mData);
        recyclerView.setAdapter(mAdapter);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        mAdapter.notifyDataSetChanged();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showStrings(Context context, List<String> items) {
        showTitledStringsWithSelect(context, items, null, false);
    }

    public void showStringsMultiSelect(Context context, List<String> items, boolean multiSelect) {
        showTitledStringsWithSelect(context, items, null, multiSelect);
    }

    public void showTitledStrings(Context context, List<String> items, String title) {
        showTitledStringsWithSelect(context, items, title, false);
    }

    /**
     * Wraps each string in a BottomItem that only has its title set; a null list does nothing and
     * builds no popup. For example, ["Copy", "Delete"] gives two rows titled Copy and Delete.
     */
    public void showTitledStringsWithSelect(Context context, List<String> items, String title, boolean multiSelect) {
        if (items != null) {
            List<BottomItem> bottomItems = new ArrayList<>();
            for (String itemTitle : items) {
                BottomItem item = new BottomItem();
                item.setTitle(itemTitle);
                bottomItems.add(item);
            }
            showItems(context, bottomItems, title, multiSelect);
        }
    }

    public void setBackgroundResource(Context context, int rsid) {
        if (popupWindow != null) {
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(rsid));
        }
    }

    /**
     * Refills mData in place and refreshes the list when the adapter exists; a null list is
     * ignored. Items set before showItems are replaced by the next showItems call.
     */
    public void updateItems(List<BottomItem> items) {
        if (items != null) {
            mData.clear();
            mData.addAll(items);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Highlights exactly one row, since clearing first drops any earlier selection; needs the
     * adapter built by showItems.
     */
    public void selectPosition(int pos) {
        selected.clear();
        selected.put(pos, true);
        mAdapter.notifyDataSetChanged();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setOnActionListener(OnOptionActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnSelectListener(OnOptionSelectListener listener) {
        this.selectListener = listener;
    }

    private class OptionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView leftView;
        public TextView rightView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.fanzhou.R.id.tv_title);
            leftView = itemView.findViewById(R.id.tv_left);
            rightView = itemView.findViewById(R.id.tv_right);
        }
    }

    final class OptionAdapter extends RecyclerView.Adapter {
        public List<BottomItem> items;
        public Context ctx;
        //所属窗口，供条目点击监听器使用
        final BottomOptionsWindow window = BottomOptionsWindow.this;

        public OptionAdapter(Context context, List<BottomItem> opts) {
            items = opts;
            ctx = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Reads mData rather than items; both are the same list object because showItems
            // passes mData to the constructor.
            BottomItem item = mData.get(position);
            if (holder instanceof OptionViewHolder) {
                OptionViewHolder itemHolder = (OptionViewHolder) holder;
                itemHolder.titleView.setText(item.getTitle());
                // getLeft and getRight carry a drawable resource id, with -1 meaning no icon, in
                // which case the view is hidden. In both cases the icon is set as the left
                // compound drawable of that view.
                if (item.getLeft() != -1) {
                    itemHolder.leftView.setCompoundDrawablesWithIntrinsicBounds(item.getLeft(), 0, 0, 0);
                    itemHolder.leftView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.leftView.setVisibility(View.GONE);
                }
                if (item.getRight() != -1) {
                    itemHolder.rightView.setCompoundDrawablesWithIntrinsicBounds(item.getRight(), 0, 0, 0);
                    itemHolder.rightView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.rightView.setVisibility(View.GONE);
                }
                // Colors are set only while some position is selected: the selected row turns
                // elnoren_blue and the rest color_333333. With no selection the title color is
                // left as it is.
                if (selected.size() > 0) {
                    if (selected.get(position)) {
                        itemHolder.titleView.setTextColor(ctx.getResources().getColor(R.color.elnoren_blue));
                    } else {
                        itemHolder.titleView.setTextColor(ctx.getResources().getColor(com.fanzhou.R.color.color_333333));
                    }
                }
                // Listeners are recreated on each bind so they capture this row's item and
                // position; left icon taps report onOptionClick with getLeft, right icon taps
                // report onOptionLongClick with getRight.
                itemHolder.leftView.setOnClickListener(new ItemTitleClickListener(this, item));
                itemHolder.rightView.setOnClickListener(new ItemRightClickListener(this, item));
                holder.itemView.setOnClickListener(new ItemClickListener(this, position, item));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.option_window_item_view, null);
            return new OptionViewHolder(view);
        }
    }

    /**
     * 条目选择监听器
     */
    public interface OnOptionSelectListener {
        void onOptionSelected(String title);

        void onCancel();
    }

    /**
     * 条目动作监听器
     */
    public interface OnOptionActionListener {
        void onOptionClick(String title, int typeRes);

        void onOptionLongClick(String title, int typeRes);
    }
}
