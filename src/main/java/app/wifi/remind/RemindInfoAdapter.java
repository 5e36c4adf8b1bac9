/*
 * Binds a list of reminders to RecyclerView rows that show a time, a title, repeat days and an
 * on/off switch. Row clicks go through one shared RemindItemClickListener, which reads the row
 * position from the view tag. Each bind attaches a new RemindSwitchCheckListener that holds the
 * row's position. Both look up the adapter's OnRemindActionListener when the event fires, so it
 * may be set after the adapter is created or left null.
 */
package app.wifi.remind;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.attachment.media.ListUtils;
import app.location.support.WifiPunchHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class RemindInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor argument replaces this initial list; getItemCount needs that list to be
     * non-null.
     */
    public List<RemindInfo> reminders = new ArrayList<>();
    public OnRemindActionListener listener;
    /**
     * One instance serves every row and depends on the position tag set in onBindViewHolder.
     */
    public View.OnClickListener itemClickListener = new RemindItemClickListener(this);

    public RemindInfoAdapter(List<RemindInfo> reminders) {
        this.reminders = reminders;
    }

    public static OnRemindActionListener getListener(RemindInfoAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RemindViewHolder remindViewHolder = (RemindViewHolder) holder;
        if (!ListUtils.isEmpty(reminders)) {
            RemindInfo info = reminders.get(position);
            remindViewHolder.getTimeView().setText(WifiPunchHelper.formatHourMinute(info.getRemindTime()));
            remindViewHolder.getTypeView().setText(info.getTitle());
            remindViewHolder.getRepeatView().setText(WifiPunchHelper.formatWeekDays(remindViewHolder.getRoot().getContext(), info.getRepeat()));
            // The switch shows on only when open equals 1; any other value shows off. The state is
            // set before the new listener is attached, so a recycled row's old listener, bound to
            // a different position, is replaced rather than kept.
            remindViewHolder.getSwitchView().setCheckedNoEvent(info.getOpen() == 1);
            // The position is fixed at bind time; after rows are inserted or removed the list must
            // be rebound so the captured index still matches.
            remindViewHolder.getSwitchView().setOnCheckedChangeListener(new RemindSwitchCheckListener(this, position));

            // Stored as an Integer so the click listener can cast it back to int.
            remindViewHolder.getRoot().setTag(position);
            remindViewHolder.getRoot().setOnClickListener(itemClickListener);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind_info_list, parent, false);
        return new RemindViewHolder(itemView);
    }

    public void setListener(OnRemindActionListener listener) {
        this.listener = listener;
    }

    private static class RemindViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView timeView;
        public TextView typeView;
        public TextView repeatView;
        public SwitchButton switchView;

        public RemindViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            timeView = itemView.findViewById(R.id.timeTv);
            typeView = itemView.findViewById(R.id.typeTv);
            repeatView = itemView.findViewById(R.id.repeatTv);
            switchView = itemView.findViewById(R.id.switchBtn);
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public View getRoot() {
            return root;
        }

        public TextView getRepeatView() {
            return repeatView;
        }

        public SwitchButton getSwitchView() {
            return switchView;
        }
    }

    public interface OnRemindActionListener {
        void onItemCheckedChanged(int position, boolean checked);
        void onItemClick(int position);
    }
}
