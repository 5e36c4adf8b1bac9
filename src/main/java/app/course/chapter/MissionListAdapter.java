/*
 * Shows a list of student missions, one row per StudentMission in the given list, with name,
 * subtitle, picture and start time. Rows are reused through the view holder kept in each view's
 * tag.
 */
package app.course.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.utils.DateUtils;
import com.elnoren.misavio.common.model.StudentMission;
import com.elnoren.mobile.R;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;

import java.util.List;

public class MissionListAdapter extends BaseAdapter {
    /**
     * The list is used directly, so changes to it appear only after the adapter is told the data
     * changed.
     */
    public List<StudentMission> missions;
    public Context context;


    public MissionListAdapter(List<StudentMission> myDataset, Context context) {
        missions = myDataset;
        this.context = context;

    }

    @Override
    public int getCount() {
        return missions.size();
    }

    @Override
    public Object getItem(int position) {
        return missions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MissionViewHolder holder;
        // A new row is inflated and its holder stored in the tag only when no view is recycled;
        // recycled views reuse the tagged holder.
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.student_mission_item, null);
            holder = new MissionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MissionViewHolder) convertView.getTag();
        }
        StudentMission studentMission = missions.get(position);
        String nameOnePurFix = studentMission.getNameOne();
        String nameTwoPurFix = studentMission.getNameTwo();
        holder.nameView.setText(nameOnePurFix);
        holder.subtitleView.setText(nameTwoPurFix);
        // The subtitle is hidden when empty and shown otherwise; both cases are set because a
        // recycled row may carry the previous row's visibility.
        if (StringUtils3.isEmpty(nameTwoPurFix)) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
        ImageLoader.load(context, studentMission.getPicUrl(), holder.iconView);
        // The start time is a long handed to DateUtils for formatting.
        long lTime = studentMission.getStartTime();
        String starTime = DateUtils.getDateTime(lTime);

        holder.timeView.setText(starTime);
        return convertView;
    }

    /**
     * 缓存列表项中的View的内部类
     */
    public static class MissionViewHolder {
        /**
         * Each field is looked up once per inflated row so getView does not search the view tree
         * again.
         */
        public TextView subtitleView;
        public TextView nameView;
        public ImageView iconView;
        public TextView timeView;

        public MissionViewHolder(View view) {
            this.subtitleView = (TextView) view.findViewById(R.id.tv_mission_content);
            this.nameView = (TextView) view.findViewById(R.id.tv_mission_name);
            this.iconView = (ImageView) view.findViewById(R.id.iv_mission);
            this.timeView = (TextView) view.findViewById(R.id.mission_time);

        }
    }
}
