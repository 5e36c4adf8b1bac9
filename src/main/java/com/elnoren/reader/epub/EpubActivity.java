/*
 * Runs the epub reading screen. It picks the book from the intent, wires the views to listener
 * objects that each receive this activity, and drives loading through the LiveData results of
 * EpubViewModel. The readiness, annotations and document results arrive through observers, and
 * initPageView joins every chapter's pages into PageAdapter before showing the target page. Every
 * move ends in showPage, which keeps currentLocation, currentPage, the page tip and the simulation
 * view in step. A place that matches no laid-out page waits in pendingBookmark until initPageView
 * or runPendingAction takes it up. The public fields and static accessors are the state those
 * listener classes read and write.
 */
package com.elnoren.reader.epub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.epub.mark.PageMarkTouchHandler;
import app.reader.epub.ui.BookmarkObserver;
import app.reader.epub.ui.BottomBarListener;
import app.reader.epub.ui.CatalogObserver;
import app.reader.epub.ui.DocumentInitObserver;
import app.reader.epub.ui.DocumentOpenObserver;
import app.reader.epub.ui.DrawerStateListener;
import app.reader.epub.ui.EpubBookmarkCallback;
import app.reader.epub.ui.EpubCatalogListener;
import app.reader.epub.ui.EpubDashListener;
import app.reader.epub.ui.EpubDocumentModel;
import app.reader.epub.ui.EpubRefreshTask;
import app.reader.epub.ui.EpubScrollListener;
import app.reader.epub.ui.EpubTouchListener;
import app.reader.epub.ui.EventForwarder;
import app.reader.epub.ui.NaviViewListener;
import app.reader.epub.ui.PageMarkObserver;
import app.reader.epub.ui.PageSlice;
import app.reader.epub.ui.PageStyle;
import app.reader.epub.ui.PagerSizeChangeListener;
import app.reader.epub.ui.PagingController;
import app.reader.epub.ui.ProgressSyncObserver;
import app.reader.epub.ui.PullDownBookmarkListener;
import app.reader.epub.ui.ReaderChrome;
import app.reader.epub.ui.ReaderSession;
import app.reader.epub.ui.ReadingRecordObserver2;
import app.reader.epub.ui.Resource2;
import app.reader.epub.ui.ShareObserver;
import app.reader.epub.ui.ThemeApplier;
import app.reader.epub.ui.ToolbarClickListener;

import com.elnoren.reader.CReader;
import com.elnoren.reader.R;
import com.elnoren.reader.db.Preference;
import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;
import com.elnoren.reader.epub.nativeapi.EpubDocument;
import com.elnoren.reader.epub.widget.DocumentPager;
import com.elnoren.reader.epub.widget.PageView;
import com.elnoren.reader.epub.widget.PagerLayoutManager;
import com.elnoren.reader.epub.widget.PullDownBookMarksView;
import com.elnoren.router.reader.bean.CBook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The epub reader screen: the book's pages in a pager (or one page at a time in the simulation mode), the top bar
 * and bottom bar menu, the pull-down bookmark header and the navigation drawer with the catalog, bookmarks and
 * marks. Opens the book given as the {@link #EXTRA_BOOK} extra (or the file of the intent's data).
 */
public class EpubActivity extends AppCompatActivity implements ReaderChrome.NightModeProvider {

    /**
     * Key of the parcelable CBook extra that onCreate reads first.
     */
    public static final String EXTRA_BOOK = "book";
    public static final int THEME_NIGHT = 3;

    public EpubViewModel viewModel;
    public ReaderChrome menuController;
    /**
     * Main-looper handler for page events and label results; onDestroy drops its pending messages.
     */
    public Handler handler;
    /**
     * Main-looper handler whose every message reloads the bookmarks.
     */
    public Handler syncHandler;

    public DrawerLayout drawerLayout;
    public NaviView naviView;
    public View toolbar;
    public TextView titleView;
    public ImageView backButton;
    public BottomBar bottomBar;
    public View pageContainer;
    public PullDownBookMarksView pullDownView;
    public DocumentPager documentPager;
    public PageView simulationView;
    public View loadingView;
    public TextView errorView;
    public TextView messageView;
    public TextView pageTipView;
    public View headerBookmarkLayout;
    public ImageView headerBookmarkIcon;
    public TextView headerBookmarkText;

    public PageAdapter pageAdapter;
    public PageMarkTouchHandler touchHandler;
    public EpubTouchListener touchCallback;
    public DrawerCallback drawerCallback = new DrawerCallback();
    public BookProgress bookProgress = new BookProgress();
    public ThemeApplier themeApplier;
    public Dialog noteDialog;

    /**
     * Set by showPage, setCurrentPage and updateSimulationPage. It stays null until a page has
     * been shown, which keeps bookmark actions disabled.
     */
    public EpubPage currentPage;
    /**
     * The pager item last shown; its position is the index that previous and next page turns start
     * from.
     */
    public PageAdapter.PageItem currentLocation;
    public Catalog currentCatalog;
    public Bookmark currentBookmark;
    /**
     * Tap areas for page turns: the left and right thirds of the pager, recomputed on every layout
     * change.
     */
    public Rect prevPageArea = new Rect();
    public Rect nextPageArea = new Rect();
    /**
     * Set through setDocumentOpened. It decides whether onPause saves preferences and whether a
     * loaded reading record is jumped to at once.
     */
    public boolean documentOpened;
    public boolean bookmarked;
    /**
     * A place waiting for its page. It is set when no laid-out page matches, consumed by
     * initPageView or runPendingAction, and dropped by cancelNavigation.
     */
    public Bookmark pendingBookmark;
    /**
     * A copy of the page style last applied, so reloadPages can give the view model both the old
     * and the new style. Because it is a copy, later edits of the session's style object leave it
     * as it was.
     */
    public PageStyle appliedStyle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_reader_activity_epub);
        viewModel = ViewModelProviders.of(this).get(EpubViewModel.class);
        CBook book = getIntent().getParcelableExtra(EXTRA_BOOK);
        // With no extra but with intent data, a book is made from the file path, which also serves
        // as its id. The title is the file name, so a path ending in novel.epub gives the title
        // novel.epub.
        if (book == null && getIntent().getData() != null) {
            book = new CBook();
            String path = getIntent().getData().getPath();
            book.setPath(path);
            book.setId(path);
            book.setTitle(new File(path).getName());
        }
        // With neither an extra nor data, the screen closes before any view is built.
        if (book == null) {
            finish();
            return;
        }
        viewModel.getSession().setBook(book);

        handler = new ReaderHandler();
        syncHandler = new SyncHandler();
        // The document's event callback is registered before the views exist, and onDestroy clears
        // it again.
        EpubDocument.get().setEventCallback(new EventForwarder(this));
        initViews();
        themeApplier = new ThemeApplier(this);
        // The style is copied when it is first applied, so a later reloadPages compares against
        // what is on screen.
        appliedStyle = viewModel.getSession().getPageStyle().copy();
        themeApplier.onRefresh(viewModel.getSession().getPageStyle());

        // The observers are tied to this activity's lifecycle. The bookmark items feed two
        // observers, the bookmark list and the progress sync.
        viewModel.getCatalogItems().observe(this, new CatalogObserver(this));
        viewModel.getBookmarkItems().observe(this, new BookmarkObserver(this));
        viewModel.getBookmarkItems().observe(this, new ProgressSyncObserver(this));
        viewModel.getPageItems().observe(this, new PageMarkObserver(this));
        viewModel.getNoteItems().observe(this, new ShareObserver(this));

        // the user's stored reading settings (theme, text level, fonts, page mode) apply before the book opens
        final MediatorLiveData<Preference> preference = viewModel.loadPreference(CReader.get().getUserPuid());
        preference.observe(this, new Observer<Preference>() {
            @Override
            public void onChanged(@Nullable Preference value) {
                // Removing the observer first makes it run once: only the first preference value
                // re-applies the style, and later values are ignored.
                preference.removeObserver(this);
                appliedStyle = viewModel.getSession().getPageStyle().copy();
                themeApplier.onRefresh(viewModel.getSession().getPageStyle());
            }
        });
        // Each observer of the reading record and of readiness is given the LiveData it observes
        // as well.
        MediatorLiveData<ReadingRecord> record = viewModel.loadReadingRecord(CReader.get().getUserPuid(), book.getId());
        record.observe(this, new ReadingRecordObserver2(this, record));
        MediatorLiveData<Resource2<Boolean>> ready = viewModel.loadReady();
        ready.observe(this, new DocumentInitObserver(this, ready));
    }

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        naviView = (NaviView) findViewById(R.id.navi_view);
        toolbar = findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.ib_left);
        bottomBar = (BottomBar) findViewById(R.id.bottom_bar);
        pageContainer = findViewById(R.id.page_container);
        pullDownView = (PullDownBookMarksView) findViewById(R.id.pull_down_view);
        documentPager = (DocumentPager) findViewById(R.id.document_pager);
        simulationView = (PageView) findViewById(R.id.simulation_view);
        loadingView = findViewById(R.id.loading_view);
        errorView = (TextView) findViewById(R.id.tv_error);
        messageView = (TextView) findViewById(R.id.tv_message);
        pageTipView = (TextView) findViewById(R.id.tv_page_tip);
        headerBookmarkLayout = findViewById(R.id.header_bookmark_layout);
        headerBookmarkIcon = (ImageView) findViewById(R.id.iv_header_bookmark);
        headerBookmarkText = (TextView) findViewById(R.id.tv_header_bookmark);

        menuController = new ReaderChrome(this, toolbar, bottomBar, this);
        // System UI visibility changes are passed to the menu controller.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(ReaderChrome.getSystemUiListener(menuController));
        View.OnClickListener toolbarListener = new ToolbarClickListener(this);
        backButton.setOnClickListener(toolbarListener);
        // The back button and the empty cover share one click listener.
        findViewById(R.id.empty_cover).setOnClickListener(toolbarListener);

        bottomBar.setCallback(new BottomBarListener(this));
        naviView.setNavigationViewCallback(new NaviViewListener(this));
        naviView.getCatalogView().setOnCatalogListener(new EpubCatalogListener(this));
        naviView.getBookmarkView().setCallback(new EpubBookmarkCallback(this));
        // Each panel of the navigation drawer gets its own listener object built on this activity.
        naviView.getDashView().setOnDashListener(new EpubDashListener(this));
        drawerLayout.addDrawerListener(new DrawerStateListener(this));

        // The header layout is the view that the pull-down gesture reveals.
        pullDownView.setHeader(headerBookmarkLayout);
        pullDownView.setListener(new PullDownBookmarkListener(this));

        pageAdapter = new PageAdapter();
        // Pages scroll horizontally. setCurrentPage later casts this manager to
        // LinearLayoutManager.
        documentPager.setLayoutManager(new PagerLayoutManager(this, LinearLayoutManager.HORIZONTAL));
        documentPager.setAdapter(pageAdapter);
        documentPager.addOnScrollListener(new EpubScrollListener(this));
        documentPager.setOnSizeChangedListener(new PagerSizeChangeListener(this));
        documentPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Coordinates are relative to the pager, not the screen. A pager 900 px wide and
                // 1600 high gives third 300, a previous area from x 0 to 300 and a next area from
                // x 600 to 900, both at full height. The middle third is in neither area.
                int third = (right - left) / 3;
                prevPageArea.set(0, 0, third, bottom - top);
                nextPageArea.set(right - left - third, 0, right - left, bottom - top);
            }
        });

        touchHandler = new PageMarkTouchHandler(viewModel);
        touchCallback = new EpubTouchListener(this);
        touchHandler.setBookmarkCallback(touchCallback);
        // The magnifier is created hidden, added to the page container and handed to the touch
        // handler.
        ImageView magnifier = new ImageView(this);
        magnifier.setVisibility(View.GONE);
        ((ViewGroup) pageContainer).addView(magnifier, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        touchHandler.setMagnifier(magnifier);
        // Pager pages and the simulation view report touches to the same callback object.
        simulationView.setTouchCallback(touchCallback);
        touchHandler.addListener(new PagingController(this));
    }

    @Override
    public boolean isNightMode() {
        return viewModel.getSession().getPageStyle().getMarginLeft() == THEME_NIGHT;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press: it closes, and the activity stays.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Preferences are saved only once a book has been opened.
        if (documentOpened) {
            viewModel.savePreference();
        }
    }

    @Override
    protected void onDestroy() {
        // The document stops delivering events to this activity, and the main handler's queued
        // messages are dropped before the activity is destroyed.
        EpubDocument.get().setEventCallback(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (noteDialog != null && noteDialog.isShowing()) {
            noteDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Handles the events the page sends (EventForwarder) and the label results. */
    private class ReaderHandler extends Handler {
        ReaderHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after finish are ignored.
            if (isFinishing()) {
                return;
            }
            // When the session knows a place, the pages are loaded again. The refresh task is
            // posted, so it runs after this message returns.
            if (viewModel.getSession().getBookmark() != null) {
                viewModel.triggerPageLoad();
            }
            post(new EpubRefreshTask(EpubActivity.this));
        }
    }

    /** Reloads the bookmarks once the bookmark sync with the server is done. */
    private class SyncHandler extends Handler {
        SyncHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                viewModel.triggerBookmarkLoad();
            }
        }
    }

    /** What the drawer does when it opens or closes. */
    public class DrawerCallback {
        public void onOpened() {
            // Opening the drawer also hides the menu and any note dialog that is showing.
            naviView.updateTabColors();
            dismissPopups(EpubActivity.this);
        }

        public void onClosed() {
            // Closing rebinds every page, so each one picks up the adapter's current marks.
            pageAdapter.notifyDataSetChanged();
        }
    }

    /** Where the reader is in the book: the page position in the pager and the page count. */
    public class BookProgress {
        public int pagePosition;

        /**
         * The tip shows a one-based position over the page count, so position 4 of 10 pages gives
         * "5/10". With no pages, the text is left as it was.
         */
        public void setPagePosition(int pagePosition) {
            this.pagePosition = pagePosition;
            int count = pageAdapter.getItemCount();
            if (count > 0) {
                pageTipView.setText((pagePosition + 1) + "/" + count);
            }
        }

        /**
         * A one-based percent: position 4 of 10 gives 50, and position 9 of 10 gives 100. With no
         * pages it returns 0.
         */
        public float getPercent() {
            int count = pageAdapter.getItemCount();
            return count > 0 ? (pagePosition + 1) * 100f / count : 0f;
        }
    }

    /**
     * The book's pages, each drawn from its rendered bitmap with its bookmark flag; a page not yet rendered is
     * rendered when bound.
     */
    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /** One page and its place in the pager. */
        public class PageItem {
            public final EpubPage page;
            /**
             * The index in the pager, fixed when setPages builds the item.
             */
            public final int position;

            PageItem(EpubPage page, int position) {
                this.page = page;
                this.position = position;
            }

            public EpubPage getPage() {
                return page;
            }

            public int getPosition() {
                return position;
            }
        }

        private final List<PageItem> items = new ArrayList<>();
        /**
         * While true, binding a page that has no bitmap does not start rendering it.
         */
        private boolean scrolling;
        private List<PageMark> pageMarks = new ArrayList<>();
        private List<BookMarks> bookMarks = new ArrayList<>();

        /**
         * Null becomes an empty list. Unlike setBookMarks this does not notify the adapter, so
         * shown pages take the new marks on their next bind.
         */
        public void setMarks(List<PageMark> marks) {
            this.pageMarks = marks != null ? marks : new ArrayList<PageMark>();
        }

        public void setPageMarks(List<PageMark> marks) {
            setMarks(marks);
        }

        public void setBookMarks(List<BookMarks> bookMarks) {
            this.bookMarks = bookMarks != null ? bookMarks : new ArrayList<BookMarks>();
            notifyDataSetChanged();
        }

        /**
         * Rebuilds all items, and each position equals its list index: three pages get positions
         * 0, 1 and 2. The pages argument must not be null.
         */
        public void setPages(List<EpubPage> pages) {
            items.clear();
            for (EpubPage page : pages) {
                items.add(new PageItem(page, items.size()));
            }
            notifyDataSetChanged();
        }

        public List<PageItem> getItems() {
            return items;
        }

        public PageItem getItem(int position) {
            return items.get(position);
        }

        public PageItem getPageItem(int position) {
            return getItem(position);
        }

        public void setScrolling(boolean scrolling) {
            this.scrolling = scrolling;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PageView view = new PageView(parent.getContext());
            view.setTouchCallback(touchCallback);
            // A page is as wide as the pager once the pager is laid out; before that it asks for
            // MATCH_PARENT.
            view.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EpubPage page = items.get(position).getPage();
            PageView view = (PageView) holder.itemView;
            view.setEpubPage(page);
            // Every page gets the same shared lists of marks and bookmarks.
            view.setPageMarks(pageMarks);
            view.setBookMarks(bookMarks);
            // A render is asked for only when the page has no bitmap and the pager is not
            // scrolling. After a render the adapter is notified and the page is rebound with its
            // bitmap, so no second render is asked for.
            if (page.getBitmap() == null && !scrolling) {
                updatePage(EpubActivity.this, page);
            }
        }
    }

    /**
     * Finds the pager index for a place. A drawn page whose start bookmark matches through
     * location wins at once; otherwise the last drawn page of the same file starting at or before
     * the offset is kept. An undrawn first page of the matching chapter counts only while nothing
     * has matched. For example, drawn pages 0, 1 and 2 of file 4 start at offsets 0, 120 and 250,
     * and the place is at offset 200: found becomes 0, then 1, so 1 is returned. -1 means no page
     * fits or the bookmark is null.
     */
    private int findPageIndex(Bookmark bookmark) {
        if (bookmark == null) {
            return -1;
        }
        int found = -1;
        List<PageAdapter.PageItem> items = pageAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            EpubPage page = items.get(i).getPage();
            if (page.getPageInfo() == null || page.getPageInfo().bookmark == null) {
                // a page not drawn yet: the first page of a file starts at the file
                if (found < 0 && page.getPageNumber() == 1 && page.getSlice() != null
                        && page.getSlice().getChapterIndex() == bookmark.fileId) {
                    found = i;
                }
                continue;
            }
            Bookmark start = page.getPageInfo().bookmark;
            if (start.location(bookmark)) {
                return i;
            }
            if (start.fileId == bookmark.fileId && start.offset <= bookmark.offset) {
                found = i;
            }
        }
        return found;
    }

    private void showPage(int index) {
        // Indexes out of range are ignored, including -1 from findPageIndex.
        if (index < 0 || index >= pageAdapter.getItemCount()) {
            return;
        }
        // Position, current page and progress change together, so the page tip and later turns
        // start from the same index.
        documentPager.scrollToPosition(index);
        currentLocation = pageAdapter.getItem(index);
        currentPage = currentLocation.getPage();
        bookProgress.setPagePosition(index);
        // The simulation view gets the page only in the simulation page mode. The bookmark icon is
        // redrawn from the stored flag and is not looked up for the new page.
        if (viewModel.getSession().getPageStyle().getPageMode() == PageMode.SIMULATION.ordinal()) {
            simulationView.setEpubPage(currentPage);
        }
        updateBookmarkButton(this);
    }

    // ---- accessors and actions of the taken-out listeners ----

    public static EpubViewModel getViewModel(EpubActivity activity) {
        return activity.viewModel;
    }

    public static EpubViewModel getPresenter(EpubActivity activity) {
        return activity.viewModel;
    }

    public static ReaderChrome getMenuController(EpubActivity activity) {
        return activity.menuController;
    }

    public static ReaderChrome getMenuPanel(EpubActivity activity) {
        return activity.menuController;
    }

    public static EpubPage getCurrentPage(EpubActivity activity) {
        return activity.currentPage;
    }

    public static void setCurrentPage(EpubActivity activity, EpubPage page) {
        activity.currentPage = page;
        // The location follows the first visible pager item. With no layout manager or no visible
        // item it keeps its old value, even though currentPage has changed.
        int index = activity.documentPager.getLayoutManager() != null
                ? ((LinearLayoutManager) activity.documentPager.getLayoutManager()).findFirstVisibleItemPosition() : -1;
        if (index >= 0 && index < activity.pageAdapter.getItemCount()) {
            activity.currentLocation = activity.pageAdapter.getItem(index);
        }
    }

    public static PageView getSimulationView(EpubActivity activity) {
        return activity.simulationView;
    }

    public static PageView getPageView(EpubActivity activity) {
        return activity.simulationView;
    }

    public static View getToolbar(EpubActivity activity) {
        return activity.toolbar;
    }

    public static PageAdapter getPageAdapter(EpubActivity activity) {
        return activity.pageAdapter;
    }

    public static Catalog getCurrentCatalog(EpubActivity activity) {
        return activity.currentCatalog;
    }

    public static void setCurrentCatalog(EpubActivity activity, Catalog catalog) {
        activity.currentCatalog = catalog;
    }

    public static Bookmark getCurrentBookmark(EpubActivity activity) {
        return activity.currentBookmark;
    }

    public static void setCurrentBookmark(EpubActivity activity, Bookmark bookmark) {
        activity.currentBookmark = bookmark;
    }

    /** The bookmark the reader was last sent to (null after scrolling): a second jump to it is skipped. */
    public static Bookmark getPageLocator(EpubActivity activity) {
        return activity.currentBookmark;
    }

    public static PageMarkTouchHandler getTouchHandler(EpubActivity activity) {
        return activity.touchHandler;
    }

    public static PageMarkTouchHandler getSelectionHelper(EpubActivity activity) {
        return activity.touchHandler;
    }

    /** The pages draw the marks and bookmarks the adapter is given. */
    public static PageAdapter getMarkAdapter(EpubActivity activity) {
        return activity.pageAdapter;
    }

    public static TextView getTitleView(EpubActivity activity) {
        return activity.titleView;
    }

    public static ImageView getBackButton(EpubActivity activity) {
        return activity.backButton;
    }

    public static View getPageContainer(EpubActivity activity) {
        return activity.pageContainer;
    }

    public static DocumentPager getDocumentPager(EpubActivity activity) {
        return activity.documentPager;
    }

    public static DocumentPager getRecyclerView(EpubActivity activity) {
        return activity.documentPager;
    }

    public static View getLoadingView(EpubActivity activity) {
        return activity.loadingView;
    }

    public static TextView getErrorView(EpubActivity activity) {
        return activity.errorView;
    }

    public static TextView getMessageView(EpubActivity activity) {
        return activity.messageView;
    }

    public static TextView getPageTipView(EpubActivity activity) {
        return activity.pageTipView;
    }

    public static Handler getHandler(EpubActivity activity) {
        return activity.handler;
    }

    public static Handler getSyncListener(EpubActivity activity) {
        return activity.syncHandler;
    }

    public static Handler getSyncCallback(EpubActivity activity) {
        return activity.syncHandler;
    }

    public static PullDownBookMarksView getPullDownView(EpubActivity activity) {
        return activity.pullDownView;
    }

    public static NaviView getNaviView(EpubActivity activity) {
        return activity.naviView;
    }

    public static NaviView getCatalogPanel(EpubActivity activity) {
        return activity.naviView;
    }

    public static DrawerLayout getDrawerLayout(EpubActivity activity) {
        return activity.drawerLayout;
    }

    public static DrawerCallback getDrawerCallback(EpubActivity activity) {
        return activity.drawerCallback;
    }

    public static View getHeaderBookmarkLayout(EpubActivity activity) {
        return activity.headerBookmarkLayout;
    }

    public static ImageView getHeaderBookmarkIcon(EpubActivity activity) {
        return activity.headerBookmarkIcon;
    }

    public static TextView getHeaderBookmarkText(EpubActivity activity) {
        return activity.headerBookmarkText;
    }

    public static Rect getPrevPageArea(EpubActivity activity) {
        return activity.prevPageArea;
    }

    public static Rect getNextPageArea(EpubActivity activity) {
        return activity.nextPageArea;
    }

    public static PageAdapter.PageItem getCurrentLocation(EpubActivity activity) {
        return activity.currentLocation;
    }

    public static BookProgress getBookProgress(EpubActivity activity) {
        return activity.bookProgress;
    }

    public static CBook getBookInfo(EpubActivity activity) {
        return activity.viewModel.getSession().getBook();
    }

    public static Dialog getNoteDialog(EpubActivity activity) {
        return activity.noteDialog;
    }

    public static void setNoteDialog(EpubActivity activity, Dialog dialog) {
        // The dialog is stored so that dismissPopups and onDestroy can close it, then shown at
        // once; it must not be null.
        activity.noteDialog = dialog;
        dialog.show();
    }

    /** Bookmarks can't be added or removed before the book is open and a page shows. */
    public static boolean isBookmarkDisabled(EpubActivity activity) {
        return !activity.documentOpened || activity.currentPage == null;
    }

    public static void setBookmarked(EpubActivity activity, boolean bookmarked) {
        activity.bookmarked = bookmarked;
        updateBookmarkButton(activity);
    }

    public static void updateBookmarkButton(EpubActivity activity) {
        // The icon only mirrors the stored flag; nothing here checks whether the current page has
        // a bookmark.
        activity.headerBookmarkIcon.setImageResource(activity.bookmarked
                ? R.mipmap.lib_reader_header_bookmark_add_icon : R.mipmap.lib_reader_header_bookmark_unadd_icon);
    }

    public static void setDocumentOpened(EpubActivity activity, boolean opened) {
        activity.documentOpened = opened;
    }

    /** A page refresh waits while the pages are still moving. */
    public static boolean shouldDelayRefresh(EpubActivity activity) {
        return activity.documentPager.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    public static void clearSelection(EpubActivity activity) {
        activity.touchHandler.clear();
    }

    public static void dismissPopups(EpubActivity activity) {
        // Hides the menu, and dismisses the note dialog only when one is showing.
        activity.menuController.hide();
        if (activity.noteDialog != null && activity.noteDialog.isShowing()) {
            activity.noteDialog.dismiss();
        }
    }

    public static void cancelNavigation(EpubActivity activity) {
        // Dropping the pending place stops initPageView and runPendingAction from jumping to it.
        activity.pendingBookmark = null;
    }

    public static void openDrawer(EpubActivity activity) {
        // The menu is hidden before the drawer opens.
        activity.menuController.hide();
        activity.drawerLayout.openDrawer(Gravity.START);
    }

    public static void closeDrawer(EpubActivity activity) {
        activity.drawerLayout.closeDrawer(Gravity.START);
    }

    public static void closeSidePanel(EpubActivity activity) {
        closeDrawer(activity);
    }

    public static void enterFullScreen(EpubActivity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(EpubActivity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void turnToPreviousPage(EpubActivity activity, boolean smooth) {
        // With no location yet, a turn starts from index 0: the next turn goes to index 1 and the
        // previous turn does nothing. At the first or last page nothing happens.
        int index = activity.currentLocation != null ? activity.currentLocation.getPosition() : 0;
        if (index > 0) {
            jumpToPage(activity, index - 1, smooth);
        }
    }

    public static void turnToNextPage(EpubActivity activity, boolean smooth) {
        int index = activity.currentLocation != null ? activity.currentLocation.getPosition() : 0;
        if (index + 1 < activity.pageAdapter.getItemCount()) {
            jumpToPage(activity, index + 1, smooth);
        }
    }

    public static void goPrevious(EpubActivity activity, boolean smooth) {
        turnToPreviousPage(activity, smooth);
    }

    public static void goNext(EpubActivity activity, boolean smooth) {
        turnToNextPage(activity, smooth);
    }

    public static void jumpToPage(EpubActivity activity, int pageIndex, boolean smooth) {
        // Indexes outside the pages are ignored. When smooth is set, a smooth scroll is started
        // before showPage records the page.
        if (pageIndex < 0 || pageIndex >= activity.pageAdapter.getItemCount()) {
            return;
        }
        if (smooth) {
            activity.documentPager.smoothScrollToPosition(pageIndex);
        }
        activity.showPage(pageIndex);
    }

    /** Jumps to the page with the given (1-based) number. */
    public static void jumpTo(EpubActivity activity, String pageId) {
        try {
            // The number is one-based and trimmed, so " 12 " goes to index 11. Text that is not a
            // number is shown as it is in the page tip instead.
            jumpToPage(activity, Integer.parseInt(pageId.trim()) - 1, false);
        } catch (NumberFormatException e) {
            activity.pageTipView.setText(pageId);
        }
    }

    public static void setSeekProgress(EpubActivity activity, int pageIndex) {
        // Updates the tip text and makes it visible without moving the pager.
        activity.bookProgress.setPagePosition(pageIndex);
        activity.pageTipView.setVisibility(View.VISIBLE);
    }

    public static void jumpToBookmark(EpubActivity activity, Bookmark bookmark) {
        int index = activity.findPageIndex(bookmark);
        if (index < 0) {
            // the pages of that place are not laid out yet: go there once they are
            activity.pendingBookmark = bookmark;
            return;
        }
        // The view model records the place before the pager moves to its page.
        activity.viewModel.setCurrentBookmark(bookmark, true);
        jumpToPage(activity, index, false);
    }

    public static void openBookmark(EpubActivity activity, Bookmark bookmark) {
        jumpToBookmark(activity, bookmark);
    }

    public static void handleBookmark(EpubActivity activity, Bookmark bookmark) {
        // Asks for the page number of the place rather than jumping to it.
        requestPageIndex(activity, bookmark);
    }

    public static void openCatalog(EpubActivity activity, Catalog catalog) {
        List<PageAdapter.PageItem> items = activity.pageAdapter.getItems();
        // Goes to the first page whose chapter index equals the catalog index; with no match, the
        // reader stays where it is.
        for (int i = 0; i < items.size(); i++) {
            PageSlice slice = items.get(i).getPage().getSlice();
            if (slice != null && slice.getChapterIndex() == catalog.index) {
                jumpToPage(activity, i, false);
                return;
            }
        }
    }

    public static void openFilePage(EpubActivity activity, PageSlice file) {
        List<PageAdapter.PageItem> items = activity.pageAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Slices are compared by identity, so file must be the very slice object the pages
            // hold.
            if (items.get(i).getPage().getSlice() == file) {
                jumpToPage(activity, i, false);
                return;
            }
        }
    }

    public static void openPageLink(EpubActivity activity, EpubPage page) {
        // A page without a place in its page info is ignored.
        if (page.getPageInfo() != null && page.getPageInfo().bookmark != null) {
            jumpToBookmark(activity, page.getPageInfo().bookmark);
        }
    }

    /** Works out the page number of a bookmark; the bookmark list loads again when it is known. */
    public static void requestPageIndex(final EpubActivity activity, final Bookmark bookmark) {
        final MediatorLiveData<Resource2<Object[]>> result = activity.viewModel.loadBookmarks(bookmark);
        // A null result means no load was started, and nothing more happens.
        if (result == null) {
            return;
        }
        result.observe(activity, new Observer<Resource2<Object[]>>() {
            @Override
            public void onChanged(@Nullable Resource2<Object[]> resource) {
                // The observer detaches on the first result that is no longer loading, whatever
                // its outcome. It then removes the bookmark through the view model and reloads the
                // list.
                if (resource != null && !resource.isLoading()) {
                    result.removeObserver(this);
                    activity.viewModel.removeBookmark(bookmark);
                    activity.viewModel.triggerBookmarkLoad();
                }
            }
        });
    }

    public static void showMarkActions(final EpubActivity activity, final BookMarks book) {
        new AlertDialog.Builder(activity)
                .setMessage(book.getContent())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The place is built from the mark's file, content id and offset; its page
                    // number stays unset, and findPageIndex compares file and offset.
                    Bookmark bookmark = new Bookmark();
                    bookmark.fileId = book.getFileId();
                    bookmark.contentId = book.getContentId();
                    bookmark.offset = book.getOffset();
                    // The drawer is closed before the jump.
                    closeDrawer(activity);
                    jumpToBookmark(activity, bookmark);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Renders a page; the pager and the simulation view show it once it is drawn. */
    public static void updatePage(final EpubActivity activity, final EpubPage page) {
        final MediatorLiveData<Resource2<EpubPage>> result = activity.viewModel.loadPage(page);
        // A null result means no render was started.
        if (result == null) {
            return;
        }
        result.observe(activity, new Observer<Resource2<EpubPage>>() {
            @Override
            public void onChanged(@Nullable Resource2<EpubPage> resource) {
                // Loading states are skipped, and the first final result detaches the observer. A
                // failed render leaves the page without a bitmap, so the next bind asks for a
                // render again.
                if (resource == null || resource.isLoading()) {
                    return;
                }
                result.removeObserver(this);
                if (resource.isSuccess() && resource.getData() != null) {
                    // the page was drawn on a copy: the shown page takes its picture and place
                    page.setBitmap(resource.getData().getBitmap());
                    page.setPageInfo(resource.getData().getPageInfo());
                    // All rows rebind. The simulation view redraws only when it holds this very
                    // page object.
                    activity.pageAdapter.notifyDataSetChanged();
                    if (page == activity.simulationView.getEpubPage()) {
                        activity.simulationView.refresh();
                    }
                }
            }
        });
    }

    public static void updateSimulationPage(EpubActivity activity, EpubPage page) {
        activity.simulationView.setEpubPage(page);
        activity.currentPage = page;
        // Renders only when the page has no bitmap yet.
        if (page.getBitmap() == null) {
            updatePage(activity, page);
        }
    }

    public static void enterSimulationMode(EpubActivity activity, int first, List<PageAdapter.PageItem> items, int pageMode) {
        // The pager is hidden. A first index outside items leaves the simulation view's page
        // unchanged.
        activity.documentPager.setVisibility(View.GONE);
        activity.simulationView.setPageMode(pageMode);
        activity.simulationView.setVisibility(View.VISIBLE);
        if (first >= 0 && first < items.size()) {
            updateSimulationPage(activity, items.get(first).getPage());
        }
    }

    /** The pages are laid out again with the current page style. */
    public static void reloadPages(final EpubActivity activity) {
        PageStyle newStyle = activity.viewModel.getSession().getPageStyle();
        // The new style goes to the theme and to every drawer panel before the pages are laid out
        // again.
        activity.themeApplier.onRefresh(newStyle);
        activity.naviView.getOnSettingsChangedListener().onRefresh(newStyle);
        activity.naviView.getCatalogView().getRefreshListener().onRefresh(newStyle);
        activity.naviView.getBookmarkView().getRefreshListener().onRefresh(newStyle);
        activity.naviView.getDashView().getRefreshListener().onRefresh(newStyle);
        // The view model gets both the style in use before and the new one. appliedStyle is then
        // replaced by a copy, so the next change is compared against this one.
        final MediatorLiveData<Resource2<Object[]>> result = activity.viewModel.loadSettingsChanged(activity.appliedStyle, newStyle);
        activity.appliedStyle = newStyle.copy();
        result.observe(activity, new Observer<Resource2<Object[]>>() {
            @Override
            public void onChanged(@Nullable Resource2<Object[]> resource) {
                // Any final result, success or failure, lays the pages out again.
                if (resource != null && !resource.isLoading()) {
                    result.removeObserver(this);
                    initPageView(activity);
                }
            }
        });
    }

    /** Lays out the book's pages in the pager and goes to the place the book is read at. */
    public static void initPageView(final EpubActivity activity) {
        final MediatorLiveData<Resource2<EpubDocumentModel>> result = activity.viewModel.loadDocument();
        if (result == null) {
            return;
        }
        result.observe(activity, new Observer<Resource2<EpubDocumentModel>>() {
            @Override
            public void onChanged(@Nullable Resource2<EpubDocumentModel> resource) {
                if (resource == null || resource.isLoading()) {
                    return;
                }
                result.removeObserver(this);
                if (resource.isSuccess() && resource.getData() != null) {
                    List<EpubPage> pages = new ArrayList<>();
                    // Pages of all chapters are joined in chapter order; a chapter whose page list
                    // is null adds none.
                    for (PageSlice slice : resource.getData().getChapters()) {
                        if (slice.getPages() != null) {
                            pages.addAll(slice.getPages());
                        }
                    }
                    activity.pageAdapter.setPages(pages);
                    activity.viewModel.getSession().setLoaded(true);
                    // the book's underlines and notes for the pages and the notes list
                    activity.viewModel.triggerCatalogLoad();
                    activity.viewModel.triggerNoteLoad();
                    // A pending place wins over the session's place and is cleared either way.
                    // When no page matches, the reader starts at page 0.
                    Bookmark target = activity.pendingBookmark != null ? activity.pendingBookmark : activity.viewModel.getSession().getBookmark();
                    activity.pendingBookmark = null;
                    int index = activity.findPageIndex(target);
                    activity.showPage(index >= 0 ? index : 0);
                } else if (resource.isError()) {
                    activity.messageView.setText(resource.getMessage());
                    activity.messageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** The book is ready to be opened: open it at its place. */
    public static void onDocumentReady(EpubActivity activity) {
        // The annotations result goes to DocumentOpenObserver together with the session.
        MediatorLiveData<Resource2<Object[]>> open = activity.viewModel.loadAnnotations();
        open.observe(activity, new DocumentOpenObserver(activity, open, activity.viewModel.getSession()));
    }

    /** The last place read: gone to at once if the book is open, else once it is (the pending action). */
    public static void onReadingRecordLoaded(EpubActivity activity, ReadingRecord record) {
        if (record == null) {
            return;
        }
        // The place carries the record's chapter as its file and the record's page number; its
        // offset stays unset.
        Bookmark bookmark = new Bookmark();
        bookmark.fileId = record.getChapter();
        bookmark.pageNumber = record.getPageNumber();
        activity.pendingBookmark = bookmark;
        // Otherwise the session is flagged as having a pending action, and pendingBookmark keeps
        // the place until then.
        if (activity.documentOpened) {
            runPendingAction(activity);
        } else {
            activity.viewModel.getSession().setPendingAction(true);
        }
    }

    public static void runPendingAction(EpubActivity activity) {
        Bookmark bookmark = activity.pendingBookmark;
        if (bookmark != null) {
            // The pending place is cleared before the jump, so jumpToBookmark can store it again
            // when its page is still missing.
            activity.pendingBookmark = null;
            jumpToBookmark(activity, bookmark);
        }
    }
}
