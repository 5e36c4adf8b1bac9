/*
 * Shows one OPDS catalogue site as a stack of pages, one per path level, each with its own list,
 * adapter and loading state. onCreate builds the root page and loads the site's main URL. Entry
 * taps, logins and scrolling go through navigate, loadMore and openCategory, which push pages and
 * start background work. All background work runs through run() and Runner, which count running
 * tasks and pass loaded rows to the callback. The fields holder, binding.adapter and
 * contentAdapter always point at the top page; addPage and popPath keep them in step with the
 * pages stack.
 */
package com.fanzhou.bookstore.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import app.common.dialog.CustomDialog;
import app.common.file.FileUtils2;
import app.common.task.TaskCallback;
import app.common.util.Base64Codec;
import app.core.feed.OpdsLoadResult;
import app.core.opds.cache.OpdsCache;
import app.core.opds.loader.OpdsLoader;
import app.core.opds.model.OpdsEntry;
import app.core.opds.model.OpdsLink;
import app.opds.view.BackDialogListener;
import app.opds.view.BookDownloadTask;
import app.opds.view.EditDialogConfirmListener;
import app.opds.view.InitAnimationListener;
import app.opds.view.OpdsBackHandler;
import app.opds.view.OpdsEntryAdapter;
import app.opds.view.OpdsItemClickListener;
import app.opds.view.OpdsLoadMoreTask;
import app.opds.view.OpdsLoadTask;
import app.opds.view.RefreshHandler;
import app.opds.view.RemoveViewRunnable;
import app.opds.view.RevealViewAnimListener;
import core.reader.opds.dao.LibraryStore;

/**
 * Browses one OPDS site (the "library" extra): its catalogue pages one path level at a time, more
 * rows as the list ends, a login where the site asks for one, and books downloaded to the shelf.
 */
public class OpdsSiteActivity extends FragmentActivity {
    private static final String TAG = "OpdsSiteActivity";
    /**
     * Used both for sliding a page in or out and for delaying removal of a popped page, so the
     * view stays attached until its slide-out ends.
     */
    private static final long PAGE_ANIMATION_TIME = 300;

    public OpdsLoader opds;
    public OpdsCache cache;
    public boolean inAction;
    public OpdsEntryAdapter contentAdapter;

    private OpdsLibraryInfo library;
    private final Binding binding = new Binding();
    /**
     * The page that loads and scroll events act on; replaced by addPage and popPath.
     */
    private OpdsListHolder holder;
    /**
     * Hrefs of the open path levels, the site's main URL at the bottom; back leaves the site only
     * when this holds one entry.
     */
    private final Stack<String> pathStack = new Stack<String>();
    /** One page a path level, the current one on top. */
    private final Stack<OpdsListHolder> pages = new Stack<OpdsListHolder>();
    private ViewGroup contentContainer;
    private View emptyView;
    private InitCallback initCallback;
    private LibraryStore shelfDao;
    private SqliteShelfDao bookDao;
    private RefreshHandler refreshHandler;
    private GestureDetector gestureDetector;
    /**
     * Hrefs of books being downloaded, so a second tap on the same book while it downloads starts
     * nothing.
     */
    private final Set<String> downloading = new HashSet<String>();
    /**
     * Raised in run() and lowered in onPostExecute, both on the main thread, so isBusy needs no
     * locking.
     */
    private int runningTasks;

    /** Views of the current page. */
    public static class OpdsListHolder {
        public View page;
        public OpdsEntryAdapter adapter;
        public ListView listView;
        public View progress;
        public View footerView;
        public OpdsLink nextEntry;
        /**
         * Starts true so a scroll event before the first load completes cannot request a next
         * page.
         */
        public boolean loading = true;
    }

    /** The screen's title and the adapter of the list shown. */
    public static class Binding {
        public TextView titleView;
        public OpdsEntryAdapter adapter;
    }

    public interface InitCallback {
        void onInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opds_site);
        library = (OpdsLibraryInfo) getIntent().getSerializableExtra("library");
        opds = new OpdsLoader(library.getMainUrl(), getDir("opds", Context.MODE_PRIVATE));
        cache = new OpdsCache(this);
        shelfDao = new LibraryStore(this);
        bookDao = new SqliteShelfDao(this);
        refreshHandler = new RefreshHandler(this);
        contentContainer = (ViewGroup) findViewById(R.id.opdsContent);
        emptyView = findViewById(R.id.tvEmpty);
        binding.titleView = (TextView) findViewById(R.id.tvTitle);
        binding.titleView.setText(library.getTitle());

        // The page must exist before load(), which reads holder for its progress view and
        // callback.
        View page = addPage().page;
        gestureDetector = new GestureDetector(this, new OpdsBackHandler(this, this));

        Animation init = new AlphaAnimation(0f, 1f);
        init.setDuration(300);
        init.setAnimationListener(new InitAnimationListener(this));
        page.startAnimation(init);

        // The main URL is the root level, so back at this depth leaves the activity.
        pathStack.push(library.getMainUrl());
        load(library.getMainUrl(), true);
    }

    /** A new page on top of the content: the list of one path level. */
    private OpdsListHolder addPage() {
        holder = new OpdsListHolder();
        // Inflated without attaching so that the layout parameters come from contentContainer,
        // then added by hand below.
        View page = LayoutInflater.from(this).inflate(R.layout.opds_site_page, contentContainer, false);
        holder.listView = (ListView) page.findViewById(R.id.opdsList);
        holder.progress = page.findViewById(R.id.pbWait);
        holder.adapter = new OpdsEntryAdapter(this);
        holder.listView.setAdapter(holder.adapter);
        holder.listView.setOnItemClickListener(new OpdsItemClickListener(this));
        holder.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires as soon as the last row is visible; with total 20, first 15 and visible 5
                // it asks for more, and the guard in loadMore keeps repeated scroll events from
                // starting more than one request.
                if (total > 0 && first + visible >= total) {
                    loadMore();
                }
            }
        });
        // The shared adapter fields now point at the new top page; popPath sets them back to the
        // page below.
        binding.adapter = holder.adapter;
        contentAdapter = holder.adapter;
        holder.page = page;
        contentContainer.addView(page);
        pages.push(holder);
        return holder;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every touch first; when it consumes one, the lists and buttons
        // never get that event.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (pathStack.size() > 1) {
            popPath(this, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        shelfDao.close();
        super.onDestroy();
    }

    public boolean isBusy() {
        return runningTasks > 0;
    }

    /** Opens href; with push it becomes a new path level that back returns from. */
    public void navigate(String currentPath, String href, boolean push, Object extra) {
        // A new level is stacked only for a non-null href that differs from the current path;
        // otherwise, including push false, the href is reloaded into the current page.
        if (push && href != null && !href.equals(currentPath)) {
            pathStack.push(href);
            View page = addPage().page;
            Animation reveal = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            reveal.setDuration(PAGE_ANIMATION_TIME);
            reveal.setAnimationListener(new RevealViewAnimListener(this, page));
            page.startAnimation(reveal);
        }
        load(href, true);
    }

    private void load(final String path, boolean fresh) {
        // Marking the page loading and dropping its next link keeps loadMore from requesting a
        // stale next page while this load runs.
        holder.loading = true;
        holder.nextEntry = null;
        holder.progress.setVisibility(View.VISIBLE);
        run(new Work() {
            @Override
            public Object run(AsyncTask<Void, Object, Object> task, Runner runner) {
                OpdsLoadResult result = opds.load(path, true);
                if (result != null) {
                    runner.progress(result.getEntries());
                }
                return result;
            }
        }, new OpdsLoadTask(this, null, holder, library));
    }

    private void loadMore() {
        // Skips while a load is running or when the last page gave no next link.
        if (holder.loading || holder.nextEntry == null) {
            return;
        }
        holder.loading = true;
        holder.progress.setVisibility(View.VISIBLE);
        // Copied before the task starts, so the request uses this link whatever happens later to
        // holder.nextEntry.
        final OpdsLink next = holder.nextEntry;
        run(new Work() {
            @Override
            public Object run(AsyncTask<Void, Object, Object> task, Runner runner) {
                OpdsLoadResult result = opds.load(next);
                if (result != null) {
                    runner.progress(result.getEntries());
                }
                return result;
            }
        }, new OpdsLoadMoreTask(this, holder));
    }

    /** A login the site asks for: the two inputs are the user name and the password. */
    public void showLogin(String title, OpdsEntry entry, Object extra) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_default_alert, null);
        ((TextView) dialogView.findViewById(R.id.tvTitle)).setText(title);
        EditText userInput = (EditText) dialogView.findViewById(R.id.myedit1);
        EditText passwordInput = (EditText) dialogView.findViewById(R.id.myedit2);
        // Masks the second input as it is typed.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        CustomDialog dialog = new CustomDialog(this);
        dialog.setOkButton(R.string.yes, new EditDialogConfirmListener(this, entry, holder, userInput, passwordInput, dialog));
        // A null listener means cancel only closes the dialog.
        dialog.setCancelButton(R.string.no, null);
        dialog.addContentView(dialogView);
        dialog.show();
    }

    /** The site's first page could not be read: the user can only leave. */
    private void showLoadFailed() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessageResId(R.string.opds_load_failed);
        dialog.setOkButton(R.string.yes, new BackDialogListener(this));
        dialog.show();
    }

    private void run(Work work, TaskCallback callback) {
        runningTasks++;
        // AsyncTask.execute must be called on the main thread, which is also why the counter needs
        // no locking.
        new Runner(work, callback).execute();
    }

    /**
     * The background part of a task; it hands loaded rows to Runner.progress so they reach the
     * callback on the main thread.
     */
    interface Work {
        Object run(AsyncTask<Void, Object, Object> task, Runner runner);
    }

    /**
     * Inner class so that onPostExecute can lower runningTasks and read pathStack of this
     * activity.
     */
    class Runner extends AsyncTask<Void, Object, Object> {
        private final Work work;
        private final TaskCallback callback;

        Runner(Work work, TaskCallback callback) {
            this.work = work;
            this.callback = callback;
        }

        /**
         * publishProgress is protected, so Work code outside this class reaches it through this
         * method.
         */
        void progress(Object value) {
            publishProgress(value);
        }

        @Override
        protected void onPreExecute() {
            callback.onPreExecute();
        }

        @Override
        protected Object doInBackground(Void... params) {
            // The runner is passed both as the task and as the progress channel.
            return work.run(this, this);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            // progress publishes one value at a time, so only the first element is forwarded.
            callback.onUpdateProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            runningTasks--;
            callback.onPostExecute(result);
            // Only a failed page load at the root shows the failure dialog; a failed next page, a
            // download or a failed load deeper in the stack ends with the callback alone.
            if (result == null && callback instanceof OpdsLoadTask && pathStack.size() <= 1) {
                showLoadFailed();
            }
        }
    }

    public static String logTag(OpdsSiteActivity activity) {
        return TAG;
    }

    public static Context getAppContext(OpdsSiteActivity activity) {
        return activity.getApplicationContext();
    }

    public static Binding getBinding(OpdsSiteActivity activity) {
        return activity.binding;
    }

    public static Stack<String> getPathStack(OpdsSiteActivity activity) {
        return activity.pathStack;
    }

    public static String getCurrentPath(OpdsSiteActivity activity) {
        // Null when no level has been pushed.
        return activity.pathStack.isEmpty() ? null : activity.pathStack.peek();
    }

    /** Leaves the current path level: its page slides away and the one before it shows again. */
    public static void popPath(OpdsSiteActivity activity, boolean animate) {
        activity.pathStack.pop();
        // With only one page left, no page is removed; the level now on top is loaded into it.
        if (activity.pages.size() <= 1) {
            activity.load(activity.pathStack.peek(), true);
            return;
        }
        // The popped page stays attached until RemoveViewRunnable runs, after the slide-out when
        // animate is true or on the next message otherwise.
        View page = activity.pages.pop().page;
        activity.holder = activity.pages.peek();
        activity.binding.adapter = activity.holder.adapter;
        activity.contentAdapter = activity.holder.adapter;
        if (animate) {
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            out.setDuration(PAGE_ANIMATION_TIME);
            page.startAnimation(out);
        }
        activity.contentContainer.postDelayed(new RemoveViewRunnable(activity, page), animate ? PAGE_ANIMATION_TIME : 0);
    }

    public static void exitPage(OpdsSiteActivity activity) {
        activity.finish();
        // Called right after finish so the given animations replace the default exit transition.
        activity.overridePendingTransition(R.anim.scale_in_left, R.anim.slide_out_right);
    }

    public static ViewGroup getContentContainer(OpdsSiteActivity activity) {
        return activity.contentContainer;
    }

    public static View getEmptyView(OpdsSiteActivity activity) {
        return activity.emptyView;
    }

    public static InitCallback getInitCallback(OpdsSiteActivity activity) {
        return activity.initCallback;
    }

    public static LibraryStore getShelfDao(OpdsSiteActivity activity) {
        return activity.shelfDao;
    }

    /** Rows loaded in the background join the holder's list. */
    @SuppressWarnings("unchecked")
    public static void updateProgress(OpdsSiteActivity activity, OpdsListHolder holder, Object value) {
        if (value instanceof List) {
            // Values that are not lists are ignored, so a null or other progress value changes
            // nothing.
            holder.adapter.addEntries((List<OpdsEntry>) value);
        }
    }

    public static void revealView(OpdsSiteActivity activity, View view) {
        view.setVisibility(View.VISIBLE);
        // Clears inAction once a page becomes visible.
        activity.inAction = false;
    }

    /** The login typed for the site is kept for it, and the entry is opened. */
    public static void saveEdit(OpdsSiteActivity activity, Object tag, OpdsListHolder holder, EditText titleInput, EditText authorInput) {
        // The cache key is the Base64 of the loader's init path, and the value joins the two
        // inputs with a colon, for example "user" and "pw" give "user:pw".
        activity.cache.put(Base64Codec.encode(activity.opds.getInitPath()), titleInput.getText() + ":" + authorInput.getText());
        // The entry is opened only when the tag is an entry that has a link; otherwise the input
        // is only stored.
        if (tag instanceof OpdsEntry && ((OpdsEntry) tag).getLink() != null) {
            activity.navigate(getCurrentPath(activity), ((OpdsEntry) tag).getLink().getLinkhref(), true, null);
        }
    }

    /** A book entry is downloaded to the shelf; a catalogue entry is opened as a new level. */
    public static void openCategory(OpdsSiteActivity activity, final OpdsEntry entry) {
        final OpdsLink link = entry.getLink();
        // Anything not marked as a book is treated as a catalogue and stacked as a new level.
        if (!entry.isBook()) {
            activity.navigate(getCurrentPath(activity), link.getLinkhref(), true, null);
            return;
        }
        final String url = link.getLinkhref();
        if (activity.downloading.contains(url)) {
            return;
        }
        // Added before the task starts, so a tap before it ends is ignored; hideDownloadProgress
        // removes the href again.
        activity.downloading.add(url);
        final OpdsLoader loader = activity.opds;
        activity.run(new Work() {
            @Override
            public Object run(AsyncTask<Void, Object, Object> task, Runner runner) {
                // The loader is read into a local before the task starts, so the background code
                // does not reach back into the activity.
                return loader.download(new String[]{url});
            }
        }, new BookDownloadTask(activity, entry, url));
    }

    public static void hideDownloadProgress(OpdsSiteActivity activity, String url) {
        // Once removed, the same book can be downloaded again.
        activity.downloading.remove(url);
        activity.refreshHandler.sendEmptyMessage(1);
    }

    public static String getCoverUrl(OpdsSiteActivity activity, OpdsEntry entry) {
        OpdsLink cover = entry.getCoverLink();
        return cover == null ? null : cover.getLinkhref();
    }

    /** Book type by the link's MIME type, -1 when it is not a known book format. */
    public static int getBookType(OpdsSiteActivity activity, OpdsLink link) {
        // A missing link or type becomes the empty string, which matches no branch and gives -1.
        String type = link == null || link.getType() == null ? "" : link.getType();
        // Checked in order, so "application/epub+zip" gives the epub type, and "text/plain;
        // charset=utf-8" passes the prefix test and gives the txt type.
        if (type.contains("epub")) {
            return Book.getBookType(".epub");
        } else if (type.contains("pdf")) {
            return Book.getBookType(".pdf");
        } else if (type.startsWith("text/plain")) {
            return Book.getBookType(".txt");
        }
        return -1;
    }

    /** Saves the cover under its encoded name in the covers folder, off the main thread. */
    public static void updateCover(OpdsSiteActivity activity, final String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return;
        }
        // The name is the URL-safe Base64 of the cover URL, so decoding it gives the address to
        // fetch.
        final String coverUrl = new String(android.util.Base64.decode(fileName, android.util.Base64.URL_SAFE));
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = new File(FileUtils2.getPath(fileName));
                    // Creates the covers folder before the first write into it.
                    file.getParentFile().mkdirs();
                    InputStream in = new URL(coverUrl).openStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** Puts the book on the shelf; false when it is there already. */
    public static boolean addToShelf(OpdsSiteActivity activity, Book book, String url) {
        if (book.ssid == null) {
            // A book without an ssid gets the Base64 of its URL, so downloading the same URL twice
            // yields the same ssid and the second call returns false.
            book.ssid = Base64Codec.encode(url);
        }
        if (activity.bookDao.isExist(book.ssid)) {
            return false;
        }
        activity.bookDao.insert(book);
        return true;
    }

    public static void showMessage(OpdsSiteActivity activity, int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
