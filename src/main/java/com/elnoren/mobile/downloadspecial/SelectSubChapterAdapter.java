package com.elnoren.mobile.downloadspecial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

import java.util.List;

import app.download.ui.ChildCheckListener;

/**
 * 选择章节资源列表：每项一行（名称，勾选框）；勾选状态由选择监听给出，点击由ChildCheckListener交给它。
 */
public class SelectSubChapterAdapter extends BaseAdapter {

    /**
     * Hears the items that the user checks and unchecks, and says which are checked.
     */
    public interface OnSelectChangeListener {
        void onSelect(ChildrenBean bean);

        void onUnselect(ChildrenBean bean);

        boolean isSelected(ChildrenBean bean);
    }

    public static class ViewHolder {
        public CheckBox checkBox;
        public TextView tvName;
    }

    private final Context context;
    private final List<ChildrenBean> items;
    private int mode;
    private OnSelectChangeListener selectListener;

    public SelectSubChapterAdapter(Context context, List<ChildrenBean> items) {
        this.context = context;
        this.items = items;
    }

    public static OnSelectChangeListener getListener(SelectSubChapterAdapter adapter) {
        return adapter.selectListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectListener(OnSelectChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChildrenBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapter_select, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChildrenBean bean = getItem(position);
        holder.tvName.setText(bean.getName());
        holder.checkBox.setChecked(selectListener != null && selectListener.isSelected(bean));
        convertView.setOnClickListener(new ChildCheckListener(this, holder, bean));
        return convertView;
    }
}
