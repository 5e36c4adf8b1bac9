/*
 * Deletes a downloaded chapter from its swipe menu. It removes the row from the activity's list
 * and view, deletes the chapter's files and its database row, and deletes the parent course row
 * once the current account has no chapters left for that course.
 */
package app.valsazo;

import android.text.TextUtils;

import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;
import com.elnoren.study.account.AccountManager;

import app.common.util.FileUtils2;

import java.io.File;
import java.util.List;

public class ChapterDeleteHandler implements app.widget.swipe.SwipeItemClickListener {
    public final RkOffLineDownloadChapterActivity activity;

    public ChapterDeleteHandler(RkOffLineDownloadChapterActivity downloadChapterActivity) {
        this.activity = downloadChapterActivity;
    }

    @Override
    public void onItemClick(app.widget.swipe.SwipeMenuBridge menuBridge, int adapterPosition) {
        RkChapterEntity entity = RkOffLineDownloadChapterActivity.getChapters(activity).get(adapterPosition);
        // The course id is kept in a local because the course-level query and delete below need
        // it.
        int courseId = entity.getCourseId();
        RkOffLineDownloadChapterActivity.getChapters(activity).remove(entity);
        RkOffLineDownloadChapterActivity.getAdapter(activity).notifyDataSetChanged();
        RkOffLineDownloadChapterActivity.updateEmptyView(activity);
        if (!TextUtils.isEmpty(entity.getFilePath())) {
            // Deletes both the archive at the path plus ".zip" and the plain path; a null or empty
            // path skips all file deletion.
            FileUtils2.delete(new File(entity.getFilePath() + ".zip"));
            FileUtils2.delete(new File(entity.getFilePath()));
        }
        RkChapterDao.getInstance(activity).delete(AccountManager.getInstance().getCurrentAccount().getPuid(), entity.getCourseId() + "", entity.getId() + "");
        // This query runs after the chapter row is deleted. If a course had chapters 7 and 9 and
        // chapter 7 is removed, chapter 9 is still found and the course stays; removing 9 next
        // finds nothing, so the course row is deleted.
        String selection = "puid=" + AccountManager.getInstance().getCurrentAccount().getPuid() + " and course_id=" + courseId;
        List<RkChapterEntity> chapters = RkChapterDao.getInstance(activity).queryChapters(selection);
        if (chapters == null || chapters.isEmpty()) {
            RkCourseDao.getInstance(activity).delete(AccountManager.getInstance().getCurrentAccount().getPuid(), courseId + "");
        }
        // The menu closes only after the list, the files and the database have all been updated.
        menuBridge.closeMenu();
    }
}
