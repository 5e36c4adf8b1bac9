/*
 * Opens local replay for a tapped chapter. It drops rapid repeat taps and refuses chapters whose
 * download is not finished, showing a toast instead.
 */
package app.valsazo;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.Rk46LocalParams;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.mobile.valsazo.RkOffLineDownloadChapterActivity;
import com.liulishuo.okdownload.StatusUtil;

import app.common.util.ToastUtils2;

public class ChapterItemClickListener implements app.widget.swipe.ItemClickListener {
    public final RkOffLineDownloadChapterActivity activity;

    public ChapterItemClickListener(RkOffLineDownloadChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int adapterPosition) {
        // The click is ignored whenever CommonUtils.isFastClick(2000L) returns true.
        if (CommonUtils.isFastClick(2000L)) {
            return;
        }
        RkChapterEntity chapter = RkOffLineDownloadChapterActivity.getChapters(activity).get(adapterPosition);
        // Download status is stored as a status ordinal, so it is compared with the COMPLETED
        // ordinal; any other value only shows the toast.
        if (chapter.getDownloadStatus() != StatusUtil.Status.COMPLETED.ordinal()) {
            ToastUtils2.show(activity, R.string.cc_download_undone);
        } else {
            Rk46LocalParams params = new Rk46LocalParams();
            // The course id comes from the activity, while the chapter id, file path, course name
            // and sub-room id come from the tapped chapter.
            params.setCourseId(RkOffLineDownloadChapterActivity.getCourseId(activity) + "");
            params.setChapterId(chapter.getId() + "");
            params.setFilePath(chapter.getFilePath());
            params.setCourseName(chapter.getCourseName());
            params.setSubRoomId(chapter.getSubRoomId());
            ValsaZoLauncher.startLocalReplay(activity, params);
        }
    }
}
