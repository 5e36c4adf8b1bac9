/*
 * Draws one shelf book and turns touches into its actions. A ViewDragHelper takes horizontal drags
 * of the content. onLayout, openMenu, closeMenu and onSlideChanged keep the menuOpen flag and the
 * content offset in step, so the delete menu sits right of the content. Taps go through
 * handleClick to the BookMenuActions or to a resume thread. Download updates arrive as progress
 * values and messages to the progress handler. The cover is drawn by CoverDrawable, whose flags
 * the reset and completed paths clear.
 */
package com.elnoren.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.bookshelf.BookMenuInfo;
import app.bookshelf.BookViewClickListener;
import app.bookshelf.BookViewDragCallback;
import app.bookshelf.BookViewLongClickListener;
import app.bookshelf.BookViewProgressHandler;
import app.bookshelf.ResumeDownloadThread;
import app.cover.CoverBitmapCache;
import app.cover.dao.BookshelfDao;

import com.elnoren.document.Book;
import com.fanzhou.R;

/**
 * One book of the shelf: its cover and title, its download state (progress bar, percent, pause
 * icon, queued/error text) and a delete menu that slides in from the right. Download messages go
 * through its progress handler (0 downloading, 1 progress, 2 done, 3 paused, 4 resumed, 6 queued,
 * 7 error, 8 percent only).
 */
public class BookView extends FrameLayout implements View.OnClickListener {

    /**
     * Also filled by setOnBookViewLongClickListener, which wraps a BookViewCallback in one of
     * these.
     */
    public interface OnBookLongClickListener {
        void onBookLongClick(BookView bookView);
    }

    public View contentView;
    public View menuView;
    public ImageView coverView;
    public TextView titleView;
    public TextView subjectView;
    public View progressInfoView;
    public View downloadLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView pauseIcon;
    public TextView loadSizeView;
    public View loadingView;
    public View selectedView;

    /**
     * Set by setBook and null until then; while it is null, a tap on a closed menu does nothing.
     */
    public Book book;
    public BookshelfDao bookDao;
    public BookMenuInfo.BookMenuActions eventAdapter;
    public BookMenuInfo.BookViewCallback bookViewCallback;
    public OnBookLongClickListener onBookLongClickListener;
    public CoverBitmapCache coverCache;
    /**
     * Created once and set on coverView in onFinishInflate; later covers only swap its bitmap.
     */
    public final CoverDrawable coverDrawable = new CoverDrawable();
    public final Handler progressHandler = new BookViewProgressHandler(this);
    /**
     * Has this view as its parent; it slides contentView and reports moves to
     * BookViewDragCallback.
     */
    public final ViewDragHelper dragHelper;
    public boolean adjustBookCover;
    public boolean dragEnabled = true;
    /**
     * True while the menu is open or settling open, and onLayout places the content from it.
     */
    public boolean menuOpen;
    /**
     * Set while a resume thread runs, so repeated taps start only one. Cleared by
     * onResumeBroadcastSent or resetState.
     */
    public boolean resumePending;
    public int position;
    /**
     * -1 means no download percent yet, and resetProgress goes back to it.
     */
    public int progress = -1;
    public int retryCount;
    /**
     * The visibility that showCompleted gives the progress info view.
     */
    public int progressInfoVisibility = View.VISIBLE;

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new BookViewDragCallback(this));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // These views must exist before setBook, setCover or any state method, since all of them
        // use the views directly.
        contentView = findViewById(R.id.rl_bookview_content);
        menuView = findViewById(R.id.tv_bookview_delete);
        coverView = (ImageView) findViewById(R.id.iv_bookview_cover);
        titleView = (TextView) findViewById(R.id.tv_bookview_title);
        subjectView = (TextView) findViewById(R.id.tv_bookview_subject);
        progressInfoView = findViewById(R.id.ll_bookview_progress_info);
        downloadLayout = findViewById(R.id.rl_bookview_download);
        progressBar = (ProgressBar) findViewById(R.id.pb_bookview_download);
        progressText = (TextView) findViewById(R.id.tv_bookview_progress);
        pauseIcon = (ImageView) findViewById(R.id.iv_bookview_pause);
        loadSizeView = (TextView) findViewById(R.id.tv_bookview_load_size);
        loadingView = findViewById(R.id.iv_bookview_loading);
        selectedView = findViewById(R.id.iv_bookview_selected);
        // coverView draws through coverDrawable from here on, so loadCover only has to change the
        // bitmap.
        coverView.setImageDrawable(coverDrawable);
        // Clicks come from contentView, the part that slides, and not from this frame.
        contentView.setOnClickListener(new BookViewClickListener(this));
        contentView.setOnLongClickListener(new BookViewLongClickListener(this));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without a separate menu view, the frame's own layout stands.
        if (menuView != null && menuView != contentView) {
            // the menu waits right of the content, or beside it when open
            int offset = menuOpen ? -getMenuWidth(this) : 0;
            contentView.layout(offset, 0, offset + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            menuView.layout(contentView.getRight(), 0, contentView.getRight() + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper decides when a move turns into a drag, and then takes the gesture from
        // the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the drag helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Called each frame; the view keeps asking for frames until the slide ends.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public void openMenu() {
        // The flag is set before the slide, so a layout pass during it already uses the open
        // offset.
        menuOpen = true;
        // smoothSlideViewTo returns false when the content is already in place, and then no frame
        // is requested.
        if (dragHelper.smoothSlideViewTo(contentView, -getMenuWidth(this), 0)) {
            postInvalidateOnAnimation();
        }
    }

    public void closeMenu() {
        menuOpen = false;
        if (dragHelper.smoothSlideViewTo(contentView, 0, 0)) {
            postInvalidateOnAnimation();
        }
    }

    /** The content moved: the menu counts as open once it shows past its half. */
    public void onSlideChanged() {
        // This uses integer halving. With a 120 px menu the content must be left of -60, so -70
        // counts as open and -50 as closed.
        menuOpen = contentView.getLeft() < -getMenuWidth(this) / 2;
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * A tap closes an open menu; otherwise a finished book is opened, a book whose download
     * stopped gets it resumed, and the shelf hears which view was tapped.
     */
    public void handleClick(View v) {
        // A tap on an open menu only closes it and opens nothing.
        if (menuOpen) {
            closeMenu();
            return;
        }
        if (book == null) {
            return;
        }
        // completed 1 opens the book and 2 resumes the download; any other value does nothing on a
        // tap.
        if (book.completed == 1) {
            if (eventAdapter != null) {
                eventAdapter.openBook(book);
            }
        } else if (book.completed == 2 && !resumePending) {
            // Set before the thread starts, so a second tap while it runs is ignored.
            resumePending = true;
            new ResumeDownloadThread(this, book).start();
        }
    }

    public void startOpenAnimation() {
        // Grows the cover to 110% around its centre for 200 ms. Without fill-after, it ends back
        // at its own size.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        coverView.startAnimation(animation);
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        // book must not be null and titleView must exist, so call this only after inflation.
        this.book = book;
        titleView.setText(book.getTitle());
    }

    public void setBookDao(BookshelfDao bookDao) {
        this.bookDao = bookDao;
    }

    public void setEventAdapter(BookMenuInfo.BookMenuActions eventAdapter) {
        this.eventAdapter = eventAdapter;
    }

    /** The callback hears of a long press on the book. */
    public void setOnBookViewLongClickListener(final BookMenuInfo.BookViewCallback callback) {
        this.bookViewCallback = callback;
        // Both setters write onBookLongClickListener, so the last call wins; a null callback
        // clears it.
        this.onBookLongClickListener = callback == null ? null : new OnBookLongClickListener() {
            @Override
            public void onBookLongClick(BookView bookView) {
                callback.onBookView(bookView);
            }
        };
    }

    public void setOnBookLongClickListener(OnBookLongClickListener listener) {
        this.onBookLongClickListener = listener;
    }

    public void setCoverCacheContainer(CoverBitmapCache coverCache) {
        this.coverCache = coverCache;
    }

    public void setAdjustBookCover(boolean adjustBookCover) {
        this.adjustBookCover = adjustBookCover;
        coverView.setScaleType(adjustBookCover ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
    }

    public void setCoverBackground(int resId) {
        coverView.setBackgroundResource(resId);
    }

    /**
     * Shows the book's cover: the bitmap given, else the one the cover cache holds or reads from
     * the cover file, else the default cover given.
     */
    public void loadCover(Book book, Bitmap cover, Bitmap defaultCover) {
        // The order is the given bitmap, then the cache, then defaultCover. With a cache that
        // returns null and no default, the cover is drawn empty.
        Bitmap bitmap = cover;
        if (bitmap == null && coverCache != null) {
            bitmap = coverCache.loadCover(book);
        }
        coverDrawable.setBitmap(bitmap != null ? bitmap : defaultCover);
        coverView.invalidate();
    }

    public void setCover(Book book, Bitmap cover, Bitmap defaultCover) {
        loadCover(book, cover, defaultCover);
    }

    public CoverDrawable getCoverDrawable() {
        return coverDrawable;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubjectAuthor(String author) {
        subjectView.setVisibility(View.VISIBLE);
        subjectView.setText(author);
    }

    /** The reading progress in percent; -1 hides it. */
    public void setProgress(Book book, float percent) {
        // Any negative value hides it, not only -1, and the view keeps its space as INVISIBLE.
        if (percent < 0) {
            subjectView.setVisibility(View.INVISIBLE);
        } else {
            subjectView.setVisibility(View.VISIBLE);
            // Shows one decimal in the default locale; for example, 42 gives "42.0%".
            subjectView.setText(String.format("%.1f%%", percent));
        }
    }

    public void setTvLoadSize(int visibility) {
        loadSizeView.setVisibility(visibility);
    }

    public void setIvLoading(int visibility) {
        loadingView.setVisibility(visibility);
    }

    public void resetProgress() {
        progress = -1;
        progressBar.setProgress(0);
        progressText.setText("");
    }

    /** Back to a finished-looking book with the menu closed. */
    public void resetState() {
        // For a reused view, this clears the menu flag, the resume guard, queued handler messages
        // and the download visuals.
        menuOpen = false;
        resumePending = false;
        // Drops messages still queued for the book shown before, so they cannot redraw this one.
        progressHandler.removeCallbacksAndMessages(null);
        downloadLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        coverDrawable.setDownloading(false);
        coverDrawable.setPaused(false);
        // onLayout then puts the content back at offset 0, since menuOpen is false.
        requestLayout();
    }

    public void setBookSelected(boolean selected) {
        selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /** Grey while the download waits or stopped, the accent colour while it runs. */
    public void setProgressColor(boolean paused) {
        progressText.setTextColor(paused ? Color.GRAY : getResources().getColor(R.color.normal_blue));
    }

    public void showQueued(String ssid) {
        // The handler gets these in order: the downloading state first, then the queued one.
        progressHandler.sendEmptyMessage(0);
        progressHandler.sendEmptyMessage(6);
    }

    /** Shows the part downloaded of a book not finished yet. */
    public void setDownloadProgress(String ssid, Context context, long done, long total) {
        // Uses long arithmetic before dividing, so 30 of 120 gives 25. A total of 0 or less gives
        // 0 instead of dividing by zero.
        progress = total > 0 ? (int) (done * 100 / total) : 0;
        progressHandler.sendEmptyMessage(0);
        // A book with completed 2 shows the paused state with this progress; other books show the
        // running progress.
        progressHandler.sendEmptyMessage(book != null && book.completed == 2 ? 3 : 1);
    }

    public void showCompleted() {
        downloadLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Uses the stored visibility rather than always VISIBLE.
        progressInfoView.setVisibility(progressInfoVisibility);
        coverDrawable.setDownloading(false);
        coverDrawable.setPaused(false);
    }

    public void refreshView() {
        // Only a finished book changes views here; other books are just redrawn.
        if (book != null && book.completed == 1) {
            showCompleted();
        }
        invalidate();
    }

    /**
     * This view never changes the retry count itself; the static methods below read and change it.
     */
    public static int getRetryCount(BookView view) {
        return view.retryCount;
    }

    public static void setRetryCount(BookView view, int count) {
        view.retryCount = count;
    }

    public static void incrementRetryCount(BookView view) {
        view.retryCount++;
    }

    public static Context getAppContext(BookView view) {
        return view.getContext().getApplicationContext();
    }

    /**
     * Frees the tap guard set in handleClick.
     */
    public static void onResumeBroadcastSent(BookView view) {
        view.resumePending = false;
    }

    public static OnBookLongClickListener getOnBookLongClickListener(BookView view) {
        return view.onBookLongClickListener;
    }

    public static View getDownloadLayout(BookView view) {
        return view.downloadLayout;
    }

    public static ProgressBar getProgressBar(BookView view) {
        return view.progressBar;
    }

    public static Book getBook(BookView view) {
        return view.book;
    }

    public static Handler getProgressHandler(BookView view) {
        return view.progressHandler;
    }

    public static TextView getProgressText(BookView view) {
        return view.progressText;
    }

    public static ImageView getPauseIcon(BookView view) {
        return view.pauseIcon;
    }

    public static int getProgress(BookView view) {
        return view.progress;
    }

    public static int getProgressInfoVisibility(BookView view) {
        return view.progressInfoVisibility;
    }

    public static boolean isDragEnabled(BookView view) {
        return view.dragEnabled;
    }

    public static View getContentView(BookView view) {
        return view.contentView;
    }

    public static View getMenuView(BookView view) {
        return view.menuView;
    }

    /**
     * The menu's laid-out width, which is 0 before the first layout; then open and close both
     * slide to offset 0.
     */
    public static int getMenuWidth(BookView view) {
        return view.menuView.getWidth();
    }

    public static int getContentWidth(BookView view) {
        return view.contentView.getWidth();
    }

    /**
     * The cover bitmap, dimmed while the book downloads or waits paused.
     */
    public static class CoverDrawable extends Drawable {
        /**
         * Bitmap filtering smooths the cover when it is scaled into the bounds.
         */
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private Bitmap bitmap;
        private boolean downloading;
        private boolean paused;

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            invalidateSelf();
        }

        public void setDownloading(boolean downloading) {
            this.downloading = downloading;
            invalidateSelf();
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // A recycled bitmap is skipped because drawing it would throw, but the shade may still
            // be drawn.
            if (bitmap != null && !bitmap.isRecycled()) {
                // A null source rectangle draws the whole bitmap stretched to the bounds.
                canvas.drawBitmap(bitmap, null, bounds, paint);
            }
            if (downloading || paused) {
                // The shade colour covers the full bounds over the bitmap, whether or not a bitmap
                // was drawn.
                Paint shade = new Paint();
                shade.setColor(0x80000000);
                canvas.drawRect(bounds, shade);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter apply to the bitmap paint only, because the shade uses
            // its own paint.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
