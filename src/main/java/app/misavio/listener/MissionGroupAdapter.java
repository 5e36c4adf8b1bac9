/*
 * List adapter for mission groups, backed by a list of MissionListData; each row shows its group's
 * name plus delete and move controls. Rows reuse inflated views through a ViewHolder kept in the
 * view tag. A tap on the delete icon goes to a MissionGroupItemClickListener made for that group
 * and position, and the registered click listener is read through the static getListener accessor.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.MissionListData;

import java.util.List;

/**
 * 任务组列表适配器
 *
 */
public class MissionGroupAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<MissionListData> missionGroups;
    public OnMissionGroupClickListener listener;
    /**
     * A value of 3 hides the move and delete controls; any other value shows them.
     */
    public int viewMode;

    public interface OnMissionGroupClickListener {
        void onMissionGroupClick(MissionGroup mg, int position);
    }

    public void setListener(OnMissionGroupClickListener listener) {
        this.listener = listener;
    }

    public MissionGroupAdapter(Context context, List<MissionListData> missionGroups, int viewMode) {
        super();
        this.context = context;
        this.missionGroups = missionGroups;
        this.viewMode = viewMode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return missionGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return missionGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating once and storing the holder as the tag lets later calls for a recycled view
        // skip both the inflation and the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.misson_group_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MissionGroup mg = missionGroups.get(position).getMissionGroup();
        bindView(holder, convertView, mg, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, View convertView, final MissionGroup mg, final int position) {
        // Visibility is set on every bind, in both branches, so a recycled view never keeps the
        // state of the row it showed before.
        holder.container.setVisibility(View.VISIBLE);
        holder.nameText.setText(mg.getName());
        if (viewMode == 3) { // 不允许删除、移动任务组
            holder.moveText.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.moveText.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind, so the click carries this row's group and
        // position rather than those of the view's previous row.
        holder.deleteButton.setOnClickListener(new MissionGroupItemClickListener(this, mg, position));
    }

    class ViewHolder {
        public View container;
        public TextView nameText;
        public ImageView deleteButton;
        public TextView moveText;

        public ViewHolder(View view) {
            container = view.findViewById(R.id.item_container);
            // The name view id comes from a different R class than the other three ids.
            nameText = (TextView) view.findViewById(com.elnoren.email.R.id.tv_name);
            deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
            moveText = (TextView) view.findViewById(R.id.tv_move);
        }
    }

    public static OnMissionGroupClickListener getListener(MissionGroupAdapter owner) {
        return owner.listener;
    }
}
