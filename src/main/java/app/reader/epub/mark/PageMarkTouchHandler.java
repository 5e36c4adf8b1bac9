/*
 * Turns touch gestures on a reading page into underline creation and editing, note opening, media
 * playback and bookmark jumps. A long press picks the word under the finger, builds a new one-word
 * underline PageMark and enters selecting mode. Later moves drag the start or end cursor, keep the
 * two words ordered and refresh the magnifier; a touch up on a marking page stores the selected
 * text and shows the operation popup. Taps reopen an existing underline in the popup, open its
 * note, or act on a media hotspot. Popup actions insert, recolor or flag the mark as deleted in
 * the BookmarkStore, optionally upload it through LabelSyncManager and ask the view model to
 * reload marks. Selection state (editingMark, startWord, endWord, the dragging flags) is shared by
 * all these callbacks and is dropped by a touch down away from both cursors or by clear().
 */
package app.reader.epub.mark;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.reader.marks.DeleteConfirmDialog;
import app.reader.marks.DialogBuilder;
import app.reader.marks.LabelSyncManager;
import app.reader.epub.util.ActivityChecker;
import app.reader.epub.util.DensityUtils;
import app.reader.epub.util.IdGenerator;
import app.reader.epub.util.ToastUtils2;
import app.reader.epub.ui.EpubTouchCallback;
import app.reader.epub.ui.LineOperationPopup;
import app.reader.epub.ui.text.TextSelector;
import epub.room.mark.BookmarkStore;

import com.elnoren.reader.CReader;
import com.elnoren.reader.R;
import com.elnoren.reader.epub.EpubViewModel;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.PageInfo;
import com.elnoren.reader.epub.nativeapi.PageMediaInfo;
import com.elnoren.reader.epub.nativeapi.WordInfo;
import com.elnoren.reader.epub.util.ColorHelper;
import com.elnoren.reader.epub.widget.BookPageView;
import com.elnoren.reader.epub.widget.PageView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 划线事件分发处理器
 */
@NBSInstrumented
public class PageMarkTouchHandler implements MarkTouchListener {

    /**
     * Each listener gets disablePaging() when a selection starts or is dragged and enablePaging()
     * when it is dropped, so page turning is blocked while text is being marked.
     */
    public ArrayList<MarkListener> listeners = new ArrayList<>();

    /**
     * Placed and filled by showMagnifier during a long press or drag, and hidden on every touch
     * up; onTouchMove and onTouchUp use it without a null check, so setMagnifier must run before
     * touches arrive.
     */
    public ImageView magnifier;

    /**
     * Set to true only by onLongPress and reset by a touch down away from both cursors;
     * onTouchMove edits the selection only while it is true.
     */
    public boolean isSelecting;
    /**
     * Touch-down point; onTouchDown hit-tests it against the cursors, and onTouchMove compares
     * later points with it to choose the cursor to drag.
     */
    public float downX, downY;
    /**
     * Which end of the selection is being dragged; while either is set a long press starts no new
     * selection, and onTouchMove returns their OR to consume the move.
     */
    public boolean draggingStart, draggingEnd;

    /**
     * 放大镜的长，宽
     */
    public int magnifierWidth = 0;
    /**
     * Both sides are 100 times the selector's density, e.g. 300 px at density 3; showMagnifier,
     * captureView and the popup positioning all rely on these sizes.
     */
    public int magnifierHeight = 0;

    /**
     * Shared instance from TextSelector.getInstance; it holds the cursors, the selected words and
     * the hit-tests for underlines, notes and bookmarks.
     */
    public TextSelector textSelector;
    /**
     * Created lazily by showPopup and reused for every later popup, which is why showPopup sets
     * all of its options on each call.
     */
    public LineOperationPopup popupWindow;

    /**
     * 当前正在编辑的划线
     */
    public PageMark editingMark;

    /**
     * Ends of the current selection, kept ordered by contentId and then offset; onTouchMove swaps
     * roles when a dragged cursor crosses the other one, and both are null when nothing is
     * selected.
     */
    public WordInfo startWord;
    public WordInfo endWord;

    /**
     * Written by the popup: insertMark for a new underline, updateMark for color changes and
     * deletions; MarkHandler also writes upload results back here.
     */
    public BookmarkStore markStore;
    /**
     * Supplies the book, reader settings, sync check and application context, and is asked to
     * reload marks after every stored change.
     */
    public EpubViewModel viewModel;
    /**
     * Screen size from DensityUtils; showMagnifier uses it to keep the magnifier on screen.
     */
    public int screenWidth;

    /**
     * Passed to every upload so the upload result comes back as a message and the mark is written
     * back to the store.
     */
    public MarkHandler handler;

    /**
     * Page paddings read from dimension resources; showMagnifier uses them to keep the magnifier
     * inside the text area.
     */
    public int paddingBottom;
    public int paddingTop;

    public int screenHeight;
    /**
     * Kept in a field so the confirm dialog's own click listener can dismiss it.
     */
    public DeleteConfirmDialog loadingDialog;
    /**
     * Receives the jump when a confirmed tap hits a bookmark hotspot; may be null, in which case
     * the jump is skipped.
     */
    public EpubTouchCallback bookmarkCallback;


    /**
     * Reads the base context from the view model's application, so that application must already
     * be set; the no-argument Handler constructor binds MarkHandler to the looper of the
     * constructing thread, so construction belongs on a thread that has one.
     */
    public PageMarkTouchHandler(EpubViewModel viewModel) {
        this.viewModel = viewModel;
        this.handler = new MarkHandler(this);
        initConfig(this.viewModel.getApplication().getBaseContext());
    }

    /**
     * Static so it keeps no implicit reference to the touch handler; messages that arrive after
     * the touch handler is collected are ignored.
     */
    private static class MarkHandler extends Handler {
        /**
         * 持有PageMarkTouchHandler的弱引用，不阻止其被回收
         */
        public WeakReference<PageMarkTouchHandler> owner;

        public MarkHandler(PageMarkTouchHandler owner) {
            super();
            this.owner = new WeakReference<>(owner);
        }

        /**
         * Acts only on PageMark payloads with arg1 equal to 0: a mark already flagged DELETE keeps
         * that flag, any other operation becomes MODIFY, and the mark is written back to the
         * store. For example a newly inserted mark with operation DEFAULT is stored as MODIFY
         * after such a message.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PageMarkTouchHandler pageMarkTouchHandler = owner.get();
            if (pageMarkTouchHandler != null) {
                Object obj = msg.obj;
                if (obj instanceof PageMark) {
                    PageMark pageMark = (PageMark) obj;
                    if (msg.arg1 == 0) {
                        if (pageMark.getOperation() == PageMark.OPERATION.DELETE.ordinal()) {
                            pageMark.setOperation(PageMark.OPERATION.DELETE.ordinal());
                        } else {
                            pageMark.setOperation(PageMark.OPERATION.MODIFY.ordinal());
                        }
                        getMarkStore(pageMarkTouchHandler).updateMark(pageMark);
                    }
                }
            }
        }
    }


    /**
     * Runs once from the constructor; every touch callback relies on the sizes, paddings and
     * screen bounds set here, and an already assigned TextSelector is kept.
     */
    private void initConfig(Context context) {
        if (textSelector == null) {
            textSelector = TextSelector.getInstance(context);
        }
        markStore = BookmarkStore.getInstance(context);
        magnifierWidth = (int) (textSelector.getDensity() * 100);
        magnifierHeight = (int) (textSelector.getDensity() * 100);
        paddingBottom = (int) context.getResources().getDimension(R.dimen.lib_reader_page_padding_bottom);
        paddingTop = (int) context.getResources().getDimension(R.dimen.lib_reader_page_padding_top);
        screenWidth = DensityUtils.getScreenWidth(context);
        screenHeight = DensityUtils.getScreenHeight(context);
    }

    public void setMagnifier(ImageView magnifier) {
        this.magnifier = magnifier;
    }

    public void addListener(MarkListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MarkListener listener) {
        listeners.remove(listener);
    }

    /**
     * Static accessors let the nested MarkHandler reach the owner's state through its weak
     * reference.
     */
    public static EpubViewModel getEpubViewModel(PageMarkTouchHandler touchHandler) {
        return touchHandler.viewModel;
    }

    public static BookmarkStore getMarkStore(PageMarkTouchHandler touchHandler) {
        return touchHandler.markStore;
    }

    public static PageMark getEditingMark(PageMarkTouchHandler touchHandler) {
        return touchHandler.editingMark;
    }

    public void setBookmarkCallback(EpubTouchCallback callback) {
        this.bookmarkCallback = callback;
    }

    /** Drops the text selection and the mark being edited, and hides their popup. */
    public void clear() {
        // Unlike onTouchDown, this leaves isSelecting, the dragging flags and the page view's
        // marking state as they are.
        notifyListenersHide();
        editingMark = null;
        startWord = null;
        endWord = null;
        dismissPopup();
    }

    /**
     * Hit-tests the down point against both cursors. A touch on either cursor keeps the selection
     * so the following move can drag it; any other touch ends it: marking is switched off on the
     * page, paging is re-enabled, the edit state and popup are cleared and a redraw is posted.
     * Without a TextSelector only the coordinates are stored.
     */
    @Override
    public void onTouchDown(View view, MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        if (textSelector != null) {
            draggingStart = textSelector.isOnStartCursor((int) downX, (int) downY);
            draggingEnd = textSelector.isOnEndCursor((int) downX, (int) downY);
            //如果没有点击到开始或者结束上面，隐藏popwindow
            if (!draggingEnd && !draggingStart) {
                if (view instanceof PageView) {
                    ((PageView) view).setMarking(false);
                } else if (view instanceof BookPageView) {
                    ((BookPageView) view).setMarking(false);
                }
                notifyListenersHide();
                editingMark = null;
                startWord = null;
                endWord = null;
                isSelecting = false;
                //隐藏划横线popwindow
                dismissPopup();
                view.postInvalidate();
            }

        }
    }


    /**
     * Extends or shrinks the selection made by a long press: the word under the finger replaces
     * the dragged end, the mark and selector are updated with both ends, and the magnifier and
     * page are refreshed. Returns true while a cursor drag is active so the move is consumed.
     */
    @Override
    public boolean onTouchMove(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // With visible cursors the direction overrides the touch-down hit-test: a move with no
        // rightward and no downward part (e.g. dx = -5, dy = 0) drags the start, any other the
        // end. Flags are only raised here, so both may be true until one of the branches below
        // clears the other.
        if (textSelector != null && textSelector.isCursorVisible()) {//根据移动方向判断拖动开始还是结束
            if (!(y - downY > 0) && !(x - downX > 0)) {
                draggingStart = true;
            } else {
                draggingEnd = true;
            }
        }
        if (isSelecting && textSelector != null) {//修改划横线开始结束位置
            // Stops the parent from taking over the gesture, for example to turn the page, while a
            // cursor is dragged.
            view.getParent().requestDisallowInterceptTouchEvent(true);//父布局不拦截触摸事件
            magnifier.setVisibility(View.VISIBLE);//显示放大镜
            notifyListenersShow();
            if (view instanceof PageView) {
                ((PageView) view).setMarking(true);
            } else if (view instanceof BookPageView) {
                ((BookPageView) view).setMarking(true);
            }
            if (editingMark != null) {
                editingMark.setMarking(true);
            }
            // Stays null for any other view type, which skips both cursor updates below.
            PageInfo pageInfo = null;
            if (view instanceof PageView) {
                pageInfo = ((PageView) view).getEpubPage().getPageInfo();
            } else if (view instanceof BookPageView) {
                pageInfo = ((BookPageView) view).getEpubPage().getPageInfo();
            }
            //修改划横线开始位置
            if (draggingStart && pageInfo != null) {
                draggingEnd = false;
                WordInfo word = textSelector.getCursorWordAt(x, y, pageInfo, false);
                if (word != null) {
                    if (endWord != null) {
                        // Dragging the start onto or past the end swaps roles and drops the old
                        // start: with start (4, 10) and end (4, 20), a drag to (4, 25) gives start
                        // (4, 20), end (4, 25), and the drag carries on as an end drag.
                        if (word.contentId > endWord.contentId || (word.contentId == endWord.contentId && word.offset >= endWord.offset)) {
                            //说明已经走到反向去了，进行交换
                            draggingEnd = true;
                            draggingStart = false;
                            startWord = endWord;
                            endWord = word;
                        } else {
                            startWord = word;
                        }

                        editingMark.setContentId(startWord.contentId);
                        editingMark.setOffset(startWord.offset);
                        editingMark.setFileId(pageInfo.textInfo.fileId);
                        textSelector.setStartWord(startWord);
                    }
                }
                // The end is rewritten on every start drag because a swap above may have changed
                // it.
                if (endWord != null) {
                    editingMark.setContentId2(endWord.contentId);
                    editingMark.setOffset2(endWord.offset);
                    editingMark.setFileId2(pageInfo.textInfo.fileId);
                    textSelector.setEndWord(endWord);
                }
            }
            //修改划横线结束位置
            if (draggingEnd && pageInfo != null) {
                draggingStart = false;
                WordInfo word = textSelector.getCursorWordAt(x, y, pageInfo, true);
                if (word != null) {
                    if (startWord != null) {
                        // Mirror of the start case, and the old end is dropped: with start (4, 10)
                        // and end (4, 20), dragging the end to (4, 5) gives start (4, 5), end (4,
                        // 10), and the drag continues as a start drag.
                        if (word.contentId < startWord.contentId || (word.contentId == startWord.contentId && word.offset <= startWord.offset)) {
                            //说明已经走到反向去了，进行交换
                            draggingStart = true;
                            draggingEnd = false;
                            endWord = startWord;
                            startWord = word;
                        } else {
                            endWord = word;
                        }
                        editingMark.setContentId2(endWord.contentId);
                        editingMark.setOffset2(endWord.offset);
                        editingMark.setFileId2(pageInfo.textInfo.fileId);
                        textSelector.setEndWord(endWord);
                        if (startWord != null) {
                            editingMark.setContentId(startWord.contentId);
                            editingMark.setOffset(startWord.offset);
                            textSelector.setStartWord(startWord);
                            editingMark.setFileId(pageInfo.textInfo.fileId);
                        }
                    }
                }
            }
            // The page gets the edited mark and redraws at once with invalidate, since move events
            // arrive on the UI thread.
            showMagnifier(view, event);
            if (view instanceof PageView) {
                ((PageView) view).setEditMark(editingMark);
            } else if (view instanceof BookPageView) {
                ((BookPageView) view).setEditMark(editingMark);
            }
            view.invalidate();
        }
        return draggingEnd || draggingStart;
    }

    private void notifyListenersShow() {
        for (MarkListener listener : listeners) {
            listener.disablePaging();
        }
    }

    private void notifyListenersHide() {
        for (MarkListener listener : listeners) {
            listener.enablePaging();
        }
    }

    /**
     * Always hides the magnifier and ends the selector's selecting mode. Only a page still in
     * marking state copies the selected text into the mark and shows the popup for a new
     * selection. Returns true while the popup is showing, so the up event counts as handled.
     */
    @Override
    public boolean onTouchUp(View view, MotionEvent event) {
        magnifier.setVisibility(View.GONE);//隐藏放大镜
        if (textSelector != null) {
            textSelector.setSelecting(false);
            if (view instanceof PageView) {//在划横线状态的抬起
                PageView pageView = (PageView) view;
                if (pageView.isMarking()) {
                    editingMark.setContent(textSelector.getSelectedText(view));
                    showPopup(pageView, false);
                }
            } else if (view instanceof BookPageView) {
                BookPageView bookPageView = (BookPageView) view;
                if (bookPageView.isMarking()) {
                    if (editingMark != null) {
                        editingMark.setContent(textSelector.getSelectedText(view));
                        showPopup(bookPageView, false);
                    }
                }
            }
        }
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Checks an underline first, then a note, then the media hotspot under the finger; only a
     * hotspot of type 1 plays its file. Returns true if any of the three was found, so a hotspot
     * of another type also counts as handled.
     */
    @Override
    public boolean onSingleTap(View view, MotionEvent event) {
        final PageMark editPageMark = textSelector.findUnderlineAt(event.getX(), event.getY(), view);//划横线
        final PageMark notePageMark = textSelector.findNoteAt(event.getX(), event.getY(), view);//点评
        PageMediaInfo mediaInfo = null;
        //线
        if (editPageMark != null) {
            editingMark = editPageMark;
            showPopup(view, true);
        }//点评
        else if (notePageMark != null) {
            // The view's context is cast to Activity, so the page view must be hosted directly by
            // an Activity.
            Activity activity = (Activity) view.getContext();
            CReader.get().openNote(activity, viewModel.getSession().getBook(), notePageMark, 110);
        }//热点
        else {
            PageInfo pageInfo = null;
            if (view instanceof PageView) {
                PageView pageView = (PageView) view;
                if (pageView.getEpubPage() != null && pageView.getEpubPage().getPageInfo() != null) {
                    pageInfo = pageView.getEpubPage().getPageInfo();
                }
            } else if (view instanceof BookPageView) {
                BookPageView pageView = (BookPageView) view;
                if (pageView.getEpubPage() != null && pageView.getEpubPage().getPageInfo() != null) {
                    pageInfo = pageView.getEpubPage().getPageInfo();
                }
            }
            if (pageInfo != null) {
                mediaInfo = pageInfo.getPageMediaInfo((int) event.getX(), (int) event.getY());
                if (mediaInfo != null && mediaInfo.getType() == 1) {//音视频播放
                    textSelector.playMedia(viewModel.getApplication().getBaseContext(), mediaInfo.getFilePath());
                }
            }
        }
        //点击到划线、点评或音视频时返回true
        return !(editPageMark == null && mediaInfo == null && notePageMark == null);
    }

    /**
     * Same order as onSingleTap, but the fallback looks for a type 2 hotspot whose file path names
     * a bookmark and passes it to bookmarkCallback. Only a found bookmark counts for the result,
     * whether or not a callback is set; a hotspot without a bookmark returns false.
     */
    @Override
    public boolean onSingleTapConfirmed(View view, MotionEvent event) {
        final PageMark editPageMark = textSelector.findUnderlineAt(event.getX(), event.getY(), view);//划横线
        final PageMark notePageMark = textSelector.findNoteAt(event.getX(), event.getY(), view);//点评
        Bookmark pageMark = null;
        PageInfo pageInfo = null;
        if (view instanceof BookPageView) {
            BookPageView pageView = (BookPageView) view;
            if (pageView.getEpubPage() != null) {
                pageInfo = pageView.getEpubPage().getPageInfo();
            }
        } else if (view instanceof PageView) {
            PageView pageView = (PageView) view;
            if (pageView.getEpubPage() != null) {
                pageInfo = pageView.getEpubPage().getPageInfo();
            }
        }
        //线
        if (editPageMark != null) {
            editingMark = editPageMark;
            showPopup(view, true);
        }//点评
        else if (notePageMark != null) {
            Activity activity = (Activity) view.getContext();
            CReader.get().openNote(activity, viewModel.getSession().getBook(), notePageMark, 110);
        }//书签跳转
        else if (pageInfo != null) {
            PageMediaInfo pageMediaInfo = pageInfo.getPageMediaInfo((int) event.getX(), (int) event.getY());
            if (pageMediaInfo != null && pageMediaInfo.getType() == 2) {
                pageMark = textSelector.findBookmark(pageMediaInfo.getFilePath());
                if (pageMark != null && bookmarkCallback != null) {
                    bookmarkCallback.onBookmarkJump(pageMark);
                }
            }
        }
        //点击到划线、点评或书签时返回true
        return !(editPageMark == null && notePageMark == null && pageMark == null);
    }

    /**
     * Starts a new selection on the word under the finger unless a cursor is being dragged.
     * Returns true whenever a word was found, even when the selection was not started.
     */
    @Override
    public boolean onLongPress(View view, MotionEvent event) {
        Object page = null;
        WordInfo info = null;
        if (textSelector != null) {
            if (view instanceof PageView) {
                PageView pageView = (PageView) view;
                page = pageView.getEpubPage().getPageInfo();
            } else if (view instanceof BookPageView) {
                BookPageView bookPageView = (BookPageView) view;
                page = bookPageView.getEpubPage().getPageInfo();
            }
            info = textSelector.getWordAt(event.getX(), event.getY(), (PageInfo) page);
            // A long press while dragging a cursor is ignored so the drag is not replaced by a new
            // one-word selection.
            if (info != null && !draggingEnd && !draggingStart) {
                view.getParent().requestDisallowInterceptTouchEvent(true);//父布局不拦截触摸事件
                WordInfo word = info;
                startWord = word;
                endWord = word;
                if (view instanceof PageView) {
                    PageView pageView = (PageView) view;
                    pageView.setMarking(true);
                    // The new underline spans a single word, so both ends share the same
                    // contentId, offset and file id; it gets a fresh uuid, the current book and
                    // user, the DEFAULT operation and color index of ColorHelper.COLOR.ZERO, and
                    // stays out of the store until the popup saves it.
                    editingMark = new PageMark();
                    editingMark.setUuid(IdGenerator.generateUuid());
                    editingMark.setBookId(viewModel.getSession().getBook().getId());
                    editingMark.setContentId(word.contentId);
                    editingMark.setOffset(word.offset);
                    editingMark.setContentId2(word.contentId);
                    editingMark.setOperation(PageMark.OPERATION.DEFAULT.ordinal());
                    setDefaultColor(editingMark);
                    editingMark.setOffset2(word.offset);
                    editingMark.setMarking(true);
                    editingMark.setCreateTime(System.currentTimeMillis());
                    editingMark.setPuid(CReader.get().getUserPuid());
                    editingMark.setType(PageMark.TYPE.UNDERLINE.ordinal());
                    editingMark.setFileId(pageView.getEpubPage().getPageInfo().textInfo.fileId);
                    editingMark.setFileId2(pageView.getEpubPage().getPageInfo().textInfo.fileId);
                    textSelector.setSelection(startWord, endWord);
                    textSelector.setSelecting(true);
                    pageView.setEditMark(editingMark);
                    notifyListenersShow();
                } else if (view instanceof BookPageView) {
                    BookPageView bookPageView = (BookPageView) view;
                    bookPageView.setMarking(true);
                    editingMark = new PageMark();
                    editingMark.setUuid(IdGenerator.generateUuid());
                    editingMark.setBookId(viewModel.getSession().getBook().getId());
                    editingMark.setContentId(word.contentId);
                    editingMark.setOffset(word.offset);
                    editingMark.setContentId2(word.contentId);
                    editingMark.setOperation(PageMark.OPERATION.DEFAULT.ordinal());
                    setDefaultColor(editingMark);
                    editingMark.setOffset2(word.offset);
                    editingMark.setMarking(true);
                    editingMark.setCreateTime(System.currentTimeMillis());
                    editingMark.setPuid(CReader.get().getUserPuid());
                    editingMark.setType(PageMark.TYPE.UNDERLINE.ordinal());
                    editingMark.setFileId(bookPageView.getEpubPage().getPageInfo().textInfo.fileId);
                    editingMark.setFileId2(bookPageView.getEpubPage().getPageInfo().textInfo.fileId);
                    textSelector.setSelection(startWord, endWord);
                    textSelector.setSelecting(true);
                    bookPageView.setEditMark(editingMark);
                    notifyListenersShow();
                }
                // This flag lets onTouchMove extend the one-word selection made here.
                isSelecting = true;
                view.postInvalidate();
                showMagnifier(view, event);
            }
        }
        return info != null;
    }

    /**
     * Places the magnifier above the finger and fills it with a circular copy of the screen around
     * the touch point, moving it to stay inside the screen and text area.
     */
    private void showMagnifier(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int magX = x - magnifierWidth / 2;
        // By default it is centered on the finger horizontally with its bottom edge half a
        // magnifier height plus 2 px above the touch, i.e. its top at y - 1.5h - 2.
        int magY = y - (magnifierHeight + magnifierHeight / 2) - 2;//放大镜显示在触摸点上方

        //在上下左右四个边界做了处理
        if (x - magnifierWidth / 2 <= 0) {//左边
            magX = 0;
        } else if (x + magnifierWidth / 2 >= screenWidth) {
            magX = screenWidth - magnifierWidth;
        }

        // With no room above, it moves below the finger: with height 200, paddingTop 40 and y =
        // 150, 150 - 302 <= 0, so magY = 150 + 100 = 250; a y inside the top padding starts from
        // paddingTop instead.
        if (y - (magnifierHeight + magnifierHeight / 2) - 2 <= 0) {//上边
            magY = y <= paddingTop ? paddingTop : y;
            magY = magY + magnifierHeight / 2 ;
        } else if (y >= (screenHeight - paddingBottom - paddingTop)) {//底边
            magY = (screenHeight - paddingBottom - paddingTop) - (magnifierHeight + magnifierHeight / 2) - 2;
        }
        magnifier.setX(magX);
        magnifier.setY(magY);
        // The source square is centered on the touch point and cut from the root view's drawing; a
        // null bitmap leaves the previous image shown.
        Bitmap bitmap = createMagnifierBitmap(captureView(view.getRootView(), event.getX() - magnifierWidth / 2.f, event.getY() - magnifierHeight / 2.f), view);
        if (bitmap != null) {
            magnifier.setImageBitmap(bitmap);
        }
    }

    /**
     * Builds a bitmap 2 px larger than the capture so a 1 px border fits; an opaque circle is
     * drawn first, SRC_IN then keeps only captured pixels inside it, and a stroked ring in the
     * night page background color is drawn 1 px outside that circle.
     */
    private Bitmap createMagnifierBitmap(Bitmap bmp, View view) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bp = ((Bitmap.createBitmap(bmp.getWidth() + 2, bmp.getHeight() + 2, Bitmap.Config.ARGB_4444)));
        Canvas cs = new Canvas(bp);
        cs.drawCircle((bmp.getWidth() + 2) / 2.f, (bmp.getHeight() + 2) / 2.f, bmp.getHeight() / 2.f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        cs.drawBitmap(bmp, 1, 1, paint);

        paint.setXfermode(null);
        paint.setColor(view.getContext().getResources().getColor(R.color.lib_reader_page_background_night));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        cs.drawCircle((bmp.getWidth() + 2) / 2.f, (bmp.getWidth() + 2) / 2.f, bmp.getHeight() / 2.f + 1, paint);
        return bp;
    }

    /**
     * Cuts a magnifier-sized square out of the view's drawing cache, shifted so it stays inside
     * the cache: with a 1080 px wide cache and width 200, x = 950 becomes 880 and x = -30 becomes
     * 0. The cache is switched off again after cropping.
     */
    private Bitmap captureView(View view, float x, float y) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (magnifierWidth + x > bitmap.getWidth()) {
            x = bitmap.getWidth() - magnifierWidth;
        }
        if (magnifierHeight + y > bitmap.getHeight()) {
            y = bitmap.getHeight() - magnifierHeight;
        }
        x = x <= 0 ? 0 : x;
        y = y <= 0 ? 0 : y;
        Bitmap result = Bitmap.createBitmap(bitmap, (int) x, (int) y, magnifierWidth, magnifierHeight);
        view.setDrawingCacheEnabled(false);
        return result;
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Shows the operation popup near the selection; isEditLine is true for an existing underline
     * found by a tap and false for a new selection from touch up. The lambdas below capture this
     * view and isEditLine, and read the editingMark field when they run rather than when the popup
     * is shown.
     */
    private void showPopup(View view, boolean isEditLine) {
        if (popupWindow == null) {
            popupWindow = new LineOperationPopup(view.getContext());
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setDeleteLineMode(isEditLine);
        // Note writing is offered only when the book has a download URL, and note editing only
        // when the mark already has a note id.
        popupWindow.setWriteNoteVisible(!TextUtils.isEmpty(viewModel.getSession().getBook().getDownloadUrl()));
        popupWindow.setNoteEditable(!TextUtils.isEmpty(editingMark.getNoteCid()));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.getColorSelector().setThemeColor(viewModel.getSession().getReaderSettings().getThemeColor());
        popupWindow.setColorSelectorVisible(isEditLine);

        popupWindow.setShareVisible(ActivityChecker.isShareEnabled());
        if (isEditLine) {
            popupWindow.getColorSelector().setSelectColor(getMarkColor(editingMark));
        }
        // A picked color replaces the mark's JSON, stamps the modify time, updates the store,
        // uploads if sync is enabled, reloads marks and redraws.
        popupWindow.getColorSelector().setOnColorSelectChangeListener(color -> {
            setMarkColor(editingMark, color);
            editingMark.setModifyTime(System.currentTimeMillis());
            markStore.updateMark(editingMark);
            if (ActivityChecker.isSyncEnabled(viewModel)) {
                LabelSyncManager.newInstance(viewModel.getApplication().getBaseContext())
                        .uploadMarkWithHandler(editingMark, handler);
            }
            viewModel.triggerBookmarkLoad();
            view.postInvalidate();
        });

        popupWindow.setActionListener(v -> {
            if (v.getId() == R.id.drawLineTv) {
                popupWindow.dismiss();
                editingMark.setMarking(false);
                // A new selection is saved: its create time is refreshed, it is added to the page,
                // inserted into the store, uploaded if sync is enabled and marks are reloaded.
                if (!isEditLine) {
                    editingMark.setCreateTime(System.currentTimeMillis());
                    if ((view instanceof PageView)) {
                        ((PageView) view).addMark(editingMark);
                    } else if (view instanceof BookPageView) {
                        ((BookPageView) view).addMark(editingMark);
                    }
                    markStore.insertMark(editingMark);
                    if (ActivityChecker.isSyncEnabled(viewModel)) {
                        LabelSyncManager.newInstance(viewModel.getApplication()
                                .getBaseContext()).uploadMarkWithHandler(editingMark, handler);
                    }
                    viewModel.triggerBookmarkLoad();
                } else {

                    // An underline with a note asks for confirmation first, since deleteMark also
                    // deletes the note; one without a note is deleted at once.
                    if (!TextUtils.isEmpty(editingMark.getNoteCid())) {
                        loadingDialog = DialogBuilder.getInstance().showConfirmDialog(view.getContext(), (View button) -> {
                            loadingDialog.dismiss();
                            if (button.getId() == R.id.tv_confirm) {
                                deleteMark(view.getContext());
                            }
                        });
                    } else {
                        deleteMark(view.getContext());
                    }
                }
                view.invalidate();
            } else if (v.getId() == R.id.copyTv) {
                ClipboardManager myClipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (myClipboard != null) {
                    // An existing underline copies its stored content; a new selection copies the
                    // live selected text.
                    if (isEditLine) {
                        myClipboard.setText(editingMark.getContent());
                    } else {
                        myClipboard.setText(textSelector.getSelectedText(view));
                    }
                    ToastUtils2.show(view.getContext(), view.getContext().getResources().getString(R.string.lib_reader_copy_success));
                }
            } else if (v.getId() == R.id.shareTv) {
                popupWindow.dismiss();
                if (view instanceof PageView) {
                    ((PageView) view).setMarking(false);
                } else if (view instanceof BookPageView) {
                    ((BookPageView) view).setMarking(false);
                }
                view.postInvalidate();

                if (textSelector != null) {
                    popupWindow.shareText(textSelector.getSelectedText(view), viewModel.getSession().getBook());
                }
            } else if (v.getId() == R.id.writeNoteTv) {
                popupWindow.dismiss();
                if (view instanceof PageView) {
                    ((PageView) view).setMarking(false);
                } else if (view instanceof BookPageView) {
                    ((BookPageView) view).setMarking(false);
                }
                view.postInvalidate();
                if (textSelector != null) {
                    // A mark with a note id opens the existing note; otherwise the popup's editor
                    // creates one for this mark.
                    if (!TextUtils.isEmpty(editingMark.getNoteCid())) {
                        Activity activity = (Activity) view.getContext();
                        CReader.get().openNote(activity, viewModel.getSession().getBook(), editingMark, 2);
                    } else {
                        popupWindow.openNoteEditor(viewModel.getSession().getBook(), editingMark);
                    }
                }
            } else if (v.getId() == R.id.editNoteTv) {
                if (!TextUtils.isEmpty(editingMark.getNoteCid())) {
                    Activity activity = (Activity) view.getContext();
                    CReader.get().loadNote(activity, viewModel.getSession().getBook(), editingMark, new ContactCache(PageMarkTouchHandler.this,view));
                }
            }
        });
        // The popup is only shown when the selection bounds and page info exist; otherwise it
        // stays hidden.
        int[] position = textSelector.getSelectionBounds();
        int tipHeight = popupWindow.getArrowWidth();
        PageInfo pageInfo = null;
        if (view instanceof PageView) {
            pageInfo = ((PageView) view).getEpubPage().getPageInfo();
        } else if (view instanceof BookPageView) {
            pageInfo = ((BookPageView) view).getEpubPage().getPageInfo();
        }

        if (position != null && position.length > 0 && pageInfo != null) {
            // When the two bounds differ by at least 5, the popup goes to the selector's middle
            // location with the arrow pointing down.
            if ((position[1] - position[0]) >= 5) {
                popupWindow.setArrowUp(false);
                int[] res = textSelector.getMiddleLocation(pageInfo);
                popupWindow.setAnchorPosition(res);
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, res[0], res[1]);
            } else {
                int[] tipLocation = textSelector.getTopLocation(pageInfo);
                // Otherwise it goes above the selection if there is room: with tipLocation[1] = 30
                // and arrow width 40, 30 - 40 <= 0, so it is shown below at y = 40 with the arrow
                // up.
                if (tipLocation[1] - tipHeight > 0) {
                    popupWindow.setArrowUp(false);
                    popupWindow.setAnchorPosition(tipLocation);
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, tipLocation[0], tipLocation[1] - tipHeight - 10);
                } else {
                    popupWindow.setArrowUp(true);
                    tipLocation = textSelector.getBottomLocation(pageInfo);
                    popupWindow.setAnchorPosition(tipLocation);
                    popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, tipLocation[0], tipLocation[1] + 10);
                }
            }
        }
    }

    /**
     * Deletion is a flag, not a removal: the mark stays in the store with operation DELETE and a
     * new modify time, and is uploaded like any other change when sync is enabled; an attached
     * note is deleted first.
     */
    private void deleteMark(Context context) {
        if (!TextUtils.isEmpty(editingMark.getNoteCid())) {
            Activity activity = (Activity) context;
            CReader.get().deleteNote(activity, viewModel.getSession().getBook(), editingMark);
        }
        editingMark.setOperation(PageMark.OPERATION.DELETE.ordinal());
        editingMark.setModifyTime(System.currentTimeMillis());
        markStore.updateMark(editingMark);
        if (ActivityChecker.isSyncEnabled(viewModel)) {
            LabelSyncManager.newInstance(viewModel.getApplication().getBaseContext())
                    .uploadMarkWithHandler(editingMark, handler);
        }
        viewModel.triggerBookmarkLoad();
    }

    /**
     * The mark string holds JSON of the form {"colorIndex": n}; a failure is only logged and
     * leaves the mark unchanged.
     */
    private void setDefaultColor(PageMark mark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("colorIndex", ColorHelper.COLOR.ZERO.ordinal());
            mark.setMark(NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
            Log.e("EPUB_READER", Log.getStackTraceString(e));
        }

    }

    /**
     * Replaces the whole mark JSON, so only colorIndex remains in it afterwards.
     */
    private void setMarkColor(PageMark mark, int colorIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("colorIndex", colorIndex);
            mark.setMark(NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (Exception e) {
            Log.e("EPUB_READER", Log.getStackTraceString(e));
        }
    }

    /**
     * Falls back to color index 0 when the JSON cannot be parsed or has no colorIndex key, since
     * getInt throws JSONException for a missing key.
     */
    private int getMarkColor(PageMark mark) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(mark.getMark());
            return jsonObject.getInt("colorIndex");
        } catch (JSONException e) {
            Log.e("EPUB_READER", Log.getStackTraceString(e));
            return 0;
        }
    }

}
