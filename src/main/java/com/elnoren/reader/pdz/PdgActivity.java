package com.elnoren.reader.pdz;

import android.Manifest;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;
import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.bean.BookPageInfo;
import com.elnoren.reader.pdz.note.NoteView;
import com.elnoren.reader.pdz.note.widget.NoteMenuView;
import com.elnoren.reader.pdz.note.widget.NotePanelView;
import com.elnoren.reader.pdz.viewmodel.BookCatalogViewModel;
import com.elnoren.reader.pdz.viewmodel.BookMarkViewModel;
import com.elnoren.reader.pdz.viewmodel.BookNoteViewModel;
import com.elnoren.reader.pdz.viewmodel.BookViewModel;
import com.elnoren.reader.pdz.widget.BookBottomToolbarLayout;
import com.elnoren.reader.pdz.widget.PageMarkView;
import com.elnoren.reader.pdz.widget.BookMenuView;
import com.elnoren.reader.pdz.widget.BookTopToolbarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

import app.note.core.StrokeTarget;
import app.reader.epub.ui.ReaderChrome;
import app.reader.pages.BookMenuCallback;
import app.reader.pages.BookPageAdapter;
import app.reader.pages.BottomToolbarHandler;
import app.reader.pages.ChapterListObserver;
import app.reader.pages.CloseOrLoadConsumer;
import app.reader.pages.ContentStateObserver;
import app.reader.pages.NoteEditHandler;
import app.reader.pages.NoteListObserver;
import app.reader.pages.NoteRefreshObserver2;
import app.reader.pages.PageLoadObserver;
import app.reader.pages.PageNavHandler;
import app.reader.pages.PageVisibilityObserver;
import app.reader.pages.PdgPageCallback;
import app.reader.pages.PdgScrollListener;
import app.reader.pages.ScaleRefreshObserver;
import app.reader.pages.ThemeChangeHandler;
import app.reader.pages.TopToolbarHandler;
import app.reader.ui.page.PageManager;
import io.reactivex.disposables.Disposable;
import reader.pdz.activity.model.LoadResult;
import reader.pdz.activity.model.NoteInfo2;
import reader.ui.panel.LightPopup;
import reader.ui.panel.ProgressPopup;

/**
 * 超星PDG/PDZ图书阅读界面：页面列表、目录/书签/笔记菜单、进度与亮度面板、笔记编辑。
 * Extras: "bookPath" (the book's file or page folder), "ssId", "title", "readMode" (0 scroll, 1 page turn).
 */
public class PdgActivity extends AppCompatActivity implements PageManager.PageView, ReaderChrome.NightModeProvider,
        NoteView.OnNoteMenuListener {

    public static final String EXTRA_BOOK_PATH = "bookPath";
    public static final String EXTRA_SSID = "ssId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_READ_MODE = "readMode";

    public BookViewModel viewModel;
    public BookNoteViewModel noteViewModel;
    public BookMarkViewModel bookmarkViewModel;
    public BookCatalogViewModel catalogViewModel;
    public PageManager pageManager;

    public DrawerLayout drawerLayout;
    public BookMenuView menuView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public BookPageAdapter pageAdapter;
    public PageMarkView markView;
    public BookTopToolbarLayout topToolbar;
    public BookBottomToolbarLayout bottomToolbar;
    public NotePanelView notePanel;
    public NoteMenuView noteMenu;
    public ReaderChrome menuController;
    public ProgressPopup progressView;
    public LightPopup lightPopup;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Handler scaleHandler = new Handler(Looper.getMainLooper());
    public int readMode;
    public boolean editMode;
    public Disposable permissionDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_reader_pdz_activity_book);

        viewModel = ViewModelProviders.of(this).get(BookViewModel.class);
        noteViewModel = ViewModelProviders.of(this).get(BookNoteViewModel.class);
        bookmarkViewModel = ViewModelProviders.of(this).get(BookMarkViewModel.class);
        catalogViewModel = ViewModelProviders.of(this).get(BookCatalogViewModel.class);
        pageManager = new PageManager(viewModel, this);

        Intent intent = getIntent();
        readMode = intent.getIntExtra(EXTRA_READ_MODE, 0);
        Book book = viewModel.getBook();
        book.bookPath = intent.getStringExtra(EXTRA_BOOK_PATH);
        book.ssId = intent.getStringExtra(EXTRA_SSID);
        book.title = intent.getStringExtra(EXTRA_TITLE);

        drawerLayout = findViewById(R.id.pdz_drawer_layout);
        menuView = findViewById(R.id.pdz_menu_view);
        recyclerView = findViewById(R.id.pdz_page_list);
        markView = findViewById(R.id.pdz_mark_view);
        topToolbar = findViewById(R.id.pdz_top_toolbar);
        bottomToolbar = findViewById(R.id.pdz_bottom_toolbar);
        notePanel = findViewById(R.id.pdz_note_panel);

        layoutManager = new LinearLayoutManager(this,
                readMode == 1 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        pageAdapter = new BookPageAdapter(this, viewModel.getPages());
        pageAdapter.setListener(new PdgPageCallback(this));
        pageAdapter.noteMenuListener = this;
        recyclerView.setAdapter(pageAdapter);
        recyclerView.addOnScrollListener(new PdgScrollListener(this));

        menuView.setOnMenuItemListener(new BookMenuCallback(this));
        topToolbar.setTopToolbarCallback(new TopToolbarHandler(this));
        bottomToolbar.setBottomToolbarCallback(new BottomToolbarHandler(this));
        notePanel.setNotePanelListener(new NoteEditHandler(this));
        // A selected note's menu (colour, line width, delete; a sticky note's tag) sits where the style panel does.
        noteMenu = new NoteMenuView(this);
        ((ViewGroup) notePanel.getParent()).addView(noteMenu, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) notePanel.getLayoutParams()));
        menuController = new ReaderChrome(this, topToolbar, bottomToolbar, this);

        // 读取存储权限后才打开书籍，拒绝则关闭阅读界面
        permissionDisposable = new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new CloseOrLoadConsumer(this));
    }

    @Override
    public void onDestroy() {
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        mainHandler.removeCallbacksAndMessages(null);
        scaleHandler.removeCallbacksAndMessages(null);
        dismissPopup(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(menuView)) {
            drawerLayout.closeDrawer(menuView);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void refresh() {
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoteMenuShown(StrokeTarget target) {
        noteMenu.show(target);
    }

    @Override
    public void onMenuDismissed() {
        noteMenu.hide();
    }

    @Override
    public boolean isNightMode() {
        return viewModel.getDocumentHelper().getDayNightMode() == 1;
    }

    public static void loadBook(PdgActivity activity) {
        Book book = activity.viewModel.getBook();
        if (!TextUtils.isEmpty(book.bookPath)) {
            activity.viewModel.loadDocument(new File(book.bookPath));
        }
        activity.viewModel.openBook();
        activity.viewModel.observeLoadState().observe(activity, new ContentStateObserver(activity));
    }

    public static void initMenu(PdgActivity activity) {
        // PDG/PDZ books have no MuPDF core; the catalog comes from the book itself.
        activity.catalogViewModel.loadCatalog(activity.viewModel.getBook(), null)
                .observe(activity, new ChapterListObserver(activity));
    }

    public static void initBookmarks(PdgActivity activity) {
        activity.bookmarkViewModel.loadBookmarks(activity.viewModel.getBook())
                .observe(activity, new NoteListObserver(activity));
    }

    public static void initNotes(PdgActivity activity) {
        activity.noteViewModel.loadPageInfos(activity.viewModel.getBook())
                .observe(activity, new NoteRefreshObserver2(activity));
    }

    public static void initProgress(PdgActivity activity) {
        activity.progressView = new ProgressPopup(activity);
        activity.progressView.setListener(new PageNavHandler(activity, activity.progressView));
        updatePageProgress(activity, getCurrentPosition(activity));
    }

    public static void initReadSettings(PdgActivity activity) {
        activity.lightPopup = new LightPopup(activity);
        activity.lightPopup.setListener(new ThemeChangeHandler(activity));
        int light = activity.viewModel.getLight().getValue();
        activity.lightPopup.setProgress(light);
        applyLight(activity, light);
    }

    /** Renders a page that is still loading and redraws it when its bitmap is ready. */
    public static void loadPage(PdgActivity activity, LoadResult<BookPageInfo> data, int position) {
        if (data == null || !data.isLoading()) {
            return;
        }
        LiveData liveData = activity.viewModel.renderPage(data.getData(), position);
        if (liveData != null) {
            liveData.observe(activity, new PageLoadObserver(activity, position));
        }
    }

    /** Loads the notes of a page and redraws it when they are there. */
    public static void loadNotes(PdgActivity activity, LoadResult<BookPageInfo> data, int position) {
        activity.noteViewModel.loadPageNotes(data, activity.viewModel.getBook())
                .observe(activity, new PageVisibilityObserver(activity, position));
    }

    public static void onPageVisible(PdgActivity activity, int position) {
        activity.pageAdapter.notifyItemChanged(position, BookPageAdapter.PAYLOAD_REFRESH_NOTE);
    }

    public static void scalePage(PdgActivity activity, int page, float scale) {
        if (page < 0 || page >= activity.viewModel.getPages().size()) {
            return;
        }
        activity.viewModel.renderPageZoomed(page, scale).observe(activity, new ScaleRefreshObserver(activity, page));
        activity.pageManager.onPageRendered();
    }

    public static void goToPage(PdgActivity activity, BookPageInfo pageInfo) {
        int index = activity.viewModel.indexOfPage(pageInfo);
        if (index < 0) {
            return;
        }
        activity.pageManager.setCurrentPage(index);
        activity.layoutManager.scrollToPositionWithOffset(index, 0);
        showPage(activity, index);
        updatePageProgress(activity, index);
        updateMarkState(activity, index);
    }

    public static void gotoPage(PdgActivity activity, BookPageInfo pageInfo) {
        goToPage(activity, pageInfo);
    }

    /** Makes sure the page at the position is rendered. */
    public static void showPage(PdgActivity activity, int position) {
        List<LoadResult<BookPageInfo>> pages = activity.viewModel.getPages();
        if (position < 0 || position >= pages.size()) {
            return;
        }
        loadPage(activity, pages.get(position), position);
    }

    public static void updatePageProgress(PdgActivity activity, int position) {
        if (activity.progressView == null || position < 0 || position >= activity.viewModel.getPages().size()) {
            return;
        }
        activity.progressView.setBook(activity.viewModel.getBook());
    }

    public static void scrollToPreviousPage(PdgActivity activity) {
        int position = getCurrentPosition(activity);
        if (position > 0) {
            activity.recyclerView.scrollToPosition(position - 1);
            activity.pageManager.setCurrentPage(position - 1);
            showPage(activity, position - 1);
            updatePageProgress(activity, position - 1);
        }
    }

    public static void scrollToNextPage(PdgActivity activity) {
        int position = getCurrentPosition(activity);
        if (position < activity.viewModel.getPages().size() - 1) {
            activity.recyclerView.scrollToPosition(position + 1);
            activity.pageManager.setCurrentPage(position + 1);
            showPage(activity, position + 1);
            updatePageProgress(activity, position + 1);
        }
    }

    /** Shows the bookmark ribbon when the page at the position holds a bookmark. */
    public static void updateMarkState(PdgActivity activity, int position) {
        List<LoadResult<BookPageInfo>> pages = activity.viewModel.getPages();
        if (position < 0 || position >= pages.size()) {
            return;
        }
        BookPageInfo pageInfo = pages.get(position).getData();
        boolean marked = false;
        for (NoteInfo2 bookmark : activity.bookmarkViewModel.getBookmarks()) {
            if (bookmark.getPageType() == pageInfo.getPageType() && bookmark.getPageNo() == pageInfo.getPageNo()) {
                marked = true;
                break;
            }
        }
        activity.markView.setMarking(marked);
    }

    public static void updateBookmark(PdgActivity activity) {
        updateMarkState(activity, activity.layoutManager.findLastVisibleItemPosition());
    }

    public static void dismissPopup(PdgActivity activity) {
        if (activity.progressView != null && activity.progressView.isShowing()) {
            activity.progressView.dismiss();
        }
        if (activity.lightPopup != null && activity.lightPopup.isShowing()) {
            activity.lightPopup.dismiss();
        }
    }

    public static void onContentTap(PdgActivity activity) {
        dismissPopup(activity);
    }

    public static void showMenu(PdgActivity activity) {
        activity.drawerLayout.openDrawer(activity.menuView);
    }

    public static void showSettings(PdgActivity activity) {
        if (activity.lightPopup != null) {
            activity.lightPopup.showAtBottom();
        }
    }

    public static void showNoteStyle(PdgActivity activity) {
        activity.notePanel.show();
    }

    public static void hideNotePanel(PdgActivity activity) {
        activity.notePanel.hide();
    }

    /** 笔记编辑模式开关：打开时显示笔记面板 */
    public static void toggleEditMode(PdgActivity activity) {
        activity.editMode = !activity.editMode;
        activity.viewModel.getAnnotationStore().setSelected(activity.editMode);
        if (activity.editMode) {
            activity.notePanel.show();
        } else {
            activity.notePanel.hide();
        }
    }

    public static void share(PdgActivity activity) {
        Book book = activity.viewModel.getBook();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, book.title == null ? "" : book.title);
        activity.startActivity(Intent.createChooser(intent, book.title));
    }

    /** Sets the screen brightness, 0..255, and keeps it in the reader settings. */
    public static void applyLight(PdgActivity activity, int light) {
        activity.viewModel.getDocumentHelper().setAlpha(light);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(light, 5) / 255f;
        activity.getWindow().setAttributes(lp);
    }

    public static BookViewModel getViewModel(PdgActivity activity) {
        return activity.viewModel;
    }

    public static BookViewModel getPageViewModel(PdgActivity activity) {
        return activity.viewModel;
    }

    public static BookNoteViewModel getNoteViewModel(PdgActivity activity) {
        return activity.noteViewModel;
    }

    public static BookMarkViewModel getBookmarkViewModel(PdgActivity activity) {
        return activity.bookmarkViewModel;
    }

    public static PageManager getPageManager(PdgActivity activity) {
        return activity.pageManager;
    }

    public static DrawerLayout getDrawerLayout(PdgActivity activity) {
        return activity.drawerLayout;
    }

    public static BookMenuView getMenuView(PdgActivity activity) {
        return activity.menuView;
    }

    public static LinearLayoutManager getLayoutManager(PdgActivity activity) {
        return activity.layoutManager;
    }

    public static RecyclerView getRecyclerView(PdgActivity activity) {
        return activity.recyclerView;
    }

    public static BookPageAdapter getPageAdapter(PdgActivity activity) {
        return activity.pageAdapter;
    }

    public static PageMarkView getMarkView(PdgActivity activity) {
        return activity.markView;
    }

    /** The notes list lives in the menu. */
    public static BookMenuView getNoteView(PdgActivity activity) {
        return activity.menuView;
    }

    public static NotePanelView getNoteEditor(PdgActivity activity) {
        return activity.notePanel;
    }

    public static ReaderChrome getMenuController(PdgActivity activity) {
        return activity.menuController;
    }

    public static ProgressPopup getProgressView(PdgActivity activity) {
        return activity.progressView;
    }

    public static Handler getMainHandler(PdgActivity activity) {
        return activity.mainHandler;
    }

    public static Handler getScaleHandler(PdgActivity activity) {
        return activity.scaleHandler;
    }

    public static int getReadMode(PdgActivity activity) {
        return activity.readMode;
    }

    public static int getCurrentPosition(PdgActivity activity) {
        return activity.viewModel.getBook().getCurrentPosition();
    }
}
