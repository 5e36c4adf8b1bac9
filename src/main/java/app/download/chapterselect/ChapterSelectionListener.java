/*
 * Keeps the activity's selectedChapters in step with taps in the chapter adapter and refreshes the
 * title after each change, with rules that depend on downloadType.
 */
package app.download.chapterselect;

import android.text.TextUtils;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.downloadspecial.ChapterDownloadAdapter;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;

public class ChapterSelectionListener implements ChapterDownloadAdapter.OnChapterSelectListener {
    public final ChapterDownloadActivity2 activity;

    public ChapterSelectionListener(ChapterDownloadActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChapterSelected(ChildrenBean bean) {
        // Only downloadType 0 filters chapters here; any other type adds the chapter with no check
        // at all.
        if (activity.downloadType == 0) {
            // 类型 0 下，无下载地址或已下载的章节不能选中
            if (bean.getDownUrl() == null || bean.isDownload() || TextUtils.isEmpty(bean.getDownUrl())) {
                ToastUtils2.show(activity.context, "此章节暂不可下载!");
                return;
            }
            activity.selectedChapters.add(bean);
            activity.initSelectedTitle();
            return;
        }
        activity.selectedChapters.add(bean);
        activity.initSelectedTitle();
    }

    @Override
    public void onChapterDeselected(ChildrenBean bean) {
        activity.selectedChapters.remove(bean);
        activity.initSelectedTitle();
    }

    @Override
    public boolean isChapterSelected(ChildrenBean bean) {
        // The adapter reads selection state straight from selectedChapters, so what it draws
        // matches what this listener added or removed.
        return activity.selectedChapters.contains(bean);
    }

    /**
     * Toggling never selects under type 0, where it only shows the toast; type 1 adds the chapter,
     * and any other type does nothing.
     */
    @Override
    public void onChapterToggled(ChildrenBean bean) {
        if (activity.downloadType == 0) {
            ToastUtils2.show(activity.context, "此章节暂不可下载!");
        } else if (activity.downloadType == 1) {
            activity.selectedChapters.add(bean);
            activity.initSelectedTitle();
        }
    }
}
