package reader.ui.panel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder 抽象
 *
 * @param <T> 绑定到 ViewHolder 中的数据类型
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public ClickableListAdapter.OnItemClickListener listener;

    /**
     * findViews runs before initEvents, so event setup can use the views it found; both run before
     * subclass field initialisers.
     */
    public ItemViewHolder(View itemView) {
        super(itemView);
        findViews(itemView);
        initEvents();
    }

    public abstract void initEvents();

    /**
     * 查找列表项中的 View
     *
     * @param itemView 列表项 View
     */
    public abstract void findViews(View itemView);

    /**
     * 绑定列表项点击事件
     *
     * @param listener 列表点击回调
     */
    public abstract void setItemClickListener(ClickableListAdapter.OnItemClickListener listener);

    @Override
    public abstract void onClick(View v);

    /**
     * 绑定数据
     *
     * @param data 列表项数据
     */
    public abstract void bindData(T data);
}
