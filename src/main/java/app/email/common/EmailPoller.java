/*
 * Runs one poll for new mail in a single inbox folder as a chain of tasks steered by a message
 * loop on a dedicated thread. startPolling starts that thread, and run prepares a Looper, creates
 * PollHandler bound to it and hands FilterUidsTask to BackgroundExecutor. Each task posts its
 * result to the handler, which picks the next step: filter UIDs, fetch mails, save them, then
 * fetch and save again for the same pendingUids. The chain ends when the handler or a failing task
 * quits the looper, which lets run return. handler and pendingUids are the state the tasks and the
 * handler share.
 */
package app.email.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.email.core.cover.AppConstants;
import app.email.dao.MailDao;
import app.mail.login.RecipientCache;

import com.elnoren.email.service.MailParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * @类    名: 邮件轮询器
 *
 * @描    述: 执行拉取邮件的任务
 *
 * @场景说明: 在后台开启线程实现
 *
 ******************************************************************************/
public class EmailPoller implements Runnable {

    public Context context;
    public PreferenceStore ps;
    /**
     * Read from the preference store once, at construction; every task in this poll fetches,
     * filters and saves against this one folder.
     */
    public String inboxFolder;
    /**
     * Set by the handler on MSG_NEW_UIDS and read again on MSG_MAILS_SAVED, so the fetch-and-save
     * step works on the same UIDs as the first fetch.
     */
    public long[] pendingUids;
    /**
     * Assigned only in run, after Looper.prepare, so it is null until the poll thread has started;
     * tasks reach the loop only through it.
     */
    public PollHandler handler;
    public static final String TAG = "EmailPollUtil.class";

    public EmailPoller(Context context) {
        this.context = context;
        this.ps = new PreferenceStore(this.context, "spConfigInfo");
        this.inboxFolder = ps.getString("sp_inbox_folder_name");
    }

    /**
     * Runs on its own thread that becomes a Looper thread, so PollHandler's messages are
     * handled there, not on the main thread.
     */
    @Override
    public void run() {
        AppLogger.log(TAG, "start email poll ok");
        Looper.prepare();
        // Must come before scheduleUidFilter, because the filter task posts its result through
        // this handler, and a Handler created here binds to the looper just prepared.
        handler = new PollHandler(this);
        scheduleUidFilter();
        // Blocks this thread until the handler quits the looper when the flow ends.
        Looper.loop();
    }

    private void scheduleUidFilter() {
        BackgroundExecutor.execute(new FilterUidsTask(this));
    }

    public static long[] filterUids(EmailPoller poller, long[] serverUids) {
        long[] uids = poller.filterNewUids(serverUids);
        return uids;
    }

    /**
     * Reads the last stored UID for the inbox folder and keeps only server UIDs above it. Any
     * exception, including a stored value that is not a number, is logged and gives null, which
     * the handler treats as no new mail.
     */
    private long[] filterNewUids(long[] serverUids) {
        ArrayList<Long> uidList = new ArrayList<>();
        try {
            long[] incrementUids;
            MailDao dao = new MailDao(context);
            String lastUidStr = dao.getLastUid(inboxFolder);
            incrementUids = collectUidsAbove(lastUidStr, serverUids, uidList);
            return incrementUids;
        } catch (Exception e) {
            AppLogger.log(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Returns null when uidString is null or empty. Otherwise it returns a new array of the UIDs
     * greater than it, in server order, which is empty if none qualify or the server list is null
     * or empty. Example: last UID "100" and server UIDs [98, 101, 105] give [101, 105].
     */
    private long[] collectUidsAbove(String uidString, long[] uidsFromServer, List<Long> uidList) {
        long[] incrementUids = null;
        if (!TextUtils.isEmpty(uidString)) {
            long lastUid = Long.parseLong(uidString);
            if (!(uidsFromServer == null || uidsFromServer.length == 0)) {
                for (long uid : uidsFromServer) {
                    if (uid > lastUid) {
                        uidList.add(uid);
                    }
                }
            }
            incrementUids = new long[uidList.size()];
            for (int i = 0, length = uidList.size(); i < length; i++) {
                incrementUids[i] = uidList.get(i);
            }
        }
        return incrementUids;
    }

    private void postFetchMails(long[] uids) {
        BackgroundExecutor.execute(new FetchMailTask(this, uids));
    }

    private void scheduleSaveMails(List<MailParser> mails) {
        BackgroundExecutor.execute(new SaveMailTask(this, mails));
    }

    private void scheduleFetchAndSave(long[] uids) {
        BackgroundExecutor.execute(new FetchAndSaveTask(this, uids));
    }

    public void startPolling() {
        // Not on the mail thread: the loop would hold it, and the poll's tasks queued there behind it.
        new Thread(this).start();
    }

    public static Context getContext(EmailPoller poller) {
        return poller.context;
    }

    public static long[] getPendingUids(EmailPoller poller) {
        return poller.pendingUids;
    }

    public static long[] setPendingUids(EmailPoller poller, long[] uids) {
        return poller.pendingUids = uids;
    }

    public static String getInboxFolder(EmailPoller poller) {
        return poller.inboxFolder;
    }

    public static PollHandler getHandler(EmailPoller poller) {
        return poller.handler;
    }

    /**
     * Handles messages on the poll thread's looper and moves the poll on by message code. It holds
     * the poller through a WeakReference, so messages that arrive after the poller is collected
     * are ignored.
     */
    static class PollHandler extends Handler {

        public WeakReference<EmailPoller> handlerRef;

        public PollHandler(EmailPoller instance) {
            handlerRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            EmailPoller poller = handlerRef.get();
            if (poller != null) {
                if (msg.what == AppConstants.MSG_NEW_UIDS) {
                    long[] newUids = (long[]) msg.obj;
                    poller.setPendingUids(poller, newUids);
                    // A null or empty result ends the flow here: RecipientCache is reset and the
                    // looper quit, so run returns and the thread ends.
                    if (poller.getPendingUids(poller) != null && 0 < poller.getPendingUids(poller).length) {
                        poller.fetchMails(poller, poller.getPendingUids(poller));
                    } else {
                        RecipientCache.getInstance().reset();
                        AppLogger.log(TAG, "No New Data,The Flow Is Finish");
                        getLooper().quit();
                    }
                } else if (msg.what == AppConstants.MSG_MAILS_FETCHED) {
                    List mails = (List) msg.obj;
                    // With no fetched mails the flow stops before the save steps, and here
                    // RecipientCache is not reset.
                    if (!CollectionUtils.isEmpty(mails)) {
                        poller.saveMails(poller, mails);
                    } else {
                        getLooper().quit();
                    }
                } else if (msg.what == AppConstants.MSG_MAILS_SAVED) {
                    if (poller.getPendingUids(poller) != null && poller.getPendingUids(poller).length > 0) {
                        poller.fetchAndSave(poller, poller.getPendingUids(poller));
                    }
                } else if (msg.what == AppConstants.MSG_FETCH_SAVE_DONE) {
                    AppLogger.log(TAG, "Get New Data And Flow Is Finish");
                    RecipientCache.getInstance().reset();
                    getLooper().quit();
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Static bridges that let the nested PollHandler queue the next task; each only schedules and
     * returns at once.
     */
    public static void fetchMails(EmailPoller poller, long[] pendingUids) {
        poller.postFetchMails(pendingUids);
    }

    public static void saveMails(EmailPoller poller, List mails) {
        poller.scheduleSaveMails(mails);
    }

    public static void fetchAndSave(EmailPoller poller, long[] pendingUids) {
        poller.scheduleFetchAndSave(pendingUids);
    }

}
