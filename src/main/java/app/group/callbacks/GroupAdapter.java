/*
 * Binds a list of groups to RecyclerView rows showing a logo, the name, a member count and a
 * join-status button. Each bind attaches fresh click listeners that capture that row's group.
 * Those listeners forward to the adapter's GroupItemListener, which is read at click time, so
 * setListener can be called after binding.
 */
package app.group.callbacks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;

    /**
     * The list is held by reference, so changes made to it by the owner show up once the owner
     * calls a notify method.
     */
    public List<Group> groups;

    public GroupItemListener listener;

    public GroupAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(GroupItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but onBindViewHolder assumes it is non-null whenever the
        // count is above zero.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder realH = (GroupViewHolder) holder;
        Group group = groups.get(position);
        // When there is no logo object, the placeholder drawable is set directly; otherwise it is
        // also passed to the loader as a fallback.
        if (group.getLogo_img() != null) {
            ImageLoader.load(context, group.getLogo_img().getLitimg(), realH.logo, R.drawable.ic_group_head_item);
        } else {
            realH.logo.setImageResource(R.drawable.ic_group_head_item);
        }
        realH.nameText.setText(group.getName());
        // The count is concatenated into the label text, so a member count of 5 shows as "共享给5人".
        realH.contentText.setText("共享给" + group.getMem_count() + "人");
        // Status 1 gets the gray "joined" style, and status 0 and every other value get the blue
        // "join" style. Each branch sets all three attributes because recycled holders keep the
        // previous row's styling.
        if (group.getStatus_join() == 0) {
            realH.statusButton.setText("加入");
            // ARGB colour literals: opaque blue for the actionable state and opaque light gray for
            // the joined state.
            realH.statusButton.setTextColor(0xff0099ff);
            realH.statusButton.setBackgroundResource(R.drawable.border_radius_blue);
        } else if (group.getStatus_join() == 1) {
            realH.statusButton.setTextColor(0xffcccccc);
            realH.statusButton.setText("已加入");
            realH.statusButton.setBackgroundResource(R.drawable.border_radius_gray);

        } else {
            realH.statusButton.setText("加入");
            realH.statusButton.setTextColor(0xff0099ff);
            realH.statusButton.setBackgroundResource(R.drawable.border_radius_blue);
        }
        // New listeners are created on every bind so that a recycled holder reports the group it
        // now shows, not the one it showed before.
        realH.statusButton.setOnClickListener(new GroupJoinClickListener(this, group));
        realH.itemView.setOnClickListener(new GroupItemClickListener(this, group));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_person_group_list, null);
        GroupViewHolder holder = new GroupViewHolder(itemView);
        return holder;
    }

    /**
     * Caches the row's child views once at creation so binding does not look them up again.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView nameText;
        public TextView contentText;
        public TextView statusButton;
        public View itemView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            logo = itemView.findViewById(R.id.ga_avatar);
            nameText = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            contentText = itemView.findViewById(R.id.tv_content);
            statusButton = itemView.findViewById(R.id.tv_addedStatus);
        }
    }

    /**
     * Callbacks for row-level actions. The adapter's own listeners route row taps to onItemClick
     * and button taps to onJoinClick.
     */
    public interface GroupItemListener {
        void onItemClick(Group g);

        void onJoinClick(Group g);

        void onManageClick(Group g);
    }
}
