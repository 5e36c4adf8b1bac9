package app.wifi.remind;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wifi.util.ListUtils;
import app.common.util.StringUtils3;
import app.location.support.WifiPunchHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.PunchRecord;

import java.util.ArrayList;
import java.util.List;

public class PunchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor argument, so the adapter works on the caller's list; a caller
     * who changes that list must notify the adapter.
     */
    public List<PunchRecord> records = new ArrayList<>();
    public OnPunchRecordListener listener;
    public boolean punchEnabled;
    /**
     * One listener shared by every row's make-up entry; the row is identified by the position
     * stored as the view's tag.
     */
    public View.OnClickListener clickListener = new PunchRecordItemClickListener(this);

    public PunchRecordAdapter(List<PunchRecord> records) {
        this.records = records;
    }

    /**
     * Static accessor used by PunchRecordItemClickListener; returns null when setListener was
     * never called.
     */
    public static OnPunchRecordListener getListener(PunchRecordAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PunchRecordViewHolder pi = (PunchRecordViewHolder) holder;
        if (!ListUtils.isEmpty(records)) {
            PunchRecord item = records.get(position);
            pi.locationView.setText(item.getClockinAddress());
            pi.wifiNameView.setText(item.getWifiName());
            // Each branch sets both views, because a recycled holder keeps whatever state the
            // record it last showed left behind.
            if (position == 0) {
                pi.upLineView.setVisibility(View.GONE);
                pi.dividerView.setVisibility(View.VISIBLE);
            } else {
                pi.upLineView.setVisibility(View.VISIBLE);
                pi.dividerView.setVisibility(View.VISIBLE);
            }
            // Resets the make-up entry and the icon on every row before the last-row check, so a
            // holder that was once the last row does not carry them into another position.
            pi.updatePunchView.setVisibility(View.GONE);
            pi.circleView.setImageResource(R.drawable.punch_record_icon);
            // With three records, rows 0, 1 and 2, only row 2 loses its divider and may get the
            // make-up entry; with a single record, row 0 hides both the upper line and the
            // divider.
            if (position == records.size() - 1) {
                pi.dividerView.setVisibility(View.GONE);
                // 最后一条记录若是当天的，显示补卡入口
                if (WifiPunchHelper.isTodayByMillis(item.getInserttime())
                        && !punchEnabled) {
                    // The entry appears only for today's record while punchEnabled is false. The
                    // tag is the int position that the click listener casts back.
                    pi.updatePunchView.setTag(position);
                    pi.updatePunchView.setOnClickListener(clickListener);
                    pi.updatePunchView.setVisibility(View.VISIBLE);
                    pi.circleView.setImageResource(R.drawable.punch_wifi_last);
                } else {
                    pi.updatePunchView.setVisibility(View.GONE);
                    pi.circleView.setImageResource(R.drawable.punch_record_icon);
                }
            }
            // An empty Wi-Fi name shows the location block instead; otherwise only the Wi-Fi block
            // is visible.
            if (StringUtils3.isEmpty(item.getWifiName())) {
                pi.wifiLayout.setVisibility(View.GONE);
                pi.locationLayout.setVisibility(View.VISIBLE);
            } else {
                pi.locationLayout.setVisibility(View.GONE);
                pi.wifiLayout.setVisibility(View.VISIBLE);
            }

            // 打卡时间 签到签退
            int dutyType = item.getDuty();
            // Duty 1 and 2 select the two time formats. Any other value leaves dateTimeView
            // untouched, so a recycled row keeps its previous text.
            if (dutyType == 1) {
                pi.dateTimeView.setText(String.format(pi.itemView.getContext().getResources().getString(R.string.punch_card_time),
                        WifiPunchHelper.formatHourMinute(item.getClockinDate())));
            } else if (dutyType == 2) {
                pi.dateTimeView.setText(String.format(pi.itemView.getContext().getResources().getString(R.string.punch_after_work_time),
                        WifiPunchHelper.formatHourMinute(item.getClockinDate())));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, as RecyclerView requires, and ignores the view type
        // argument.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_punch_card, viewGroup, false);
        return new PunchRecordViewHolder(v);
    }

    public void setPunchEnabled(boolean punchEnabled) {
        this.punchEnabled = punchEnabled;
    }

    public void setListener(OnPunchRecordListener listener) {
        this.listener = listener;
    }

    private static class PunchRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView locationView;
        public TextView wifiNameView;
        public ImageView upLineView;
        public View dividerView;

        public TextView dateTimeView;
        public ImageView circleView;
        public ImageView wifiIconView;
        public TextView updatePunchView;                // 点击补卡
        public LinearLayout wifiLayout;
        public LinearLayout locationLayout;
        /**
         * Same view as the base class's itemView, which super already set.
         */
        public View itemView;

        public PunchRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            locationView = (TextView) itemView.findViewById(R.id.locationTv);
            wifiNameView = (TextView) itemView.findViewById(R.id.wifiNameTv);
            upLineView = (ImageView) itemView.findViewById(R.id.iv_upLine);
            dividerView = itemView.findViewById(R.id.divider_bottom);
            dateTimeView = (TextView) itemView.findViewById(R.id.clockDateTimeTv);
            circleView = (ImageView) itemView.findViewById(R.id.iv_circle);
            wifiIconView = (ImageView) itemView.findViewById(R.id.wifiIcon);
            updatePunchView = (TextView) itemView.findViewById(R.id.updatePunchTv);
            wifiLayout = itemView.findViewById(R.id.wifiLayout);
            locationLayout = itemView.findViewById(R.id.locationLayout);
        }
    }

    /**
     * PunchCallback implements this and uses only onPunchRequested.
     */
    public interface OnPunchRecordListener {
        void onPunchRequested(int position);
        void onRecordSelected(int position);
    }
}
