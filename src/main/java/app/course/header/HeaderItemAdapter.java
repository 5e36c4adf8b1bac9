/*
 * Shows a list of header items in a RecyclerView as text rows, each with its title and an icon
 * drawn above the text. Every row is inflated from the same layout into a HeaderItemViewHolder, so
 * the view type is ignored. The adapter keeps the given list reference, so that list's size and
 * order set the row count and positions.
 */
package app.course.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.HeaderItem;

import java.util.List;

/**
 * 教师端课程Header item适配器
 */
public class HeaderItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<HeaderItem> items;

    public HeaderItemAdapter(Context context, List<HeaderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HeaderItem item = items.get(position);
        if (holder instanceof HeaderItemViewHolder){
            HeaderItemViewHolder itemViewHolder = (HeaderItemViewHolder) holder;
            itemViewHolder.titleView.setText(item.getTitle());
            // The icon resource goes in the top slot, and the zeros leave the left, right and
            // bottom slots without a drawable.
            itemViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0,item.getIcon(),0,0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // while the RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_hearder, parent, false);
        return new HeaderItemViewHolder(view);
    }

    private class HeaderItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item);
        }
    }
}
