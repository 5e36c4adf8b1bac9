/*
 * Measures and deletes the app's cached and downloaded content on background threads, and reports
 * results on the thread that created the service. Callers bind to get a CacheBinder, register
 * ClearListener objects (fanned out by ListenerGroup) for size results, and set one
 * ProgressListener for deletion progress. SizeCalculator walks cache directories and managers to
 * build a ClearCacheData with a system total and three download groups (course videos, subjects,
 * shelf books). DeleteThread either clears by the flags in a ClearCacheData or deletes a chosen
 * item list, and its finish message starts a new size calculation. Both threads talk to callers
 * only through messages posted to CacheHandler.
 */
package com.elnoren.mobile.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.common.io.CacheDirManager;
import app.common.io.FileUtils2;
import app.common.util.Logger;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.image.loader.ImageLoader;
import app.bookshelf.BaseViewModel;
import app.chat.group.CacheManager;
import app.common.account.DownloadManager;
import app.config.AppPaths;
import app.core.BookFileUtils;
import app.mobile.download.task.DownloadTaskManager;
import app.mobile.feature.downloadcenter.subject.DownloadSubjectManager;
import app.mobile.feature.downloadcenter.subject.SubjectManager;
import app.mobile.feature.note.forward.NoteForwardManager;
import app.mobile.feature.rss.dao.SiteDao;
import app.mobile.feature.rss.dao.TimeRecorder;
import app.settings.ui.ClearCacheRunnable;
import app.cover.dao.ShelfDao;
import app.mobile.util.file.NoteFileHelper;
import app.mobile.video.cache.VideoDownloadManager;
import app.video.util.StorageConstants;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.bookshelf.dao.BookSync;
import com.elnoren.document.Book;
import com.elnoren.mobile.R;
import com.elnoren.mobile.main.Model.ClearCacheData;
import com.elnoren.mobile.main.Model.ClearCacheItem;
import com.elnoren.mobile.rss.RssCollectionsInfo;
import com.elnoren.study.account.AccountManager;
import com.google.inject.Inject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import roboguice.service.RoboService;
import rss.task.data.ChannelDao;

public class ClearCacheService extends RoboService {
    public static final String TAG = "ClearCacheService";
    /**
     * Single listener, replaced on each setProgressListener call; while it is null, start,
     * progress and finish messages are dropped.
     */
    public ProgressListener progressListener;
    public CacheBinder binder;
    public Context context;
    /**
     * Kept so the isAlive checks in startClear and startDeleteThread allow at most one deletion
     * thread at a time; a request made while it runs is dropped without notice.
     */
    public DeleteThread deleteThread;
    /**
     * Checked before every deletion request; while it is alive, deletions are refused with a
     * toast.
     */
    public SizeCalculator sizeThread;
    public ListenerGroup listenerGroup;
    public ChannelDao collectionDao;
    /**
     * Reassigned for each collection in deleteSiteDaos, so after a clear it holds the store of the
     * last collection.
     */
    public SiteDao siteDao;
    /**
     * Counted into the system size and emptied entry by entry in deleteCachedImages.
     */
    public File imagesDir = CacheDirManager.getInstance().getDir("images");
    // ~ 课程视频
    public File tempDir = new File(StorageConstants.videoCacheDir);
    public File downloadDir = new File(AppPaths.ROOT_DIR, "download");
    public File appDir = new File(AppPaths.ROOT_DIR, "com.elnoren.mobile");
    public File cloudTempDir = new File(AppPaths.ROOT_DIR, "cloud/temfile");
    public CacheManager systemCache;
    public SubjectManager subjectManager;
    public DownloadTaskManager downloadManager;
    @Inject
    public ShelfDao shelfDao;
    /**
     * Created during field initialisation, so it binds to the looper of the thread that constructs
     * the service, and all listener callbacks run on that thread.
     */
    public CacheHandler handler = new CacheHandler();
    private class CacheHandler extends Handler {
        public static final int WHAT_START = 0;
        public static final int WHAT_PROGRESS = 1;
        public static final int WHAT_SIZE_READY = 2;
        public static final int WHAT_DELETE_FINISHED = 3;
        public static final int WHAT_SIZE_START = 4;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START:
                    if (progressListener != null) {
                        progressListener.onStart();
                    }
                    break;
                case WHAT_PROGRESS:
                    if (progressListener != null) {
                        progressListener.onProgress(msg.arg1);
                    }
                    break;
                case WHAT_SIZE_READY:
                    if (listenerGroup != null) {
                        listenerGroup.onFinish((ClearCacheData) msg.obj);
                    }
                    break;
                case WHAT_DELETE_FINISHED:
                    Logger.d(TAG, "DELETE_FINISHED");
                    if (progressListener != null) {
                        progressListener.onFinish();
                    }
                    // Recomputing after every deletion gives listeners fresh sizes; if a sizing
                    // thread is still alive this call does nothing.
                    startSizeCalculation();
                    break;
                case WHAT_SIZE_START:
                    if (listenerGroup != null) {
                        listenerGroup.onReset();
                    }
                    break;
            }
        }

    }

    /**
     * onStart is sent only when a clear is refused because sizing is still running, onReset when
     * sizing begins, and onFinish with the computed sizes.
     */
    public interface ClearListener {
        void onStart();

        void onReset();

        void onFinish(ClearCacheData clearCacheData);
    }

    /**
     * onProgress receives an integer percentage computed by DeleteThread, with 100 sent once at
     * the end of an image clear.
     */
    public interface ProgressListener {
        void onStart();

        void onProgress(int currProgress);

        void onFinish();
    }

    public class CacheBinder extends Binder {
        public void startSizeCalculation() {
            ClearCacheService.this.startSizeCalculation();
        }

        /**
         * Sets only the system flag on a fresh ClearCacheData; which download parts are cleared
         * then depends on that object's own defaults.
         */
        public void clearAll() {
            ClearCacheData clearData = new ClearCacheData();
            clearData.setClearSystem(true);
            ClearCacheService.this.startClear(clearData);
        }

        public void startClear(ClearCacheData clearData) {
            ClearCacheService.this.startClear(clearData);
        }

        /**
         * Goes to the item-list form of DeleteThread, so entries are handled by item type rather
         * than by ClearCacheData flags.
         */
        public void deleteItems(List<ClearCacheItem> items) {
            ClearCacheService.this.startDeleteThread(items);
        }

        public void setProgressListener(ProgressListener listener) {
            ClearCacheService.this.progressListener = listener;
        }

        public void removeListener(ClearListener listener) {
            // listenerGroup and binder are both made in onCreate, so these calls are valid once
            // the service has been bound.
            ClearCacheService.this.listenerGroup.removeListener(listener);
        }

        public void addListener(ClearListener listener) {
            ClearCacheService.this.listenerGroup.addListener(listener);
        }
    }

    /**
     * Plain ArrayList, so adding a listener twice gets it called twice and removing it drops one
     * copy; each callback loops over a copy, so a listener may add or remove listeners while being
     * notified.
     */
    private class ListenerGroup implements ClearListener {
        public List<ClearListener> listeners = new ArrayList<ClearListener>();
        public ListenerGroup() {
        }
        public void addListener(ClearListener listener) {
            listeners.add(listener);
        }

        public void removeListener(ClearListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onStart() {
            List<ClearListener> tempList = new ArrayList<ClearListener>();
            tempList.addAll(listeners);
            Iterator<ClearListener> iter = tempList.iterator();
            while (iter.hasNext()) {
                ClearListener listener = iter.next();
                listener.onStart();
            }
            tempList.clear();
        }

        @Override
        public void onReset() {
            List<ClearListener> tempList = new ArrayList<ClearListener>();
            tempList.addAll(listeners);
            Iterator<ClearListener> iter = tempList.iterator();
            while (iter.hasNext()) {
                ClearListener listener = iter.next();
                listener.onReset();
            }
            tempList.clear();
        }

        @Override
        public void onFinish(ClearCacheData clearCacheData) {
            List<ClearListener> tempList = new ArrayList<ClearListener>();
            tempList.addAll(listeners);
            Iterator<ClearListener> iter = tempList.iterator();
            while (iter.hasNext()) {
                ClearListener listener = iter.next();
                listener.onFinish(clearCacheData);
            }
            tempList.clear();
        }
    }
    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context must be set first because CacheManager, SubjectManager and the download task
        // manager below are all built from it.
        this.context = this;
        listenerGroup = new ListenerGroup();
        collectionDao = ChannelDao.getInstance(getApplicationContext());
        binder = new CacheBinder();
        systemCache = new CacheManager(context);
        subjectManager = SubjectManager.getInstance(context);
        downloadManager = new DownloadTaskManager();
        downloadManager.init(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the task manager that was initialised in onCreate.
        downloadManager.release();
    }

    /**
     * While sizing runs, the caller sees a toast and listeners get onStart, and the items are
     * discarded rather than queued.
     */
    private void startDeleteThread(List<ClearCacheItem> items) {
        if (isSizeCalculationRunning()) {
            if (listenerGroup != null) {
                listenerGroup.onStart();
            }
            return;
        }
        if (this.deleteThread == null || !this.deleteThread.isAlive()) {
            this.deleteThread = new DeleteThread(handler, items);
            deleteThread.start();
        }
    }

    /**
     * Shows the toast itself, so each caller that gets true only needs to notify listeners and
     * return.
     */
    private boolean isSizeCalculationRunning() {
        if (sizeThread != null && sizeThread.isAlive()) {
            ToastUtils2.show(context, R.string.message_remove_cache_not_finished);
            return true;
        }
        return false;
    }

    private void startSizeCalculation() {
        // Listeners get onReset here and again when the new thread posts WHAT_SIZE_START.
        if (this.sizeThread == null || !this.sizeThread.isAlive()) {
            if (listenerGroup != null) {
                listenerGroup.onReset();
            }
            this.sizeThread = new SizeCalculator();
            sizeThread.start();
        }
    }

    /**
     * Lists only fully downloaded books (completed flag 1), skipping the special shelf entry; each
     * child gets type 40962, which DeleteThread.deleteItems routes to book deletion. For two
     * completed books of 3 MB and 5 MB plus one incomplete book, the parent item gets size 8 MB
     * and two children. With no books, the returned item keeps its default size and no children.
     */
    private ClearCacheItem buildShelfCache() {
        List<Book> books = shelfDao.getAllshelfbooks();
        ClearCacheItem cacheItem = new ClearCacheItem();
        long totalItemSize = 0;
        List<ClearCacheItem> cacheItems = new ArrayList<>();
        if (books != null && !books.isEmpty()) {
            for (Book book : books) {
                if (StringUtils3.isEqual(book.getSsid(), BookShelfFragment.SPECIAL_SSID)) {
                    continue;
                }
                if (book.getCompleted() == 1) {
                    File file = BookFileUtils.getBookFile(book);
                    long size = computeSize(file);
                    ClearCacheItem item = new ClearCacheItem();
                    item.setItemId(book.ssid);
                    item.setItemSize(size);
                    item.setItemName(book.getTitle());
                    item.setItemPath(file.getAbsolutePath());
                    item.setItemType(40962);
                    // The book's source is stored here so toBookSync can send it back when the
                    // book is deleted.
                    item.setOtherSet(book.getBook_source());
                    cacheItems.add(item);
                    totalItemSize += size;
                }
            }
            cacheItem.setItemSize(totalItemSize);
            cacheItem.getChildItem().clear();
            cacheItem.getChildItem().addAll(cacheItems);
        }
        return cacheItem;
    }

    /**
     * Returns a file's length, or the recursive sum over a folder's contents; a path that does not
     * exist is not a file and lists as null, so it counts as 0. A folder holding a 10-byte file
     * and a subfolder with a 5-byte file gives 15.
     */
    private long computeSize(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                size = size + (files[i].isDirectory() ? computeSize(files[i]) : files[i].length());
            }
        }
        return size;
    }

    /**
     * Sums the image cache folder under the app cache dir; any exception, including a null listing
     * when the folder is absent, is printed and the sum reached so far is returned.
     */
    private long getImageCacheSize() {
        long size = 0;
        try {
            String path = getApplicationContext().getCacheDir() + "/image_manager_disk_cache";
            File f = new File(path);
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                size = size + (files[i].isDirectory() ? computeSize(files[i]) : files[i].length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Same guard as startDeleteThread, but the thread works from the ClearCacheData flags.
     */
    private void startClear(ClearCacheData clearData) {
        if (isSizeCalculationRunning()) {
            if (listenerGroup != null) {
                listenerGroup.onStart();
            }
            return;
        }
        if (this.deleteThread == null || !this.deleteThread.isAlive()) {
            this.deleteThread = new DeleteThread(handler, clearData);
            deleteThread.start();
        }
    }

    /**
     * Runs on its own thread and reports only through handler messages; a new one is started for
     * every calculation because a Thread cannot be restarted.
     */
    class SizeCalculator extends Thread {
        public SizeCalculator() {
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(CacheHandler.WHAT_SIZE_START);
            ClearCacheData clearCacheData = new ClearCacheData();
            // Pruning comes before sizing so the course total excludes video files that no longer
            // belong to a download.
            deleteUnusedCovers(tempDir);
            // System size is the three folders, the voice and video totals from CacheManager, the
            // cloud temp folder and the image loader cache.
            long systemSize = 0 + computeSize(imagesDir);
            systemSize +=  computeSize(downloadDir);
            systemSize +=  computeSize(appDir);

            systemSize += systemCache.getVoicePathSize();
            systemSize += systemCache.getVideoCacheSize();
            systemSize += systemCache.getVoiceCacheSize();
            systemSize += computeSize(cloudTempDir);
            systemSize += getImageCacheSize();

            clearCacheData.setSystemSize(systemSize);
            // Children get type 40960, which DeleteThread.deleteItems handles as single-file
            // deletes.
            ClearCacheItem courseCache = buildCourseCache(tempDir, 40960);
            clearCacheData.setCourseCache(courseCache);
            // 下载中心 专题
            List<ClearCacheItem> subjectItems = DownloadSubjectManager.getInstance().getCacheItems(context);
            long subjectItemsSize = sumItemSizes(subjectItems);
            ClearCacheItem subjectCache = new ClearCacheItem();
            subjectCache.setItemSize(subjectItemsSize);
            subjectCache.getChildItem().clear();
            subjectCache.getChildItem().addAll(subjectItems);
            // Subject children keep their own types; the subject totals come from
            // DownloadSubjectManager, not from walking folders here.
            subjectCache.setItemType(40961);
            clearCacheData.setSubjectCache(subjectCache);
            // 图书
            ClearCacheItem shelfCache = buildShelfCache();
            clearCacheData.setShelfCache(shelfCache);
            // Download size is the sum of the three group totals, e.g. 40 MB of course video, 10
            // MB of subjects and 8 MB of books give 58 MB.
            clearCacheData.setDownloadSize(courseCache.getItemSize() + subjectItemsSize + shelfCache.getItemSize());
            handler.obtainMessage(CacheHandler.WHAT_SIZE_READY, clearCacheData).sendToTarget();
        }

        /**
         * A null or empty list sums to 0.
         */
        private long sumItemSizes(List<ClearCacheItem> items) {
            long sum = 0;
            if (items == null || items.isEmpty()) {
                return sum;
            }
            for (ClearCacheItem item : items) {
                sum += item.getItemSize();
            }
            return sum;
        }
    }

    /**
     * Unlike deleteItems, this removes the file of every shelf book, incomplete or special ones
     * included, and leaves the shelf records and completed flags as they are.
     */
    public void clearShelfCache() {
        List<Book> books = shelfDao.getAllshelfbooks();
        if (books == null || books.isEmpty()) {
            return;
        }
        for (Book book : books) {
            File file = BookFileUtils.getBookFile(book);
            deleteRecursive(file, true);
        }
    }

    /**
     * With origin false the root folder is emptied but kept, as for cloudTempDir and tempDir;
     * nested folders are always removed. Given a plain file, the file is deleted and its null
     * listing ends the walk.
     */
    private void deleteRecursive(File f, boolean origin) {
        if (f.isFile()) {
            f.delete();
        }
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteRecursive(files[i], true);
                } else {
                    files[i].delete();
                }
            }
        }
        if (origin) {
            f.delete();
        }
    }

    /**
     * Exactly one of clearData and items is set, according to the constructor used; run brackets
     * the work with WHAT_START and WHAT_DELETE_FINISHED.
     */
    private class DeleteThread extends Thread {
        public Handler handler;
        public ClearCacheData clearData;
        public List<ClearCacheItem> items;

        public DeleteThread(CacheHandler handler, ClearCacheData clearData) {
            this.handler = handler;
            this.clearData = clearData;
        }

        public DeleteThread(CacheHandler handler, List<ClearCacheItem> items) {
            this.handler = handler;
            this.items = items;
        }

        @Override
        public void run() {
            handler.sendEmptyMessage(CacheHandler.WHAT_START);
            if (clearData != null) {
                clearByData(clearData);
            } else if (items != null) {
                deleteItems(items);
            }
            handler.sendEmptyMessage(CacheHandler.WHAT_DELETE_FINISHED);
        }

        /**
         * System clearing covers the image, download and app folders, RSS site stores, the voice
         * path, video and voice caches, the cloud temp folder and the image loader cache. Download
         * clearing empties tempDir and deletes the subject and shelf children carried in
         * clearData.
         */
        private void clearByData(ClearCacheData clearData) {
            if (clearData.isClearSystem()) {
                deleteCachedImages();
                clearSystemCache();

                systemCache.clearVideoCache();
                systemCache.clearVoiceCache();

                ClearCacheService.this.deleteRecursive(cloudTempDir, false);
                clearImageCache();

            }
            if (clearData.isClearDownload()) {
                ClearCacheService.this.deleteRecursive(tempDir, false);
                if (clearData.getSubjectCache() != null) {
                    deleteSubjects(clearData.getSubjectCache().getChildItem());
                }
                if (clearData.getShelfCache() != null) {
                    // Goes to the service's deleteItems, which also updates shelf records and
                    // syncs the removals, not only files.
                    ClearCacheService.this.deleteItems(clearData.getShelfCache().getChildItem());
                }
            }
        }


        /**
         * Progress has one step per RSS collection plus one per 50 top-level files; with 4
         * collections and 120 + 30 + 50 files, total is 4 + 200 / 50 = 8. If the collection query
         * returns null, the method returns before touching any of the three folders.
         */
        private void deleteCachedImages() {
            List<RssCollectionsInfo> collections = getCollections();
            if (collections == null) {
                return;
            }
            int imagesSizeLegth = 0;
            int downLoadSizeLength = 0;
            int appDirSizeLegth = 0;

            File[] imagesFiles = imagesDir.listFiles();
            File[] downLoadSizeFiles = downloadDir.listFiles();
            File[] appDirSizeFiles = appDir.listFiles();
            if(imagesFiles != null)
                imagesSizeLegth = imagesFiles.length;
            if(downLoadSizeFiles != null)
                downLoadSizeLength = downLoadSizeFiles.length;
            if(appDirSizeFiles != null)
                appDirSizeLegth = appDirSizeFiles.length;
            int currSize = imagesSizeLegth+downLoadSizeLength+appDirSizeLegth;
            Logger.d(TAG, "delete imagesSize :" + currSize + ", collection size:" + collections.size());
            // 每50个文件计一步进度
            int total = collections.size() + currSize / 50;
            // The folder listings are taken before site stores are cleared, so the counts match
            // the arrays deleted later.
            int currIndex = 0;
            currIndex = deleteSiteDaos(collections, total, currIndex);

            File[] publicSaveFiles = null;

            deleteCacheFiles(imagesFiles, downLoadSizeFiles, appDirSizeFiles, publicSaveFiles, total, currIndex);
        }

        private void clearImageCache() {
            ImageLoader loader = ImageLoader.get(getApplicationContext());
            loader.clearCache();
        }

        private void clearSystemCache() {
            systemCache.clearVoicePath();
        }

        /**
         * Collections are looked up for the current account's fid and uid, so only that account's
         * site stores are cleared.
         */
        private List<RssCollectionsInfo> getCollections() {
            String fid = AccountManager.getInstance().getAccount().getFid();
            String uid = AccountManager.getInstance().getAccount().getUid();
            return collectionDao.queryCollections(fid, uid);
        }

        /**
         * Type 40960 deletes one file, types 0 and 1 go to the subject manager, and 40962 books
         * are gathered and passed in one batch to the service's deleteItems; other types are
         * skipped.
         */
        private void deleteItems(List<ClearCacheItem> items) {
            List<ClearCacheItem> bookItems = new ArrayList<ClearCacheItem>();
            for (ClearCacheItem clearItem : items) {
                int currType = clearItem.getItemType();
                if (currType == 40960) {
                    File file = new File(clearItem.getItemPath());
                    if (file.exists()) {
                        file.delete();
                    }
                } else if (currType == 0 || currType == 1) {
                    subjectManager.delete(clearItem.getItemId());
                } else if (currType == 40962) {
                    bookItems.add(clearItem);
                }
            }
            if (!bookItems.isEmpty()) {
                ClearCacheService.this.deleteItems(bookItems);
            }
        }

        private void backUpOpdsCovers() {
            if (TimeRecorder.isCoverBackedUp(context)) {
                return;
            }
            Logger.d(TAG, "back up opds covers start");
            List<Book> books = shelfDao.getAllshelfbooks();
            if (books == null) {
                Logger.d(TAG, "back up opds covers failed, no books");
                TimeRecorder.markCoverBackedUp(context);
                return;
            }

            for (Book book : books) {
                File fileTo = BookFileUtils.getCoverFile(book.ssid);
                if (!fileTo.exists()) {
                    String fileFrom = FileUtils2.getCoverPath(book.getSsid());
                    File geletFile = new File(fileFrom);
                    if (geletFile.exists()) {
                        NoteFileHelper.copyFile(geletFile, fileTo.getParentFile(), fileTo.getName());
                    } else {
                        Logger.d(TAG, "back up opds cover failed, cover file from not exist:" + fileFrom);
                    }
                } else {
                    Logger.d(TAG, "back up opds cover failed, cover file to exist:" + fileTo.getAbsolutePath());
                }
            }
            TimeRecorder.markCoverBackedUp(context);
            Logger.d(TAG, "back up opds covers finish");
        }

        /**
         * Each collection's site store is cleared and advances progress by one step; with total 8
         * the four steps report 12, 25, 37 and 50. The note forward store is cleared once after
         * the loop.
         */
        private int deleteSiteDaos(List<RssCollectionsInfo> collections, int total, int currIndex) {
            for (int i = 0; i < collections.size(); i++) {
                siteDao = SiteDao.getInstance(getApplicationContext(), collections.get(i).getSiteId());
                siteDao.clear();
                currIndex++;
                Logger.d(TAG, "delete site dao:" + (currIndex * 100 / total) + "%");
                handler.obtainMessage(CacheHandler.WHAT_PROGRESS, currIndex * 100 / total, 0).sendToTarget();
            }
            NoteForwardManager.getInstance(context).clear();
            return currIndex;
        }

        /**
         * The step count from the folders may stop short of total, so a final 100 is sent to mark
         * completion.
         */
        private void deleteCacheFiles(File[] imagesFiles, File[] downLoadSizeFiles, File[] appDirSizeFiles, File[] publicSaveFiles, int total, int currIndex) {
            if (imagesFiles != null) {
                currIndex = deleteFilesWithProgress(imagesFiles, total, currIndex);
            }

            if (downLoadSizeFiles != null) {
                currIndex = deleteFilesWithProgress(downLoadSizeFiles, total, currIndex);
            }

            if (appDirSizeFiles != null) {
                currIndex = deleteFilesWithProgress(appDirSizeFiles, total, currIndex);
            }

            if (publicSaveFiles != null) {
                currIndex = deleteFilesWithProgress(publicSaveFiles, total, currIndex);
            }
            handler.obtainMessage(CacheHandler.WHAT_PROGRESS, 100, 0).sendToTarget();
        }

        /**
         * A step is counted before the 51st, 101st and later entries of each array, so a 120-entry
         * array adds two steps. Division needs total above zero, which holds because a step is
         * only taken when an array has over 50 entries.
         */
        private int deleteFilesWithProgress(File[] fils, int total, int currIndex) {
            for (int i = 0; i < fils.length; i++) {
                if (i > 0 && i % 50 == 0) {
                    Logger.d(TAG, "delete image covers:" + (currIndex * 100 / total) + "%");
                    currIndex++;
                    handler.obtainMessage(CacheHandler.WHAT_PROGRESS, currIndex * 100 / total, 0).sendToTarget();
                }
                if (fils[i].isFile()) {
                    fils[i].delete();
                } else {
                    deleteRecursive(fils[i]);
                }
            }
            return currIndex;
        }

        /**
         * Null-safe; removes files and subfolders depth first and then the folder itself, since a
         * folder must be empty before it can be deleted.
         */
        private void deleteRecursive(File f) {
            if (f == null) {
                return;
            }
            File[] fils = f.listFiles();
            if (fils != null) {
                for (File fil : fils) {
                    if (fil.isFile()) {
                        fil.delete();
                    } else {
                        deleteRecursive(fil);
                    }
                }
            }
            f.delete();
        }
    }

    /**
     * A null or empty list does nothing; each item is removed through the subject manager by its
     * id.
     */
    public void deleteSubjects(List<ClearCacheItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (ClearCacheItem item : items) {
            subjectManager.delete(item.getItemId());
        }
    }

    /**
     * Builds a sync record for the current download account with operation 0, keyed by the book id
     * and carrying the source saved in buildShelfCache.
     */
    private BookSync toBookSync(ClearCacheItem item) {
        String uid = DownloadManager.getInstance().getUid(context);
        BookSync sync = new BookSync();
        sync.setUid(uid);
        sync.setKey(item.getItemId());
        sync.setOperate(0);
        sync.setSource(item.getOtherSet());
        return sync;
    }

    /**
     * First pass, for every book but the special entry: build a sync record, cancel its download
     * task and set the completed flag to 2. The records are then sent in one batch and
     * ClearCacheRunnable is started on a new thread. The second pass deletes the shelf rows and
     * the book files. Runs on the caller's thread, which is DeleteThread here.
     */
    private void deleteItems(List<ClearCacheItem> items) {
        if (items.isEmpty()) {
            return;
        }
        List<BookSync> bookSyncCache = new ArrayList<>();
        for (ClearCacheItem clearItem : items) {
            String currKey;
            if (clearItem.getItemId().equals(BookShelfFragment.SPECIAL_SSID)) {
                continue;
            }
            currKey = clearItem.getItemId();
            bookSyncCache.add(toBookSync(clearItem));
            downloadManager.removeTask(String.valueOf(currKey));
            shelfDao.updateCompletedFlag(clearItem.getItemId(), 2);
        }
        BaseViewModel.getInstance().syncBooks(context, bookSyncCache);
        Thread thread = new Thread(new ClearCacheRunnable(this));
        thread.start();
        for (ClearCacheItem clearItem : items) {
            if (clearItem.getItemId().equals(BookShelfFragment.SPECIAL_SSID)) {
                continue;
            }
            shelfDao.delete(clearItem.getItemId());
            File file = new File(clearItem.getItemPath());
            deleteRecursive(file, true);
        }
    }

    /**
     * Deletes every entry whose name is not a downloaded video id plus ".mp4"; with downloads
     * ["ab12"], "ab12.mp4" stays and "ab12.tmp" is removed. A plain file or unlistable path is
     * left alone.
     */
    private void deleteUnusedCovers(File recommendFile) {
        if (recommendFile.isFile()) {
            return;
        }
        VideoDownloadManager manager = VideoDownloadManager.getInstance(this.context);
        ArrayList<String> downloadedVideos = manager.getDownloadedVideos();
        File files[] = recommendFile.listFiles();
        if (files == null) {
            return;
        }
        // 只保留下载列表中仍存在的视频文件
        for (int i = 0; i < files.length; i++) {
            File httpf = files[i];
            String name = httpf.getName();
            boolean match = false;
            for (int j = 0; j < downloadedVideos.size(); j++) {
                String md5Str = downloadedVideos.get(j) + ".mp4";
                if (StringUtils3.isEqual(name, md5Str)) {
                    match = true;
                    break;
                }
            }
            if (match == false) {
                httpf.delete();
            }
        }
    }

    /**
     * Only plain files become children, numbered from 1 in listing order; subfolders are skipped
     * and their size is not counted. A path that is a file yields just its name and length, and an
     * unlistable path yields an item with no children and no type.
     */
    private ClearCacheItem buildCourseCache(File file, int type) {
        ClearCacheItem courseItem = new ClearCacheItem();
        if (file.isFile()) {
            courseItem.setItemName(file.getName());
            courseItem.setItemSize(file.length());
            return courseItem;
        }

        File[] files = file.listFiles();
        int currOrder = 1;
        long sum = 0;
        List<ClearCacheItem> cacheItems = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isFile()) {
                    ClearCacheItem item = new ClearCacheItem();
                    item.setItemId(f.getName());
                    item.setItemSize(f.length());
                    item.setItemName("课程视频" + currOrder);
                    sum += f.length();
                    item.setItemType(type);
                    item.setItemPath(f.getAbsolutePath());
                    cacheItems.add(item);
                    currOrder++;
                }
            }
            courseItem.setChildItem(cacheItems);
            courseItem.setItemSize(sum);
            courseItem.setItemType(type);
        }
        return courseItem;
    }

    private ClearCacheItem buildFolderItem(File file, int type) {
        ClearCacheItem folderItem = new ClearCacheItem();
        if (file.isFile()) {
            folderItem.setItemName(file.getName());
            folderItem.setItemSize(file.length());
            return folderItem;
        }

        File[] files = file.listFiles();
        long sum = 0;
        List<ClearCacheItem> childChacheItem = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (file.isFile()) {
                    ClearCacheItem item = new ClearCacheItem();
                    item.setItemName(f.getName());
                    item.setItemSize(f.length());
                    item.setItemType(type);
                    item.setItemPath(f.getAbsolutePath());
                    childChacheItem.add(item);
                    sum += file.length();
                }
            }
            folderItem.setChildItem(childChacheItem);
            folderItem.setItemSize(sum);
            folderItem.setItemType(type);
        }
        return folderItem;
    }

    /**
     * Returns the context set in onCreate, which is null before the service has been created.
     */
    public static Context getContext(ClearCacheService service) {
        return service.context;
    }
}
