/*
 * Adapts a flat list of Knowledge items into a two-level chapter list: getItemViewType maps layer
 * 1 items to the node type and every other layer to the sub-node type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder sends each holder to bindNode or bindSubNode. The bind
 * methods read the shared editMode, labelStyle and selectionListener fields, and the setters only
 * store values, so a change reaches rows only once they are bound again. setSelectionListener has
 * to be called before the first bind, since both bind methods call isChecked on the listener.
 */
package com.elnoren.misavio.aphone.ui.chapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.misavio.listener.KnowledgeAdapter;
import app.melvoza.ChapterCheckListener;
import app.melvoza.ChapterSelectListener;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.List;

public class CourseChapterListAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    public Context context;

    /**
     * Held as given and read directly by getItemCount and getItem, so changes to it show only
     * after the adapter is notified.
     */
    public List<Knowledge> knowledgeList;

    /** 编辑模式标签 */
    public int editMode = 0;

    /**
     * Empty or "Number" shows each item's label in the index view, "Dot" clears it, and any other
     * value leaves the index text as it was.
     */
    public String labelStyle = "";

    public KnowledgeAdapter.KnowledgeCheckListener selectionListener;

    public CourseChapterListAdapter(Context context, List<Knowledge> knowledgeList) {
        this.context = context;
        this.knowledgeList = knowledgeList;
    }

    /**
     * Static accessor for the listener; it returns null until setSelectionListener has run.
     */
    public static KnowledgeAdapter.KnowledgeCheckListener getSelectionListener(CourseChapterListAdapter adapter) {
        return adapter.selectionListener;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public Knowledge getItem(int position) {
        return knowledgeList.get(position);
    }

    @Override
    public int getItemCount() {
        return knowledgeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Knowledge knowledge = getItem(position);
        if (knowledge.layer == 1) {
            return ITEM_TYPE.ITEM_TYPE_NODE.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_SUB_NODE.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NodeHolder) {
            bindNode((NodeHolder) holder, getItem(position));
        } else if (holder instanceof SubNodeHolder) {
            bindSubNode((SubNodeHolder) holder, getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_NODE.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_chapter_node, parent, false);
            return new NodeHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.course_chapter_sub_node, parent, false);
            return new SubNodeHolder(view);
        }
    }

    /**
     * Sub-node rows also show the item's job count: jobcount 3 puts "3" on the yellownode
     * background, while 0 or less shows an empty white node. The checkbox listener is removed
     * first so that setChecked on a recycled checkbox does not report the change to the listener
     * left from the item it showed before.
     */
    private void bindSubNode(SubNodeHolder holder, Knowledge knowledge) {
        holder.checkBox.setOnCheckedChangeListener(null);

        // 设置标签
        if (TextUtils.isEmpty(labelStyle) || TextUtils.equals("Number", labelStyle)) {
            holder.indexText.setText(knowledge.label);
        } else if (TextUtils.equals("Dot", labelStyle)) {
            holder.indexText.setText("");
        }

        holder.titleText.setText(knowledge.name);
        if (knowledge.jobcount > 0) {
            holder.iconText.setText(knowledge.jobcount + "");
            holder.iconText.setBackgroundResource(R.drawable.yellownode);
        } else {
            holder.iconText.setBackgroundResource(R.drawable.whitenode);
            holder.iconText.setText("");
        }

        // editMode 0 hides the checkbox; any other value, e.g. 1, shows it.
        if (editMode == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        boolean isSelected = selectionListener.isChecked(knowledge);
        holder.checkBox.setChecked(isSelected);
        holder.checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(com.fanzhou.R.drawable.checkbox_group_member, 0, 0, 0);
        // The new listener is attached last, after the checkbox already shows the current
        // selection.
        holder.checkBox.setOnCheckedChangeListener(new ChapterCheckListener(this, knowledge));
    }

    /**
     * Binds a top-level row the same way as bindSubNode minus the job-count icon, and attaches
     * ChapterSelectListener instead of ChapterCheckListener.
     */
    private void bindNode(NodeHolder holder, Knowledge knowledge) {
        holder.checkBox.setOnCheckedChangeListener(null);

        // 设置标签
        if (TextUtils.isEmpty(labelStyle) || TextUtils.equals("Number", labelStyle)) {
            holder.indexText.setText(knowledge.label);
        } else if (TextUtils.equals("Dot", labelStyle)) {
            holder.indexText.setText("");
        }

        holder.titleText.setText(knowledge.name);

        if (editMode == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        boolean isSelected = selectionListener.isChecked(knowledge);
        holder.checkBox.setChecked(isSelected);
        holder.checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(com.fanzhou.R.drawable.checkbox_group_member, 0, 0, 0);
        holder.checkBox.setOnCheckedChangeListener(new ChapterSelectListener(this, knowledge));
    }

    public void setLabelStyle(String labelStyle) {
        this.labelStyle = labelStyle;
    }

    public void setSelectionListener(KnowledgeAdapter.KnowledgeCheckListener listener) {
        this.selectionListener = listener;
    }

    public class NodeHolder extends RecyclerView.ViewHolder {

        public ViewGroup container;

        public TextView indexText;
        public TextView titleText;

        public CheckBox checkBox;

        public NodeHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.node_view);

            indexText = itemView.findViewById(R.id.tv_node_index);
            titleText = itemView.findViewById(R.id.tv_node_title);

            checkBox = itemView.findViewById(R.id.cb_selector);
        }
    }

    public class SubNodeHolder extends RecyclerView.ViewHolder {

        public ViewGroup container;

        public TextView indexText;

        public TextView titleText;

        public TextView iconText;

        public CheckBox checkBox;

        public SubNodeHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.sub_node_view);

            indexText = itemView.findViewById(R.id.tv_index);
            // The title id comes from the com.fanzhou resource class, not the app's own R, so the
            // sub-node layout must contain that id.
            titleText = itemView.findViewById(com.fanzhou.R.id.tv_title);
            iconText = itemView.findViewById(R.id.tv_icon);

            checkBox = itemView.findViewById(R.id.cb_selector);
        }
    }

    public interface SelectionCallback {

        void onSelectionChanged(boolean checked, Knowledge knowledge);

        boolean isSelected(Knowledge knowledge);

    }

    /**
     * View types are these ordinals, node 0 and sub node 1; getItemViewType and onCreateViewHolder
     * both use ordinal(), so they stay in step if the constants are reordered.
     */
    enum ITEM_TYPE {
        ITEM_TYPE_NODE,
        ITEM_TYPE_SUB_NODE,
    }
}
