/*
 * Handles a page message that starts, pauses or resumes a book download, chosen by its
 * "downStatus" field, and sends the resulting status back to the page through triggerJs under
 * "CLIENT_DOWNLOAD_BOOK". A start request with a non-zero "noWifiDownTip" checks the network
 * first. On Wi-Fi it downloads at once. On mobile data it compares the bytes still to fetch with 2
 * MB and may ask through a dialog. With no connection it only shows a toast. Each path parses the
 * Book from the raw message and works through the inherited bookStore and bookDao, and
 * reportDownloadStatus rereads the stored book and download record to build the reply.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.core.BookFileUtils;
import app.base.ResourceStrings;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.download.ui.CustomerDialog;
import app.dalnetia.FileSizeFormat;
import app.readsubject.DownloadManager2;
import app.downloader.info.DownloadManagerHelper;
import app.mobile.download.task.DownloadTaskManager;
import app.readsubject.BookLookup;
import app.readsubject.TargetNames;

import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.elnoren.download.entity.DownloadFileInfo;
import com.elnoren.mobile.R;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

/**
 * 下载书籍的指令类
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_DOWNLOAD_BOOK")
public class BookDownloadCommand extends BookOpenHandler {

    public BookDownloadCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String msg) {
        // 判断handler存在的时间是不是超出了100毫秒，未超出则延迟执行
        if (System.currentTimeMillis() - createdAt < 100) {
            mainHandler.postDelayed(new ExecuteRunnable(this, msg), 100);
            return;
        }
        // Any exception from parsing or from the called methods is caught and printed, so a
        // malformed message does nothing, and an empty message is skipped before parsing.
        try {
            if (!StringUtils3.isEmpty(msg)) {
                JSONObject jsonObject = new JSONObject(msg);
                // A missing "downStatus" defaults to 0, so such a message starts a download;
                // values other than 0, 1 and 2 fall through and do nothing.
                int downStatus = jsonObject.optInt("downStatus", 0);
                if (downStatus == 0) { //下载
                    // A missing field reads as 0, so the network prompt is shown only when the
                    // page asks for it.
                    int noWifiDownTip = jsonObject.optInt("noWifiDownTip");
                    if (noWifiDownTip == 0) {
                        // 不展示提示继续还是暂停对话框
                        startDownload(msg, jsonObject, false);
                    } else {
                        // 展示提示
                        startDownloadWithNetworkCheck(msg, jsonObject);
                    }
                } else if (downStatus == 1) { //暂停
                    // A pause request is handled by markCompleted, which pauses the task and
                    // stores completed flag 2.
                    markCompleted(msg);
                } else if (downStatus == 2) {  //开始
                    resumeDownload(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the download directly on Wi-Fi, weighs the remaining size on mobile data, and
     * otherwise only reports a network error.
     */
    private void startDownloadWithNetworkCheck(String msg, JSONObject jsonObject) throws Exception {
        // 如果有wifi则直接下载
        if (NetworkUtils2.isWifiConnected(activity)) {
            startDownload(msg, jsonObject, false);
        } else if (NetworkUtils2.isMobileConnected(activity)) {//如果流量网络,则判断流量
            long fileSize = jsonObject.optLong("fileSize", -1L);
            // remainingSize starts as the full size and shrinks by the bytes already saved for
            // this book's ssid. For example, a 10 MB file with 9 MB already saved leaves 1 MB,
            // which is under the 2 MB limit, so the download starts without asking.
            long remainingSize = fileSize;
            Book book = BookLookup.parseBook(msg);
            if (book != null) {
                DownloadFileInfo downInfo = null;
                if (null != (downInfo = DownloadManagerHelper.getInstance(activity).getDownloadInfo(book.ssid))) {
                    remainingSize = fileSize - downInfo.getExistLen();
                }
            }
            // An unknown size (-1) is checked before remainingSize, so a book that is partly
            // downloaded still gets the generic message without a size.
            if (fileSize == -1) {
                // 未知文件大小
                String defaultMessage = activity.getString(R.string.comment_no_wifi_message_without_size);
                showContinueDialog(msg, jsonObject, defaultMessage);
            } else if (remainingSize < 2 * 1024 * 1024) {
                // 小于2M直接下载
                startDownload(msg, jsonObject, true);
            } else {
                // 建议Wi-Fi环境下观看或继续
                String message = activity.getString(R.string.comment_no_wifi_message);
                // The resource string is a format pattern that receives the human-readable
                // remaining size, not the total size.
                message = String.format(message, FileSizeFormat.formatSize(remainingSize));
                showContinueDialog(msg, jsonObject, message);
            }
        } else {
            ToastUtils2.showToast(activity, activity.getString(R.string.downloadres_Network_connection_exception));
        }
    }

    /**
     * Pauses the task, writes completed flag 2 both to the database and to the parsed book, then
     * reports status 2, which reportDownloadStatus keeps without rechecking. A book without an
     * ssid is ignored.
     */
    private void markCompleted(String msg) {
        Book book = BookLookup.parseBook(msg);
        if (book != null && !TextUtils.isEmpty(book.ssid)) {
            bookStore.pauseDownload(book.ssid);
            bookDao.updateCompletedFlag(book.ssid, 2);
            book.completed = 2;
            reportDownloadStatus(book.ssid, 2);
        }
    }

    private void resumeDownload(String msg) {
        Book book = BookLookup.parseBook(msg);
        if (book != null && !TextUtils.isEmpty(book.ssid)) {
            // pdzUrl must be copied from bookProtocol before prepare, just as startDownload does
            // before preparing.
            book.pdzUrl = book.bookProtocol;
            bookStore.prepare(book, bookDao, null);
            bookStore.startDownload(getActivity(), String.valueOf(book.ssid), book.cover, BookFileUtils.getBookFile(book).getAbsolutePath());
            // The 0 passed here is only a placeholder, because reportDownloadStatus recomputes
            // every status except 2 from the stored state.
            reportDownloadStatus(book.ssid, 0);
        }
    }

    private void showContinueDialog(final String msg, final JSONObject jsonObject, String defaultMessage) {
        // No dialog is shown when titleBar is null or not added. The OK listener receives msg and
        // jsonObject, so confirming can restart the download with the same data.
        if (titleBar == null || !titleBar.isAdded()) return;
        CustomerDialog customerDialog = new CustomerDialog(activity);
        customerDialog.setMessage(defaultMessage)
                .setOkButton(ResourceStrings.getString(R.string.comment_continue), new ExecuteConfirmListener(this, msg, jsonObject))
                .setCancelButton(ResourceStrings.getString(R.string.downloadres_no), new CourseDismissListener(this));
        customerDialog.show();
    }

    public void startDownload(String msg, JSONObject jsonObject, boolean cancelDownload) {
        String path;
        Book book = BookLookup.parseBook(msg);
        if (book != null) {
            if (book.getBookType() < 0)
                return;
            if (!TextUtils.isEmpty(book.bookProtocol) && book.bookProtocol.startsWith("book://")) {
                book.bookProtocol = encodeCoverUrl(book.bookProtocol);
                openChapterBook(book.bookProtocol, 0, 0, -1);
                return;
            }
            path = book.bookProtocol;
        } else {
            return;
        }
        book.pdzUrl = path;
        // book is never null at this point, so only an empty path stops the download.
        if (book != null && !TextUtils.isEmpty(path)) {
            if (cancelDownload) {
                DownloadTaskManager.getInstance().allowMobileDownload(book.ssid);
            }
            // The order is prepare, then save the cover, then report status 0 to the page.
            bookStore.prepare(book, bookDao, null);
            //下载之前,要先保存下载封面
            bookStore.downloadCover(getActivity(), String.valueOf(book.ssid), book.cover,
                    BookFileUtils.getCoverFile(String.valueOf(book.ssid)).getAbsolutePath());
            // 通知页面下载状态
            reportDownloadStatus(book.ssid, 0);
            // "shelfTip" defaults to 1, so the shelf notice is shown unless the page sends another
            // value; an empty "tipMessage" gives a toast, and a non-empty one gives a message
            // dialog.
            int isAddTip = jsonObject.optInt("shelfTip", 1);
            if (isAddTip == 1) {
                String tipMsg = jsonObject.optString("tipMessage");
                if (StringUtils3.isEmpty(tipMsg)) {
                    ToastUtils2.showToast(getViewerFragment().getContext(), R.string.already_add_to_bookshelf);
                } else {
                    showMessageDialog(tipMsg);
                }
            }
        }
    }

    /**
     * 上报下载信息
     */
    private void reportDownloadStatus(String uniqueId, int downStatus) {
        try {
            long existLen = 0;
            long totalLen = 0;
            // 根据uniqueId查询下载信息
            DownloadFileInfo downInfo = DownloadManagerHelper.getInstance(activity).getDownloadInfo(uniqueId);

            // 根据uniqueId查询Book对象的信息
            Book book = bookDao.get(uniqueId, SqliteShelfDao.BOOK_INFO_MAPPER);

            if (downInfo != null) {
                existLen = downInfo.getExistLen();
                totalLen = downInfo.getTotalLen();
            }
            // A caller's status of 2 (paused) is kept. Any other status is recomputed in this
            // order: a stored completed flag of 1 gives 3; otherwise a running task gives 0, a
            // pending task 1, and a completed flag of 2 gives 2. In every other case, including a
            // book missing from the shelf, the result is -1.
            if (downStatus != 2) {
                if (book != null) {
                    if (book.completed == 1) {
                        downStatus = 3;
                    } else {
                        if (DownloadManager2.isRunning(uniqueId)) {
                            downStatus = 0;
                        } else if (DownloadManager2.isPending(uniqueId)) {
                            downStatus = 1;
                        } else if (book.completed == 2) {
                            downStatus = 2;
                        } else {
                            downStatus = -1;
                        }
                    }
                } else {
                    // 书架中没有该书籍
                    downStatus = -1;
                }
            }
            // Progress is the truncated percentage of existLen over totalLen. For example, 3 MB of
            // 12 MB gives 25. A missing download record leaves totalLen at 0, so progress stays 0.
            int progress = 0;
            if (totalLen != 0) {
                // 转换为百分比
                progress = (int) (((float) existLen / (float) totalLen * 1.0F) * 100);
            }
            JSONObject jsObject = new JSONObject();
            jsObject.put("taskStatus", downStatus);
            jsObject.put("progress", progress);
            jsObject.put("uniquelD", uniqueId);
            triggerJs("CLIENT_DOWNLOAD_BOOK", jsObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
