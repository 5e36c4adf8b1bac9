/*
 * Main-thread step that fills a page view holder once its page is ready. It puts the bitmap into
 * the page image and hides the loading view. It then scales, sizes and offsets the note layer to
 * match and draws the page's notes.
 */
package app.reader.pages;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;

import app.note.shape.NoteShape;

import com.elnoren.reader.pdz.bean.BookPageInfo;

import java.util.List;

/**
 * 将页面图片、缩放与笔记设置到页面视图上
 *
 */
public class PageUpdateTask implements Runnable {

    public final PageViewHolder holder;
    // 图片
    public final Bitmap bitmap;
    // 页面
    public final int position;
    // 缩放倍率
    public final float scale;
    // 页面信息
    public final BookPageInfo pageInfo;
    // 父类适配器
    public final BookPageAdapter parent;

    public PageUpdateTask(BookPageAdapter parent, PageViewHolder holder, Bitmap bitmap, int position, float scale, BookPageInfo pageInfo) {
        this.parent = parent;
        this.holder = holder;
        this.bitmap = bitmap;
        this.position = position;
        this.scale = scale;
        this.pageInfo = pageInfo;
    }

    @Override
    public void run() {
        holder.pageImage.setPageBitmap(bitmap, position);
        // 隐藏加载视图
        holder.loadingView.setVisibility(View.GONE);

        // 设置笔记缩放倍率
        holder.noteBoard.setNoteScale(scale);
        // 页面布局对齐
        holder.noteWrapper.setPageSize(holder.pageImage.getWidth(), holder.pageImage.getHeight());

        // 设置定位坐标
        PointF point = holder.pageImage.toPagePoint(holder.pageImage.getCenter());
        if (point != null) {
            // Offsets the note board so the page point under the image centre lands at the centre.
            // With a 1000 by 1600 image, point (300, 400) and scale 2, the translation is (-100,
            // 0).
            holder.noteBoard.setTranslation(holder.pageImage.getWidth() * 1.0f / 2 - point.x * scale, holder.pageImage.getHeight() * 1.0f / 2 - point.y * scale);
        }
        // 设置页面笔记
        List<NoteShape> notes = pageInfo.noteList;
        // An empty list is still marked as loaded, while a null list leaves the flag unchanged.
        if (notes != null) {
            holder.noteBoard.showNotes(position, notes);
            pageInfo.setLoadNoteSuccess(true);
        }
    }
}
