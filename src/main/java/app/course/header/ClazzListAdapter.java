/*
 * Adapts a list of ClazzItem rows to a RecyclerView in one of two layouts, chosen by the listType
 * passed to the constructor and compared against SelectClazzPopupWindow.ListType ordinals.
 * getItemViewType picks a view type for each position. onCreateViewHolder inflates the matching
 * row layout and wraps it in one of three private holders. onBindViewHolder then dispatches on the
 * holder's class to a bind method. Selection state is read from each item at bind time, so a
 * change to isSelect shows once that row is rebound.
 */
package app.course.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.SelectClazzPopupWindow;
import com.elnoren.mobile.misavio.view.ClazzItem;

import java.util.List;

public class ClazzListAdapter extends RecyclerView.Adapter {
    /**
     * Held as the same list object that was passed in; getItemCount and the bind path read it
     * directly, so changes to the list reach the screen only through the usual adapter notify
     * calls.
     */
    public List<ClazzItem> clazzItems;
    public Context context;
    /**
     * Ordinal of a SelectClazzPopupWindow.ListType, read by getItemViewType to choose between list
     * and grid rows.
     */
    public int listType;

    public ClazzListAdapter(Context context, List<ClazzItem> clazzItems, int listType) {
        this.context = context;
        this.clazzItems = clazzItems;
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        return clazzItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        //这里处理下不同类型的holder
        if (listType == SelectClazzPopupWindow.ListType.TYPE_LIST.ordinal()) {
            if (StringUtils3.isEqual(clazzItems.get(position).getItemId(), "-100")) {
                return SelectClazzPopupWindow.ListType.TYPE_ADD_CLAZZ.ordinal();
            }
            return SelectClazzPopupWindow.ListType.TYPE_LIST.ordinal();
        } else if (listType == SelectClazzPopupWindow.ListType.TYPE_GRID_LIST.ordinal()) {
            return SelectClazzPopupWindow.ListType.TYPE_GRID_LIST.ordinal();
        }
        // Any other listType yields 0, which onCreateViewHolder matches against the ListType
        // ordinals like any other view type.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建holder
        if (viewType == SelectClazzPopupWindow.ListType.TYPE_GRID_LIST.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_grid_class, null);
            return new ClazzGridHolder(view);
        } else if (viewType == SelectClazzPopupWindow.ListType.TYPE_LIST.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_list_class, null);
            return new ClazzListHolder(view);
        } else if (viewType == SelectClazzPopupWindow.ListType.TYPE_ADD_CLAZZ.ordinal()){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_add_class, null);
            return new AddClazzHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //绑定holder
        ClazzItem clazzItem = clazzItems.get(position);
        if (holder instanceof ClazzGridHolder) {
            bindGridHolder(((ClazzGridHolder) holder), clazzItem);
        } else if (holder instanceof ClazzListHolder) {
            bindListHolder(((ClazzListHolder) holder), clazzItem);
        } else if (holder instanceof AddClazzHolder){
            bindAddClazzHolder(((AddClazzHolder)holder),clazzItem);
        }
    }

    private class ClazzGridHolder extends RecyclerView.ViewHolder{
        public TextView titleView;

        public ClazzGridHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }

    private class ClazzListHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView subtitleView;

        public ClazzListHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tvSubtitle);
        }
    }

    private class AddClazzHolder extends RecyclerView.ViewHolder{
        public ViewGroup container;
        public TextView addText;

        public AddClazzHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_new_clazz);
            addText = itemView.findViewById(R.id.create_course_clazz);
        }
    }

    /**
     * Selected cells get the highlight colour and others a grey; the colour is set on every bind
     * because a recycled holder keeps the previous row's colour.
     */
    private void bindGridHolder(ClazzGridHolder holder, ClazzItem clazzItem) {
        holder.titleView.setText(clazzItem.getTitle());
        if(clazzItem.isSelect()){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.elnoren_blue));
        }else {
            holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.gray_b3b3b3));
        }
    }

    /**
     * Works like the grid binding but colours both lines: selected rows give title and subtitle
     * the same highlight, and unselected rows use a dark title over a grey subtitle.
     */
    private void bindListHolder(ClazzListHolder holder, ClazzItem clazzItem) {
        holder.titleView.setText(clazzItem.getTitle());
        holder.subtitleView.setText(clazzItem.getSubtitle());
        if(clazzItem.isSelect()){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.elnoren_blue));
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.elnoren_blue));
        }else {
            holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
            holder.subtitleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.gray_b3b3b3));
        }
    }

    private void bindAddClazzHolder(AddClazzHolder holder, ClazzItem clazzItem) {
        String itemTitle = context.getResources().getString(R.string.create_class_title);
        // The span on range 0 to 1 replaces the first of the two leading spaces with the icon on
        // screen; the second space stays as the gap between icon and text.
        SpannableString spannableString = new SpannableString("  " + itemTitle);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_course_new_clazz);
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size;
        // with empty bounds the icon would take no space.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // ALIGN_BASELINE sets the icon's bottom on the text baseline, and INCLUSIVE_EXCLUSIVE only
        // matters for text later inserted at the span's edges.
        spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.addText.setText(spannableString);
    }
}
