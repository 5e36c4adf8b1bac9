/*
 * Binds each page of a book, held as a list of load results, into a RecyclerView item made of a
 * zoomable page image, a note wrapper and a note board. A full bind uses the result's state to
 * choose a path: it asks the PageListener to load the page and its notes, or posts a
 * PageUpdateTask that shows a bitmap already loaded. A bind with one of the string payloads only
 * rescales, redraws notes, clears notes or cancels note editing. The ScreenMetrics singleton
 * carries the current scale and, once, the page size taken from the first bitmap shown. A listener
 * must be set before binding, because the state paths call it without a null check.
 */
package app.reader.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.ScreenMetrics;
import app.note.shape.NoteShape;
import app.ui.DebugLog;
import com.elnoren.reader.R;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.reader.pdz.note.NoteView;
import com.elnoren.reader.pdz.widget.PageScaleImageView;
import com.davemorrissey.labs.subscaleview.BookSubsamplingScaleImageView;

import java.util.List;

public class BookPageAdapter extends RecyclerView.Adapter<PageViewHolder> {

    public static final String TAG = "BookListAdapter";

    /**
     * Flags passed as payloads to notifyItemChanged. Only the first payload of a bind is read, and
     * it is matched by string equality.
     */
    public static final String PAYLOAD_REFRESH_PAGE_SCALE = "refresh_page_scale";
    public static final String PAYLOAD_REFRESH_NOTE = "refresh_note";
    public static final String PAYLOAD_DELETE_NOTES = "delete_notes";
    public static final String PAYLOAD_CANCEL_NOTE_EDIT = "cancel_note_edit";

    public Context context;
    public List<LoadResult<BookPageInfo>> pages; // 数据
    /**
     * Any value other than 1 makes note board tags start with "L" instead of "P", so changing
     * orientation forces each board to reset on its next bind.
     */
    public int orientation = 1; // 1: 竖屏
    public PageListener listener = null;
    /** Shows and hides the menu of the note selected on a page (the reader screen). */
    public NoteView.OnNoteMenuListener noteMenuListener;

    /**
     * Set once the first successfully loaded bitmap has given its width and height to
     * ScreenMetrics; nothing here sets it back, so later pages never change those values.
     */
    public boolean sizeInitialized = false;

    public BookPageAdapter(Context context, List<LoadResult<BookPageInfo>> pages) {
        this.context = context;
        this.pages = pages;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public void setListener(PageListener pdgBookListListener) {
        this.listener = pdgBookListListener;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_reader_pdz_item_book_page,
                viewGroup, false);
        PageViewHolder holder = new PageViewHolder(view);
        // The menu listener is read only when a holder is created, so it has to be assigned before
        // the first holders exist; holders made earlier keep the older value.
        holder.noteBoard.setOnNoteMenuListener(noteMenuListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, final int position) {
        // 获取对应索引的图片加载情况
        LoadResult<BookPageInfo> loadResult = pages.get(position);
        final BookPageInfo bookPageInfo = loadResult.getData();
        // 更新页的监听器
        holder.setListener(listener);
        // 根据屏幕方向更新
        holder.pageImage.setRotateOrientation(orientation);//设置图片显示的orientation
        // A new error listener is made on each bind and tied to the holder rather than to a
        // position, so it looks up the holder's current position when the error arrives.
        holder.pageImage.setOnHandleErrorListener(new PageErrorListener(holder));
        holder.noteWrapper.setRotateOrientation(orientation);// 2.2 配置NodeWrapperView
        holder.noteBoard.setConfig(bookPageInfo.noteConfig);// 2.4 配置笔记画板

        final float scale = ScreenMetrics.getInstance().getScale();
        final int state = loadResult.getState();
        // 2.3 确定当前view要绑定的数据是否发生改变
        Object tag = holder.noteBoard.getTag();
        // The tag names what the board shows: position 3 gives "P3" in portrait and "L3"
        // otherwise. The board is reset unless it already shows this same position and orientation
        // and the page has finished loading (state 2), so a recycled view never keeps another
        // page's notes.
        String newTag = (orientation == 1)? "P"+position:"L"+position;
        if(tag == null || !newTag.equals((String) tag) || state != 2)
            holder.noteBoard.reset();//前后两次数据发生了变化,需要从头开始复原笔记数据
        // 2.5 更新笔记画板的tag,用来标识数据
        holder.noteBoard.setTag(newTag);

        // 2.1 显示加载进度条
        holder.loadingView.setVisibility(View.VISIBLE);
        // 1. 更新缩放比例
        holder.pageImage.applyScale(scale, position);
        // 2. 更新各种控件的状态
        if (state == 0) {
            // 默认状态
            holder.noteBoard.setNoteScale(scale);
            holder.noteWrapper.setPageSize(holder.pageImage.getWidth(), holder.pageImage.getHeight());
            // Only state 0 asks for both the page and its notes with no further check.
            listener.loadPage(loadResult, position);
            listener.loadNotes(loadResult, position);
        } else if (state == 1) {
            // 加载中
            holder.noteBoard.setNoteScale(scale);
            // No request is made here, because a load is already under way; only the scale and
            // size are updated.
            holder.noteWrapper.setPageSize(holder.pageImage.getWidth(), holder.pageImage.getHeight());
        } else if (state == 2) {
            // 加载成功
            if (!bookPageInfo.isLoadSuccess()) {
                // 1. 加载读页图片
                // 清除笔记画板上的笔记
                holder.noteBoard.reset();
                holder.noteBoard.setNoteScale(scale);
                holder.noteWrapper.setPageSize(holder.pageImage.getWidth(), holder.pageImage.getHeight());
                // In state 2 the data holds no loaded bitmap, so the page is asked for again, but
                // notes are asked for only if none have been fetched yet (noteList is null).
                listener.loadPage(loadResult, position);
                // 2. 加载笔记
                if (loadResult.getData().noteList == null)
                    listener.loadNotes(loadResult, position);
            } else {
                // 直接在此处显示读页
                final Bitmap bitmap = bookPageInfo.getBitmap();
                if(!sizeInitialized){
                    ScreenMetrics.getInstance().setHeight(bitmap.getHeight());
                    ScreenMetrics.getInstance().setWidth(bitmap.getWidth());
                    sizeInitialized = true;
                }
                PageScaleImageView imageView = holder.pageImage;
                // The bitmap is applied later, through the image view's message queue, rather than
                // inside this bind.
                imageView.post(
                        new PageUpdateTask(this, holder, bitmap, position, scale, bookPageInfo));
            }
        } else {
            // Any other state is treated as a failed load: the spinner is hidden and the sizes are
            // updated, and nothing is requested again here.
            Log.d(TAG, "onBitmapError1:" + loadResult.getData().getPageNo());
            holder.loadingView.setVisibility(View.GONE);
            // 1. 缩放整个容器
            holder.noteBoard.setNoteScale(scale);
            holder.noteWrapper.setPageSize(holder.pageImage.getWidth(), holder.pageImage.getHeight());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is used, and
        // payloads that are unknown or not strings change nothing.
        if(payloads.isEmpty()) {
            DebugLog.log("onBindViewHolder:"+position);
            onBindViewHolder(holder, position);
        } else {
            DebugLog.log("onBindViewHolder_payloads:"+position);
            Object object = payloads.get(0);
            if (object instanceof String) {
                String flag = (String) object;
                if (PAYLOAD_REFRESH_PAGE_SCALE.equals(flag)) {
                    BookPageInfo pageInfo = pages.get(position).getData();
                    // The bitmap is applied again, then the note board is aligned. The page point
                    // under the view centre is found, and the board is moved so that this point,
                    // multiplied by the scale, lands on the view centre.
                    holder.pageImage.setPageBitmap(pageInfo.getBitmap(), position);
                    // NoteView要同步缩到上次记录位置和缩放比
                    PointF center = holder.pageImage.toPagePoint(holder.pageImage.getCenter());//这里获取到屏幕中心点对应的空间坐标
                    float scale = ScreenMetrics.getInstance().getScale();
                    if (center != null) {
                        // NoteView再以此空间坐标对齐屏幕中心点
                        float transX = (holder.pageImage.getWidth() * 1.0f / 2) - center.x * scale;
                        float transY = (holder.pageImage.getHeight() * 1.0f / 2) - center.y * scale;
                        holder.noteBoard.setTranslation(transX, transY);
                    }
                    // The flag set here keeps later refreshes from drawing the same notes again;
                    // the error listener clears it again.
                    if (pageInfo.noteList != null && !pageInfo.isLoadNoteSuccess()) {
                        holder.noteBoard.showNotes(position, pageInfo.noteList);
                        pageInfo.setLoadNoteSuccess(true);
                    }
                } else if (PAYLOAD_REFRESH_NOTE.equals(flag)) {
                    BookPageInfo pageInfo = pages.get(position).getData();
                    //首先，该页得加载成功
                    if (pageInfo.isLoadSuccess() && pageInfo.noteList != null && !pageInfo.isLoadNoteSuccess()) {
                        holder.noteBoard.showNotes(position, pageInfo.noteList);
                        pageInfo.setLoadNoteSuccess(true);
                    }
                } else if (PAYLOAD_DELETE_NOTES.equals(flag)) {
                    // Only the board is cleared; the noteList held in the page data stays as it
                    // is.
                    holder.noteBoard.reset();
                } else if (PAYLOAD_CANCEL_NOTE_EDIT.equals(flag)) {
                    holder.noteBoard.clearSelection();
                    // NoteEditHandler sends this payload when the panel reports colour -1. It
                    // clears the board's selection and the wrapper's edit state together.
                    holder.noteWrapper.cancelEdit();
                }
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull PageViewHolder holder) {
        // A holder with no adapter position gives -1 and is skipped, so recyclePage is only called
        // with an index that is in range.
        int position = holder.getAdapterPosition();
        if (position >= 0) {
            LoadResult<BookPageInfo> result = pages.get(position);
            listener.recyclePage(result, position);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Recovers when the image view reports a bitmap error. If the page data still holds a loaded
     * bitmap, it is shown again and the notes are redrawn, using the same centre alignment as the
     * scale refresh. Otherwise the spinner is shown and the page is requested again.
     */
    private class PageErrorListener implements BookSubsamplingScaleImageView.OnHandleErrorListener {
        public PageViewHolder holder;

        public PageErrorListener(PageViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onBitmapError() {
            int position = holder.getAdapterPosition();
            if(position < 0)
                return;
            LoadResult<BookPageInfo> loadResult = pages.get(position);
            BookPageInfo pageInfo = loadResult.getData();
            // 重新标记为未完成笔记加载。
            pageInfo.setLoadNoteSuccess(false);
            // 缩放整个容器
            float scale = ScreenMetrics.getInstance().getScale();
            if(loadResult.getData().isLoadSuccess()) {
                holder.pageImage.setPageBitmap(pageInfo.getBitmap(), position);
                holder.loadingView.setVisibility(View.GONE);
                holder.noteBoard.setNoteScale(scale);
                holder.noteWrapper.setPageSize(holder.pageImage.getWidth(), holder.pageImage.getHeight());
                PointF center = holder.pageImage.toPagePoint(holder.pageImage.getCenter());
                if (center != null) {
                    // NoteView再以此空间坐标对齐屏幕中心点
                    float transX = (holder.pageImage.getWidth() * 1.0f / 2) - center.x * scale;
                    float transY = (holder.pageImage.getHeight() * 1.0f / 2) - center.y * scale;
                    holder.noteBoard.setTranslation(transX, transY);
                }
                List<NoteShape> list = pageInfo.noteList;
                if (list != null) {
                    holder.noteBoard.showNotes(position, list);
                    pageInfo.setLoadNoteSuccess(true);
                }
            } else {
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.pageImage.applyScale(scale, position);
                holder.noteBoard.setNoteScale(scale);
                holder.noteWrapper.setPageSize(holder.pageImage.getWidth(), holder.pageImage.getHeight());
                // Unlike state 0 in a full bind, this path does not ask for notes again; they are
                // redrawn from noteList only when the bitmap is present.
                listener.loadPage(loadResult, position);
            }
        }
    }
}
