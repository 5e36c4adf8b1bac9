/*
 * Handles the delete action in the offline course list's swipe menu. While the course is unzipping
 * it refuses and shows a toast. Otherwise it removes the course from the list at once. It then
 * deletes the course right away, or, if chapters are still downloading, posts one
 * ChapterActionEvent per chapter.
 */
package app.valsazo;

import app.valsazo.event.ChapterActionEvent;

import app.common.util.ToastUtils2;

import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuBridge;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkCourseInfoEntity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseSwipeDeleteListener implements SwipeItemClickListener {
    private final RkOffLineDownloadActivity activity;

    public CourseSwipeDeleteListener(RkOffLineDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        RkCourseInfoEntity entity = RkOffLineDownloadActivity.getCourseList(activity).get(position);
        // An unzipping course keeps its row, and the menu is still closed so the item does not
        // stay swiped open.
        if (RkOffLineDownloadActivity.isUnzipping(activity, entity)) {
            ToastUtils2.showText(activity.getApplicationContext(), R.string.ys_unziping);
            menuBridge.closeMenu();
            return;
        }
        // The id is saved first because the entity leaves the list on the next line.
        int mRdCourseId = entity.getId();
        // The row disappears and the empty view updates before any deletion work, so the list
        // reflects the swipe even while downloads are still being stopped.
        RkOffLineDownloadActivity.getCourseList(activity).remove(entity);
        RkOffLineDownloadActivity.getAdapter(activity).notifyDataSetChanged();
        RkOffLineDownloadActivity.updateEmptyState(activity);
        List<String> chapterList = RkOffLineDownloadActivity.getDownloadingChapters(activity, mRdCourseId);
        // A null or empty list means no chapter is downloading, so the course is deleted here.
        // Otherwise deletion is left to whatever handles the posted events.
        if (chapterList == null || chapterList.isEmpty()) {
            RkOffLineDownloadActivity.deleteCourse(activity, mRdCourseId);
            RkOffLineDownloadActivity.updateEmptyState(activity);
            RkOffLineDownloadActivity.refreshData(activity);
        } else {
            for (String id : chapterList) {
                // Every downloading chapter gets its own event, each built with the flag set to
                // true.
                ChapterActionEvent event = new ChapterActionEvent(id, true);
                EventBus.getDefault().post(event);
            }
        }
        //关闭菜单
        menuBridge.closeMenu();
    }
}
