/*
 * Handles touches on a download row's button. While a finger is down it marks the adapter as
 * pressed. On release it flips the chapter's start flag and swaps the button icon to match. It
 * then either starts the download through the adapter or posts a ChapterActionEvent on the default
 * EventBus carrying the chapter's tag. The adapter, chapter and row holder are fixed when
 * onBindViewHolder builds the listener.
 */
package app.valsazo;

import android.view.MotionEvent;
import android.view.View;

import app.valsazo.event.ChapterActionEvent;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkChapterEntity;

import org.greenrobot.eventbus.EventBus;

public class DownloadButtonTouchListener implements View.OnTouchListener {

    private final DownloadManagerAdapter adapter;
    private final RkChapterEntity entity;
    private final DownloadManagerAdapter.DownloadViewHolder holder;

    public DownloadButtonTouchListener(DownloadManagerAdapter adapter, RkChapterEntity entity, DownloadManagerAdapter.DownloadViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DownloadManagerAdapter.setPressed(adapter, true);
                break;
            case MotionEvent.ACTION_CANCEL:
                DownloadManagerAdapter.setPressed(adapter, false);
                break;
            case MotionEvent.ACTION_UP:
                // toggle the download state of the chapter
                if (entity.isStartDownload() == 1) {
                    entity.setStartDownload(0);
                } else {
                    entity.setStartDownload(1);
                }
                if (entity.isStartDownload() == 1) {
                    DownloadManagerAdapter.setDownloadIcon(adapter, holder, R.drawable.rk_downloading);
                } else {
                    DownloadManagerAdapter.setDownloadIcon(adapter, holder, R.drawable.rk_download);
                }
                if (entity.isStartDownload() == 1) {
                    DownloadManagerAdapter.startDownload(adapter, entity);
                } else {
                    EventBus.getDefault().post(new ChapterActionEvent(entity.getTag()));
                }
                DownloadManagerAdapter.setPressed(adapter, false);
                break;
        }
        // Every action returns true, so the button keeps the whole gesture and the up event
        // reaches this listener.
        return true;
    }
}
