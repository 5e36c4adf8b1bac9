/*
 * A general row holder built on BaseViewHolder that looks up child views by id once and keeps them
 * in a SparseArray, with chained setters for visibility and text. It can be made from a context
 * and an inflated row, from the row alone, or by create, which inflates a layout for it.
 */
package app.widget.adapter.base.holder;

import com.chad.library.adapter.base.BaseViewHolder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表行的通用 holder：按 id 查找并缓存行内的 view，提供显示/隐藏和设置文字等常用操作。
 */
public class AttentionListener extends BaseViewHolder {

    public Context context;
    public View convertView;
    /**
     * Id-to-view cache, filled lazily by getView.
     */
    public SparseArray<View> views = new SparseArray<>();

    public AttentionListener(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    /** The row's holder as the list's adapter makes it, from the row's view alone. */
    public AttentionListener(View itemView) {
        // Takes the context from the row's view.
        this(itemView.getContext(), itemView);
    }

    public static AttentionListener create(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent supplies layout params, but attaching the row is left
        // to the list.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new AttentionListener(context, itemView);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        // If findViewById finds nothing, null is stored, and a later call searches again because a
        // null entry reads like a miss.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public AttentionListener setVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * The id must name a TextView or a subclass of it, or the cast throws.
     */
    public AttentionListener setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}
