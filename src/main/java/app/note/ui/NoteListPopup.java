/*
 * Shows a popup listing the open document's per-page notes, in one of two modes chosen by
 * viewMode. Values 51, 2 and 100 merge local page notes from NoteSource with NoteStore2 entries by
 * page number; any other value lists local notes only. Each load replaces the list, installs a
 * fresh adapter and starts a RenderThread. That thread draws a 77x103 thumbnail into each entry's
 * map under "bitmap" and posts a refresh message after every entry, so the adapter redraws on the
 * handler's thread. Row taps and user taps send messages to the host handler. noteSource, and in
 * merge mode noteStore, must be set before showPopup, or loading returns without changing the
 * list.
 */
package app.note.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.reader.document.HighLightInfo;
import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import app.util.ResourceUtil;
import app.common.dialog.DialogManager;
import app.reader.marks.ActionPopup;
import app.reader.marks.ReaderListener;
import app.reader.marks.data.NoteSource;
import app.reader.marks.data.NoteStore2;

@NBSInstrumented
public class NoteListPopup {

    public Context context;
    public Handler handler;
    public RefreshHandler refreshHandler;
    /**
     * Modes 51, 2 and 100 select the merged list, remoteAdapter and deleteRemoteNote; every other
     * value selects localNotes, localAdapter and deleteLocalNote. The same three-value test
     * appears in dispatchDelete, NoteItemClickListener, loadNotes and RefreshHandler, so a new
     * merged mode must be added to all of them.
     */
    public int viewMode;
    public NoteSource noteSource;
    public NoteStore2 noteStore;
    public PdfNoteView noteView;
    public boolean pendingRefresh = false;
    public NoteUserListAdapter userAdapter;
    public NotePageAdapter localAdapter;
    public NoteListAdapter remoteAdapter;
    public String currentUser;
    public String selectedUser;
    /**
     * Tab 0 draws myButton pressed and tab 1 draws othersButton pressed in applyTheme. Tab 1 with
     * no selected user makes showPopup drop the loaded lists.
     */
    public int tabIndex;
    /**
     * 1 selects night colours and drawables; any other value selects day ones.
     */
    public int theme = 0;
    /**
     * Only chooses the toggle button label in applyTheme: true shows the "hide_note" string, false
     * shows "view_note".
     */
    public boolean hideNotes = true;
    public ListView noteListView;
    public ActionPopup anchorPopup;
    public View contentView;
    public ListView userListView;
    public LinearLayout listLayout;
    public ArrayList<String> userNames;
    /**
     * Page-note maps filled by NoteSource, each keyed by "pageNum" (String), "pageType" (Integer)
     * and the drawing lists. This is null after releaseNotes until the next load.
     */
    public List<Map<String, Object>> localNotes;
    /**
     * Output of mergeNotes. In merge modes this is the list shown, tapped and deleted from. Its
     * maps are the same objects as in localNotes and the store's list.
     */
    public List<Map<String, Object>> remoteNotes;
    public ReaderListener noteHost;
    public PopupWindow popupWindow;
    /**
     * The latest thumbnail thread. Each load cancels it before starting a new one, but the old
     * thread still finishes the entry it is drawing.
     */
    public RenderThread renderThread;
    public Button myButton;
    public Button othersButton;
    public Button deleteAllButton;
    public Button toggleViewButton;
    public Button refreshButton;
    public CheckBox shareCheckBox;
    public TextView shareLabel;
    public TextView titleView;
    public TextView shareHint;
    public View.OnClickListener toggleClickListener = new ToggleNoteListener(this);
    public CompoundButton.OnCheckedChangeListener shareCheckListener = new NightModeCheckListener(this);

    /**
     * Must run on a thread with a Looper, because RefreshHandler's no-argument constructor binds
     * to the current thread's Looper.
     */
    public NoteListPopup(Context context, Handler handler, NoteSource noteSource) {
        this.context = context;
        this.handler = handler;
        this.noteSource = noteSource;
        this.tabIndex = 0;
        // Every view field used below is found here, so this call must come before any listener is
        // attached.
        this.initViews();
        this.refreshHandler = new RefreshHandler();
        this.noteListView.setOnItemClickListener(new NoteItemClickListener());
        this.noteListView.setOnItemLongClickListener(new PageDeleteListener());
        this.bindClickListeners();
        this.shareCheckBox.setOnCheckedChangeListener(this.shareCheckListener);
        // parseUserNames later clears and refills this same list and then notifies userAdapter, so
        // the field must not be replaced with a new list.
        this.userNames = new ArrayList();
        this.userAdapter = new NoteUserListAdapter(context,
                ResourceUtil.getIdentifier(context, "layout", "note_user_list_item"), this.userNames);
        this.userListView.setAdapter(this.userAdapter);
        this.userListView.setOnItemClickListener(new UserItemClickListener());
    }

    /**
     * These static helpers let code that only holds a NoteListPopup reference read its fields and
     * reach its private methods. The setters among them return the value they store.
     */
    public static List getLocalNotes(NoteListPopup popup) {
        return popup.localNotes;
    }

    public static List getRemoteNotes(NoteListPopup popup) {
        return popup.remoteNotes;
    }

    public static int getTheme(NoteListPopup popup) {
        return popup.theme;
    }

    public static Button getOthersButton(NoteListPopup popup) {
        return popup.othersButton;
    }

    public static Button getMyButton(NoteListPopup popup) {
        return popup.myButton;
    }

    public static void releaseNotes(NoteListPopup popup) {
        popup.releaseNotes();
    }

    public static void applyRowColors(NoteListPopup popup) {
        popup.applyRowColors();
    }

    public static int getViewMode(NoteListPopup popup) {
        return popup.viewMode;
    }

    public static RefreshHandler getRefreshHandler(NoteListPopup popup) {
        return popup.refreshHandler;
    }

    public static boolean isHideNotes(NoteListPopup popup) {
        return popup.hideNotes;
    }

    public static Button getToggleViewButton(NoteListPopup popup) {
        return popup.toggleViewButton;
    }

    public static ReaderListener getNoteHost(NoteListPopup popup) {
        return popup.noteHost;
    }

    public static Context getContext(NoteListPopup popup) {
        return popup.context;
    }

    public static RenderThread getRenderThread(NoteListPopup popup) {
        return popup.renderThread;
    }

    public static ArrayList getUserNames(NoteListPopup popup) {
        return popup.userNames;
    }

    public static ActionPopup getAnchorPopup(NoteListPopup popup) {
        return popup.anchorPopup;
    }

    public static NoteListAdapter getRemoteAdapter(NoteListPopup popup) {
        return popup.remoteAdapter;
    }

    public static NotePageAdapter getLocalAdapter(NoteListPopup popup) {
        return popup.localAdapter;
    }

    public static String getSelectedUser(NoteListPopup popup) {
        return popup.selectedUser;
    }

    public static Handler getHandler(NoteListPopup popup) {
        return popup.handler;
    }

    public static ListView getUserListView(NoteListPopup popup) {
        return popup.userListView;
    }

    public static Button getRefreshButton(NoteListPopup popup) {
        return popup.refreshButton;
    }

    public static Button getDeleteAllButton(NoteListPopup popup) {
        return popup.deleteAllButton;
    }

    public static String getCurrentUser(NoteListPopup popup) {
        return popup.currentUser;
    }

    public static boolean setHideNotes(NoteListPopup popup, boolean hide) {
        popup.hideNotes = hide;
        return hide;
    }

    public static int setTabIndex(NoteListPopup popup, int index) {
        popup.tabIndex = index;
        return index;
    }

    public static void dispatchDelete(NoteListPopup popup, int position) {
        popup.dispatchDelete(position);
    }

    public static String setSelectedUser(NoteListPopup popup, String user) {
        popup.selectedUser = user;
        return user;
    }

    /**
     * A position of -1 clears every local note and the whole list. Any other position removes one
     * page note from NoteSource, keyed by its page number and type, then drops that row.
     */
    private void deleteLocalNote(int position) {
        if (position == -1) {
            this.noteSource.clearNotes();
            this.localNotes.clear();
            this.localAdapter.notifyDataSetChanged();
        } else {
            // The number is parsed and then turned back into text, so "07" is passed on as "7". A
            // non-numeric pageNum throws NumberFormatException before anything is removed.
            int pageNum = Integer.parseInt((String) this.localNotes.get(position).get("pageNum"));
            int pageType = (int) this.localNotes.get(position).get("pageType");
            this.noteSource.removeNote(String.valueOf(pageNum), String.valueOf(pageType));
            // The row is removed only after NoteSource, so the index still points at the entry
            // that was read.
            this.localNotes.remove(position);
            this.localAdapter.notifyDataSetChanged();
        }
    }

    // ─── remote note merge ───────────────────────────────────────────────────

    public List<Map<String, Object>> mergeNotes(List<Map<String, Object>> remoteList) {
        // Both lists must already be sorted by ascending page number, as loadRemoteNotes does. The
        // method then merges them with two indexes into a new list of the same map objects, which
        // it flags in place. txtNote marks entries that carry store text highlights in "t_HIGH".
        // haszoomimg is forced false on store-only entries so RenderThread skips page drawing for
        // them. For example, local pages [2, 5] and store pages [3, 5] give [local 2, store 3,
        // local 5 carrying store 5's highlights]. A null list, or two empty lists, gives an empty
        // result.
        List<Map<String, Object>> merged = new ArrayList();
        if (this.localNotes != null && remoteList != null) {
            Map<String, Object> localItem;
            Map<String, Object> remoteItem;
            // When one side is empty, the other side is copied with its flags set and no page
            // numbers are compared.
            if (this.localNotes.size() == 0 && remoteList.size() > 0) {
                for (Map<String, Object> item : remoteList) {
                    item.put("haszoomimg", false);
                    item.put("txtNote", true);
                    merged.add(item);
                }
            } else if (this.localNotes.size() > 0 && remoteList.size() == 0) {
                for (Map<String, Object> item : this.localNotes) {
                    item.put("txtNote", false);
                    merged.add(item);
                }
            } else if (this.localNotes.size() > 0 && remoteList.size() > 0) {
                int localPage = 0;
                int remotePage = 0;
                // Runs until both indexes pass their list ends. Every iteration advances at least
                // one index.
                while (localPage < this.localNotes.size() || remotePage < remoteList.size()) {
                    localItem = localPage < this.localNotes.size() ? this.localNotes.get(localPage) : null;
                    remoteItem = remotePage < remoteList.size() ? remoteList.get(remotePage) : null;
                    if (localItem != null && remoteItem != null) {
                        int localNum = Integer.parseInt(localItem.get("pageNum").toString());
                        int remoteNum = Integer.parseInt(remoteItem.get("pageNum").toString());
                        // On the same page, the local map is kept and receives the store entry's
                        // "t_HIGH" list, and the store map itself is left out. A second store
                        // entry with that page number finds the local index moved on, so it is
                        // added as its own row.
                        if (localNum == remoteNum) {
                            localItem.put("t_HIGH", remoteItem.get("t_HIGH"));
                            localItem.put("txtNote", true);
                            merged.add(localItem);
                            ++localPage;
                            ++remotePage;
                            continue;
                        } else {
                            // The smaller store page goes first. continue skips the local
                            // increment shared at the end of the branch.
                            if (localNum > remoteNum) {
                                remoteItem.put("haszoomimg", false);
                                remoteItem.put("txtNote", true);
                                merged.add(remoteItem);
                                ++remotePage;
                                continue;
                            }
                            // The smaller local page goes first, with no store highlights.
                            localItem.put("txtNote", false);
                            merged.add(localItem);
                        }
                        // Reached only from the local-smaller case, since the equal and
                        // store-smaller cases continue before it.
                        ++localPage;
                    } else if (localItem == null && remoteItem != null) {
                        remoteItem.put("haszoomimg", false);
                        remoteItem.put("txtNote", true);
                        merged.add(remoteItem);
                        ++remotePage;
                    } else if (localItem != null && remoteItem == null) {
                        localItem.put("txtNote", false);
                        merged.add(localItem);
                        ++localPage;
                    }
                }
            }
        }
        return merged;
    }

    /**
     * A position of -1 wipes the store, NoteSource, both lists and every highlight on the page
     * view. Any other position removes one merged row. Its store highlights go when txtNote is
     * set, and its page note goes when haszoomimg is set. A row merged from both sides has both
     * flags, so both stores are cleaned.
     */
    private void deleteRemoteNote(int position) {
        if (position == -1) {
            this.noteStore.clear();
            this.noteSource.clearNotes();
            this.localNotes.clear();
            this.remoteNotes.clear();
            this.remoteAdapter.notifyDataSetChanged();
            if (this.noteView != null) {
                this.noteView.clearHighlightList();
            }
        } else {
            Map<String, Object> item = this.remoteNotes.get(position);
            // mergeNotes sets txtNote on every entry it returns, so this unboxing finds a value
            // for any row of remoteNotes.
            if ((boolean) item.get("txtNote")) {
                for (HighLightInfo highlight : (List<HighLightInfo>) item.get("t_HIGH")) {
                    // Each highlight is removed from the store by its parent and self XML nodes,
                    // then from the visible page if a note view is attached.
                    this.noteStore.removeAnnotation(highlight.mXmlParent, highlight.mXmlSelf);
                    if (this.noteView != null) {
                        this.noteView.removeHighlight(highlight);
                    }
                }
            }
            if ((boolean) item.get("haszoomimg")) {
                // This is the same page-number round trip as in deleteLocalNote, so "07" is
                // removed as "7".
                int pageNum = Integer.parseInt((String) item.get("pageNum"));
                int pageType = (int) item.get("pageType");
                this.noteSource.removeNote(String.valueOf(pageNum), String.valueOf(pageType));
            }
            // The row is removed only after both stores, so the item read above is still at this
            // index.
            this.remoteNotes.remove(position);
            this.remoteAdapter.notifyDataSetChanged();
        }
    }

    public void setHideNotesValue(boolean hide) {
        this.hideNotes = hide;
    }

    public void setNoteSource(NoteSource noteSource) {
        this.noteSource = noteSource;
    }

    public void setCurrentUser(String user) {
        this.currentUser = user;
    }

    public NoteStore2 getNoteStore() {
        return this.noteStore;
    }

    public void setNoteStore(NoteStore2 noteStore) {
        this.noteStore = noteStore;
    }

    public void setViewMode(int mode) {
        this.viewMode = mode;
    }

    public void setNoteView(PdfNoteView noteView) {
        this.noteView = noteView;
    }

    /**
     * Only changes the checkbox. setChecked calls shareCheckListener when the checked state
     * actually changes.
     */
    public void setPendingRefresh(boolean pending) {
        if (this.shareCheckBox != null) {
            this.shareCheckBox.setChecked(pending);
        }
    }

    /**
     * Stores the flag only; nothing else is triggered.
     */
    public void markPendingRefresh(boolean pending) {
        this.pendingRefresh = pending;
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the checkbox and its
     * label when they were found.
     */
    public void setShareVisibility(int visibility) {
        if (this.shareCheckBox != null) {
            this.shareCheckBox.setVisibility(visibility);
        }
        if (this.shareLabel != null) {
            this.shareLabel.setVisibility(visibility);
        }
    }

    public void setNoteHost(ReaderListener noteHost) {
        this.noteHost = noteHost;
    }

    /**
     * Stored only. It takes effect at the next showPopup or load, where adapters and views read
     * it.
     */
    public void setTheme(int nightMode) {
        this.theme = nightMode;
    }

    /**
     * A position of -1 means delete all. The mode test matches loadNotes, so deletion always acts
     * on the list currently shown.
     */
    private void dispatchDelete(int position) {
        if (this.viewMode == 51 ||
            this.viewMode == 2 ||
            this.viewMode == 100) {
            this.deleteRemoteNote(position);
        } else {
            this.deleteLocalNote(position);
        }
    }

    class PageDeleteListener implements AdapterView.OnItemLongClickListener {
        public PageDeleteListener() {
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Asks for confirmation before deleting the long-pressed row. The dialog's positive
            // button receives this row position.
            String msg = NoteListPopup.this.context.getString(
                    ResourceUtil.getIdentifier(NoteListPopup.this.context, "string", "note_sure_to_delete_page"));
            Dialog dialog = NoteListPopup.this.createDeleteDialog(msg, position);
            dialog.show();
            DialogManager.getInstance().register(dialog);
            // Returning true marks the long press as consumed, so the list does not also deliver
            // it as a normal click.
            return true;
        }
    }

    public void showPopup(View anchor) {
        // The ActionPopup is built once, with the first anchor it is given; later calls reuse it
        // with that anchor.
        if (this.anchorPopup == null) {
            this.anchorPopup = new ActionPopup(anchor, this.contentView);
            this.anchorPopup.setAlignMode(1);
            this.anchorPopup.setMargin(20);
            this.anchorPopup.setOnDismissListener(new PanelDismissListener(this));
        }
        // Notes are reloaded every time the popup opens, so the list reflects edits made since the
        // last show.
        this.loadNotes();
        // On the others tab with no user chosen, both lists are dropped. The render thread works
        // from the copy made in its constructor, so this does not end its loop.
        if (this.tabIndex == 1 && (this.selectedUser == null || this.selectedUser.length() <= 0)) {
            this.releaseNotes();
        }
        // Colours are applied before show, so the popup appears in the current theme.
        this.userAdapter.setNightMode(this.theme);
        this.applyTheme();
        this.anchorPopup.applyTheme(this.theme);
        this.anchorPopup.show();
    }

    @NBSInstrumented
    class NoteItemClickListener implements AdapterView.OnItemClickListener {
        public NoteItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The instrumentation enter and exit calls wrap the whole handler body.
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            int pageNum;
            int pageType;
            // Merge modes read the page from remoteNotes through toString, so both String and
            // Integer values parse. If the list was released, the handler falls back to page type
            // 6, page 1.
            if (NoteListPopup.this.viewMode == 51 ||
                NoteListPopup.this.viewMode == 2 ||
                NoteListPopup.this.viewMode == 100) {
                if (NoteListPopup.this.remoteNotes != null) {
                    pageNum = Integer.parseInt(
                            NoteListPopup.this.remoteNotes.get(position).get("pageNum").toString());
                    pageType = Integer.parseInt(
                            NoteListPopup.this.remoteNotes.get(position).get("pageType").toString());
                } else {
                    pageType = 6;
                    pageNum = 1;
                }
            } else {
                // Local rows are cast directly, so pageNum must be a String and pageType an
                // Integer here.
                pageNum = Integer.parseInt((String)
                        NoteListPopup.this.localNotes.get(position).get("pageNum"));
                pageType = (Integer) NoteListPopup.this.localNotes.get(position).get("pageType");
            }

            // Message what 1 carries the page type in arg1 and the page number in arg2 to the host
            // handler. The popup is then dismissed.
            NoteListPopup.this.handler
                    .obtainMessage(1, pageType, pageNum).sendToTarget();
            NoteListPopup.this.anchorPopup.dismiss();
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    public void loadNotes() {
        if (this.viewMode == 51 ||
            this.viewMode == 2 ||
            this.viewMode == 100) {
            this.loadRemoteNotes();
        } else {
            this.loadLocalNotes();
        }
    }

    // ─── thread: renders note thumbnail bitmaps ──────────────────────────────

    @NBSInstrumented
    class RenderThread extends Thread {
        /**
         * Draws one thumbnail per note entry off the UI thread and stores it in the entry under
         * "bitmap". This handler is told to refresh after each entry.
         */
        public Handler handler;
        public List<Map<String, Object>> pageNotes;
        /**
         * Volatile so that a cancel from the UI thread is seen by this thread's loop check.
         */
        public volatile boolean running = true;
        public Paint paint;
        /**
         * Scale from page coordinates to thumbnail pixels, read from each entry's "zoomValue". For
         * example, x 100 at zoom 0.1 lands at pixel 10.
         */
        public float zoom;

        // Drawing data of the page note being rendered
        public List<Map<String, Object>> lines;
        /**
         * The per-entry drawing lists are overwritten for each entry and read only by the draw
         * helpers on this thread.
         */
        public List<Map<String, Object>> liberalLines;
        public List<Map<String, Object>> rects;
        public List<Map<String, Object>> recommendRects;
        public List<Map<String, Object>> links;
        public List<HighLightInfo> textHighlights;
        /**
         * The note tag icon is decoded once here and rescaled by zoom in each helper that draws
         * it.
         */
        public Bitmap icon;

        /**
         * The list is copied, so clearing or replacing the popup's lists does not change what this
         * thread walks. The maps inside are shared, which is how the bitmaps reach the adapter's
         * data.
         */
        public RenderThread(List<Map<String, Object>> notes, Handler handler) {
            this.pageNotes = new ArrayList<Map<String, Object>>(notes);
            this.handler = handler;
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setDither(false);
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStyle(Paint.Style.FILL);
            this.icon = NBSBitmapFactoryInstrumentation.decodeResource(
                    NoteListPopup.this.context.getResources(),
                    ResourceUtil.getIdentifier(NoteListPopup.this.context, "drawable", "note_tag_icon_yel"));
        }

        @Override
        public void run() {
            // Cancellation is checked before each entry, so the entry being drawn is always
            // finished and published.
            for (int i = 0; i < this.pageNotes.size() && this.running; ++i) {
                Map<String, Object> item = this.pageNotes.get(i);
                // Each thumbnail is a fixed 77x103 bitmap. The pixel bounds in drawTextHighlights
                // and drawNoteIcons are tied to this width.
                Bitmap bmp = Bitmap.createBitmap(77, 103, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);

                // Page drawings are layered in call order: lines, freehand lines, rectangles,
                // links, then note marks on top. Store-only entries skip this block because
                // mergeNotes set haszoomimg false.
                if ((boolean) item.get("haszoomimg")) {
                    this.lines = (List<Map<String, Object>>) item.get("lines");
                    this.liberalLines = (List<Map<String, Object>>) item.get("liberalLs");
                    this.rects = (List<Map<String, Object>>) item.get("highLts");
                    this.recommendRects = (List<Map<String, Object>>) item.get("notes");
                    this.links = (List<Map<String, Object>>) item.get("links");
                    // "zoomValue" must be stored as a Float, or this cast throws
                    // ClassCastException.
                    this.zoom = (float) this.pageNotes.get(i).get("zoomValue");
                    this.drawLines(canvas);
                    this.drawLiberalLines(canvas);
                    this.drawHighlightRects(canvas);
                    this.drawLinks(canvas);
                    this.drawNoteMarks(canvas);
                }

                // A merged entry can have both blocks drawn, with text highlights over the page
                // drawings on the same bitmap.
                if (item.get("t_HIGH") != null) {
                    this.zoom = (float) this.pageNotes.get(i).get("zoomValue");
                    this.textHighlights = (List<HighLightInfo>) item.get("t_HIGH");
                    this.drawTextHighlights(canvas);
                    this.drawNoteIcons(canvas);
                }

                // The bitmap is published into the shared map before the refresh message, so the
                // redraw it triggers can find it.
                item.put("bitmap", bmp);
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(0);
                }
            }
        }

        public void cancel() {
            this.running = false;
        }

        /**
         * Each map holds page-space sx, sy, ex and ey floats plus a penColor int. Both end points
         * are multiplied by zoom.
         */
        private void drawLines(Canvas canvas) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeWidth(1.0f);

            for (int i = 0; i < this.lines.size(); ++i) {
                Map<String, Object> line = this.lines.get(i);
                float sx = (float) line.get("sx");
                float sy = (float) line.get("sy");
                float ex = (float) line.get("ex");
                float ey = (float) line.get("ey");
                int penColor = (int) line.get("penColor");
                this.paint.setColor(penColor);
                canvas.drawLine(sx * this.zoom, sy * this.zoom, ex * this.zoom, ey * this.zoom, this.paint);
            }
        }

        // ── draw: one-stroke (freeform) highlights ────────────────────────────

        private void drawLiberalLines(Canvas canvas) {
            // Each entry carries a LiberalLine that draws its own point list, scaled by zoom, with
            // the pen colour set here.
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeWidth(1.0f);

            for (int i = 0; i < this.liberalLines.size(); ++i) {
                Map<String, Object> item = this.liberalLines.get(i);
                LiberalLine liberal = (LiberalLine) item.get("liberalL");
                int color = (int) item.get("penColor");
                this.paint.setColor(color);
                liberal.drawScaledPoints(canvas, this.paint, liberal.getPoints(), this.zoom);
            }
        }

        // ── draw: rectangle (box) highlights ─────────────────────────────────

        private void drawHighlightRects(Canvas canvas) {
            // Each rectangle is filled in its pen colour, from corner (sx, sy) to (ex, ey) scaled
            // by zoom.
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeWidth(1.0f);

            for (int i = 0; i < this.rects.size(); ++i) {
                Map<String, Object> rect = this.rects.get(i);
                float sx = (float) rect.get("sx");
                float sy = (float) rect.get("sy");
                float ex = (float) rect.get("ex");
                float ey = (float) rect.get("ey");
                int color = (int) rect.get("penColor");
                this.paint.setColor(color);
                canvas.drawRect(sx * this.zoom, sy * this.zoom, ex * this.zoom, ey * this.zoom, this.paint);
            }
        }

        // ── draw: link (hyperlink) annotations ───────────────────────────────

        private void drawLinks(Canvas canvas) {
            // Each link is drawn twice over the same bounds: an outline in its pen colour, then a
            // fill with a fixed ARGB colour.
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeWidth(1.0f);

            for (int i = 0; i < this.links.size(); ++i) {
                Map<String, Object> link = this.links.get(i);
                float sx = (float) link.get("sx");
                float sy = (float) link.get("sy");
                float ex = (float) link.get("ex");
                float ey = (float) link.get("ey");
                int color = (int) link.get("penColor");
                this.paint.setColor(color);
                // The style is reset on every pass, because the fill at the end of the previous
                // pass would otherwise carry over to this outline.
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(sx * this.zoom, sy * this.zoom, ex * this.zoom, ey * this.zoom, this.paint);
                this.paint.setColor(553647872);
                this.paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(sx * this.zoom, sy * this.zoom, ex * this.zoom, ey * this.zoom, this.paint);
            }
        }

        // ── draw: inline note / annotation icon marks ─────────────────────────

        private void drawNoteMarks(Canvas canvas) {
            // The icon is rescaled once per call and drawn at each note's scaled top-left corner.
            // An ellipsis is drawn offset (10, 60) page units from there, in the STROKE style set
            // here.
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);

            Bitmap scaledIcon = Bitmap.createScaledBitmap(this.icon,
                    (int) ((float) this.icon.getWidth() * this.zoom),
                    (int) ((float) this.icon.getHeight() * this.zoom), false);

            this.paint.setStrokeWidth(1.0f);

            for (int i = 0; i < this.recommendRects.size(); ++i) {
                Map<String, Object> note = this.recommendRects.get(i);
                float sx = (float) note.get("sx");
                float sy = (float) note.get("sy");
                float ex = (float) note.get("ex");
                float ey = (float) note.get("ey");
                int penColor = (int) note.get("penColor");
                this.paint.setColor(penColor);
                canvas.drawBitmap(scaledIcon, sx * this.zoom, sy * this.zoom, this.paint);
                canvas.drawText("…", (sx + 10.0f) * this.zoom, (sy + 60.0f) * this.zoom, this.paint);
            }
        }

        // ── draw: text-mode highlights (marked-up text spans) ────────────────

        private void drawTextHighlights(Canvas canvas) {
            // Highlights of noteType 1 are always filled. noteType 2 is filled only when noteText
            // differs from tipText. Others are skipped.
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeCap(Paint.Cap.ROUND);
            this.paint.setStrokeWidth(1.0f);

            for (int i = 0; i < this.textHighlights.size(); ++i) {
                HighLightInfo hl = this.textHighlights.get(i);
                if (hl.noteType == 1 ||
                        (hl.noteType == 2 && !hl.noteText.equals(hl.tipText))) {
                    float sx = Float.valueOf(hl.startX);
                    float sy = Float.valueOf(hl.startY);
                    float ex = Float.valueOf(hl.endX);
                    float ey = Float.valueOf(hl.endY);
                    int color = hl.color;
                    this.paint.setColor(color);

                    // number of 15-unit text rows the highlight spans
                    int numLines = (int) ((int) ey - sy) / 15;
                    // X values that scale past the 77-pixel width are replaced so they map to
                    // pixel 75. For example, at zoom 0.1, sx 900 becomes 750, which draws at 75.
                    float offsetS0 = sx * this.zoom > 77.0f ? 75.0f / this.zoom : sx;
                    float offsetE0 = ex * this.zoom > 77.0f ? 75.0f / this.zoom : ex;

                    // One row or less, including when ey is above sy, draws a single rectangle
                    // across the clamped span.
                    if (numLines <= 1) {
                        canvas.drawRect(offsetS0 * this.zoom, sy * this.zoom,
                                offsetE0 * this.zoom, ey * this.zoom, this.paint);
                    } else if (numLines > 1) {
                        // Multi-row highlights are drawn row by row. The fixed x bounds 12.833333
                        // and 64.166664 are thumbnail pixels, not scaled by zoom. For 2 rows, row
                        // 0 runs from the start x to 64.166664 and row 1 runs from 12.833333 to
                        // the end x. For 3 rows, the middle row spans both bounds.
                        for (int col = 0; col < numLines; ++col) {
                            if (col == 0) {
                                // The first row is skipped when its start lies right of the row's
                                // fixed end.
                                if (!(offsetS0 * this.zoom > 64.166664f)) {
                                    canvas.drawRect(offsetS0 * this.zoom,
                                            sy * this.zoom, 64.166664f,
                                            (15.0f + sy) * this.zoom, this.paint);
                                }
                            } else if (col < numLines - 1 && col > 0) {
                                canvas.drawRect(12.833333f, (col * 15 + sy) * this.zoom,
                                        64.166664f, ((col + 1) * 15 + sy) * this.zoom, this.paint);
                            } else if (offsetE0 * this.zoom > 12.833333f) {
                                canvas.drawRect(12.833333f, (col * 15 + sy) * this.zoom,
                                        offsetE0 * this.zoom, ((col + 1) * 15 + sy) * this.zoom,
                                        this.paint);
                            }
                        }
                    }
                }
            }
        }

        // ── draw: text-mode note icons ────────────────────────────────────────

        private void drawNoteIcons(Canvas canvas) {
            // Only noteType 2 gets an icon. When noteText equals tipText, the icon sits at the
            // highlight's start. Otherwise it sits at the right, with its left edge at 75 minus
            // the scaled icon width. The second case is also filled by drawTextHighlights; the
            // first is not.
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeCap(Paint.Cap.ROUND);

            Bitmap scaledIcon = Bitmap.createScaledBitmap(this.icon,
                    (int) ((float) this.icon.getWidth() * this.zoom),
                    (int) ((float) this.icon.getHeight() * this.zoom), false);

            this.paint.setStrokeWidth(1.0f);

            for (int i = 0; i < this.textHighlights.size(); ++i) {
                HighLightInfo hl = this.textHighlights.get(i);
                if (hl.noteType != 2) continue;

                float sx = Float.valueOf(hl.startX);
                float sy = Float.valueOf(hl.startY);

                if (hl.noteText.equals(hl.tipText)) {
                    canvas.drawBitmap(scaledIcon, sx * this.zoom, sy * this.zoom, this.paint);
                } else {
                    canvas.drawBitmap(scaledIcon,
                            75.0f - (float) this.icon.getWidth() * this.zoom,
                            sy * this.zoom, this.paint);
                }
            }
        }
    }

    /**
     * Clears and then nulls both lists. Code that reads them afterwards must expect null until
     * loadNotes runs again.
     */
    private void releaseNotes() {
        if (this.localNotes != null) {
            this.localNotes.clear();
            this.localNotes = null;
        }
        if (this.remoteNotes != null) {
            this.remoteNotes.clear();
            this.remoteNotes = null;
        }
    }

    // ─── view init ───────────────────────────────────────────────────────────

    public void initViews() {
        // The layout is inflated with no parent. Each view below is found by a resource id looked
        // up by name through ResourceUtil.
        this.contentView = LayoutInflater.from(this.context).inflate(
                ResourceUtil.getIdentifier(this.context, "layout", "book_note_list_popup"), null);
        this.noteListView = (ListView) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "note_list_lv_list"));
        this.userListView = (ListView) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "note_list_lv_users"));
        this.deleteAllButton = (Button) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "btn_delete_all_note"));
        this.refreshButton = (Button) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "btn_note_refresh"));
        this.othersButton = (Button) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "btnOthersNote"));
        this.myButton = (Button) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "btnMyNote"));
        this.shareCheckBox = (CheckBox) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "cbShareMyNote"));
        this.shareLabel = (TextView) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "tvShareMyNote"));
        this.titleView = (TextView) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "note_list_tv_title"));
        this.shareHint = (TextView) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "tvShareMyNote"));
        this.listLayout = (LinearLayout) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "note_list_ll_list"));
        this.toggleViewButton = (Button) this.contentView.findViewById(
                ResourceUtil.getIdentifier(this.context, "id", "btn_view_hide_note"));
    }

    // ─── load & render local notes ───────────────────────────────────────────

    public void loadLocalNotes() {
        // Without a note source nothing changes, and the current list and thread stay as they are.
        if (this.noteSource == null) {
            return;
        }
        if (this.renderThread != null) {
            // The previous thread stops after its current entry and no longer loops over the old
            // entries.
            this.renderThread.cancel();
        }
        if (this.localNotes != null) {
            this.localNotes.clear();
            this.localNotes = null;
        }
        this.localNotes = new ArrayList();
        PageTypeComparator comparator = new PageTypeComparator();
        // Here fillNotes receives refreshHandler; in loadRemoteNotes it receives null.
        this.noteSource.fillNotes(this.localNotes, this.refreshHandler);
        // The list is ordered by page type and then numeric page number. The render thread is
        // built later from this sorted list, so thumbnails arrive in display order.
        Collections.sort(this.localNotes, comparator);
        this.localAdapter = new NotePageAdapter(this.context, this.localNotes,
                ResourceUtil.getIdentifier(this.context, "layout", "book_note_list_item"));
        this.localAdapter.setNightMode(this.theme);
        this.noteListView.setAdapter(this.localAdapter);
        // The rows are drawn at once, before any thumbnail exists. Each finished bitmap then
        // triggers another refresh.
        this.refreshHandler.sendEmptyMessage(RefreshHandler.MSG_REFRESH);
        this.renderThread = new RenderThread(this.localNotes, this.refreshHandler);
        this.renderThread.start();
    }

    // ─── load, merge & render local and remote notes ─────────────────────────

    public void loadRemoteNotes() {
        // Both stores are needed. If either is missing, the load returns and leaves the previous
        // list and thread in place.
        if (this.noteStore == null || this.noteSource == null) {
            return;
        }
        if (this.renderThread != null) {
            this.renderThread.cancel();
        }
        if (this.localNotes != null) {
            this.localNotes.clear();
            this.localNotes = null;
        }
        if (this.remoteNotes != null) {
            this.remoteNotes.clear();
            this.remoteNotes = null;
        }
        this.localNotes = new ArrayList();
        PageNumComparator comparator = new PageNumComparator();
        this.noteSource.fillNotes(this.localNotes, null);
        // Both sides are sorted by ascending page number because mergeNotes walks them with one
        // index each.
        Collections.sort(this.localNotes, comparator);
        List<Map<String, Object>> remote = this.noteStore.getNotes();
        PageNumComparator numComparator = new PageNumComparator();
        // A null store list is left unsorted, and mergeNotes turns it into an empty result.
        if (remote != null) {
            Collections.sort(remote, numComparator);
        }
        this.remoteNotes = this.mergeNotes(remote);
        this.remoteAdapter = new NoteListAdapter(this.context, this.remoteNotes);
        this.remoteAdapter.setNightMode(this.theme);
        this.noteListView.setAdapter(this.remoteAdapter);
        this.refreshHandler.sendEmptyMessage(RefreshHandler.MSG_REFRESH);
        this.renderThread = new RenderThread(this.remoteNotes, this.refreshHandler);
        this.renderThread.start();
    }

    private void bindClickListeners() {
        // Each listener receives this popup, so it can reach state through the static helpers
        // above.
        this.deleteAllButton.setOnClickListener(new DeleteAllListener(this));
        this.refreshButton.setOnClickListener(new SyncClickListener(this));
        this.myButton.setOnClickListener(new NormalModeListener(this));
        this.othersButton.setOnClickListener(new AltModeListener(this));
        this.toggleViewButton.setOnClickListener(this.toggleClickListener);
    }

    /**
     * Sets the toggle label from hideNotes and then colours every control for night (theme 1) or
     * day. A tabIndex other than 0 or 1 leaves the two tab buttons' backgrounds unchanged.
     */
    private void applyTheme() {
        if (this.hideNotes) {
            this.toggleViewButton.setText(
                    ResourceUtil.getIdentifier(this.context, "string", "hide_note"));
        } else {
            this.toggleViewButton.setText(
                    ResourceUtil.getIdentifier(this.context, "string", "view_note"));
        }
        if (this.theme == 1) {
            int tc = this.context.getResources().getColor(
                    ResourceUtil.getIdentifier(this.context, "color", "night_mode_text_color"));
            this.titleView.setTextColor(tc);
            this.shareHint.setTextColor(tc);
            this.userListView.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "shape_bg_listview_night"));
            this.listLayout.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "epub_lum_back_nightmode"));
            this.deleteAllButton.setTextColor(tc);
            this.deleteAllButton.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "popup_btn_night"));
            this.refreshButton.setTextColor(tc);
            this.refreshButton.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "popup_btn_night"));
            this.myButton.setTextColor(tc);
            this.othersButton.setTextColor(tc);
            this.toggleViewButton.setTextColor(tc);
            this.toggleViewButton.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "popup_btn_night"));
            if (this.tabIndex == 0) {
                this.othersButton.setBackgroundResource(
                        ResourceUtil.getIdentifier(this.context, "drawable", "btn_right_normal_night"));
                this.myButton.setBackgroundResource(
                        ResourceUtil.getIdentifier(this.context, "drawable", "btn_left_press_night"));
            } else if (this.tabIndex == 1) {
                this.othersButton.setBackgroundResource(
                        ResourceUtil.getIdentifier(this.context, "drawable", "btn_right_press_night"));
                this.myButton.setBackgroundResource(
                        ResourceUtil.getIdentifier(this.context, "drawable", "btn_left_normal_night"));
            }
        } else {
            int tc = this.context.getResources().getColor(
                    ResourceUtil.getIdentifier(this.context, "color", "read_set_text_color"));
            this.titleView.setTextColor(tc);
            this.shareHint.setTextColor(tc);
            this.userListView.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "shape_bg_listview"));
            this.listLayout.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "epub_lum_back"));
            this.deleteAllButton.setTextColor(tc);
            this.deleteAllButton.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "popup_btn"));
            this.refreshButton.setTextColor(tc);
            this.refreshButton.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "popup_btn"));
            this.myButton.setTextColor(tc);
            this.othersButton.setTextColor(tc);
            this.toggleViewButton.setTextColor(tc);
            this.toggleViewButton.setBackgroundResource(
                    ResourceUtil.getIdentifier(this.context, "drawable", "popup_btn"));
            if (this.tabIndex == 0) {
                this.othersButton.setBackgroundResource(
                        ResourceUtil.getIdentifier(this.context, "drawable", "btn_right_normal"));
                this.myButton.setBackgroundResource(
                        ResourceUtil.getIdentifier(this.context, "drawable", "btn_left_press"));
            } else if (this.tabIndex == 1) {
                this.othersButton.setBackgroundResource(
                        ResourceUtil.getIdentifier(this.context, "drawable", "btn_right_press"));
                this.myButton.setBackgroundResource(
                        ResourceUtil.getIdentifier(this.context, "drawable", "btn_left_normal"));
            }
        }
    }

    /**
     * Pairs visible child view i with userNames entry i. It gives the selected user's row a
     * lighter background (grey 71 at night, white by day) and the others a darker one. These
     * colours match UserItemClickListener.
     */
    private void applyRowColors() {
        for (int i = 0; i < this.userListView.getChildCount(); ++i) {
            if (this.userNames.get(i).equals(this.selectedUser)) {
                if (this.theme == 1) {
                    this.userListView.getChildAt(i).setBackgroundColor(Color.rgb(71, 71, 71));
                } else {
                    this.userListView.getChildAt(i).setBackgroundColor(-1);
                }
            } else if (this.theme == 1) {
                this.userListView.getChildAt(i).setBackgroundColor(Color.argb(255, 51, 51, 51));
            } else {
                this.userListView.getChildAt(i).setBackgroundColor(Color.argb(255, 243, 243, 238));
            }
        }
    }

    /**
     * Expects a JSON array of objects that each have "user_name". The current user is left out,
     * compared without case. If parsing fails before the clear, the old names stay. If it fails
     * midway, the list keeps the names read so far and the adapter is not notified.
     */
    public void parseUserNames(String jsonStr) {
        try {
            JSONArray json = NBSJSONArrayInstrumentation.init(jsonStr);
            this.userNames.clear();
            for (int i = 0; i < json.length(); ++i) {
                String name = json.getJSONObject(i).getString("user_name");
                if (name != null && !name.equalsIgnoreCase(this.currentUser)) {
                    this.userNames.add(name);
                }
            }
            this.userAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ─── create delete dialog ────────────────────────────────────────────────

    public Dialog createDeleteDialog(String message, int position) {
        // The positive button's listener gets this popup and the row position. The negative button
        // has no listener and only closes the dialog.
        return new AlertDialog.Builder(this.context)
                .setTitle(ResourceUtil.getIdentifier(this.context, "string", "note_alert"))
                .setMessage(message)
                .setPositiveButton(
                        ResourceUtil.getIdentifier(this.context, "string", "note_ok"),
                        new PageTypeClickListener(this, position))
                .setNegativeButton(
                        ResourceUtil.getIdentifier(this.context, "string", "note_cancle"), null)
                .create();
    }

    public NoteSource getNoteSource() {
        return this.noteSource;
    }

    /**
     * Runs on the Looper of the thread that built the popup, and turns MSG_REFRESH from loads and
     * RenderThread into a notify on the adapter of the current mode. The null checks cover
     * messages that arrive before that mode's adapter exists. Other message codes are ignored.
     */
    class RefreshHandler extends Handler {
        public static final int MSG_REFRESH = 0;

        public RefreshHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == MSG_REFRESH) {
                if (NoteListPopup.this.viewMode == 51
                        || NoteListPopup.this.viewMode == 2
                        || NoteListPopup.this.viewMode == 100) {
                    if (NoteListPopup.this.remoteAdapter != null) {
                        NoteListPopup.this.remoteAdapter.notifyDataSetChanged();
                    }
                } else if (NoteListPopup.this.localAdapter != null) {
                    NoteListPopup.this.localAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Orders entries by numeric page number, so "9" sorts before "10", unlike text order. pageNum
     * must be a String because of the casts at the top. Equal page numbers compare as 0.
     */
    class PageNumComparator implements Comparator<Map<String, Object>> {
        public PageNumComparator() {
        }

        @Override
        public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
            String lhsNum = (String) lhs.get("pageNum");
            String rhsNum = (String) rhs.get("pageNum");
            int lhsIdx = Integer.parseInt(lhs.get("pageNum").toString());
            int rhsIdx = Integer.parseInt(rhs.get("pageNum").toString());
            if (lhsIdx > rhsIdx) return 1;
            if (lhsIdx < rhsIdx) return -1;
            int leftDigit = Integer.parseInt(lhsNum);
            int rightDigit = Integer.parseInt(rhsNum);
            if (leftDigit > rightDigit) return 1;
            if (leftDigit < rightDigit) return -1;
            return 0;
        }
    }

    /**
     * Orders entries by pageType first and then numeric pageNum. For example, type 1 page "12"
     * sorts before type 2 page "3".
     */
    class PageTypeComparator implements Comparator<Map<String, Object>> {
        public PageTypeComparator() {
        }

        @Override
        public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
            String lhsNum = (String) lhs.get("pageNum");
            String rhsNum = (String) rhs.get("pageNum");
            int lhsType = (int) lhs.get("pageType");
            int rhsType = (int) rhs.get("pageType");
            if (lhsType > rhsType) return 1;
            if (lhsType < rhsType) return -1;
            int leftDigit = Integer.parseInt(lhsNum);
            int rightDigit = Integer.parseInt(rhsNum);
            if (leftDigit > rightDigit) return 1;
            if (leftDigit < rightDigit) return -1;
            return 0;
        }
    }

    // ─── user list item click ────────────────────────────────────────────────

    @NBSInstrumented
    class UserItemClickListener implements AdapterView.OnItemClickListener {
        public UserItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // Message what 2 carries the chosen user name as its obj to the host handler.
            NoteListPopup.this.selectedUser = NoteListPopup.this.userNames.get(position);
            NoteListPopup.this.handler
                    .obtainMessage(2, NoteListPopup.this.selectedUser)
                    .sendToTarget();
            // Every visible row is reset to the unselected colour, then the tapped row is lit.
            // This is the same pair of colours that applyRowColors uses.
            for (int i = 0; i < parent.getChildCount(); ++i) {
                if (NoteListPopup.this.theme == 1) {
                    parent.getChildAt(i).setBackgroundColor(Color.argb(255, 51, 51, 51));
                } else {
                    parent.getChildAt(i).setBackgroundColor(Color.argb(255, 243, 243, 238));
                }
            }
            if (NoteListPopup.this.theme == 1) {
                view.setBackgroundColor(Color.rgb(71, 71, 71));
            } else {
                view.setBackgroundColor(-1);
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    }
}
