/*
 * Builds the GET URLs of the approval reminder service and starts the background tasks that use
 * them. Each builder takes a path from ApiConfig, moves it onto the base address in
 * app.config.ApiUrls through support, then appends URI-encoded ids and plain integer parameters. A
 * single instance is kept, and it holds the application context so it keeps no activity alive. The
 * fetch and update methods create a new task on every call, passing it the callback that is to
 * receive the outcome.
 */
package oa.approval;

import android.content.Context;
import android.net.Uri;

/**
 * Entry point of the approval reminder service: builds its request URLs and starts the tasks that
 * fetch the newest state of an approval and mark one as read.
 */
public class LiveSession {
    public static final int PAGE_SIZE = 10;
    public static final int STATUS_READ = 1;

    private static LiveSession instance;

    public Context context;

    private LiveSession(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LiveSession getInstance(Context context) {
        if (instance == null) {
            instance = new LiveSession(context);
        }
        return instance;
    }

    /** The service's address under the setting ApiUrls.SUPPORT_URL in place of the one the code names. */
    private static String support(String url) {
        // Cuts off as many leading characters as SUPPORT_BASE_URL has and puts SUPPORT_URL in
        // front. Only the length is used, not the text, and a url shorter than that prefix makes
        // substring throw.
        return app.config.ApiUrls.SUPPORT_URL + url.substring(ApiConfig.SUPPORT_BASE_URL.length());
    }

    public static String buildApprovalListUrl(String fid, String uid, int page) {
        // Nothing is added between the path and "fid=", so any "?" must come from the constant.
        // The page number is passed as given with the fixed PAGE_SIZE; for example, page 2 ends
        // the URL with "&page=2&pageSize=10".
        return support(ApiConfig.REMIND_LIST_URL) + "fid=" + Uri.encode(fid) + "&uid=" + Uri.encode(uid)
                + "&page=" + page + "&pageSize=" + PAGE_SIZE;
    }

    public static String buildNewestApprovalUrl(String userId, String approvalId, int typeId) {
        return support(ApiConfig.REMIND_STATUS_URL) + "uid=" + Uri.encode(userId) + "&aprvId=" + Uri.encode(approvalId)
                + "&aprvTypeId=" + typeId;
    }

    public static String buildReadStatusUpdateUrl(String userId, String approvalId, int typeId, int status) {
        return support(ApiConfig.REMIND_TIP_READ_UPDATE_URL) + "uid=" + Uri.encode(userId) + "&aprvId=" + Uri.encode(approvalId)
                + "&aprvTypeId=" + typeId + "&readStatus=" + status;
    }

    /** Loads the newest state of an approval and hands it to the callback. */
    public void fetchNewestApproval(String fid, String userId, String approvalId, ApprovalInfoCallback callback) {
        // Passes type id 0 when the caller has none.
        fetchNewestApproval(fid, userId, approvalId, 0, callback);
    }

    public void fetchNewestApproval(String fid, String userId, String approvalId, int typeId, ApprovalInfoCallback callback) {
        new FetchNewestApprovalTask(callback, userId, approvalId, typeId).execute();
    }

    /** Marks an approval as read for the user. */
    public void updateReadStatus(String fid, String userId, int typeId, String approvalId, UpdateCallback callback) {
        // The status sent is always STATUS_READ, so this method can only mark an approval as read,
        // never as unread.
        new UpdateTask(callback, userId, approvalId, typeId, STATUS_READ).execute();
    }
}
