/*
 * Opens local replay for a chapter row that shows the downloaded marker. On the up event it drops
 * taps that CommonUtils.isFastClick flags and re-reads the chapter from RkChapterDao for the
 * current account, with download status 2 and unzip status 1. It then passes the chapter's course
 * id, chapter id, file path, course name and sub-room id to ValsaZoLauncher.startLocalReplay. Rows
 * without the marker return false for every event.
 */
package app.valsazo;

import android.view.MotionEvent;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.valsazo.Rk46LocalParams;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.study.account.AccountManager;

import java.util.List;

public class DownloadedChapterTouchListener implements View.OnTouchListener {

    private final SelectDownloadAdapter adapter;
    private final SelectDownloadAdapter.SelectViewHolder holder;
    private final RkChapterEntity entity;

    public DownloadedChapterTouchListener(SelectDownloadAdapter adapter,
                                          SelectDownloadAdapter.SelectViewHolder holder,
                                          RkChapterEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && SelectDownloadAdapter.SelectViewHolder.getDownloadedView(holder).getVisibility() == View.VISIBLE) {
            // The throttle check runs before the database query, so taps it rejects cost no
            // lookup.
            if (CommonUtils.isFastClick(2000L)) {
                return false;
            }
            // The filter repeats the downloaded-and-unzipped condition, so replay uses the stored
            // row's file path rather than the list entity's; with no matching row nothing opens.
            String where = "puid=" + AccountManager.getInstance().getCurrentAccount().getPuid()
                    + " and course_id=" + entity.getCourseId()
                    + " and id=" + entity.getId()
                    + " and download_status=2"
                    + " and unzip_status=1";
            List<RkChapterEntity> chapters = RkChapterDao.getInstance(SelectDownloadAdapter.SelectViewHolder.getItemView(holder).getContext()).queryChapters(where);
            if (chapters != null && chapters.size() > 0) {
                RkChapterEntity chapter = chapters.get(0);
                Rk46LocalParams params = new Rk46LocalParams();
                // Numeric ids are turned into strings by joining them with an empty string.
                params.setCourseId("" + chapter.getCourseId());
                params.setChapterId("" + chapter.getId());
                params.setFilePath(chapter.getFilePath());
                params.setCourseName(chapter.getCourseName());
                params.setSubRoomId(chapter.getSubRoomId());
                ValsaZoLauncher.startLocalReplay(SelectDownloadAdapter.SelectViewHolder.getItemView(holder).getContext(), params);
            }
        }
        // A downloaded row takes the down event, so that the up event of the same tap reaches it.
        return event.getAction() == MotionEvent.ACTION_DOWN
                && SelectDownloadAdapter.SelectViewHolder.getDownloadedView(holder).getVisibility() == View.VISIBLE;
    }
}
