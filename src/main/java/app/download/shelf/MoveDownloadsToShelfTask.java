/*
 * Copies download tasks into the shelf database as books, on the thread that moveDownloadsAsync
 * starts. It reverses the task list and merges duplicate category-1 tasks through
 * DownloadShelfHelper. It then parses each task's content with BookParser and inserts the books
 * whose ssid is not yet stored. The app version is stored under MOVED_TO_SHELF_KEY only after the
 * loop, so an empty task list or any exception leaves the flag unset, and needsMoveToShelf keeps
 * returning true.
 */
package app.download.shelf;

import android.content.Context;

import app.attachment.media.PreferenceUtils;
import app.common.util.StringUtils3;
import app.downloadcenter.adapter.manager.DownloadManager2;
import core.book.parser.BookParser;
import app.cover.dao.ShelfDao;

import com.android.common.utils.VersionUtil;
import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.util.Collections;
import java.util.List;

/**
 *   将下载数据移动到书架
 */

public class MoveDownloadsToShelfTask implements Runnable {

    public final Context context;
    public final DownloadShelfHelper owner;

    public MoveDownloadsToShelfTask(DownloadShelfHelper owner, Context context) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Context appContext = context.getApplicationContext();

            ShelfDao dao = new SqliteShelfDao(appContext);

            List<DownloadTask> list = DownloadManager2.getInstance(appContext).getTasks();

            if (list == null || list.isEmpty()) {
                return;
            }

            // Reverses, in place, the list that getTasks returned. Because merging keeps the first
            // task for each enclosure, the one last in the original order becomes the keeper.
            Collections.reverse(list);

            DownloadShelfHelper.mergeDuplicateTasksFor(owner, list);

            if (list.isEmpty()) {
                return;
            }

            Book book;

            for (DownloadTask task : list) {
                String content = task.getContent();
                if (StringUtils3.isEmpty(content)) {
                    continue;
                }

                book = BookParser.parse(content);
                if (book == null) {
                    continue;
                }

                // Category-0 tasks are inserted only when finished; all other categories are
                // inserted whatever their download state.
                if(task.getCateId()==0){
                    book.book_source = 12;

                    if(task.getDownloadState()!= DownloadState.FINISHED){
                        // 跳过未下载成功的数据
                        continue;
                    }
                }else{
                    book.book_source = 13;
                }

                book.completed = 1;

                // The existence check keeps repeat runs, and duplicate ssids within one run, from
                // inserting a book twice.
                if (!dao.isExist(book.ssid)) {
                    dao.insert(book);
                }
            }

            // 将版本号写入共享
            PreferenceUtils.putString(appContext, DownloadShelfHelper.MOVED_TO_SHELF_KEY, VersionUtil.getAppVersionName(appContext));

        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
