/*
 * Lets the user browse local storage and pick one file, which is returned to the caller as the
 * activity result. Opening a directory empties the list and starts a background scan. The scan's
 * listener collects entries, then shows them and pushes them onto a stack of listings when it
 * finishes. Going back pops that stack to show the parent's listing without rescanning, and
 * rescans only once the stack is empty. Only the scan whose listener is still recorded as active
 * may update the screen, so a superseded scan's late result is dropped. Static accessors expose
 * the selection list, the adapter, the import button and the launching intent's extras to code
 * outside the class.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.core.BaseActivity;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.dalnetia.listener.FadeInListener;
import app.dalnetia.listener.FadeOutListener;
import app.dalnetia.listener.HideViewAnimListener;
import app.dalnetia.listener.ShowViewAnimListener;
import app.dalnetia.listener.ShowViewLaterAnimListener;

/**
 * 浏览手机本地文件，选中文件后将其返回
 */
public class FileManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView pathView;
    private ImageView backButton;
    private TextView upLevelButton;

    private View emptyFolderView;
    private ListView fileList;
    private View progressWaitView;

    private com.elnoren.bookshelf.imports.FileScanTask scanTask;
    /**
     * Listener of the scan whose result may still be shown. It is cleared when that scan delivers
     * or when back abandons it, and ScanTask.onPostExecute compares against it to drop stale
     * results.
     */
    private ScanTask activeScan;

    /**
     * Listings of the directories entered since the start path, one per finished scan, with the
     * current directory's listing on top once its scan has completed; back navigation pops it to
     * reuse the parent's listing.
     */
    private Stack<List<ImportFileInfo>> dirStack;
    private File currentDir;

    /**
     * The list the adapter renders; it is only cleared and refilled, never reassigned, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<ImportFileInfo> fileInfos;
    private com.elnoren.mobile.dalnetia.FileListAdapter fileAdapter;

    private Button importButton;
    private com.elnoren.bookshelf.imports.FileImportTask importTask;

    private View blackLayer;
    private View importProgressView;
    private TextView importingText;
    private Animation fadeInAnim, fadeOutAnim;
    View topView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);

        // initViews must run before openDirectory below, which writes to importButton and
        // pathView.
        initViews();
        initAnimations();

        // 首先从SDcard下面开始扫描
        fileInfos = new ArrayList<ImportFileInfo>();
        dirStack = new Stack<List<ImportFileInfo>>();
        fileAdapter = new com.elnoren.mobile.dalnetia.FileListAdapter(this, fileInfos);
        fileList.setAdapter(fileAdapter);
        // An optional "path" extra picks the starting directory; without it, browsing starts at
        // the external storage directory.
        String startPath = getIntent().getStringExtra("path");
        if (startPath == null) {
            startPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        openDirectory(new File(startPath));
    }

    private final List<ImportFileInfo> selectedFiles = new ArrayList<ImportFileInfo>();
    private CToolbar toolbar;

    /**
     * Creates the toolbar on first request and returns the same instance afterwards.
     */
    public static CToolbar getToolbar(FileManagerActivity activity) {
        if (activity.toolbar == null) {
            activity.toolbar = new CToolbar(activity);
        }
        return activity.toolbar;
    }

    public static List<ImportFileInfo> getSelectedFiles(FileManagerActivity activity) {
        return activity.selectedFiles;
    }

    /**
     * Reads the "maxSelect" extra of the launching intent, falling back to 9 when it is absent.
     */
    public static int getMaxSelect(FileManagerActivity activity) {
        return activity.getIntent().getIntExtra("maxSelect", 9);
    }

    /**
     * Falls back to 0 when the "mode" extra is absent; the string getters below return null for
     * absent extras.
     */
    public static int getMode(FileManagerActivity activity) {
        return activity.getIntent().getIntExtra("mode", 0);
    }

    public static String getDestination(FileManagerActivity activity) {
        return activity.getIntent().getStringExtra("destination");
    }

    public static String getFolderId(FileManagerActivity activity) {
        return activity.getIntent().getStringExtra("folderId");
    }

    public static String getShareId(FileManagerActivity activity) {
        return activity.getIntent().getStringExtra("shareId");
    }

    public static int getYunPanType(FileManagerActivity activity) {
        return activity.getIntent().getIntExtra("yunPanType", 0);
    }

    public static com.elnoren.mobile.dalnetia.FileListAdapter getAdapter(FileManagerActivity activity) {
        return activity.fileAdapter;
    }

    public static View getBottomView(FileManagerActivity activity) {
        return activity.importButton;
    }

    /** The import button tells how many files are picked. */
    public static void updateToolbar(FileManagerActivity activity) {
        // With nothing picked the button shows the plain upload label; with 3 picked it shows the
        // count-formatted label filled with 3.
        int count = activity.selectedFiles.size();
        activity.importButton.setText(count == 0 ? activity.getString(R.string.cloud_upload)
                : activity.getString(R.string.cloud_upload_count, count));
    }

    private void initViews() {
        pathView = (TextView) findViewById(R.id.tvPath);
        backButton = (ImageView) findViewById(R.id.btnBack);
        upLevelButton = (TextView) findViewById(R.id.btnBackprlevel);
        emptyFolderView = findViewById(R.id.vEmptyFolder);
        fileList = (ListView) findViewById(R.id.lvFiles);

        progressWaitView = findViewById(R.id.pbWait);

        blackLayer = findViewById(R.id.vBlackLayer);
        importProgressView = findViewById(R.id.vImportPorgress);
        importingText = (TextView) findViewById(R.id.tvImporting);

        importButton = (Button) findViewById(R.id.btnImport);
        topView=findViewById(R.id.lltopView);
        importButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fileList.setOnItemClickListener(this);
        upLevelButton.setOnClickListener(this);

    }

    private void initAnimations() {
        // Animation ids are looked up by name at runtime through ResourceUtil, as are the button
        // ids compared in onClick.
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), app.cover.base.ResourceUtil.getResourceId(this, "anim", "alpha_fade_in"));
        fadeInAnim.setAnimationListener(new FadeInListener(this));

        fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), app.cover.base.ResourceUtil.getResourceId(this, "anim", "alpha_fade_out"));
        fadeOutAnim.setAnimationListener(new FadeOutListener(this));
    }

    private void startScan(String path) {
        // A scan still running for another directory is cancelled first, so only one scan is in
        // flight.
        if (scanTask != null && !scanTask.isCancelled()) {
            scanTask.cancel(true);
        }
        scanTask = new com.elnoren.bookshelf.imports.FileScanTask();
        // A fresh listener per scan gives each scan its own foundFiles list and marks it as the
        // active one.
        activeScan = new ScanTask();
        scanTask.setScanListener(activeScan);
        com.elnoren.bookshelf.imports.ImportFileHandler handler = new com.elnoren.bookshelf.imports.ImportFileHandler();
        scanTask.setFilter(handler.getFilter());
        scanTask.execute(new String[] {path});
    }

    @Override
    public void onBackPressed() {
        // At the filesystem root there is no parent, so back falls through to the default
        // behaviour and leaves the screen.
        if (currentDir.getAbsolutePath().equals("/")) {
            super.onBackPressed();
        } else {
            // Drops the current directory's listing, or stops its scan if it has not finished and
            // pushed yet. If the stack still holds an entry, that entry is the parent's listing and
            // is shown straight away.
            if (activeScan != null) {
                activeScan = null;
                scanTask.cancel(true);
                progressWaitView.setVisibility(View.GONE);
            } else if (!dirStack.isEmpty()) {
                dirStack.pop();
            }
            emptyFolderView.setVisibility(View.GONE);
            currentDir = currentDir.getParentFile();
            pathView.setText(currentDir.getAbsolutePath());
            // Example: start at /a and enter /a/b, with both scans finished, so the stack is [a,
            // b]. Back pops b and shows a's listing from the stack. Back again empties the stack
            // and moves to "/", which has no stored listing, so openDirectory rescans it and that
            // scan pushes the new listing.
            if (!dirStack.isEmpty()) {
                fileInfos.clear();
                fileInfos.addAll(dirStack.peek());
                fileAdapter.notifyDataSetChanged();
            } else {
                openDirectory(currentDir);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The close button leaves at once, while the up-level button goes through onBackPressed
        // and moves one directory up.
        if (vId == app.cover.base.ResourceUtil.getResourceId(this, "id", "btnBack")) {
           finish();
        } else if (vId == app.cover.base.ResourceUtil.getResourceId(this, "id", "btnBackprlevel")) {
            onBackPressed();
        }
    }

    private String parentPath(String path) {
        if (path.equals("/")) {
            return "";
        } else {
            return path.substring(0, path.lastIndexOf("/") - 1);
        }
    }

    private void startImport() {
        // An unfinished earlier import is cancelled before a new one starts.
        if (importTask != null && !importTask.isCancelled()) {
            importTask.cancel(true);
        }
        importTask = new com.elnoren.bookshelf.imports.FileImportTask(this);
        importTask.setImportListener(new ImportTask());
        importTask.execute(new Void[0]);
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        ImportFileInfo info = fileInfos.get(position);
        // Directories are entered in place, and the clicked entry itself is passed as the
        // directory to open.
        if (!info.isFile()) {
            // enter sub-directory
            openDirectory(info);
        } else {
            Intent intent = new Intent();
            // The result carries a one-element list under "selectFile" inside a Bundle stored as
            // the "data" extra.
            ArrayList<ImportFileInfo> checkedFile = new ArrayList<ImportFileInfo>();
            checkedFile.add(info);
            Bundle bundle = new Bundle();
            intent.putExtra("data", bundle);
            bundle.putSerializable("selectFile", checkedFile);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void openDirectory(File dir) {
        // The import button stays hidden while browsing. The list is emptied and redrawn before
        // scanning so the previous directory's entries do not show during the scan.
        importButton.setVisibility(View.GONE);
        currentDir = dir;
        pathView.setText(currentDir.getAbsolutePath());
        fileInfos.clear();
        fileAdapter.notifyDataSetChanged();
        startScan(dir.getAbsolutePath());
    }

    /**
     * from is a fraction of the view's own height on the y axis: 1 starts the slide-in (or ends
     * the slide-out) one full height below the resting place. A view is slid in only when it is
     * not visible and slid out only when it is, so repeated calls for the same state do nothing.
     */
    private void slideView(View target, boolean isShow, int from) {
        if (isShow) {
            if (target.getVisibility() != View.VISIBLE) {
                Animation slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0.0f);
                slideInAnim.setDuration(400);
                // The view shows as the animation starts, so a second show call made during the
                // 400 ms sees it visible and does nothing.
                slideInAnim.setAnimationListener(new ShowViewAnimListener(this, target));
                target.startAnimation(slideInAnim);
            }
        } else {
            if (target.getVisibility() == View.VISIBLE) {
                Animation slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, from);
                slideInAnim.setDuration(400);
                slideInAnim.setAnimationListener(new HideViewAnimListener(this, target));
                target.startAnimation(slideInAnim);
            }
        }
    }

    private void fadeView(View target, boolean isShow) {
        if (isShow) {
            // Same guard as slideView: the 400 ms fade runs only when it changes the view's
            // visibility.
            if (target.getVisibility() != View.VISIBLE) {
                Animation alphaInAnim = new AlphaAnimation(0.0f, 1.0f);
                alphaInAnim.setDuration(400);
                alphaInAnim.setAnimationListener(new ShowViewLaterAnimListener(this, target));
                target.startAnimation(alphaInAnim);
            }
        } else {
            if (target.getVisibility() == View.VISIBLE) {
                Animation alphaOutAnim = new AlphaAnimation(1.0f, 0.0f);
                alphaOutAnim.setDuration(400);
                alphaOutAnim.setAnimationListener(new HideViewAnimListener(this, target));
                target.startAnimation(alphaOutAnim);
            }
        }
    }

    /**
     * Receives one callback per entry that FileScanTask finds, collects the entries in its own
     * list, and publishes them only while it is still the activity's active scan.
     */
    class ScanTask extends com.fanzhou.task.SimpleTaskListener {

        private List<ImportFileInfo> foundFiles = new ArrayList<ImportFileInfo>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressWaitView.setVisibility(View.VISIBLE);
            emptyFolderView.setVisibility(View.GONE);
        }

        @Override
        public void onPostExecute(Object t) {
            super.onPostExecute(t);
            // A scan superseded by a newer one, or abandoned by back, must not overwrite the
            // current directory's list or push onto the stack.
            if (activeScan != this) {
                return;
            }
            activeScan = null;
            if (foundFiles.isEmpty()) {
                emptyFolderView.setVisibility(View.VISIBLE);
            } else {
                emptyFolderView.setVisibility(View.GONE);
                fileInfos.addAll(foundFiles);
                fileAdapter.notifyDataSetChanged();
            }
            // An empty listing is pushed too, so the stack holds one entry per finished directory
            // and back pops the matching one.
            dirStack.push(foundFiles);
            progressWaitView.setVisibility(View.GONE);
        }

        @Override
        public void onUpdateProgress(Object t) {
            super.onUpdateProgress(t);
            // Null progress values are ignored.
            if (t != null) {
                ImportFileInfo info = (ImportFileInfo) t;
                foundFiles.add(info);
            }
        }
    }

    /**
     * Drives the import overlay. It dims the screen and slides the progress panel up from one
     * height below while FileImportTask runs. It tallies imported against skipped entries as each
     * is reported and redraws the list after every report.
     */
    class ImportTask extends com.fanzhou.task.SimpleTaskListener {

        private int importedCount;
        private int skippedCount;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            fadeView(blackLayer, true);
            slideView(importProgressView, true, 1);
        }

        @Override
        public void onPostExecute(Object t) {
            super.onPostExecute(t);
            fadeView(blackLayer, false);
            slideView(importProgressView, false, 1);
            fileAdapter.notifyDataSetChanged();
        }

        @Override
        public void onUpdateProgress(Object t) {
            super.onUpdateProgress(t);
            if (t != null) {
                ImportFileInfo info = (ImportFileInfo) t;
                if (info.isImported()) {
                    importedCount++;
                } else {
                    skippedCount++;
                }
                fileAdapter.notifyDataSetChanged();
            }
        }
    }


    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (importPopupWindow != null) {
                importPopupWindow.release();
            }
            // topView fades out with the shared fadeOutAnim, whose FadeOutListener was attached in
            // initAnimations.
            topView.startAnimation(fadeOutAnim);
        }
    }

    private com.elnoren.bookshelf.imports.ImportPopupWindow importPopupWindow;

    @Override
    public void finish() {
        super.finish();
        // The transition override must follow super.finish() to replace the default exit
        // animation; the close button and a picked file both leave through this method.
        overridePendingTransition(app.cover.base.ResourceUtil.getResourceId(this, "anim", "scale_in_left"), app.cover.base.ResourceUtil.getResourceId(this, "anim", "slide_out_right"));
    }
}
