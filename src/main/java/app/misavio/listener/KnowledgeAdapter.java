/*
 * Shows a flat list of Knowledge entries, where layer 1 rows are chapters and all others are
 * knowledge points, each with a check box. Checked state is not stored here: getView asks the
 * KnowledgeCheckListener given through setListener. Toggles go to a per-row listener object
 * created with this adapter and the row's Knowledge.
 */
package app.misavio.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.ArrayList;

/**
 * Description:知识点列表适配器
 */
public class KnowledgeAdapter extends BaseAdapter {

    /**
     * Must be set through setListener before the list is drawn, because bindView calls isChecked
     * on it without a null check.
     */
    public KnowledgeCheckListener          listener;
    public Context                         context;
    /**
     * Held by reference, so changes made by the caller show up after notifyDataSetChanged.
     */
    public ArrayList<Knowledge>            knowledges;
    public LayoutInflater                  inflater;

    public KnowledgeAdapter(Context context, ArrayList<Knowledge> knowledges) {
        this.context = context;
        this.knowledges = knowledges;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Static accessor that lets the separate row listener classes, which receive this adapter,
     * reach the interface.
     */
    public static KnowledgeCheckListener getListener(KnowledgeAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return knowledges.size();
    }

    @Override
    public Object getItem(int position) {
        return knowledges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Knowledge course = (Knowledge) getItem(position);

        ChapterViewHolder holder;
        View view;
        // Rows are recycled through a ChapterViewHolder kept in the view tag. This skips repeated
        // view lookups, but it means every bind must reset all state.
        if (convertView == null) {
            holder = new ChapterViewHolder();
            view = inflater.inflate(R.layout.course_chapter_item, null);
            holder.checkBox = (CheckBox) view.findViewById(com.fanzhou.R.id.cbSelector);
            holder.indexText = (TextView) view.findViewById(R.id.tv_part_index);
            holder.titleText = (TextView) view.findViewById(R.id.tv_part_title);
            holder.divider = view.findViewById(R.id.item_divider);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChapterViewHolder) view.getTag();
        }

        bindView(view, holder, course);

        return view;
    }

    private void bindView(View view, ChapterViewHolder holder, Knowledge course) {
        // Cleared first so that setChecked below, while restoring a recycled row, does not fire
        // the listener left by the row's previous item.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Layer 1 is a chapter: large dark title, no divider, and the chapter check listener (KnowledgeCheckListener); every
        // other layer is a knowledge point with a divider, grey smaller text and
        // KnowledgeSwitchListener.
        if (course.layer == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            boolean isChecked = listener.isChecked(course);
            holder.checkBox.setChecked(isChecked);
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            // The fully qualified top-level KnowledgeCheckListener class is used here, not the
            // nested interface of the same simple name.
            holder.checkBox.setOnCheckedChangeListener(new app.misavio.listener.KnowledgeCheckListener(this, course));

            holder.titleText.setText(course.name);
            holder.titleText.setTextSize(17);
            holder.titleText.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            boolean isChecked = listener.isChecked(course);
            holder.checkBox.setChecked(isChecked);
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            holder.checkBox.setOnCheckedChangeListener(new KnowledgeSwitchListener(this, course));

            holder.titleText.setText(course.name);
            holder.titleText.setTextSize(16);
            holder.titleText.setTextColor(Color.parseColor("#808080"));
        }
    }

    public void setListener(KnowledgeCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Acts as the source of truth for selection: isChecked supplies each row's state on bind, and
     * onCheckedChanged receives toggles.
     */
    public interface KnowledgeCheckListener {
        public void onCheckedChanged(boolean isChecked, Knowledge knowledge);

        public boolean isChecked(Knowledge knowledge);
    }

    /**
     * Caches the views of one inflated row; the divider is shown only for non-chapter rows.
     */
    static class ChapterViewHolder {
        public CheckBox checkBox;
        public TextView indexText;
        public TextView titleText;
        public View divider;

        public ChapterViewHolder() {}
    }
}
