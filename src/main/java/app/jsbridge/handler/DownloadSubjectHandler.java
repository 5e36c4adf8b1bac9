/*
 * Bridge handler for CLIENT_DOWNLOAD_SUBJECT that checks and starts downloads of a subject package
 * described by the page. execute stores the request's data object as dataJson, and later steps
 * parse it again. Type 1 only replies with a status, while type 2 chooses between opening the
 * shelf, a size-based download flow or a chapter download page. The instance registers on EventBus
 * when constructed and unregisters in destory. ClientAction events trigger a delayed re-check that
 * replies only when the event key matches the stored request.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.attachment.media.FileSizeFormatter;
import core.book.parser.BookParser;
import app.core.BookFileUtils;
import app.base.ResourceStrings;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.download.ui.CustomerDialog;
import app.mobile.download.task.DownloadTaskManager;
import app.download.DownloadManager;
import app.readsubject.ClientAction;
import app.readsubject.TargetNames;
import app.cover.dao.ShelfDao;
import download.cache.SpecialChapterStore;

import com.elnoren.bookshelf.BookShelf;
import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadspecial.bean.SpecialForChapterItem;
import com.elnoren.mobile.downloadspecial.ui.ChapterDownloadActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_DOWNLOAD_SUBJECT")
@NBSInstrumented
public class DownloadSubjectHandler extends BaseHandler {
    /**
     * Type of the latest request, echoed in every status reply, so a newer request changes the
     * type reported for earlier work.
     */
    public int downloadType;
    public ShelfDao bookDao;
    public final DownloadManager downloadManager;
    public final Context appContext;
    /**
     * Serialized data object of the latest request. checkDownloadState, startBookDownload, the
     * chapter page and the message handler all parse it again, so they always act on the most
     * recent request.
     */
    public String dataJson;

    public DownloadSubjectHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        this.appContext = activity.getApplicationContext();
        // From here until destory the instance receives ClientAction events via refreshMessage.
        EventBus.getDefault().register(this);
        this.bookDao = new SqliteShelfDao(getActivity());
        downloadManager = new DownloadManager();
        downloadManager.init(getActivity());
    }

    /**
     * These static accessors expose private members to other classes that hold a handler instance.
     */
    public static void startDownload(DownloadSubjectHandler handler, boolean deleteExist) {
        handler.startBookDownload(deleteExist);
    }

    public static String getDataJson(DownloadSubjectHandler handler) {
        return handler.dataJson;
    }

    public static String stripPrefix(DownloadSubjectHandler handler, String key) {
        return handler.stripKeyPrefix(key);
    }

    public static void postStatus(DownloadSubjectHandler handler, int status) throws JSONException {
        handler.sendStatus(status);
    }

    @Override
    public void execute(String arg) {
        // Blank input still gets an error reply, so the page gets an answer.
        if (StringUtils3.isBlank(arg)) {
            try {
                sendStatus(STATUS_ERROR);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            JSONObject argJson = NBSJSONObjectInstrumentation.init(arg);
            downloadType = argJson.optInt("type");
            JSONObject dataJson = argJson.optJSONObject("data");

            if (dataJson == null) {
                sendStatus(STATUS_ERROR);
                return;
            } else {
                this.dataJson = NBSJSONObjectInstrumentation.toString(dataJson);
            }

            // Types other than 1 and 2 are accepted with no reply.
            if (downloadType == 1) {
                handleKeyAction(dataJson);
            } else if (downloadType == 2) {
                handleChapterAction(dataJson);
            }
        } catch (Exception e) {
            try {
                sendStatus(STATUS_ERROR);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    private void handleChapterAction(JSONObject data) throws JSONException {
        // getString throws when "key" is absent, and execute converts that into STATUS_ERROR.
        String key = data.getString("key");
        key = stripKeyPrefix(key);
        int status = checkDownloadState(key);

        // Type 2 does not reply with the state here. Replies come later from the download paths,
        // for example STATUS_DOWNLOADED from startBookDownload or onActivityResult.
        switch (status) {
            case STATUS_NEED_DOWNLOAD:
                handlePackageSize(data);
                break;
            case STATUS_DOWNLOADED:
                openBookShelf();
                break;
        }
    }

    /**
     * Decides from the stored dataJson, with key used only for the special-chapter lookup.
     * Unparseable data means a download is needed, and a pending special-chapter record means
     * downloaded. Otherwise the shelf database decides, and a stored book whose source is 13 still
     * counts as needing download. STATUS_ERROR is never returned.
     */
    private int checkDownloadState(String key) {
        Book book = BookParser.parse(dataJson);

        if (book == null) {
            return STATUS_NEED_DOWNLOAD;
        }
        boolean localDownload = isChapterDownloadAsSpecial(key);

        if (localDownload) {
            return STATUS_DOWNLOADED;
        }

        if (!bookDao.isExist(book.ssid)) {
            return STATUS_NEED_DOWNLOAD;
        } else {
            Book localBook = bookDao.get(book.ssid, SqliteShelfDao.BOOK_INFO_MAPPER);
            if (localBook.book_source == 13) {
                return STATUS_NEED_DOWNLOAD;
            } else return STATUS_DOWNLOADED;
        }
    }

    /**
     * Only the first record for the key is checked. A null or empty list, or a first status other
     * than STATUS_PENDING (1), means not downloaded.
     */
    private boolean isChapterDownloadAsSpecial(String key) {
        List<SpecialForChapterItem> specialItemList = SpecialChapterStore
                .getInstance(appContext)
                .queryBySpecialId(key);

        boolean localDownload = false;
        if (specialItemList != null
                && !specialItemList.isEmpty()
                && specialItemList.get(0) != null
                && specialItemList.get(0).getStatus() == STATUS_PENDING) {
            localDownload = true;
        }
        return localDownload;
    }

    private void handleKeyAction(JSONObject dataJson) throws JSONException {
        String bookKey = dataJson.optString("key");
        bookKey = stripKeyPrefix(bookKey);

        if (StringUtils3.isBlank(bookKey)) {
            sendStatus(STATUS_ERROR);
        } else {
            sendStatus(checkDownloadState(bookKey));
        }
    }

    /**
     * Removes everything up to and including the first underscore. For example, "sub_12_3" becomes
     * "12_3", and a key without an underscore is returned unchanged.
     */
    private String stripKeyPrefix(String key) {
        int i = key.indexOf("_");
        if (i != -1) {
            key = key.substring(i + 1);
        }
        return key;
    }

    /**
     * Marks the parsed book as source 12 and, when deleteExist is set, removes any task with the
     * same ssid. It then queues the download to the book's file path and replies
     * STATUS_DOWNLOADED. A parse failure returns silently, and exceptions are only logged, so no
     * reply is sent.
     */
    private void startBookDownload(boolean deleteExist) {
        try {
            Book book = BookParser.parse(dataJson);
            if (book == null) {
                return;
            }
            book.book_source = 12;
            if (deleteExist) {
                DownloadTaskManager.getInstance()
                        .removeTask(book.ssid);
            }
            downloadManager.prepare(book, bookDao, null);
            downloadManager.startDownload(getActivity(),
                    String.valueOf(book.ssid),
                    book.cover,
                    BookFileUtils.getBookFile(book).getAbsolutePath());
            sendStatus(STATUS_DOWNLOADED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a flow by size. First it stops if the package exceeds free storage; above 10 MiB it
     * opens the chapter page; on Wi-Fi it shows a confirm dialog; on other networks it starts
     * packages under 2 MiB at once and warns first for larger ones; with no network it shows a
     * toast. For example, 5,242,880 bytes on mobile data is not under 2 MiB, so the traffic dialog
     * opens. A missing packageSize reads as 0.
     */
    private void handlePackageSize(JSONObject dataJson) {
        long packageSize = dataJson.optLong("packageSize");
        if (exceedsStorage(packageSize)) {
            return;
        }

        if (packageSize > MAX_DIRECT_DOWNLOAD_SIZE) {
            openChapterDownloadPage();

        } else if (NetworkUtils2.isWifiConnected(activity)) {
            showDownloadConfirmDialog(packageSize);

        } else if (NetworkUtils2.isNetworkConnected(activity)) {
            // 非wifi网络
            if (packageSize < 2 * 1024 * 1024) {
                // 小于2M，直接下载
                startBookDownload(true);
                // The download is already queued, with any earlier task for the same ssid removed,
                // before these messages and the shelf page appear.
                showAddedToDownloadCenterToast();
                openBookShelf();
                ToastUtils2.showToast(activity, activity.getString(R.string.downloadres_addtodownloadcneterforchapter));

            } else {
                // 大于2M提示流量
                showWifiConfirmDialog(packageSize);
            }
        } else {
            // 无网络
            ToastUtils2.showToast(activity, activity.getString(R.string.downloadres_Network_connection_exception));
        }
    }

    /**
     * Sizes are compared only when storage is ready and neither value is -1, so an unknown size
     * never blocks the download.
     */
    private boolean exceedsStorage(long packageSize) {
        if (FileSizeFormatter.isStorageReady()) {
            long availableSize = FileSizeFormatter.getAvailableSize();
            if (availableSize != -1
                    && packageSize != -1
                    && packageSize > availableSize) {
                showStorageFullDialog(packageSize);
                return true;
            }
        }
        return false;
    }

    private void openChapterDownloadPage() {
        Intent intent = new Intent(activity, ChapterDownloadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("value", dataJson);
        intent.putExtras(bundle);
        // The outcome returns through onActivityResult under this request code.
        activity.startActivityForResult(intent, REQUEST_CODE_CHAPTER_DOWNLOAD);
    }

    private void showStorageFullDialog(long packageSize) {
        // Each dialog is skipped when titleBar is null or not added, so no dialog shows in that
        // state.
        if (titleBar == null || !titleBar.isAdded()) {
            return;
        }
        String packageSizeStr = formatPackageSize(packageSize);
        CustomDialog downConfirmDialog = new CustomDialog(activity);
        downConfirmDialog
                .setMessageText("当前专题包大小为"
                        + packageSizeStr
                        + ",由于手机存储空间不足导致无法下载，请前去清理!");

        downConfirmDialog
                .setOkButton(activity.getString(R.string.dialog_btn_add_group_cancel),
                        new CancelDialogListener(this))
                .show();
    }

    /**
     * Converts bytes to MiB with at most one decimal and switches to GiB from 1024 MiB. For
     * example, 1,572,864 bytes gives "1.5M " and 2,147,483,648 gives "2G ". The trailing space is
     * kept, and separators follow the default locale.
     */
    private String formatPackageSize(long packageSize) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        double m = 1024d;
        double packageSizeM = packageSize / m / m;
        String packageSizeStr;
        if (packageSizeM >= m) {
            packageSizeStr = nf.format(packageSizeM / m) + "G ";
        } else {
            packageSizeStr = nf.format(packageSizeM) + "M ";
        }
        return packageSizeStr;
    }

    private void showWifiConfirmDialog(long packageSize) {
        if (titleBar == null || !titleBar.isAdded()) {
            return;
        }
        String packageSizeStr = formatPackageSize(packageSize);
        CustomerDialog downConfirmDialog = new CustomerDialog(activity);
        downConfirmDialog
                .setMessage(String.format(appContext.getString(R.string.comment_no_wifi_message),
                packageSizeStr))
                .setOkButton(ResourceStrings.getString(R.string.comment_continue), new app.jsbridge.handler.AddToDownloadCenterListener(this))
                .setCancelButton(ResourceStrings.getString(R.string.downloadres_no), new app.jsbridge.handler.DialogDismissListener2(this));
        downConfirmDialog.show();
    }

    private void showDownloadConfirmDialog(long packageSize) {
        if (titleBar == null || !titleBar.isAdded()) {
            return;
        }
        String packageSizeStr = formatPackageSize(packageSize);
        CustomerDialog downConfirmDialog = new CustomerDialog(activity);
        downConfirmDialog.setTitle("提示");
        downConfirmDialog.setMessage("专题包大小为" + packageSizeStr + ",允许下载?");
        downConfirmDialog.setOkButton(ResourceStrings.getString(R.string.downloadres_download), new app.jsbridge.handler.DownloadConfirmListener(this))
                .setCancelButton(ResourceStrings.getString(R.string.downloadres_no), new app.jsbridge.handler.DismissDialogListener(this)).show();
    }

    public void showAddedToDownloadCenterToast() {
        ToastUtils2.showToast(activity, ResourceStrings.getString(R.string.downloadres_addtodownloadcneter));
    }

    public void openBookShelf() {
        Intent intent = new Intent(activity, BookShelf.class);
        intent.putExtra("title", ResourceStrings.getString(R.string.downloadcenter_bookmark));
        activity.startActivity(intent);
    }

    /**
     * The TYPE_ values match the request types tested in execute, and the STATUS_ values are what
     * the page receives. STATUS_PENDING is compared against stored special-chapter records
     * instead.
     */
    public static final int TYPE_CHECK_STATUS = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_NEED_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADED = 2;
    public static final int STATUS_PENDING = 1;

    @Override
    public void destory() {
        super.destory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every reply reaches the page as {"type": current downloadType, "status": status}.
     */
    private void sendStatus(int status) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", downloadType);
        json.put("status", status);
        replyToPage(NBSJSONObjectInstrumentation.toString(json));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the chapter page carrying result=true produces a reply.
        // Cancel or false sends nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (requestCode == REQUEST_CODE_CHAPTER_DOWNLOAD
                && data != null
                && resultCode == Activity.RESULT_OK) {
            boolean result = data.getBooleanExtra("result", false);
            if (result) {
                try {
                    sendStatus(STATUS_DOWNLOADED);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The Handler is built without a Looper argument, so it uses the Looper of the thread that
     * constructs the outer handler.
     */
    public UiMessageHandler messageHandler = new UiMessageHandler();

    @NBSInstrumented
    private class UiMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The check runs only when the event key equals the stripped key of the latest
                // request, so events for other subjects are dropped.
                String lastBid = (String) msg.obj;
                JSONObject keyJson = NBSJSONObjectInstrumentation.init(dataJson);
                String keyString = keyJson.optString("key");

                if (!StringUtils3.isEqual(lastBid, stripKeyPrefix(keyString))) {
                    return;
                }

                int status = checkDownloadStatus(DownloadSubjectHandler.this, stripKeyPrefix(keyString));
                sendStatus(status);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final int MSG_REFRESH_MESSAGE = 255;

    @Subscribe
    public void refreshMessage(ClientAction action) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (action == null || StringUtils3.isBlank(action.key)) {
            return;
        }
        // Removing the pending message before posting collapses a burst of events into one check,
        // 300 ms after the last event.
        messageHandler.removeMessages(MSG_REFRESH_MESSAGE);
        Message msg = Message.obtain();
        msg.what = MSG_REFRESH_MESSAGE;
        msg.obj = action.key;
        messageHandler.sendMessageDelayed(msg, 300);
    }

    public static int checkDownloadStatus(DownloadSubjectHandler handler, String bookKey) {
        return handler.checkDownloadState(bookKey);
    }

    /**
     * Packages above 10 MiB skip the dialogs and go to the chapter download page.
     */
    public static final int MAX_DIRECT_DOWNLOAD_SIZE = 10 * 1024 * 1024;
    public static final int REQUEST_CODE_CHAPTER_DOWNLOAD = 0xABCE;
}
