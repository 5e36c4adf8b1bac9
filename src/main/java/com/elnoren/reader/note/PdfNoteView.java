/*
 * Draws and edits text selections, highlights and note tags over a rendered PDF page. While mode
 * is 0, touches go to screenProvider. In mode 1 the view drags the start and end handles, asks
 * bitmapManager for the boxes and text between the two points, and shows a popup menu when the
 * finger lifts. The highlights of one page live in the shared highlights list, which is loaded and
 * saved through noteXmlParser and locked on the list object in several paths. drawState picks what
 * onDraw paints, and offsetX/offsetY map page coordinates, in which stored rects are kept, to view
 * coordinates, while a magnifier cropped from a screenshot follows the finger during word picking.
 */
package com.elnoren.reader.note;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.util.ResourceUtil;
import app.reminder.util.DensityUtil;
import app.common.dialog.DialogManager;
import app.reader.marks.ReaderPageView;
import app.reader.marks.data.NoteStore;
import app.reader.marks.data.NoteStore2;
import app.reader.marks.data.PageBitmapManager;
import app.note.ui.HighlightSaveListener;
import app.note.ui.NoteCloseClickListener;
import app.note.ui.NoteHideClickListener;
import app.note.ui.NoteShowClickListener;
import app.note.ui.NoteStartClickListener;
import app.note.ui.NoteUndoClickListener;
import app.note.ui.NoteViewCloseListener;
import app.note.ui.PdfNoteClearListener;
import app.note.ui.PdfNoteRefreshListener;
import app.note.ui.PdfNoteThread;
import app.note.ui.ShowSearchDialogListener;

import com.artifex.mupdf.BlockInfo;
import com.artifex.mupdf.LineInfo;
import com.artifex.mupdf.PageWordInfo;
import com.artifex.mupdf.SpanInfo;
import com.artifex.mupdf.WordInfo;
import com.elnoren.reader.document.HighLightInfo;
import com.elnoren.reader.document.PageInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;

@NBSInstrumented
public class PdfNoteView extends View {
    public static final String logTag = "PdfNoteView";
    public boolean draggingStart = false;
    public boolean draggingEnd = false;
    public Paint defaultPaint, handlePaint;
    public RectF startHandleRect, endHandleRect, selectionRect;
    public boolean touchStarted = false;
    public boolean handleMoved = false;
    public boolean touchEnded = false;
    public boolean fromLongPress = false;
    /**
     * Selection corners in view coordinates: they include offsetX/offsetY, which getSelectedText,
     * getStartPos, getEndPos and dragSelectionHandle subtract again before using them in page
     * space.
     */
    public float selStartX, selStartY, selEndX, selEndY;
    public int pageNumber;
    /**
     * Boxes of a multi-line selection in page coordinates, as returned by
     * bitmapManager.getSelectionBoxes; when non-null they take precedence over selectionRect in
     * drawSelectionBoxes and saveNote.
     */
    public RectF[] pendingBoxes;
    /**
     * Search hits in source page units; drawSearchBoxes scales them by sourceScale before adding
     * the offset.
     */
    public RectF[] searchBoxes;
    /**
     * drawState 2 is set while a handle is dragged and onDraw paints nothing for it;
     * dragSelectionHandle moves on to 3 once boxes arrive.
     */
    public final int STATE_EDIT = 2;
    public final int STATE_VIEW = 1;
    /**
     * Chooses what onDraw paints: 0 nothing, 1 (STATE_VIEW) highlights plus the single word
     * selection with handles, 3 highlights plus multi-box selection, 4 search hits, 5 every text
     * line, 6 highlights plus any pending boxes.
     */
    public int drawState = 0;
    /**
     * 0 lets touches pass to screenProvider; 1 makes onTouchEvent drive handle dragging and allows
     * note tags to be dragged.
     */
    public int mode = 0;
    /**
     * Size of the page as drawn, in pixels; highlights store the width they were made at and are
     * rescaled against imgWidth.
     */
    public int imgWidth = 0, imgHeight = 0;
    public float sourceScale;
    public PageBitmapManager bitmapManager = null;
    public TagEditorPdf tagEditor;
    public PageWordInfo pageWords;
    public EditText noteEdit;
    public NoteStore noteDBHelper;
    public float touchDownX, touchDownY;
    public float menuAnchorX, menuAnchorY;
    public float savedX, savedY;
    public boolean moved = false;
    /**
     * startLineRect and endLineRect are the first and last line boxes of the selection in page
     * coordinates; handles are drawn against them and dragging keeps one from passing the other.
     */
    public RectF startLineRect = null, endLineRect = null, cachedRect = null;
    public float endHandleX, endHandleY;
    public float boundLeft = 0f, boundTop = 0f, boundRight = 0f, boundBottom = 0f, boundPadding = 10f;
    /**
     * Highlights and notes of the page named by highlightPage. Several paths that iterate or edit
     * it synchronize on this list object.
     */
    public ArrayList<HighLightInfo> highlights;
    public int startHandleWidth, startHandleHeight, endHandleWidth, endHandleHeight;
    public Bitmap startHandleBitmap, endHandleBitmap, noteTagIcon;
    public Context context;
    public float lastX, lastY;
    public float prevX, prevY;
    public NoteStore2 noteXmlParser;
    /**
     * -1 means no pending action; showMenuPopup stores its menu kind here and handleNoteTap sets 1
     * before opening the note editor.
     */
    public int pendingAction;
    /**
     * currentPage is the page shown, highlightPage the page whose highlights are loaded, and
     * pendingPage the page handed to the update thread by loadPage.
     */
    public PageInfo currentPage, highlightPage, pendingPage;
    public Object lock;
    public int readMode = 0;
    public PopupWindow colorPopup;
    public ImageButton colorRedButton, colorYellowButton, colorBlueButton, colorGreenButton, colorBlackButton;
    public LinearLayout colorLayout;
    /**
     * Current color, changed by the color popup and setColor; each preset the popup offers has
     * alpha 0x80, so those colors stay half transparent.
     */
    public int color;
    public boolean noteEditing;
    public final int touchSlop = 50;
    public Thread updateThread;
    public float dragOffsetX = 0f, dragOffsetY = 0f;
    public int selectedNoteType;
    public int cachedPageType = -1;
    public int cachedPageNo = -1;
    /**
     * Set by refreshHighlightBoxes and saveNote to the page whose highlights are on screen;
     * updatePage resets them to -1 before reloading.
     */
    public int highlightPageType = -1;
    public int highlightPageNo = -1;
    public int noteType;
    public String selectedNoteText;
    public String inputNoteText;
    /**
     * XML elements of the highlight or note last hit. Element identity, compared with ==, is how
     * the in-memory HighLightInfo is matched for color, text, move and delete.
     */
    public Element selectedXml, selectedXmlParent;
    public Handler handler;
    public NotePopViewContainer notePopContainer;
    /**
     * false when the notes belong to someone else: the menu then hides color and delete, and the
     * editor field is disabled.
     */
    public boolean myNote = true;
    public float dragBaseX, dragBaseY;

    /**
     * Finger position at ACTION_DOWN, used by finishTouch to treat a movement under 5 px as a tap.
     */
    public float pressX = 0, pressY = 0;
    /**
     * When true, drawSelectionBoxes opens the selection menu after drawing, so the menu is placed
     * against freshly computed handle rects.
     */
    public boolean pendingMenu = false;
    /**
     * 0 for a text selection; 1 when the tap found no word and the whole page is selected. In that
     * case getSelectedText returns null and getStartPos/getEndPos report the tap point and -1,-1.
     */
    public int selectionMode = 0;
    public boolean draggingNoteTag = false;
    public float noteTagX, noteTagY;
    /**
     * true between getbmp and showSelectionMenu: the magnifier is shown and trackTouch reselects
     * the word under the finger.
     */
    public boolean selectionReady = false;
    /**
     * true picks the single word under the point; false merges up to four neighbouring words, see
     * findWordRectMerged.
     */
    public boolean smartSelect = false;
    public PopupWindow menuPopup;
    public Button copyButton, highlightButton, noteTextButton, searchButton, selectAllButton, viewNoteButton, colorButton,
            deleteButton;
    /**
     * Size in pixels of the magnifier crop, centred on lastX/lastY.
     */
    public final int popupWidth = 100;
    public final int popupHeight = 45;
    /**
     * Size of the word picked when the magnifier phase ends; onTouchEvent shifts the magnifier
     * centre by these amounts while a handle is dragged.
     */
    public float dragWidth = 0, dragHeight = 0;
    /**
     * Screenshot the magnifier crops from; snapshotOffsetY is subtracted from crop tops to go from
     * view rows to snapshot rows.
     */
    public Bitmap snapshot = null;
    public int snapshotOffsetY = 0;
    public boolean dragActive = false;
    /**
     * Position of the page's top-left corner in this view: page-space rects get it added for
     * drawing, and touch points get it subtracted for hit tests.
     */
    public int offsetX = 0, offsetY = 0;
    public ReaderPageView screenProvider = null;
    public int bookType;
    // 0: not noting, 1: noting, 2: notes shown, 3: notes hidden
    public int noteState = 0;
    // 0: the tag editor adds a new note, 1: it edits the selected note's text
    public int tagMode = 0;
    public PdfNoteToolbar toolbar;

    /**
     * Each constructor keeps the context and calls initViews. initViews must run before any
     * drawing because it loads the handle bitmaps and creates the paints, handle rects and
     * highlights list.
     */
    public PdfNoteView(Context c, AttributeSet set, int defStyleAttr) {
        super(c, set, defStyleAttr);
        this.context = c;
        initViews();
    }

    public PdfNoteView(Context c) {
        super(c);
        this.context = c;
        initViews();
    }

    public PdfNoteView(Context c, AttributeSet set) {
        super(c, set);
        this.context = c;
        initViews();
    }

    /**
     * Deletes the selected note, asking first when it has text; a selection with empty text is
     * removed at once. The dialog buttons get listener objects holding this view, and the dialog
     * is registered with DialogManager. Nothing happens when no note is selected.
     */
    public void confirmDeleteNote() {
        if (highlights == null) {
            return;
        }
        if (selectedXml != null) {
            noteEditing = false;
            if (selectedNoteText != null && selectedNoteText.length() > 0) {
                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setTitle(ResourceUtil.getResId(context, "string", "warning"))
                        .setMessage(ResourceUtil.getResId(context, "string", "delete_pdf_note_tip"))
                        .setPositiveButton(ResourceUtil.getResId(context, "string", "yes"), new PdfNoteRefreshListener(PdfNoteView.this))
                        .setNegativeButton(ResourceUtil.getResId(context, "string", "no"), new PdfNoteClearListener(PdfNoteView.this)).show();
                DialogManager.getInstance().registerDialog(dialog);
            } else {
                deleteSelectedNote();
            }
        }
    }

    /**
     * Each state has its own if block, so one branch at most runs; in states 0 and 2 only the
     * magnifier may still be drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (drawState == STATE_VIEW) {
            drawHighlights(canvas);
            drawSelection(canvas);
        }
        if (drawState == 3) {
            drawHighlights(canvas);
            drawSelectionBoxes(canvas);
        }
        if (drawState == 4) {
            drawSearchBoxes(canvas);
        }
        if (drawState == 5) {
            drawTextLines(canvas);
        }

        if (drawState == 6) {
            drawHighlights(canvas);
            if (pendingBoxes != null) {
                drawSelectionBoxes(canvas);
            }
        }
        // While the magnifier is active, crop a popupWidth x popupHeight area centred on the
        // finger; e.g. a finger at (300, 400) crops from (250, 378), since 45 / 2 is 22 in integer
        // arithmetic. cropSnapshot returns null near the snapshot edges, and the magnifier is then
        // not updated.
        if (selectionReady || dragActive) {
            int sleftx = (int) (lastX - popupWidth / 2);
            int slefty = (int) lastY - popupHeight / 2;
            Log.i(logTag, sleftx + ", " + slefty + ", " + popupWidth + ", " + popupHeight);
            Bitmap bs = cropSnapshot(sleftx, slefty, popupWidth, popupHeight);
            if (bs != null) {
                notePopContainer.showMagnifier(bs, (int) lastX, (int) lastY);
            }
        }
    }

    /**
     * Loads both handle bitmaps at full size and the note tag icon at a quarter of its width and
     * height (inSampleSize 4), then sets the defaults: half-transparent yellow color, no
     * selection, no pending action and no loaded page.
     */
    private void initViews() {
        startHandleBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ResourceUtil.getResId(context, "drawable", "pstart"));
        startHandleWidth = startHandleBitmap.getWidth();
        startHandleHeight = startHandleBitmap.getHeight();
        endHandleBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ResourceUtil.getResId(context, "drawable", "pend"));
        endHandleWidth = endHandleBitmap.getWidth();
        endHandleHeight = endHandleBitmap.getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        noteTagIcon = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(),
                ResourceUtil.getResId(context, "drawable", "note_tag_icon_yel"), options);
        defaultPaint = new Paint();
        handlePaint = new Paint();
        handlePaint.setColor(0xff157dd7);
        startHandleRect = new RectF();
        endHandleRect = new RectF();
        noteType = 0;
        highlights = new ArrayList<HighLightInfo>();
        noteEditing = false;
        selectedNoteType = 0;
        selectedNoteText = "";
        selectedXml = null;
        selectedXmlParent = null;
        color = 0x80ffff00;
        lock = new Object();
        pendingAction = -1;
        highlightPage = new PageInfo();
        cachedPageType = -1;
        cachedPageNo = -1;
        selectionMode = 0;
        // The toolbar's action button gets a listener holding this view.
        toolbar = new PdfNoteToolbar(context);
        toolbar.actionButton.setOnClickListener(new NoteStartClickListener(this));
        // A FileNotFoundException here is dropped silently and any other IOException is printed;
        // in both cases noteDBHelper stays null.
        try {
            noteDBHelper = new NoteStore(context);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @NBSInstrumented
    class ColorDialogClickListener implements View.OnClickListener {

        public ColorDialogClickListener() {
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            try {
                int id = view.getId();
                // Resetting every background first leaves only the tapped button marked.
                setColorButtonBackgrounds();

                if (ResourceUtil.getResId(context, "id", "mNoteColorDlgToRed") == id) {
                    colorRedButton.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "stocke_red_bg_xml"));
                    color = 0x80ff0000;
                } else if (ResourceUtil.getResId(context, "id", "mNoteColorDlgToGrn") == id) {
                    colorGreenButton.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "stocke_grn_bg_xml"));
                    color = 0x8035ff43;
                } else if (ResourceUtil.getResId(context, "id", "mNoteColorDlgToBlu") == id) {
                    colorBlueButton.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "stocke_blue_bg_xml"));
                    color = 0x800000ff;
                } else if (ResourceUtil.getResId(context, "id", "mNoteColorDlgToBlk") == id) {
                    colorBlackButton.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "stocke_blk_bg_xml"));
                    // Integer.MIN_VALUE is 0x80000000, half-transparent black, matching the alpha
                    // of the other presets.
                    color = Integer.MIN_VALUE;
                } else if (ResourceUtil.getResId(context, "id", "mNoteColorDlgToYel") == id) {
                    colorYellowButton.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "stocke_yel_bg_xml"));
                    color = 0x80ffff00;
                }
                if (highlights != null) {
                    if (selectedXml != null) {
                        // The match is by element identity, and only the first match is updated.
                        synchronized (highlights) {
                            for (HighLightInfo h : highlights) {
                                if (h.mXmlSelf == selectedXml) {
                                    h.color = color;
                                    noteXmlParser.updateNoteColor(selectedXmlParent, selectedXml, color);
                                    postInvalidate();
                                    break;
                                }
                            }
                        }
                    }
                }

                if (colorPopup != null && colorPopup.isShowing()) {
                    colorPopup.dismiss();
                }
            } finally {
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    private void setColorButtonBackgrounds() {
        colorBlackButton.setBackgroundColor(Color.BLACK);
        colorRedButton.setBackgroundColor(Color.RED);
        colorYellowButton.setBackgroundColor(Color.YELLOW);
        colorGreenButton.setBackgroundColor(Color.GREEN);
        colorBlueButton.setBackgroundColor(Color.BLUE);
    }

    /**
     * Toggles the color popup: a call while it shows just closes it. Each opening inflates a fresh
     * layout, so the five button fields point at the new popup's buttons.
     */
    private void showColorDialog() {
        if (colorPopup != null && colorPopup.isShowing()) {
            colorPopup.dismiss();
            return;
        }
        LayoutInflater inflate = LayoutInflater.from(context);
        View popView = inflate.inflate(ResourceUtil.getResId(context, "layout", "note_color_dlg"), null);

        colorRedButton = (ImageButton) popView.findViewById(ResourceUtil.getResId(context, "id", "mNoteColorDlgToRed"));
        colorYellowButton = (ImageButton) popView.findViewById(ResourceUtil.getResId(context, "id", "mNoteColorDlgToYel"));
        colorBlueButton = (ImageButton) popView.findViewById(ResourceUtil.getResId(context, "id", "mNoteColorDlgToBlu"));
        colorGreenButton = (ImageButton) popView.findViewById(ResourceUtil.getResId(context, "id", "mNoteColorDlgToGrn"));
        colorBlackButton = (ImageButton) popView.findViewById(ResourceUtil.getResId(context, "id", "mNoteColorDlgToBlk"));

        colorLayout = (LinearLayout) popView.findViewById(ResourceUtil.getResId(context, "id", "note_color_win_back"));
        // readMode 1 selects the night background.
        if (readMode == 1) {
            colorLayout.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "epub_lum_back_nightmode"));
        } else {
            colorLayout.setBackgroundResource(ResourceUtil.getResId(context, "drawable", "epub_lum_back"));
        }

        ColorDialogClickListener mNoteColorClickListener = new ColorDialogClickListener();
        colorBlackButton.setOnClickListener(mNoteColorClickListener);
        colorRedButton.setOnClickListener(mNoteColorClickListener);
        colorBlueButton.setOnClickListener(mNoteColorClickListener);
        colorGreenButton.setOnClickListener(mNoteColorClickListener);
        colorYellowButton.setOnClickListener(mNoteColorClickListener);

        colorPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(686869);
        colorPopup.setBackgroundDrawable(dw);
        colorPopup.setFocusable(true);

        // The popup is shown only while a menu popup object exists. It is placed 60 px above
        // touchDownX/Y, which the highlight hit test set to the top-left of the highlight's
        // topmost box.
        if (menuPopup == null) {
            return;
        }
        int xPos = (int) touchDownX;
        int yPos = (int) touchDownY - 60;
        colorPopup.showAtLocation(this, 0, xPos, yPos);
        DialogManager.getInstance().registerPopup(colorPopup);
    }

    /**
     * Reloads highlights when pageInfo differs from highlightPage, then rescales their boxes to
     * the current image size. If the image size is not known yet, it only records the page and
     * returns, leaving the list as it was. drawState drops to 0 first; refreshHighlightBoxes
     * raises it to 6 when the page is the one on screen.
     */
    private void updatePage(PageInfo pageInfo) {
        if (noteXmlParser == null) {
            return;
        }
        if (pageInfo == null) {
            return;
        }
        highlightPageType = -1;
        highlightPageNo = -1;
        int vW = imgWidth;
        int vH = imgHeight;
        if (vW <= 0 || vH <= 0) {
            highlightPage = pageInfo;
            return;
        }
        if (!pageInfo.equals(highlightPage)) {
            highlightPage = pageInfo;
            int pageNo = pageInfo.pageNo;
            int pageType = pageInfo.pageType;
            if (highlights != null) {
                highlights.clear();
            }
            // Page number and type are passed as strings, the same form saveNote uses when adding.
            noteXmlParser.loadHighlights(highlights, Integer.toString(pageNo), Integer.toString(pageType));
        }
        drawState = 0;
        if (highlights != null) {
            refreshHighlightBoxes(vW, vH);
            postInvalidate();
        }
    }

    /**
     * Recomputes each range highlight's boxes for width vW. Stored endpoints are scaled by vW /
     * h.imgWidth on both axes and pulled 1 px inward before bitmapManager turns them into line
     * boxes. E.g. a highlight saved at width 500 from (100, 40) to (300, 80), shown at 1000, asks
     * for (201, 81) to (599, 159). Highlights whose end is not positive on both axes get no boxes.
     */
    private void refreshHighlightBoxes(int vW, int vH) {
        int count = highlights.size();
        if (count <= 0 || vW <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            HighLightInfo h = highlights.get(i);

            int hW = h.imgWidth;
            float stopX = h.endX;
            float stopY = h.endY;
            if (stopX > 0 && stopY > 0) {
                float x_scale = ((float) vW) / hW;
                float startX = h.startX * x_scale + 1;
                float startY = h.startY * x_scale + 1;
                stopX = stopX * x_scale - 1;
                stopY = stopY * x_scale - 1;
                // bookType 100 uses the page number as is; other books map type and number to a
                // page number through bitmapManager. The -1 below makes it a zero-based index.
                if (bookType == 100) {
                    pageNumber = highlightPage.pageNo;
                } else {
                    pageNumber = bitmapManager.getPageNumber(highlightPage.pageType, highlightPage.pageNo);
                }
                RectF[] boxes = bitmapManager.getHighlightBoxes(pageNumber - 1, startX, startY, stopX, stopY, vW, vH, pendingPage);
                // A null result keeps the boxes computed before.
                if (boxes != null) {
                    h.boxes = boxes;
                }
            }
        }
        // The highlights are kept and drawn (state 6 outside selection mode) only when the loaded
        // page is the one on screen; otherwise the list is emptied so another page's marks are not
        // drawn.
        if (currentPage != null && currentPage.pageType == highlightPage.pageType && currentPage.pageNo == highlightPage.pageNo) {
            highlightPageType = highlightPage.pageType;
            highlightPageNo = highlightPage.pageNo;
            if (mode == 0) {
                drawState = 6;
            }
        } else {
            highlights.clear();
        }
    }

    /**
     * Tests whether (x, y) lies in any box. As a side effect it moves touchDownX/Y to the view
     * position of the topmost box's top-left, which showMenuPopup(1) and showColorDialog use as
     * popup anchor. The top == 0 test lets the first box seed the search, and all boxes are
     * scanned even after a hit, so the anchor comes from the topmost box.
     */
    private boolean hitsAnyRect(RectF[] boxes, float x, float y) {
        if (boxes == null || boxes.length == 0) {
            return false;
        }
        boolean inArea = false;
        int len = boxes.length;
        float top = 0f;
        for (int i = 0; i < len; i++) {
            RectF r = boxes[i];
            if (top == 0 || r.top < top) {
                top = r.top;
                touchDownX = r.left + offsetX;
                touchDownY = offsetY + top;
            }
            if (r.contains(x, y)) {
                inArea = true;
            }
        }
        return inArea;
    }

    /**
     * Returns true on the first highlight whose boxes, as given by dealBoxesSpace for 8 dp,
     * contain the point; it selects nothing.
     */
    private boolean hitsHighlight(float x, float y) {
        if (highlights != null && highlights.size() > 0) {
            boolean noteTagHit = false;
            for (HighLightInfo h : highlights) {
                RectF[] boxes = h.dealBoxesSpace(DensityUtil.dip2px(context, 8f));
                if (boxes != null) {
                    noteTagHit = hitsAnyRect(boxes, x, y);
                    if (noteTagHit) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hit-tests the tag icon rects stored by drawHighlights, which are in page coordinates. On a
     * hit it copies the note's type, text and elements into the selected* fields.
     */
    private boolean findNoteAt(float x, float y) {
        if (highlights != null && highlights.size() > 0) {
            for (HighLightInfo h : highlights) {
                RectF noteRect = h.noteTagRect;
                if (noteRect != null && noteRect.contains(x, y)) {
                    selectedNoteType = h.noteType;
                    selectedNoteText = h.noteText;
                    selectedXml = h.mXmlSelf;
                    selectedXmlParent = h.mXmlParent;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the highlight whose element is selectedXml from the note store and from the list,
     * using the iterator so removal inside the loop is allowed, then clears the selection.
     */
    private void deleteSelectedNote() {
        if (highlights == null) {
            return;
        }
        if (selectedXml != null) {
            synchronized (highlights) {
                Iterator<HighLightInfo> iterator = highlights.iterator();
                while (iterator.hasNext()) {
                    HighLightInfo h = iterator.next();
                    if (h.mXmlSelf == selectedXml) {
                        Element bmRoot = h.mXmlParent;
                        noteXmlParser.deleteNote(bmRoot, h.mXmlSelf);
                        iterator.remove();
                        selectedXml = null;
                        postInvalidate();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Draws a 2 px wide bar from the selection's top-left down three quarters of the line height
     * (15 px for a 20 px line) and the start bitmap just above it. It then records where the
     * bitmap was drawn in startHandleRect for the beginHandleDrag hit test.
     */
    private void drawStartHandle(final Canvas canvas) {
        float handleLeft = selectionRect.left + offsetX;
        float handleTop = selectionRect.top + offsetY;
        float handleRight = selectionRect.right;
        float handleBottom = selectionRect.bottom;
        float lineHeight = selectionRect.height();
        float handleInset = lineHeight * 3f / 4;

        RectF handleRect = new RectF(handleLeft - 1, handleTop - 1, handleLeft + 1, handleTop - 1 + handleInset);
        canvas.drawRect(handleRect, handlePaint);

        canvas.drawBitmap(startHandleBitmap, handleLeft - 1, handleTop - startHandleHeight - 1, defaultPaint);

        startHandleRect.left = handleLeft - 1;
        startHandleRect.right = startHandleRect.left + startHandleWidth;
        startHandleRect.top = handleTop - startHandleHeight - 1;
        startHandleRect.bottom = startHandleRect.top + startHandleHeight;
    }

    /**
     * Mirror of drawStartHandle at the bottom-right: the bar rises three quarters of a line from
     * the bottom edge, and the end bitmap hangs below it, right-aligned to the selection.
     * endHandleX/Y keep the bar's anchor in view coordinates.
     */
    private void drawEndHandle(final Canvas canvas) {
        float handleLeft = selectionRect.left;
        float handleTop = selectionRect.top;
        float handleRight = selectionRect.right + offsetX;
        float handleBottom = selectionRect.bottom + offsetY;
        float lineHeight = selectionRect.height();
        float handleInset = lineHeight * 3f / 4;

        RectF handleRect = new RectF(handleRight - 1, handleBottom - handleInset, handleRight + 1, handleBottom + 1);
        canvas.drawRect(handleRect, handlePaint);

        canvas.drawBitmap(endHandleBitmap, handleRight - endHandleWidth + 1, handleBottom + 1, defaultPaint);

        endHandleRect.left = handleRight - endHandleWidth + 1;
        endHandleRect.right = endHandleRect.left + endHandleWidth;
        endHandleRect.top = handleBottom + 1;
        endHandleRect.bottom = endHandleRect.top + endHandleHeight;
        endHandleX = handleRight;
        endHandleY = handleBottom;
    }

    /**
     * Fills selectionRect, shifted into view coordinates, with the selection color 0x8000ccff. The
     * handles are drawn only when selectionReady is false, that is outside the magnifier phase.
     */
    private void drawSelection(final Canvas canvas) {
        if (selectionRect == null) {
            return;
        }
        Paint highlightPaint = new Paint();
        highlightPaint.setColor(0x8000ccff);

        float left = selectionRect.left + offsetX;
        float top = selectionRect.top + offsetY;
        float right = selectionRect.right + offsetX;
        float bottom = selectionRect.bottom + offsetY;

        canvas.drawRect(left, top, right, bottom, highlightPaint);

        if (!selectionReady) {
            drawStartHandle(canvas);
            drawEndHandle(canvas);
        }
    }

    /**
     * In mode 0 the event is forwarded to screenProvider and to View's default handling. In
     * selection mode the view consumes every event: DOWN picks the handle, MOVE repaints the
     * magnifier area and drags the handle, and UP ends the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        if (mode == 0) {
            if (screenProvider != null) {
                screenProvider.dispatchTouch(event);
            }
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beginHandleDrag(x, y);
                lastX = x;
                lastY = y;
                prevX = lastX;
                prevY = lastY;
                break;

            case MotionEvent.ACTION_MOVE:
                // lastX and prevX are equal between events, so the dirty area starts as a 100 px
                // square around the old magnifier centre; it is later unioned with the square
                // around the new centre, so both spots are repainted.
                Rect rect = new Rect((int) lastX - 50, (int) lastY - 50, (int) prevX + 50,
                        (int) prevY + 50);

                // While a handle is dragged, the magnifier centre is shifted by the picked word's
                // size: right and up by half a line for the end handle, left for the start handle.
                if (draggingEnd) {
                    lastX = x + dragWidth;
                    lastY = y - dragHeight / 2;
                } else if (draggingStart) {
                    lastX = x - dragWidth;
                    lastY = y;
                }
                prevX = lastX;
                prevY = lastY;
                rect.union((int) prevX - 50, (int) prevY - 50, (int) prevX + 50,
                        (int) prevY + 50);

                invalidate(rect); // Only refresh dirty rectangle
                dragSelectionHandle(x, y);
                break;

            case MotionEvent.ACTION_UP:
                finishTouch(x, y);
                break;
        }
        return true;
    }

    /**
     * Resets the touch flags and decides which handle, if any, the finger landed on. dragOffsetX/Y
     * store the distance from the finger to the handle's anchor, so later moves drag the selection
     * edge rather than the finger point. E.g. endHandleRect.left 100, width 20, touch x 110:
     * dragOffsetX = 20 - 9 = 11 and dragBaseX = 121. dragBaseY is the anchor's starting y, used
     * for snapping.
     */
    private void beginHandleDrag(float x, float y) {
        // bitmapManager is told about the touch first, with the current page, so it must be set
        // before selection mode is entered.
        bitmapManager.onTouchDown(currentPage);

        pressX = x;
        pressY = y;

        dismissMenuPopup();
        touchStarted = true;
        moved = false;
        handleMoved = false;
        touchEnded = false;
        draggingStart = startHandleRect.contains(x, y);
        draggingEnd = endHandleRect.contains(x, y);
        dragOffsetX = 0;
        dragOffsetY = 0;

        if (draggingEnd) {
            dragOffsetX = endHandleRect.width() - (x - endHandleRect.left - 1);
            dragOffsetY = y - endHandleRect.top - 1;
            dragBaseX = x + dragOffsetX;
            dragBaseY = y - dragOffsetY;
            dragActive = true;
        } else if (draggingStart) {
            dragOffsetX = x - startHandleRect.left + 1;
            dragOffsetY = startHandleRect.bottom - y + 1;
            dragBaseX = x + dragOffsetX;
            dragBaseY = y + dragOffsetY;
            dragActive = true;
        }
    }

    /**
     * A lift within 5 px of the press on both axes counts as a tap even if MOVE events arrived. A
     * tap leaves selection mode and clears the selection, while a real drag opens the selection
     * menu. Handle flags, noteType and the press point are reset either way.
     */
    private void finishTouch(float x, float y) {
        bitmapManager.onTouchUp();

        draggingNoteTag = false;
        dragActive = false;
        notePopContainer.hideMagnifier();
        float dx = Math.abs(x - pressX);
        float dy = Math.abs(y - pressY);
        if (dx < 5 && dy < 5 && moved) {
            moved = false;
        }

        touchEnded = true;
        if (!moved) {
            mode = 0;
            resetSelection();
        } else {
            showMenuPopup(0);
        }
        draggingStart = false;
        draggingEnd = false;

        noteType = 0;
        pressX = 0;
        pressY = 0;

    }

    /**
     * Copies the text between the selection points to the clipboard and shows a toast; in
     * whole-page mode getSelectedText returns null and nothing happens.
     */
    private void copySelectedText() {
        String selectedText = getSelectedText();
        if (selectedText == null) {
            return;
        }
        ClipboardManager cb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cb == null) {
            return;
        }
        cb.setText(selectedText);
        Toast.makeText(context, context.getResources().getString(ResourceUtil.getResId(context, "string", "sel_text_copied")),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a search URL for the selected text, cut to its first 8 characters ("abcdefghij"
     * becomes "abcdefgh"). Types 1 and 2 use the GB2312 form of the text, and type 0 replaces it
     * with the UTF-8 form. Any other type yields an empty string, which openUrl ignores; empty or
     * null text returns null.
     */
    private String buildSearchUrl(String search, int type) {
        String url = "";

        if (search == null || search.length() <= 0) {
            return null;
        }

        if (search.length() > 8) {
            search = search.substring(0, 8);
        }

        String searchEncoded = "";
        // If GB2312 is not supported, searchEncoded stays empty and types 1 and 2 get a URL with
        // no query text.
        try {
            searchEncoded = URLEncoder.encode(search, "GB2312");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        switch (type) {
            case 0:
                try {
                    searchEncoded = URLEncoder.encode(search, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                    searchEncoded = "";
                }
                url += String.format("http://search.example/s?sw=%s&x=0_1", searchEncoded);
                break;
            case 1:
                url += "http://www.baidu.com/s?wd=" + searchEncoded;
                break;
            case 2:
                url += "http://www.google.com.hk/search?q=" + searchEncoded;
                break;
        }

        return url;
    }

    private void searchSelectedText(int type) {
        String text = getSelectedText();
        if (text == null) {
            return;
        }
        openUrl(buildSearchUrl(text, type));
    }

    /**
     * Like searchSelectedText, but the URL pattern and its text encoding come from noteDBHelper
     * under linkKay.
     */
    private void searchSelectedTextLink(String linkKay) {
        String text = getSelectedText();
        if (text == null) {
            return;
        }
        String searchContent = buildShareLink(text, linkKay);

        openUrl(searchContent);
    }

    /**
     * Reads a charset name (linkEcode) and a format string with one %s (linkHref) for the given
     * key, truncates the text to 8 characters and fills in its encoded form. An unsupported
     * charset name makes URLEncoder throw, which here gives an empty URL.
     */
    private String buildShareLink(String search, String type) {

        if (search == null || search.length() <= 0) {
            return null;
        }

        if (search.length() > 8) {
            search = search.substring(0, 8);
        }

        String url = "";
        try {
            String searchEncoded = URLEncoder.encode(search, noteDBHelper.getValue(type, "linkEcode"));
            url = String.format(noteDBHelper.getValue(type, "linkHref"), searchEncoded);

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            url = "";
        }

        return url;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent; null or empty URLs are ignored.
     */
    public void openUrl(String url) {

        if (url == null || url.length() <= 0) {
            return;
        }

        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(it);
    }

    /**
     * Rebuilds the popup menu on each call, dismissing any earlier one, and stores mod in
     * pendingAction. mod 1 is the menu for an existing highlight or note, mod 2 the menu for a tap
     * with no word under it, and any other value the text selection menu. Button visibility and
     * position depend on mod, and the eight buttons get fresh listener objects that hold this
     * view.
     */
    public void showMenuPopup(int mod) {
        int popX = 0;
        int popY = 0;

        pendingAction = mod;

        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(ResourceUtil.getResId(context, "layout", "book_note_menu_popup_pdf"), null);

        copyButton = (Button) popupView.findViewById(ResourceUtil.getResId(context, "id", "btn_copy"));
        highlightButton = (Button) popupView.findViewById(ResourceUtil.getResId(context, "id", "btn_highlight"));
        noteTextButton = (Button) popupView.findViewById(ResourceUtil.getResId(context, "id", "btn_note_text"));
        searchButton = (Button) popupView.findViewById(ResourceUtil.getResId(context, "id", "btn_search"));
        selectAllButton = (Button) popupView.findViewById(ResourceUtil.getResId(context, "id", "btn_select_all"));
        viewNoteButton = (Button) popupView.findViewById(ResourceUtil.getResId(context, "id", "btn_view_note_text"));
        colorButton = (Button) popupView.findViewById(ResourceUtil.getResId(context, "id", "btn_color"));
        deleteButton = (Button) popupView.findViewById(ResourceUtil.getResId(context, "id", "btn_delete"));

        menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (mod == 1) {
            copyButton.setVisibility(View.GONE);
            highlightButton.setVisibility(View.GONE);
            noteTextButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            colorButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            viewNoteButton.setVisibility(View.VISIBLE);

            // For another user's notes, color and delete are hidden, and the view button gets the
            // read-only label when that string resource is non-empty.
            if(!myNote) {
                colorButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                String noEditText = context.getString(ResourceUtil.getResId(context, "string", "view_note_text_no_edit"));
                if (noEditText != null && noEditText.length() > 0) {
                    viewNoteButton.setText(noEditText);
                }
            }

            // Anchored 60 dp above the topmost highlight box that hitsAnyRect recorded.
            popX = (int) touchDownX;
            popY = (int) touchDownY - DensityUtil.dip2px(context, 60f);
        } else if (mod == 2) {
            copyButton.setVisibility(View.GONE);
            highlightButton.setVisibility(View.GONE);
            noteTextButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            colorButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);
            viewNoteButton.setVisibility(View.GONE);

            popX = (int) touchDownX - DensityUtil.dip2px(context, 40f);
            popY = (int) touchDownY - DensityUtil.dip2px(context, 70f);
        } else {
            // After a long press the menu sits 95 dp left of the press point and 60 dp plus one
            // handle height above it; otherwise it is placed against the start handle. Both
            // positions are clamped at 0.
            if (fromLongPress) {
                popX = (int) menuAnchorX - DensityUtil.dip2px(context, 95f);
                popY = (int) menuAnchorY - DensityUtil.dip2px(context, 60f);
                popY -= startHandleHeight;
            } else {
                popX = (int) startHandleRect.left - DensityUtil.dip2px(context, 95f);
                popY = (int) startHandleRect.top;
                popY -= DensityUtil.dip2px(context, 60f);
            }
            if (popX < 0) {
                popX = 0;
            }
            if (popY < 0) {
                popY = 0;
            }
            // fromLongPress is one-shot: later menus follow the start handle.
            fromLongPress = false;
        }

        menuPopup.showAtLocation(this, 0, popX, popY);
        DialogManager.getInstance().registerPopup(menuPopup);

        copyButton.setOnClickListener(new NoteViewCloseListener(this));
        highlightButton.setOnClickListener(new HighlightSaveListener(this));
        noteTextButton.setOnClickListener(new NoteShowClickListener(this));
        viewNoteButton.setOnClickListener(new NoteHideClickListener(this));
        colorButton.setOnClickListener(new NoteStartClickListener(this));
        searchButton.setOnClickListener(new ShowSearchDialogListener(this));
        deleteButton.setOnClickListener(new NoteCloseClickListener(this));
        selectAllButton.setOnClickListener(new NoteUndoClickListener(this));
    }

    private void dismissMenuPopup() {
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    /**
     * Copies a bmpWidth x bmpHeight area of the snapshot, tints the selected word or the line
     * under a dragged handle with the selection color, and returns the result with 12 px rounded
     * corners. Bitmap.createBitmap throws when the area reaches outside the snapshot, and the
     * catch turns that into null.
     */
    private Bitmap cropSnapshot(int sleftx, int slefty, int bmpWidth, int bmpHeight) {
        RectF pageRect = null;
        if (snapshot == null) {
            return null;
        }
        try {
            int tx = sleftx;
            int ty = slefty - snapshotOffsetY;
            int tcw = bmpWidth, tch = bmpHeight;

            Bitmap bm = Bitmap.createBitmap(snapshot, tx, ty, tcw, tch);
            Canvas canvas = new Canvas(bm);
            Paint paint = new Paint();
            paint.setColor(0x8000ccff);
            // The word is tinted only when the crop spans its full width; otherwise the crop shows
            // it untinted.
            if (selectionRect != null && selectionReady) {
                if ((sleftx > selectionRect.left + offsetX) || (sleftx + bmpWidth) < (selectionRect.right + offsetX)) {

                } else {
                    pageRect = clipRectToHandleTop(selectionRect, sleftx, slefty
                            - snapshotOffsetY, bmpWidth, bmpHeight);
                    canvas.drawRect(pageRect, paint);
                }
            }
            // While a handle is dragged, the line under it is tinted where it overlaps the crop
            // horizontally.
            if (dragActive && draggingEnd && endLineRect != null) {
                if (sleftx < endLineRect.right + offsetX && sleftx + bmpWidth > endLineRect.left + offsetX) {
                    pageRect = clipRectToHandleEnd(endLineRect, sleftx, slefty
                            - snapshotOffsetY, bmpWidth, bmpHeight);
                    canvas.drawRect(pageRect, paint);
                }
            }
            if (dragActive && draggingStart && startLineRect != null) {
                if (sleftx < startLineRect.right + offsetX && sleftx + bmpWidth > startLineRect.left + offsetX) {
                    pageRect = clipRectToHandleStart(startLineRect, sleftx, slefty
                            - snapshotOffsetY, bmpWidth, bmpHeight);
                    canvas.drawRect(pageRect, paint);
                }
            }

            return roundBitmapCorners(bm, 12f);
        } catch (Exception e) {
            return null;
        }
    }

    // Maps the selected word rect into the coordinates of the magnifier crop
    private RectF clipRectToHandleTop(RectF rect, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
        float left = rect.left + offsetX - cropLeft;
        float right = rect.right + offsetX - cropLeft;
        float top = 0f;
        float bottom;
        // Vertical cases: the word fits inside the crop, starts above it (top stays 0), or runs
        // past its bottom (bottom becomes cropHeight). E.g. crop top 378, height 45, and a word
        // from 390 to 410 in view coordinates give top 12 and bottom 32. Horizontal edges are not
        // clamped; the Canvas clips whatever lies outside.
        if (rect.top + offsetY >= cropTop && rect.bottom + offsetY <= cropTop + cropHeight) {
            top = rect.top + offsetY - cropTop;
            bottom = rect.bottom + offsetY - cropTop;
        } else if (rect.top + offsetY < cropTop) {
            bottom = rect.bottom + offsetY - cropTop;
        } else if (rect.bottom + offsetY > cropTop + cropHeight) {
            top = rect.top + offsetY - cropTop;
            bottom = cropHeight;
        } else {
            bottom = 0f;
        }
        return new RectF(left, top, right, bottom);
    }

    // Maps the last selected line into the magnifier crop while the end handle is dragged
    private RectF clipRectToHandleEnd(RectF rect, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
        float left = 0f;
        // A line at most 50 px wide keeps its own left edge when that edge lies inside the crop;
        // otherwise the tint starts at the crop's left edge.
        if (rect.width() <= 50f && rect.left + offsetX > cropLeft) {
            left = rect.left + offsetX - cropLeft;
        }
        float top = 0f;
        float right;
        float bottom;
        // Same vertical cases as clipRectToHandleTop, but with strict comparisons: a line whose
        // top sits exactly at the crop top falls into the third case, and a line covering the
        // whole crop height gets an empty rect.
        if (rect.top + offsetY > cropTop && rect.bottom + offsetY < cropTop + cropHeight) {
            top = rect.top + offsetY - cropTop;
            right = rect.right + offsetX - cropLeft;
            bottom = rect.bottom + offsetY - cropTop;
        } else if (rect.top + offsetY > cropTop && rect.bottom + offsetY >= cropTop + cropHeight) {
            top = rect.top + offsetY - cropTop;
            right = rect.right + offsetX - cropLeft;
            bottom = cropHeight;
        } else if (rect.top + offsetY <= cropTop && rect.bottom + offsetY < cropTop + cropHeight) {
            right = rect.right + offsetX - cropLeft;
            bottom = rect.bottom + offsetY - cropTop;
        } else {
            right = 0f;
            bottom = 0f;
        }
        return new RectF(left, top, right, bottom);
    }

    // Maps the first selected line into the magnifier crop while the start handle is dragged
    private RectF clipRectToHandleStart(RectF rect, int cropLeft, int cropTop, int cropWidth, int cropHeight) {
        // Lines at most 50 px wide end at their own right edge, and wider ones are tinted up to
        // the crop's right edge. The vertical cases match clipRectToHandleEnd.
        float right = rect.width() <= 50f ? rect.right + offsetX - cropLeft : cropWidth;
        float top = 0f;
        float left;
        float bottom;
        if (rect.top + offsetY > cropTop && rect.bottom + offsetY < cropTop + cropHeight) {
            left = rect.left + offsetX - cropLeft;
            bottom = rect.bottom + offsetY - cropTop;
            top = rect.top + offsetY - cropTop;
        } else if (rect.top + offsetY > cropTop && rect.bottom + offsetY >= cropTop + cropHeight) {
            top = rect.top + offsetY - cropTop;
            left = rect.left + offsetX - cropLeft;
            bottom = cropHeight;
        } else if (rect.top + offsetY <= cropTop && rect.bottom + offsetY < cropTop + cropHeight) {
            left = rect.left + offsetX - cropLeft;
            bottom = rect.bottom + offsetY - cropTop;
        } else {
            left = 0f;
            bottom = 0f;
        }
        return new RectF(left, top, right, bottom);
    }

    /**
     * Draws an opaque rounded rectangle with the given corner radius as a mask, then draws the
     * source with SRC_IN so only pixels inside the mask remain. The source bitmap is recycled, so
     * callers must not use it afterwards; null gives null.
     */
    public static Bitmap roundBitmapCorners(Bitmap bmp, float pixels) {
        if (null == bmp) {
            return null;
        }
        Bitmap roundedBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundedBmp);

        Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        RectF rectF = new RectF(rect);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

        paint.setColor(0xff424242);

        // Rounded mask
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // Keep only the source pixels that fall inside the mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bmp, rect, rect, paint);

        bmp.recycle();

        return roundedBmp;
    }

    /**
     * Returns the first line, in view coordinates, whose block and line both contain the view
     * point, or null; pageWords must already hold the current page's layout.
     */
    private RectF findLineRect(float x, float y) {
        if (pageWords != null && pageWords.blocks != null) {
            BlockInfo[] blocks = pageWords.blocks;
            int numBlocks = blocks.length;

            for (BlockInfo b : blocks) {
                RectF blockRect = new RectF(b.x0 + offsetX, b.y0 + offsetY, b.x1 + offsetX, b.y1 + offsetY);
                if (!blockRect.contains(x, y)) {
                    continue;
                }

                LineInfo[] lines = b.lines;
                if (lines != null) {
                    for (LineInfo l : lines) {
                        RectF lineRect = new RectF(l.x0 + offsetX, l.y0 + offsetY, l.x1 + offsetX, l.y1 + offsetY);
                        if (lineRect.contains(x, y)) {
                            return lineRect;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Tries the point itself, then 10 px below and 10 px above, so a touch between lines still
     * finds a word; coordinates are in page space.
     */
    private RectF findWordNear(float x, float y) {
        RectF wordRect = null;

        for (int i = 0; i < 3; i++) {
            float tmp = y;
            if (i == 0) {
                tmp = y;
            } else if (i == 1) {
                tmp = y + 10f;
            } else if (i == 2) {
                tmp = y - 10f;
            }
            wordRect = findWordAt(x, tmp);
            if (wordRect != null) {
                return wordRect;
            }
        }
        return null;
    }

    /**
     * Walks block, line and span in order, skipping any level whose rect misses the point or that
     * has no children. The word lookup of the first span containing the point decides the result,
     * even when it returns null.
     */
    private RectF findWordAt(float x, float y) {
        if (pageWords != null && pageWords.blocks != null) {
            BlockInfo[] blocks = pageWords.blocks;
            int numBlocks = blocks.length;
            for (BlockInfo b : blocks) {
                RectF blockRect = new RectF(b.x0, b.y0, b.x1, b.y1);
                if (!blockRect.contains(x, y)) {
                    continue;
                }
                if (b.lines == null) {
                    continue;
                }
                for (LineInfo l : b.lines) {
                    RectF lineRect = new RectF(l.x0, l.y0, l.x1, l.y1);
                    if (!lineRect.contains(x, y)) {
                        continue;
                    }
                    if (l.spans == null) {
                        continue;
                    }
                    for (SpanInfo s : l.spans) {
                        RectF spanRect = new RectF(s.x0, s.y0, s.x1, s.y1);
                        if (!spanRect.contains(x, y)) {
                            continue;
                        }
                        if (s.words == null) {
                            continue;
                        }
                        if (!smartSelect) {
                            return findWordRectNearby(s.words, x, y);
                        } else {
                            return findWordRect(s.words, x, y);
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Returns a copy of the first word rect containing the point, or null; later matches are
     * ignored.
     */
    public RectF findWordRect(WordInfo[] words, float x, float y) {
        RectF wordRect = null;
        if (words == null) {
            return wordRect;
        }
        for (WordInfo w : words) {
            RectF wordRectTemp = new RectF(w.x0, w.y0, w.x1, w.y1);
            boolean contains = wordRectTemp.contains(x, y);
            if (wordRect == null && contains) {
                wordRect = new RectF(wordRectTemp);
            }
        }
        return wordRect;
    }

    // Merges the hit word with up to three following words; near the end of the span
    // the preceding words are merged instead so the result covers four words
    private RectF findWordRectMerged(WordInfo[] words, float x, float y) {
        RectF wordRect = null;
        if (words == null) {
            return wordRect;
        }
        int wordCount = words.length;
        RectF wordRectTemp;
        boolean contains;
        int pos = 0;
        int foundPos = 0;
        int mergeCount = 0;
        // First pass: find the hit word, keeping its 1-based position in foundPos, and union up to
        // three words after it.
        for (WordInfo w : words) {
            pos++;
            wordRectTemp = new RectF(w.x0, w.y0, w.x1, w.y1);
            if (wordRect != null && mergeCount < 3) {
                mergeCount++;
                wordRect.union(wordRectTemp);
            } else {
                contains = wordRectTemp.contains(x, y);
                if (wordRect == null && contains) {
                    wordRect = new RectF(wordRectTemp);
                    foundPos = pos;
                }
            }
        }
        // With no hit, foundPos stays 0 and the null rect is returned.
        if (foundPos <= 0 || wordCount < foundPos) {
            return wordRect;
        }
        // count is the number of words from the hit to the span's end. With fewer than four, the
        // missing 4 - count words are taken from just before the hit; e.g. with 6 words and the
        // hit at 5, count is 2, word 6 was merged forward, and indices 2 and 3 (words 3 and 4) are
        // added here. Spans of fewer than four words are merged whole.
        int count = wordCount - foundPos + 1;
        if (count >= 4) {

        } else {
            if (wordCount >= 4) {
                for (int i = foundPos - (4 - count) - 1; i < foundPos - 1; i++) {
                    wordRectTemp = new RectF(words[i].x0, words[i].y0, words[i].x1, words[i].y1);
                    if (wordRect != null) {
                        wordRect.union(wordRectTemp);
                    }
                }
            } else {
                for (WordInfo w : words) {
                    wordRectTemp = new RectF(w.x0, w.y0, w.x1, w.y1);
                    if (wordRect != null) {
                        wordRect.union(wordRectTemp);
                    }
                }
            }
        }
        return wordRect;
    }

    /**
     * Retries 2 px right and 2 px left of the point, so a touch in the gap between words still
     * lands on one.
     */
    private RectF findWordRectNearby(WordInfo[] words, float x, float y) {
        RectF wordRect = null;

        for (int i = 0; i < 3; i++) {
            float tmp = x;
            if (i == 0) {
                tmp = x;
            } else if (i == 1) {
                tmp = x + 2f;
            } else if (i == 2) {
                tmp = x - 2f;
            }
            wordRect = findWordRectMerged(words, tmp, y);
            if (wordRect != null) {
                return wordRect;
            }
        }
        return null;
    }

    /**
     * Copies the view's drawing cache into a new bitmap before the cache is turned off, so the
     * result stays valid once the cache is released; returns null when no cache could be built.
     */
    public static Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bmp = v.getDrawingCache();
        Bitmap retBmp = null;
        if (bmp == null) {
            return null;
        }
        retBmp = Bitmap.createBitmap(bmp);
        v.setDrawingCacheEnabled(false);
        return retBmp;
    }

    /**
     * Returns the top of the window's visible display frame, clamped to at least 0.
     */
    public static int getVisibleFrameTop(View view) {
        Rect rect = new Rect();
        view.getRootView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        return top < 0 ? 0 : top;
    }

    /**
     * Like hitsHighlight, but a hit copies the highlight's type, text and elements into the
     * selected* fields; the hitsAnyRect call also moves the popup anchor.
     */
    private boolean findHighlightNoteAt(float x, float y) {
        if (highlights == null) {
            return false;
        }
        if (highlights.size() > 0) {
            for (HighLightInfo h : highlights) {
                RectF[] boxes = h.dealBoxesSpace(DensityUtil.dip2px(context, 8f));
                if (boxes == null) {
                    continue;
                }
                boolean noteTagHit = hitsAnyRect(boxes, x, y);
                if (noteTagHit) {
                    selectedNoteType = h.noteType;
                    selectedNoteText = h.noteText;
                    selectedXml = h.mXmlSelf;
                    selectedXmlParent = h.mXmlParent;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Moves the dragged selection end to the finger, corrected by dragOffsetX/Y, and asks
     * bitmapManager for the boxes between the two corners. selStart/selEnd stay in view space, and
     * the query converts them to page space with a 1 px inward inset.
     */
    private void dragSelectionHandle(float x, float y) {
        moved = true;
        handleMoved = true;
        if (draggingEnd) {
            drawState = 2;
            x = x + dragOffsetX;
            y = y - dragOffsetY;
            // Vertical moves within one line height of the drag's starting y snap back to it, so
            // small wobble does not jump to the next line; e.g. with a 20 px line, y 412 for a
            // base of 400 stays at 400.
            if (Math.abs(y - dragBaseY) <= endLineRect.height()) {
                y = dragBaseY;
            }
            if (startLineRect != null) {
                // The end may not go above the start line (5 px tolerance) or left of it on the
                // same line; such a move keeps the old boxes and only redraws.
                if ((y - offsetY) < startLineRect.bottom - 5 ||
                        (x - offsetX) < startLineRect.left && (y - offsetY) <= startLineRect.bottom) {
                    drawState = 3;
                    invalidate();
                    return;
                }
            }
            selEndX = x;
            selEndY = y;
            // pageNumber - 1 is the zero-based page index bitmapManager expects. A null result
            // leaves drawState at 2, which draws nothing but the magnifier.
            pendingBoxes = bitmapManager.getSelectionBoxes(pageNumber - 1, selStartX - offsetX + 1, selStartY - offsetY + 1, selEndX - offsetX - 1,
                    selEndY - offsetY - 1, imgWidth, imgHeight, currentPage);
            if (pendingBoxes != null) {
                drawState = 3;
            }
            invalidate();
        } else if (draggingStart) {
            drawState = 2;
            x = x - dragOffsetX;
            y = y + dragOffsetY;
            // The start handle snaps the same way and is limited by endLineRect, mirrored.
            if (Math.abs(y - dragBaseY) <= startLineRect.height()) {
                y = dragBaseY;
            }
            if (endLineRect != null) {
                if ((y - offsetY) > endLineRect.top + 5 ||
                        (x - offsetX) > endLineRect.right && (y - offsetY) >= endLineRect.top) {
                    drawState = 3;
                    invalidate();
                    return;
                }
            }
            selStartX = x;
            selStartY = y;
            pendingBoxes = bitmapManager.getSelectionBoxes(pageNumber - 1, selStartX - offsetX + 1, selStartY - offsetY + 1, selEndX - offsetX - 1,
                    selEndY - offsetY - 1, imgWidth, imgHeight, currentPage);
            if (pendingBoxes != null) {
                drawState = 3;
            }
            invalidate();
        }
    }

    /**
     * Begins a selection at a view point. It clears the previous one and, unless the point is on a
     * standalone note tag, picks the word near it. With a word, the corners and the start handle
     * rect come from its rect, so the menu can be placed before the first draw. With no word, the
     * whole page becomes the selection in selectionMode 1, and the blank-area menu appears unless
     * the magnifier is active.
     */
    public void startSelection(float x, float y) {

        drawState = 1;
        pendingAction = -1;
        noteEditing = false;
        selectionMode = 0;
        pageNumber = currentPage.pageNo;
        selectionRect = null;
        selStartX = 0f;
        selStartY = 0f;
        selEndX = 0f;
        selEndY = 0f;
        inputNoteText = "";
        pendingMenu = false;
        if (!findPendingNoteAt(x - offsetX, y - offsetY)) {
            startHandleRect.setEmpty();
            endHandleRect.setEmpty();
            if (pageWords != null) {
                selectionRect = findWordNear(x - offsetX, y - offsetY);
            }
            if (selectionRect == null) {
                selStartX = offsetX;
                selStartY = offsetY;
                selEndX = offsetX + imgWidth;
                selEndY = offsetY + imgHeight;
                startLineRect = null;
                endLineRect = null;

                // resetSelection clears drawn boxes and the menu before touchDownX/Y record the
                // tap for menu placement and getStartPos.
                resetSelection();
                touchDownX = x;
                touchDownY = y;
                selectionMode = 1;
                if (!selectionReady){
                    showMenuPopup(2);
                }
            } else {
                menuAnchorX = x;
                menuAnchorY = y;
                selStartX = selectionRect.left + offsetX;
                selStartY = selectionRect.top + offsetY;
                selEndX = selectionRect.right + offsetX;
                selEndY = selectionRect.bottom + offsetY;
                startLineRect = selectionRect;
                endLineRect = selectionRect;
                float handleLeft = selectionRect.left;
                float handleTop = selectionRect.top;
                startHandleRect.left = handleLeft - 1;
                startHandleRect.right = startHandleRect.left + startHandleWidth;
                startHandleRect.top = handleTop - startHandleHeight - 1;
                startHandleRect.bottom = startHandleRect.top + startHandleHeight;
            }
        }
        postInvalidate();
    }

    /**
     * Hit-tests only standalone notes, those whose endX and endY are both negative, against their
     * drawn tag icon rects, and selects the first hit.
     */
    private boolean findPendingNoteAt(float x, float y) {
        if (highlights == null) {
            return false;
        }
        if (highlights.size() <= 0){
            return false;
        }
        for (HighLightInfo h : highlights) {
            RectF noteRect = h.noteTagRect;
            if (h.endX < 0 && h.endY < 0) {
                if (noteRect != null && noteRect.contains(x, y)) {
                    selectedNoteType = h.noteType;
                    selectedNoteText = h.noteText;
                    selectedXml = h.mXmlSelf;
                    selectedXmlParent = h.mXmlParent;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the selection end in page coordinates. In whole-page mode it returns (-1, -1),
     * matching the negative end that findPendingNoteAt treats as a note without a text range.
     */
    public PointF getEndPos() {
        float x = selEndX - offsetX;
        float y = selEndY - offsetY;
        if (selectionMode == 1) {
            x = -1;
            y = -1;
        }
        return new PointF(x, y);
    }

    /**
     * Start in page coordinates; in whole-page mode it is the tap point recorded by
     * startSelection.
     */
    public PointF getStartPos() {
        float x = selStartX - offsetX;
        float y = selStartY - offsetY;
        if (selectionMode == 1) {
            x = touchDownX - offsetX;
            y = touchDownY - offsetY;
        }
        return new PointF(x, y);
    }

    /**
     * Converts both corners to page space with the same 1 px inset as dragSelectionHandle before
     * asking bitmapManager, so the text covers the same area as the drawn boxes; whole-page mode
     * yields null.
     */
    public String getSelectedText() {
        if (selectionMode == 0) {
            float startX, startY, endX, endY;

            startX = selStartX;
            startY = selStartY;
            endX = selEndX - offsetX - 1;
            endY = selEndY - offsetY - 1;

            return bitmapManager.getSelectedText(pageNumber - 1, startX - offsetX + 1, startY - offsetY + 1, endX, endY, imgWidth, imgHeight,
                    currentPage);
        } else {
            return null;
        }
    }

    /**
     * Starts the magnifier phase. It replaces the snapshot with screenProvider's page bitmap when
     * its current page index is 1 and with the root view's drawing otherwise, loads the word
     * layout for the current page and selects the word at the last touch. Without a snapshot it
     * stops before setting selectionReady, so no magnifier shows.
     */
    public void getbmp() {
        // The old snapshot is recycled before it is replaced, freeing its pixels at once.
        if (snapshot != null && snapshot.isRecycled() == false) {
            snapshot.recycle();
            snapshot = null;
        }

        if (screenProvider != null && screenProvider.getCurrentPageIndex() == 1) {
            snapshot = screenProvider.getPageBitmap();
            if (snapshot == null){
                snapshot =  captureView(getRootView());
            }
        } else {
            snapshot = captureView(getRootView());
        }

        if (snapshot == null){
            return;
        }
        smartSelect = true;
        pageWords = bitmapManager.getPageWords(currentPage.pageNo - 1, imgWidth, imgHeight, currentPage);

        selectWordAt(lastX, lastY);
        selectionReady = true;
    }

    public void clearHighlightList() {
        if (highlights == null) {
            return;
        }
        synchronized (highlights) {
            if(highlights == null) {
                return;
            }
            highlights.clear();
            postInvalidate();
        }
    }

    /**
     * Frees the magnifier snapshot; cropSnapshot then returns null, and no magnifier shows until
     * getbmp runs again.
     */
    public void releaseSnapshot() {
        if (snapshot != null && snapshot.isRecycled() == false) {
            snapshot.recycle();
            snapshot = null;
        }
    }

    public boolean isMenuShowing() {
        if (menuPopup != null && menuPopup.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overrides the page number used for bitmapManager queries until the next selection start
     * resets it from currentPage.
     */
    public void setNumberInFile(int numberInFile) {
        this.pageNumber = numberInFile;
    }

    /**
     * Opens the tag editor on the selected note's text in edit mode (tagMode 1, noteEditing true),
     * so saveNote updates that note instead of adding one; the text field is disabled for others'
     * notes.
     */
    private void showNoteEditor() {
        noteEditing = true;
        tagMode = 1;
        tagEditor.setText(selectedNoteText);
        tagEditor.setVisibility(VISIBLE);

        if (myNote) {
            tagEditor.tagText.setEnabled(true);
        } else {
            tagEditor.tagText.setEnabled(false);
        }
    }

    /**
     * Keeps the box that starts the selection: a top more than 5 px higher wins outright, and
     * within 5 px, counted as the same line, the leftmost box wins. E.g. for a current top 100 and
     * left 50, a box at top 97 and left 30 replaces it, one at top 90 and left 200 also does, and
     * one at top 110 does not.
     */
    private void updateStartLineRect(RectF line) {
        if (startLineRect == null) {
            startLineRect = line;
            return;
        }
        float topSub = startLineRect.top - line.top;
        if (topSub > 0) {
            if (topSub > 5) {
                startLineRect = line;
            } else {
                if (startLineRect.left > line.left) {
                    startLineRect = line;
                }
            }
        } else if (topSub < 0) {
            if (Math.abs(topSub) > 5) {

            } else {
                if (startLineRect.left > line.left) {
                    startLineRect = line;
                }
            }
        } else {
            if (startLineRect.left > line.left) {
                startLineRect = line;
            }
        }
    }

    /**
     * Mirror for the last box: a bottom more than 5 px lower wins, and within 5 px the box
     * reaching further right wins.
     */
    private void updateEndLineRect(RectF line) {
        if (endLineRect == null) {
            endLineRect = line;
            return;
        }
        float topSub = line.bottom - endLineRect.bottom;
        if (topSub > 0) {
            if (topSub > 5) {
                endLineRect = line;
            } else {
                if (endLineRect.right < line.right) {
                    endLineRect = line;
                }
            }
        } else if (topSub < 0) {
            if (Math.abs(topSub) > 5) {

            } else {
                if (endLineRect.right < line.right) {
                    endLineRect = line;
                }
            }
        } else {
            if (endLineRect.right < line.right) {
                endLineRect = line;
            }
        }
    }

    /**
     * Drops the selection, search hits and selected note and closes the menu, but keeps highlights
     * drawn (state 6) when any exist. Runs under the list lock, the same one drawHighlights holds.
     */
    public void resetSelection() {
        if (highlights == null) {
            return;
        }
        synchronized (this.highlights) {
            pendingAction = -1;
            if (highlights.size() > 0) {
                drawState = 6;
            } else {
                drawState = 0;
            }
            searchBoxes = null;
            pendingBoxes = null;
            selectedXml = null;
            selectedXmlParent = null;
            dismissMenuPopup();
            postInvalidate();
        }
    }

    /**
     * Like resetSelection, but also hides highlights (state 0). Search boxes and pendingAction are
     * cleared even when the state is already 0, the rest only when it is not.
     */
    public void resetDrawState() {
        searchBoxes = null;
        pendingAction = -1;
        if (drawState == 0) {
            return;
        }
        drawState = 0;
        pendingBoxes = null;
        selectedXml = null;
        selectedXmlParent = null;
        dismissMenuPopup();
        postInvalidate();
    }

    public void setDrawState(int state) {
        drawState = state;
    }

    public void onNoteTagMoved(float x, float y) {
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Receives the page's position and size in this view. A new size rescales the highlight boxes,
     * while a new page instead sets currentPage and starts an asynchronous reload. That call
     * returns before setOffset, so the offset keeps its old value until the next call.
     */
    public void updateLayout(int left, int top, int imgWidth, int imgHeight, PageInfo pageInfo) {
        boolean modify = false;
        if (this.imgWidth != imgWidth || this.imgHeight != imgHeight) {
            this.imgWidth = imgWidth;
            this.imgHeight = imgHeight;
            modify = true;
        }
        if (pageInfo != null && !pageInfo.equals(highlightPage)) {
            setPageInfo(pageInfo.pageType, pageInfo.pageNo);
            loadPage(pageInfo.pageType, pageInfo.pageNo);
            return;
        }
        if (modify && highlights != null) {
            refreshHighlightBoxes(imgWidth, imgHeight);
        }
        setOffset(left, top);
    }

    /**
     * Same reset as startSelection, then reports whether the view point is on a standalone note
     * tag, selecting that note on a hit; no word is looked up.
     */
    public boolean prepareNoteTagHit(float x, float y) {
        drawState = 1;
        pendingAction = -1;
        noteEditing = false;
        selectionMode = 0;
        pageNumber = currentPage.pageNo;
        selectionRect = null;
        selStartX = 0f;
        selStartY = 0f;
        selEndX = 0f;
        selEndY = 0f;
        inputNoteText = "";
        pendingMenu = false;
        return findPendingNoteAt(x - offsetX, y - offsetY);
    }

    /**
     * Tests, without selecting anything, whether a view point is on a note tag or on a highlight
     * box.
     */
    public boolean isNoteOrHighlightAt(float x, float y) {
        return hitNoteOrHighlight(x - offsetX, y - offsetY);
    }

    /**
     * Pending and search boxes are dropped first. A touch while something is selected only clears
     * that selection and is consumed; otherwise a note or highlight hit is handled and consumed.
     */
    public boolean handleTouchDown(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        pendingBoxes = null;
        searchBoxes = null;
        if (selectedXml != null) {
            resetSelection();
            return true;
        }

        if (handleNoteTap(x - offsetX, y - offsetY)) {
            return true;
        }
        return false;
    }

    /**
     * Starts moving the selected note's tag, but only in selection mode with a selected note;
     * drawHighlights then draws that tag at noteTagX/Y.
     */
    public boolean startNoteTagDrag(float x, float y) {
        if (mode != 1) {
            return false;
        }
        if (selectedXml == null) {
            return false;
        }
        draggingNoteTag = true;
        noteTagX = x;
        noteTagY = y;
        postInvalidate();
        return true;
    }

    /**
     * Ends a gesture in STATE_VIEW: with a word selection it shows the selection menu; otherwise
     * it stores a dragged tag's new position and leaves selection mode.
     */
    public void finishNoteTagDrag(MotionEvent ev) {
        if (drawState != STATE_VIEW) {
            return;
        }
        if (selectionRect != null) {
            showMenuPopup(0);
        } else if (draggingNoteTag) {
            if (highlights != null && highlights.size() > 0) {
                for (HighLightInfo h : highlights) {
                    if (h == null) {
                        continue;
                    }
                    if (selectedXml != null && selectedXml == h.mXmlSelf) {
                        // The view position is mapped back to the width the note was saved at;
                        // e.g. a note saved at width 500 and shown at 1000 with offsetX 100,
                        // dropped at x 300, is stored as (300 - 100) * 0.5 = 100.
                        float scale = (float) h.imgWidth / imgWidth;
                        h.startX = (noteTagX - offsetX) * scale;
                        h.startY = (noteTagY - offsetY) * scale;
                        noteXmlParser.updateNotePosition(selectedXmlParent, selectedXml, h.startX, h.startY);
                        break;
                    }
                }
            }
            selectedXmlParent = null;
            selectedXml = null;
            draggingNoteTag = false;
            mode = 0;
        }

    }

    /**
     * Moves the magnifier centre to the finger and repaints the affected area; while
     * selectionReady is set, the word under the finger is also reselected.
     */
    public void trackTouch(final MotionEvent ev) {
        Rect rect = new Rect((int) lastX - 50, (int) lastY - 50, (int) prevX + 50,
                (int) prevY + 50);
        lastX = (int) ev.getX();
        lastY = (int) ev.getY();
        prevX = lastX;
        prevY = lastY;
        // Invalidate both the previous and the current magnifier area
        rect.union((int) prevX - 50, (int) prevY - 50, (int) prevX + 50,
                (int) prevY + 50);
        invalidate(rect); // Only refresh dirty rectangle
        if (selectionReady) {
            selectWordAt(ev.getX(), ev.getY());
        }
    }

    private void drawSelectionPlaceholder(Canvas canvas) {
        if (selectionRect == null) {

        }
    }

    /**
     * Fills every line of the page layout; lines are shifted by offsetX only, and their y stays in
     * page coordinates.
     */
    private void drawTextLines(Canvas canvas) {
        Paint highlightPaint = new Paint();
        highlightPaint.setColor(0x8000ccff);
        if (pageWords != null && pageWords.blocks != null) {
            BlockInfo[] blocks = pageWords.blocks;
            int numBlocks = blocks.length;
            for (BlockInfo b : blocks) {
                if (b.lines == null) {
                    continue;
                }
                for (LineInfo l : b.lines) {
                    canvas.drawRect(l.x0 + offsetX, l.y0, l.x1 + offsetX, l.y1, highlightPaint);
                }
            }
        }
    }

    /**
     * Scales each search hit from source page units by sourceScale, then shifts it by the offset;
     * e.g. with sourceScale 2, a hit at left 50 draws at 100 + offsetX.
     */
    private void drawSearchBoxes(Canvas canvas) {
        Paint searchPaint = new Paint();
        float scale = sourceScale;
        if (searchBoxes != null) {
            searchPaint.setColor(0x8000ccff);
            for (RectF box : searchBoxes) {
                canvas.drawRect(box.left * scale + offsetX, box.top * scale + offsetY, box.right * scale + offsetX, box.bottom * scale + offsetY,
                        searchPaint);
            }
        }
    }

    /**
     * Draws every highlight of the list while holding its lock. Range highlights fill their boxes
     * in their own color, with a shadow on the selected one, and a highlight with text gets a tag
     * icon at the right margin, level with its topmost box. Standalone notes draw only the icon,
     * at their stored point scaled to the current width or under the finger while dragged. Each
     * icon's rect is stored in page coordinates for the tap tests.
     */
    private void drawHighlights(final Canvas canvas) {
        if (highlights == null) {
            return;
        }
        synchronized (highlights) {
            if (highlights.size() <= 0) {
                return;
            }
            Paint highlightPaint = new Paint();
            for (HighLightInfo h : highlights) {
                if (h == null) {
                    continue;
                }
                int highLightPageType = h.pageType;
                int highLightPageNo = h.pageNo;
                // A highlight whose page type and number both differ from the current page stops
                // the drawing and clears the draw state.
                if (currentPage.pageType != highLightPageType && currentPage.pageNo != highLightPageNo) {
                    resetDrawState();
                    return;
                }
                String noteText = h.noteText;
                RectF boxes[] = h.boxes;
                highlightPaint.setColor(h.color);
                if (boxes != null) {
                    float noteTagTop = 0;
                    RectF noteRect = null;
                    float right = 0;
                    if (selectedXml != null && selectedXml == h.mXmlSelf) {
                        highlightPaint.setShadowLayer(5f, 3f, 3f, 0xa01f1f1f);
                    } else {
                        highlightPaint.setShadowLayer(0f, 0f, 0f, 0);
                    }

                    for (RectF box : boxes) {
                        // noteTagTop == 0 lets the first box seed the search; the topmost box
                        // anchors the icon.
                        if (noteTagTop == 0 || box.top < noteTagTop) {
                            noteTagTop = box.top;
                            noteRect = box;
                        }
                        if (right == 0 || box.right > right) {
                            right = box.right;
                        }
                        canvas.drawRect(box.left + offsetX, box.top + offsetY, box.right + offsetX, box.bottom + offsetY, highlightPaint);
                    }
                    if (noteText != null && noteText.length() > 0) {
                        if (noteRect != null && noteTagIcon != null) {
                            int iconW = noteTagIcon.getWidth();
                            int iconH = noteTagIcon.getHeight();
                            // The icon sits 10 px inside the page's right edge.
                            float sX = offsetX + imgWidth - iconW - 10;
                            float sY = noteRect.top + offsetY;
                            canvas.drawBitmap(noteTagIcon, sX, sY, null);
                            h.noteTagRect = new RectF(sX - offsetX, sY - offsetY, sX + iconW - offsetX, sY + iconH - offsetY);
                        }
                    }
                    continue;
                }
                if (noteText != null && noteText.length() > 0) {
                    if (noteTagIcon != null) {
                        // Note positions are stored at h.imgWidth; e.g. a note saved at (100, 40)
                        // on width 500 draws at (200, 80) plus the offset on width 1000.
                        float scale = (float) imgWidth / h.imgWidth;
                        float sX = h.startX * scale + offsetX;
                        float sY = h.startY * scale + offsetY;
                        int iconW = noteTagIcon.getWidth();
                        int iconH = noteTagIcon.getHeight();
                        if (draggingNoteTag && selectedXml != null && selectedXml == h.mXmlSelf) {
                            sX = noteTagX;
                            sY = noteTagY;
                        }
                        canvas.drawBitmap(noteTagIcon, sX, sY, null);
                        h.noteTagRect = new RectF(sX - offsetX, sY - offsetY, sX + iconW - offsetX, sY + iconH - offsetY);
                    }
                }

            }
        }
    }

    /**
     * Fills pendingBoxes, or selectionRect when there are none. startLineRect/endLineRect are
     * rebuilt from the boxes on every draw, so the handles and their hit rects follow the latest
     * selection.
     */
    private void drawSelectionBoxes(final Canvas canvas) {
        Paint highlightPaint = new Paint();
        highlightPaint.setColor(0x8000ccff);

        if (pendingBoxes != null) {
            startLineRect = null;
            endLineRect = null;
            for (RectF box : pendingBoxes) {
                if (box != null) {
                    updateEndLineRect(box);
                    updateStartLineRect(box);
                    canvas.drawRect(box.left + offsetX, box.top + offsetY, box.right + offsetX, box.bottom + offsetY, highlightPaint);
                }
            }
        } else if (selectionRect != null) {
            canvas.drawRect(selectionRect.left + offsetX, selectionRect.top + offsetY, selectionRect.right + offsetX, selectionRect.bottom + offsetY,
                    highlightPaint);
        }

        // Same handle geometry as drawStartHandle/drawEndHandle, but anchored to the first and
        // last line instead of to selectionRect.
        if (startLineRect != null) {
            float handleLeft = startLineRect.left + offsetX;
            float handleTop = startLineRect.top + offsetY;
            float lineHeight = startLineRect.height();
            float handleInset = lineHeight * 3f / 4;

            RectF handleRect = new RectF(handleLeft - 1, handleTop - 1, handleLeft
                    + 1, handleTop - 1 + handleInset);
            canvas.drawRect(handleRect, handlePaint);

            canvas.drawBitmap(startHandleBitmap, handleLeft - 1, handleTop
                    - startHandleHeight - 1, defaultPaint);

            startHandleRect.left = handleLeft - 1;
            startHandleRect.right = startHandleRect.left + startHandleWidth;
            startHandleRect.top = handleTop - startHandleHeight - 1;
            startHandleRect.bottom = startHandleRect.top + startHandleHeight;
        }
        if (endLineRect != null) {
            float handleLeft = endLineRect.left;
            float handleTop = endLineRect.top;
            float handleRight = endLineRect.right + offsetX;
            float handleBottom = endLineRect.bottom + offsetY;
            float lineHeight = endLineRect.height();
            float handleInset = lineHeight * 3f / 4;

            RectF handleRect = new RectF(handleRight - 1, handleBottom - handleInset, handleRight + 1, handleBottom + 1);
            canvas.drawRect(handleRect, handlePaint);

            canvas.drawBitmap(endHandleBitmap, handleRight - endHandleWidth + 1, handleBottom + 1, defaultPaint);

            endHandleRect.left = handleRight - endHandleWidth + 1;
            endHandleRect.right = endHandleRect.left + endHandleWidth;
            endHandleRect.top = handleBottom + 1;
            endHandleRect.bottom = endHandleRect.top + endHandleHeight;
        }
        // A menu requested before this draw opens now, once startHandleRect holds the new position
        // that showMenuPopup(0) reads.
        if (pendingMenu) {
            pendingMenu = false;
            showMenuPopup(0);
        }
    }

    /**
     * Only outside selection mode. It clears the old selection; a highlight hit then opens the
     * note menu, unless it is someone else's highlight without text, which is deselected instead.
     * A tag hit on a standalone note opens the editor. Both kinds of hit consume the tap.
     */
    private boolean handleNoteTap(float x, float y) {
        if (mode == 0) {
            selectedNoteType = 0;
            selectedNoteText = "";
            selectedXml = null;
            selectedXmlParent = null;
            dismissMenuPopup();
            if (findHighlightNoteAt(x, y)) {
                if (!myNote && !(selectedNoteText.length() > 0)) {
                    selectedNoteType = 0;
                    selectedNoteText = "";
                    selectedXml = null;
                    selectedXmlParent = null;
                } else {
                    showMenuPopup(1);
                    postInvalidate();
                }
                return true;
            } else if (findNoteAt(x, y)) {
                pendingAction = 1;
                showNoteEditor();
                return true;
            }
        }
        return false;
    }

    private boolean hitNoteOrHighlight(float x, float y) {
        boolean noteTagHit = false;
        if (highlights != null && highlights.size() > 0) {
            for (HighLightInfo h : highlights) {
                RectF noteRect = h.noteTagRect;
                if (noteRect != null && noteRect.contains(x, y)) {
                    noteTagHit = true;
                }
            }
        }
        if (!noteTagHit) {
            noteTagHit = hitsHighlight(x, y);
        }
        return noteTagHit;
    }

    /**
     * Word pick used in the magnifier phase: the same reset as startSelection, without clearing
     * corners or handle rects and with no whole-page fallback; a standalone note tag under the
     * point leaves the selection empty.
     */
    private void selectWordAt(float x, float y) {
        drawState = 1;
        pendingAction = -1;
        noteEditing = false;
        selectionMode = 0;
        pageNumber = currentPage.pageNo;
        selectionRect = null;
        pendingMenu = false;
        if (findPendingNoteAt(x - offsetX, y - offsetY)) {
            return;
        }

        if (pageWords != null) {
            selectionRect = findWordNear(x - offsetX, y - offsetY);
        }
        if (selectionRect != null) {
            postInvalidate();
        }
    }

    /**
     * Saves text from the tag editor. In edit mode it replaces the selected note's text in memory
     * and in the store. Otherwise it adds a new type 2 highlight on the current page, with the
     * pending boxes or the single word rect, records the current image size for later rescaling
     * and leaves selection mode. Null text or a missing note store does nothing.
     */
    public void saveNote(String text) {
        if (highlights == null) {
            return;
        }
        synchronized (highlights) {
            if (noteXmlParser == null) {
                return;
            }
            if (text == null) {
                return;
            }
            this.inputNoteText = text;

            if (noteEditing) {
                if (highlights != null && selectedXml != null) {
                    Iterator<HighLightInfo> iterator = this.highlights.iterator();
                    while (iterator.hasNext()) {
                        HighLightInfo h = iterator.next();
                        if (h.mXmlSelf == selectedXml) {
                            h.noteText = text;
                            noteXmlParser.updateNoteText(selectedXmlParent, selectedXml, this.inputNoteText);
                            break;
                        }
                    }
                }
                selectedXml = null;
                selectedXmlParent = null;
                noteEditing = false;
            } else {
                int vW = imgWidth;
                int vH = imgHeight;
                highlightPageType = currentPage.pageType;
                highlightPageNo = currentPage.pageNo;
                HighLightInfo h = new HighLightInfo();
                h.noteType = 2;
                h.noteText = text;
                h.pageType = currentPage.pageType;
                h.pageNo = currentPage.pageNo;

                h.imgWidth = vW;
                h.imgHeight = vH;
                if (pendingBoxes != null) {
                    h.boxes = pendingBoxes;
                } else if (selectionRect != null) {
                    h.boxes = new RectF[]{new RectF(selectionRect.left, selectionRect.top, selectionRect.right,
                            selectionRect.bottom)};
                }
                int hSize = highlights.size();
                highlights.add(h);
                pendingBoxes = null;
                searchBoxes = null;
                // Page number, type and view size go to the store as strings.
                noteXmlParser.addHighlight(h, Integer.toString(currentPage.pageNo),
                        Integer.toString(currentPage.pageType), String.valueOf(vW), String.valueOf(vH));
                mode = 0;
                startLineRect = null;
                endLineRect = null;
            }
            drawState = 6;
            postInvalidate();
            dismissMenuPopup();
            selectionMode = 0;
        }
    }

    /** Drops the note the tag editor was opened for: the selection goes and no note is added. */
    public void cancelTag(int tagMode) {
        noteEditing = false;
        this.tagMode = 0;
        resetSelection();
    }

    /**
     * Writes the given text for the selected note to the store and empties its text in memory, so
     * drawHighlights no longer draws its tag icon.
     */
    public void clearNoteText(String text) {
        if (highlights == null) {
            return;
        }
        if (selectedXml != null) {
            synchronized (highlights) {
                noteEditing = false;
                for (HighLightInfo h : highlights) {
                    if (h.mXmlSelf == selectedXml) {
                        noteXmlParser.updateNoteText(h.mXmlParent, h.mXmlSelf, text);
                        h.noteText = "";
                        selectedXml = null;
                        postInvalidate();
                        break;
                    }
                }
                selectionMode = 0;
            }
        }
    }

    public int getNoteType() {
        return noteType;
    }

    public String getNoteText() {
        return inputNoteText;
    }

    /**
     * Sets sourceScale first, then asks bitmapManager for hits on the zero-based page; when there
     * are hits, state 4 shows only them.
     */
    public void searchPage(String search) {
        updateSourceScale();
        searchBoxes = bitmapManager.searchText(pageNumber - 1, search, currentPage);
        if (searchBoxes != null) {
            drawState = 4;
            postInvalidate();
        }
    }

    /**
     * sourceScale maps source page units to pixels; e.g. a page 612 units wide drawn 1224 px wide
     * gives 2.
     */
    private void updateSourceScale() {
        pageNumber = currentPage.pageNo;
        float scale = bitmapManager.getPageSize(pageNumber - 1, currentPage).x;
        sourceScale = imgWidth / scale;
    }

    public void setScreenProvider(ReaderPageView screenProvider) {
        this.screenProvider = screenProvider;
    }

    public NotePopViewContainer getNotePopViewContainer() {
        return notePopContainer;
    }

    public void setNotePopViewContainer(NotePopViewContainer notePopContainer) {
        this.notePopContainer = notePopContainer;
    }

    /**
     * Creates currentPage on first use, then updates that same object in place, so anyone holding
     * it sees the change.
     */
    public void setPageInfo(int mPageType, int mPageNumber) {
        if (currentPage == null) {
            currentPage = new PageInfo();
        }
        currentPage.pageType = mPageType;
        currentPage.pageNo = mPageNumber;
        invalidate();
    }

    /**
     * Ends the magnifier phase: the picked word's size becomes the magnifier shift used while
     * dragging, the selection restarts at the last touch point, the text or blank-area menu opens,
     * and selection mode begins.
     */
    public void showSelectionMenu(MotionEvent ev) {
        selectionReady = false;
        smartSelect = false;
        fromLongPress = true;
        notePopContainer.hideMagnifier();
        if (selectionRect != null) {
            dragHeight = selectionRect.height();
            dragWidth = selectionRect.width();
        }
        startSelection(lastX, lastY);
        if (selectionRect != null) {
            showMenuPopup(0);
        } else {
            showMenuPopup(2);
        }
        setMode(1);

    }

    public void setBitmapManager(PageBitmapManager bitmapManager) {
        this.bitmapManager = bitmapManager;
    }

    public void setTagEditor(TagEditorPdf tagEditor) {
        this.tagEditor = tagEditor;
    }

    /**
     * Leaving selection mode closes the menu, drops pending boxes and goes back to drawing
     * highlights only.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            dismissMenuPopup();
            pendingBoxes = null;
            drawState = 6;
            postInvalidate();
        }
    }

    public int getMode() {
        return this.mode;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setMyNote(boolean myNote) {
        this.myNote = myNote;
    }

    /**
     * Repaints without changing drawState, so the boxes show only while state 4 is set.
     */
    public void setSearchBoxes(RectF[] searchBoxes) {
        this.searchBoxes = searchBoxes;
        postInvalidate();
    }

    public void setSourceScale(float sourceScale) {
        this.sourceScale = sourceScale;
    }

    public void setNoteXmlParser(NoteStore2 noteXmlParser) {
        this.noteXmlParser = noteXmlParser;
    }

    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }

    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(noteEdit, 0);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(noteEdit.getWindowToken(), 0);
        }
    }

    public void clearHighlights() {
        if (highlights != null) {
            synchronized (highlights) {
                highlights.clear();
            }
        }
    }

    /**
     * Removes, without touching the store, the first list entry whose element is the same object
     * as the given one's.
     */
    public void removeHighlight(HighLightInfo highlightInfo) {
        if (highlights == null) {
            return;
        }
        synchronized (highlights) {
            if (highlights != null) {
                Iterator<HighLightInfo> iterator = highlights.iterator();
                while (iterator.hasNext()) {
                    HighLightInfo h = iterator.next();
                    if (h.mXmlSelf == highlightInfo.mXmlSelf) {
                        iterator.remove();
                        postInvalidate();
                        break;
                    }
                }
            }
        }
    }

    public int getColor() {
        return color;
    }

    public void reloadPage() {
        drawState = 0;
        loadPage(currentPage.pageType, currentPage.pageNo);
    }

    /**
     * Waits for any earlier update thread to finish before starting a new one. Being synchronized,
     * concurrent calls queue. pendingPage is set before the thread starts and is also the page
     * refreshHighlightBoxes passes to bitmapManager. The menu closes only when there is no
     * selection to keep it for.
     */
    public synchronized void loadPage(int pageType, int pageNo) {
        if (updateThread != null) {
            try {
                updateThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            updateThread = null;
        }
        if (pendingBoxes == null && selectionRect == null) {
            dismissMenuPopup();
        }
        PageInfo loadPageInfo = new PageInfo();
        loadPageInfo.pageNo = pageNo;
        loadPageInfo.pageType = pageType;
        pendingPage = loadPageInfo;
        updateThread = new PdfNoteThread(this, "updatePdfNoteThread");
        updateThread.start();
    }

    /**
     * Static accessors give code that holds a PdfNoteView access to its fields and private
     * methods; pairs such as getHighLights/getHighlights and getSelectBoxes/getPendingBoxes return
     * the same field.
     */
    public static Context getHostContext(PdfNoteView view) {
        return view.context;
    }

    public static NoteStore2 getNoteSaver(PdfNoteView view) {
        return view.noteXmlParser;
    }

    public static ArrayList<HighLightInfo> getHighLights(PdfNoteView view) {
        return view.highlights;
    }

    public static ArrayList<HighLightInfo> getHighlights(PdfNoteView view) {
        return view.highlights;
    }

    public static PageBitmapManager getBitmapManager(PdfNoteView view) {
        return view.bitmapManager;
    }

    public static PageInfo getCurrentPage(PdfNoteView view) {
        return view.currentPage;
    }

    public static PageInfo getPendingPage(PdfNoteView view) {
        return view.pendingPage;
    }

    public static RectF[] getPendingBoxes(PdfNoteView view) {
        return view.pendingBoxes;
    }

    public static int getPageNumber(PdfNoteView view) {
        return view.pageNumber;
    }

    public static void setSelStartX(PdfNoteView view, float x) {
        view.selStartX = x;
    }

    public static void setSelStartY(PdfNoteView view, float y) {
        view.selStartY = y;
    }

    public static void setSelEndX(PdfNoteView view, float x) {
        view.selEndX = x;
    }

    public static void setSelEndY(PdfNoteView view, float y) {
        view.selEndY = y;
    }

    public static void setSelectedXml(PdfNoteView view, Element xml) {
        view.selectedXml = xml;
    }

    public static void setPendingMenu(PdfNoteView view, boolean pendingMenu) {
        view.pendingMenu = pendingMenu;
    }

    public static void setSelectionMode(PdfNoteView view, int selectionMode) {
        view.selectionMode = selectionMode;
    }

    public static void updatePage(PdfNoteView view, PageInfo pageInfo) {
        view.updatePage(pageInfo);
    }

    public static void deleteSelectedNote(PdfNoteView view) {
        view.deleteSelectedNote();
    }

    public static void searchSelectedText(PdfNoteView view, int type) {
        view.searchSelectedText(type);
    }

    public static void searchSelectedTextLink(PdfNoteView view, String linkKey) {
        view.searchSelectedTextLink(linkKey);
    }

    public static int getImgWidth2(PdfNoteView view) {
        return view.imgWidth;
    }

    public static int getImgHeight2(PdfNoteView view) {
        return view.imgHeight;
    }

    public static void dismissMenu(PdfNoteView view) {
        view.dismissMenuPopup();
    }

    public static NoteStore getNoteStore(PdfNoteView view) {
        return view.noteDBHelper;
    }

    public static void setDrawState2(PdfNoteView view, int drawState) {
        view.drawState = drawState;
    }

    public static void setMode2(PdfNoteView view, int mode) {
        view.mode = mode;
    }

    public static RectF getSelectRect(PdfNoteView view) {
        return view.selectionRect;
    }

    public static void setSelectRect(PdfNoteView view, RectF rect) {
        view.selectionRect = rect;
    }

    public static RectF[] getSelectBoxes(PdfNoteView view) {
        return view.pendingBoxes;
    }

    public static void setSelectBoxes(PdfNoteView view, RectF[] boxes) {
        view.pendingBoxes = boxes;
    }

    public static PageInfo getPageInfo(PdfNoteView view) {
        return view.currentPage;
    }

    public static void setSelectMode(PdfNoteView view, int selectionMode) {
        view.selectionMode = selectionMode;
    }

    /**
     * These set highlightPageType/No, not currentPage.
     */
    public static void setPageType(PdfNoteView view, int pageType) {
        view.highlightPageType = pageType;
    }

    public static void setPageNo(PdfNoteView view, int pageNo) {
        view.highlightPageNo = pageNo;
    }

    public static void setNoteState(PdfNoteView view, int noteState) {
        view.noteState = noteState;
    }

    public static PdfNoteToolbar getToolbar(PdfNoteView view) {
        return view.toolbar;
    }

    /** Shows the note bar while noting or while notes are shown, and draws the notes unless they are hidden. */
    public static void refreshToolbar(PdfNoteView view) {
        boolean active = view.noteState == 1 || view.noteState == 2;
        view.toolbar.setVisibility(active ? View.VISIBLE : View.GONE);
        view.toolbar.actionButton.setEnabled(active);
        // Coming back to shown notes redraws highlights only when nothing else is being drawn.
        if (view.noteState == 2 && view.drawState == 0 && view.highlights != null && view.highlights.size() > 0) {
            view.drawState = 6;
        }
        view.postInvalidate();
    }

    /**
     * Entering note mode also makes onTouchEvent handle touches itself instead of forwarding them.
     */
    public static void startNote(PdfNoteView view) {
        view.noteState = 1;
        view.mode = 1;
        refreshToolbar(view);
    }

    /**
     * Hiding notes stops all drawing (state 0) and clears the selection, but keeps the list and
     * the mode.
     */
    public static void hideNote(PdfNoteView view) {
        view.noteState = 3;
        view.resetDrawState();
    }

    /**
     * setMode(0) closes the menu and sets state 6, so loaded highlights draw again; the toolbar is
     * not refreshed here.
     */
    public static void exitNote(PdfNoteView view) {
        view.noteState = 0;
        view.setMode(0);
    }
}
