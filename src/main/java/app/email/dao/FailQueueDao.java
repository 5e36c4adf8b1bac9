/*
 * Failed-operation queue access that forwards each call to MailDatabase. Insert, update and delete
 * take an account uid beside the record, while removeFailed takes only the record. Lookups and
 * counts are keyed by one account value, and queryAllFailed spans every account.
 */
package app.email.dao;

import android.content.Context;

import app.email.core.db.MailDatabase;

import com.elnoren.email.bean.FailedQueueInfo;

import java.util.List;

public class FailQueueDao extends BaseDao implements DatabaseSchema {

    public FailQueueDao(Context context) {
        super(context);
    }

    public void insertFailed(FailedQueueInfo failedQueueInfo, String uid) {
        MailDatabase.getInstance().insertFailed(failedQueueInfo, uid);
    }

    public void updateFailed(FailedQueueInfo failedQueueInfo, String uid) {
        MailDatabase.getInstance().updateFailed(failedQueueInfo, uid);
    }

    public void deleteFailed(FailedQueueInfo failedQueueInfo, String uid) {
        MailDatabase.getInstance().deleteFailed(failedQueueInfo, uid);
    }

    public void removeFailed(FailedQueueInfo failedMail) {
        MailDatabase.getInstance().removeFailed(failedMail);
    }

    public List<FailedQueueInfo> queryByAccount(String studyUid) {
        return MailDatabase.getInstance().queryFailedByAccount(studyUid);
    }

    /**
     * loginName is not read: the count depends only on uid, so this returns the same as
     * countFailed(uid).
     */
    public int countByAccount(String uid, String loginName) {
        return MailDatabase.getInstance().countFailed(uid);
    }

    public int countFailed(String studyUid) {
        return MailDatabase.getInstance().countFailed(studyUid);
    }

    public List<FailedQueueInfo> queryAllFailed() {
        return MailDatabase.getInstance().queryAllFailed();
    }
}
