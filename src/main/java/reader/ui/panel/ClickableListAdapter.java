/*
 * Base list adapter that sends row clicks to one item callback. Subclasses create and bind the
 * holders. On each bind, the row view is tagged with its holder and given this adapter as its
 * click listener, so a click can look up the holder and report its current adapter position. The
 * data list is held by reference, and a null list counts as empty.
 */
package reader.ui.panel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public abstract class ClickableListAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<T>>
        implements View.OnClickListener {

    /**
     * Also copied into each holder on bind, so a listener set later only reaches holders that are
     * bound after the change.
     */
    public OnItemClickListener itemClickListener;
    public List<T> items;

    /**
     * 列表点击回调
     */
    public interface OnItemClickListener {

        /**
         * 列表项点击回调
         *
         * @param view  触发回调的 View
         * @param index 列表项索引
         */
        void onItemClick(View view, int index);
    }

    /**
     * 创建新的 ViewHolder 实例
     *
     * @param parent   ViewHolder 父容器
     * @param viewType 列表项类型
     * @return 被创建的 ViewHolder
     */
    public abstract ItemViewHolder<T> createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 对 ViewHolder 进行绑定，显示数据
     *
     * @param holder   ViewHolder
     * @param position 列表项位置
     */
    public abstract void bindItemViewHolder(@NonNull ItemViewHolder<T> holder, int position);

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (itemClickListener != null) {
            // The tag set in onBindViewHolder gives back the holder. Its adapter position is read
            // at click time, so a row that has moved since binding reports where it is now.
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            itemClickListener.onItemClick(view, holder.getAdapterPosition());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @NonNull
    public ItemViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<T> holder, int position) {
        bindItemViewHolder(holder, position);
        // 绑定可点击
        holder.itemView.setTag(holder);
        // Every row shares this adapter as its click listener; the tag set just above is what lets
        // onClick tell the rows apart.
        holder.itemView.setOnClickListener(this);
        holder.listener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 设置适配器数据源
     *
     * @param items 列表数据
     */
    public void setItems(List<T> items) {
        this.items = items;
        // The list is stored as given and every row is rebound; later changes made to the same
        // list need another notify call before they show.
        notifyDataSetChanged();
    }

    /**
     * 获取适配器数据源
     *
     * @return 列表数据
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 设置列表点击回调
     *
     * @param listener 列表点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
