/*
 * Shows a list of CourseWeightItem rows in two kinds: a flag config row with a title and a switch,
 * and a weight row with a title, proportion, subtitle and footer. getItemViewType picks the kind
 * from getItemType, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches on the holder class. Switch changes, proportion taps and taps on config values inside
 * the subtitle go to listener objects built with this adapter. Those objects can reach its
 * WeightListener and Context through static accessors. bindSubtitle writes each Config's index
 * into the model objects, then builds its spans from those stored indexes.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.misavio.listener.CourseWeightCheckListener;
import app.misavio.listener.CourseWeightClickListener2;
import app.misavio.listener.CourseWeightClickSpan;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.model.WeightItem;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

/**
 * 课程成绩中设置成绩权重中数据的加载
 */

public class CourseWeightAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<CourseWeightItem> items;

    /**
     * Stays null until setListener is called.
     */
    public WeightListener listener;

    public CourseWeightAdapter(Context context, List<CourseWeightItem> items) {
        this.context = context;
        this.items = items;
    }

    public interface WeightListener {

        void onWeightClick(CourseWeightItem item);

        void onConfigClick(CourseWeightItem courseWeightItem, Config config);
    }

    /**
     * The ordinals serve as the view-type numbers.
     */
    enum ITEM_TYPE {
        ITEM_FLAG_CONFIG, // 课程成绩的开关配置
        ITEM_WEIGHT_ITEM, // 课程成绩的权重
    }

    /**
     * Static accessors for the listener and context fields; getListener and getContext further
     * down return the same fields.
     */
    public static WeightListener listenerOf(CourseWeightAdapter adapter) {
        return adapter.listener;
    }

    public static Context contextOf(CourseWeightAdapter adapter) {
        return adapter.context;
    }


    @Override
    public int getItemViewType(int position) {
        CourseWeightItem courseWeightItem = items.get(position);
        // Item type 1 gives a flag switch row; every other value gives a weight row.
        if (courseWeightItem.getItemType() == 1) {
            return ITEM_TYPE.ITEM_FLAG_CONFIG.ordinal();
        } else {
            return ITEM_TYPE.ITEM_WEIGHT_ITEM.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ITEM_TYPE.ITEM_FLAG_CONFIG.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_flag_config, parent, false);
            viewHolder = new FlagConfigHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_weight, parent, false);
            viewHolder = new WeightItemHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseWeightItem courseWeightItem = items.get(position);
        // Dispatches on the holder class, which is correct as long as onCreateViewHolder built the
        // holder for that position's view type.
        if (holder instanceof FlagConfigHolder) {
            bindFlagConfigHolder(courseWeightItem, (FlagConfigHolder) holder);
        } else if (holder instanceof WeightItemHolder) {
            bindWeightItemHolder(courseWeightItem, (WeightItemHolder) holder, position);
        }
    }

    /**
     * 绑定开关配置
     */
    private void bindFlagConfigHolder(CourseWeightItem courseWeightItem, FlagConfigHolder holder) {

        holder.flagView.setText(courseWeightItem.getFlagConfig().getTitle());
        // The old listener is detached before setChecked, so it does not fire for a recycled holder.
        holder.flagSwitch.setOnCheckedChangeListener(null);
        // The switch is checked exactly when the config's flag is 1.
        holder.flagSwitch.setChecked(courseWeightItem.getFlagConfig().getFlag() == 1);
        holder.flagSwitch.setOnCheckedChangeListener(new CourseWeightCheckListener(this, courseWeightItem));
    }

    /**
     * 绑定课程成绩的权重
     */
    private void bindWeightItemHolder(CourseWeightItem courseWeightItem, WeightItemHolder holder, int position) {
        holder.titleView.setText(courseWeightItem.getWeightItem().getTitle());
        // The proportion text and its click handler are set only when a proportion exists.
        // Otherwise both are cleared so a recycled holder keeps nothing from the previous item.
        if (courseWeightItem.getWeightItem().getProportion() != null) {
            holder.proportionView.setText(courseWeightItem.getWeightItem().getProportion().getValue());
            holder.proportionView.setOnClickListener(new CourseWeightClickListener2(this, courseWeightItem));
        } else {
            holder.proportionView.setText("");
            holder.proportionView.setOnClickListener(null);
        }

        bindSubtitle(courseWeightItem, holder);

        // Only the last position shows the footer and hides the divider; with 3 items, only
        // position 2 gets the footer. Adding or removing items changes which row is last, so the
        // former last row needs rebinding.
        if (position == items.size() - 1) {
            holder.footerView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.footerView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    private void bindSubtitle(CourseWeightItem courseWeightItem, WeightItemHolder holder) {

        // Cleared first, so a recycled holder shows nothing of the previous item's subtitle.
        holder.subtitleView.setText("");
        WeightItem weightItem = courseWeightItem.getWeightItem();

        // With a null or empty config list, the subtitle is shown as plain text without spans.
        if (weightItem.getConfig() == null || weightItem.getConfig().isEmpty()) {
            holder.subtitleView.setText(weightItem.getSubtitle());
            return;
        }

        String subTitle = weightItem.getSubtitle();
        // Each key found is replaced by its value with one space on each side, and the key's start
        // in the current text is saved on its Config. Example: subtitle aXbY with X=10 and Y=2
        // gives X index 1 and text "a 10 bY", then Y index 6 and the final text "a 10 b 2 ".
        for (Config config : weightItem.getConfig()) {
            // Config keys that do not occur in the subtitle get index -1 and no span in the loop below.
            if (subTitle.contains(config.getKey())) {
                int index = subTitle.indexOf(config.getKey());
                // The index is taken from the text after earlier replacements. Indexes saved before
                // it that lie further on are moved by the change in length, so spans line up with
                // the final string.
                int delta = (" " + config.getValue() + " ").length() - config.getKey().length();
                // Example: subtitle YaX with X=10 handled first, then Y=2. X is saved at 2 and the
                // text becomes "Ya 10 ". Y is then found at 0 with delta 2, so X moves to 4, and
                // the final text " 2 a 10 " has " 10 " from 4 to 8.
                for (Config earlier : weightItem.getConfig()) {
                    if (earlier == config) {
                        break;
                    }
                    if (earlier.getIndex() > index) {
                        earlier.setIndex(earlier.getIndex() + delta);
                    }
                }
                config.setIndex(index);
                subTitle = subTitle.replace(config.getKey(), " " + config.getValue() + " ");
            } else {
                config.setIndex(-1);
            }
        }
        SpannableString spannableString = new SpannableString(subTitle);
        for (Config config : weightItem.getConfig()) {
            int index = config.getIndex();
            if (index < 0) {
                continue;
            }
            // 可点击区域包含值两侧补上的空格
            int length = ("" + config.getValue()).length() + 2;
            // The span runs from index to index+length, end exclusive, which covers exactly the
            // padded value written by the replacement above.
            spannableString.setSpan(new CourseWeightClickSpan(this, courseWeightItem, config), index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.subtitleView.setText(spannableString);
        // LinkMovementMethod routes taps inside a TextView's text to the clickable spans in it.
        holder.subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static WeightListener getListener(CourseWeightAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(CourseWeightAdapter adapter) {
        return adapter.context;
    }

    public WeightListener getListener() {
        return listener;
    }

    public void setListener(WeightListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for flag config rows; both views come from item_flag_config.
     */
    public class FlagConfigHolder extends RecyclerView.ViewHolder {

        public TextView flagView;
        public SwitchButton flagSwitch;

        public FlagConfigHolder(View itemView) {
            super(itemView);
            flagView = (TextView) itemView.findViewById(R.id.tv_flag);
            flagSwitch = (SwitchButton) itemView.findViewById(R.id.switch_button);
        }
    }

    /**
     * Holder for weight rows inflated from item_course_weight; footerView and dividerView are
     * toggled by list position.
     */
    public class WeightItemHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView proportionView;
        public TextView subtitleView;
        public TextView footerView;
        public View dividerView;

        public WeightItemHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            proportionView = (TextView) itemView.findViewById(R.id.tv_proportion);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            footerView = (TextView) itemView.findViewById(R.id.tv_footer);
            dividerView = itemView.findViewById(R.id.divider_view);
        }
    }
}
