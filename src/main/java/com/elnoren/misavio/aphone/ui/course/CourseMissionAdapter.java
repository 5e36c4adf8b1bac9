/*
 * RecyclerView adapter over a mixed list of group headers and tasks. Every row uses one layout,
 * and the item type decides whether the group label or the task block is visible. Binding a task
 * fills the title and info text and picks an icon from status and activity type. It then attaches
 * three listener objects holding this adapter and the item, and the static getListener exposes the
 * host callback to them.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.CourseMissionItem;
import com.elnoren.misavio.common.model.StudentMission;
import com.elnoren.mobile.R;

import java.util.List;

import app.common.util.ImageLoader;
import app.course.chapter.MissionItemActionListener;
import app.course.chapter.MissionItemClickListener;
import app.course.chapter.MissionItemSelectListener;

/**
 * The rows of a student's task list: group headers and tasks (icon, title, kind and time, a more
 * button). A tap on a task, or on its icon, goes to the callback as a click; the more button asks
 * for the task's menu.
 */
public class CourseMissionAdapter extends RecyclerView.Adapter<CourseMissionAdapter.ViewHolder> {

    public interface MissionItemCallback {
        void onItemClick(CourseMissionItem item);

        void onItemMenu(CourseMissionItem item);
    }

    public final Context context;
    /**
     * Held as given and read live, so changes show only after the adapter is notified.
     */
    public final List<CourseMissionItem> items;
    /**
     * Null until setListener is called.
     */
    public MissionItemCallback listener;

    public CourseMissionAdapter(Context context, List<CourseMissionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(MissionItemCallback listener) {
        this.listener = listener;
    }

    public static MissionItemCallback getListener(CourseMissionAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CourseMissionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false, because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_mission, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseMissionItem item = getItem(position);
        // Group rows hide the task block and return early, so no task listeners are attached for
        // them on this pass.
        if (item.getType() == CourseMissionItem.TYPE_GROUP) {
            holder.groupView.setVisibility(View.VISIBLE);
            holder.missionView.setVisibility(View.GONE);
            // A null group gives an empty label.
            holder.groupView.setText(item.getGroup() == null ? "" : item.getGroup().getName());
            return;
        }
        holder.groupView.setVisibility(View.GONE);
        holder.missionView.setVisibility(View.VISIBLE);
        StudentMission mission = item.getMission();
        holder.titleView.setText(mission.getNameTwo());
        // Info joins nameOne and nameFour with two spaces. Example: "Quiz" and "10:00" give "Quiz
        // 10:00", an empty nameOne gives just "10:00", and an empty nameFour leaves nameOne alone.
        String info = mission.getNameOne();
        if (!TextUtils.isEmpty(mission.getNameFour())) {
            info = TextUtils.isEmpty(info) ? mission.getNameFour() : info + "  " + mission.getNameFour();
        }
        holder.infoView.setText(info);
        // Without a picture URL the icon is shown directly; otherwise it is handed to ImageLoader
        // together with the URL.
        int icon = CourseMissionItem.getMissionIcon(mission.getStatus(), mission.getActiveType());
        if (TextUtils.isEmpty(mission.getPicUrl())) {
            holder.iconView.setImageResource(icon);
        } else {
            ImageLoader.loadImage(context, mission.getPicUrl(), holder.iconView, icon);
        }
        // New listeners on every bind tie the recycled views to the item now at this position.
        holder.missionView.setOnClickListener(new MissionItemSelectListener(this, item));
        holder.iconView.setOnClickListener(new MissionItemActionListener(this, item));
        holder.moreView.setOnClickListener(new MissionItemClickListener(this, item));
    }

    /**
     * Looks up the row's child views once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView groupView;
        final View missionView;
        final ImageView iconView;
        final TextView titleView;
        final TextView infoView;
        final View moreView;

        ViewHolder(View view) {
            super(view);
            groupView = (TextView) view.findViewById(R.id.tv_group);
            missionView = view.findViewById(R.id.ll_mission);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            infoView = (TextView) view.findViewById(R.id.tv_info);
            moreView = view.findViewById(R.id.iv_more);
        }
    }
}
