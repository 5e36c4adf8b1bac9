/*
 * Page-list listener for the reader screen that forwards page loading, note loading and recycling
 * to PdgActivity. It also debounces pinch scaling, turns pages on edge taps, and saves or deletes
 * notes through the activity's note view model. lastScale is its only state and filters repeated
 * scale reports.
 */
package app.reader.pages;

import android.graphics.Rect;
import android.view.MotionEvent;

import app.note.shape.NoteShape;

import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.bean.BookPageInfo;

import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ScreenMetrics;

/**
 * 监听页面上滚动，加载页面，缩放，加载笔记
 */
public class PdgPageCallback implements PageListener {
    public final PdgActivity activity;

    // 上次缩放的倍率
    public float lastScale;

    public PdgPageCallback(PdgActivity activity) {
        this.activity = activity;
        // Starting at 0 makes the first non-zero scale report always pass the filter in
        // onScaleChanged.
        lastScale = 0;
    }

    @Override
    public void loadNotes(LoadResult<BookPageInfo> data, int position) {
        PdgActivity.loadNotes(activity, data, position);
    }

    @Override
    public void loadPage(LoadResult<BookPageInfo> data, int position) {
        PdgActivity.loadPage(activity, data, position);
    }

    @Override
    public void recyclePage(LoadResult<BookPageInfo> data, int position) {
        // 更新最后显示的position
        PdgActivity.getPageManager(activity).updateLastPosition(position, PdgActivity.getCurrentPosition(activity));
    }

    @Override
    public void onScaleChanged(int position, float newScale) {
        // 倍率未变化时忽略
        if (lastScale == newScale) {
            return;
        }
        // Each new scale posts its own task after 300 ms. Earlier tasks stay queued and are
        // dropped by PageScaleTask's own scale check when they run.
        lastScale = newScale;
        // 延时发送
        PdgActivity.getScaleHandler(activity).postDelayed(new PageScaleTask(this, newScale, position), 300);
    }

    @Override
    public void onScrolled() {
        // 滚动时
        PdgActivity.dismissPopup(activity);
    }

    @Override
    public Rect getPageBounds() {
        // 最左侧的1/5屏幕宽度区域为左点击边界
        return new Rect(0, 0, ScreenMetrics.getInstance().getScreenWidth() / 5, ScreenMetrics.getInstance().getScreenHeight());
    }

    @Override
    public void onNoteRemove(NoteShape shape) {
        // The deletion result is observed with the activity as lifecycle owner, and the note view
        // is reloaded only when it reports true.
        PdgActivity.getNoteViewModel(activity).deleteNote(PdgActivity.getPageManager(activity).getBook(), shape).observe(activity, new NoteRefreshObserver(this));
    }

    @Override
    public void onNoteSelect(NoteShape shape) {
        PdgActivity.getNoteViewModel(activity).saveNote(PdgActivity.getPageManager(activity).getBook(), shape);
    }

    @Override
    public void onSingleTap(MotionEvent e, int position) {
        // Edge zones turn pages only in read mode 1, and the left fifth is checked first. Any
        // other tap, or any tap in another mode, toggles the menu.
        if (PdgActivity.getReadMode(activity) == 1) {
            // 点击翻页区域
            if (getPageBounds().contains(((int)e.getX()), (int) e.getY())) {
                PdgActivity.dismissPopup(activity);
                // 滚动到上一页
                PdgActivity.scrollToPreviousPage(activity);
                return;
            }
            if (getVisibleRect().contains(((int)e.getX()), (int) e.getY())) {
                PdgActivity.dismissPopup(activity);
                // 滚动到下一页
                PdgActivity.scrollToNextPage(activity);
                return;
            }
        }
        PdgActivity.getMenuController(activity).toggle();
        PdgActivity.onContentTap(activity);
    }

    @Override
    public Rect getVisibleRect() {
        // 最右侧的1/5屏幕宽度区域为右点击边界
        return new Rect(ScreenMetrics.getInstance().getScreenWidth() / 5 * 4, 0, ScreenMetrics.getInstance().getScreenWidth(), ScreenMetrics.getInstance().getScreenHeight());
    }

    @Override
    public void onNoteEdit(NoteShape shape) {
        PdgActivity.getNoteViewModel(activity).addNote(PdgActivity.getPageManager(activity).getBook(), shape).observe(activity, new PageReadyObserver(this));
    }
}
