/*
 * Opens the chapter screen for a tapped course in the offline download list and passes the course
 * id. It does this unless the course's remaining time is "0" or equals the fixed status text
 * compared below.
 */
package app.valsazo;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.valsazo.RkCourseInfoEntity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;

import app.widget.swipe.ItemClickListener;

public class ChapterItemClickListener2 implements ItemClickListener {
    private final RkOffLineDownloadActivity activity;

    public ChapterItemClickListener2(RkOffLineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the activity's course list directly, so it must match the order the
        // adapter shows.
        RkCourseInfoEntity entity = RkOffLineDownloadActivity.getCourseList(activity).get(position);
        // Both checks call equals on the constant, so a null remaining time passes and still opens
        // the screen. A tap on a blocked course does nothing at all.
        if (!"系统时间有误".equals(entity.getRemainingTime()) && !"0".equals(entity.getRemainingTime())) {
            Intent intent = new Intent(activity, RkOffLineDownloadChapterActivity.class);
            intent.putExtra("courseId", entity.getId());
            activity.startActivity(intent);
        }
    }
}
