/*
 * Responds to a tap on a row's swipe menu item. It looks up the chapter at the tapped position and
 * stores it as the activity's current chapter. Then it pauses or resumes that chapter's download,
 * closing the menu on every path.
 */
package app.valsazo;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.mobile.valsazo.RkDownloadManagerActivity;

import app.valsazo.event.ChapterActionEvent;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import app.common.util.ToastUtils2;

import org.greenrobot.eventbus.EventBus;

public class DownloadItemClickListener implements OnItemMenuClickListener {

    private final RkDownloadManagerActivity activity;

    public DownloadItemClickListener(RkDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {

        RkChapterEntity entity = RkDownloadManagerActivity.getChapters(activity).get(position);
        // The current chapter is stored before the checks, so it is set even when the unzip check
        // returns early.
        RkDownloadManagerActivity.setCurrentChapter(activity, entity);

        // 如果当前任务已经放入解压队列，则在解压完之前将不再能操作此任务
        if (UnzipManager.isPending(RkDownloadManagerActivity.getCurrentChapter(activity).getTag())) {
            ToastUtils2.show(activity.getApplicationContext(), R.string.ys_unziping);
            menuBridge.closeMenu();
            return;
        }

        // 如果是正在下载状态，则暂停下载
        if (RkDownloadManagerActivity.getCurrentChapter(activity).isStartDownload() == 1) {
            // Pausing posts a ChapterActionEvent with the extra flag true, whereas the row button
            // posts one with the tag alone.
            EventBus.getDefault().post(new ChapterActionEvent(RkDownloadManagerActivity.getCurrentChapter(activity).getTag(), true));
        } else { // 如果是当前处于暂停下载状态，则未完成下载，继续下载
            RkDownloadManagerActivity.startDownload(activity, RkDownloadManagerActivity.getCurrentChapter(activity));
        }

        menuBridge.closeMenu();

    }
}
