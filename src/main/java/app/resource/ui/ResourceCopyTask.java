/*
 * Runs one query of the resource database for the account's uid and course id, then posts a
 * ResultDeliveryTask carrying this task and the list to ResourceCenter's main handler. Because the
 * delivery step receives this task, it can reach the callback and appContext. The task does no
 * threading of its own, so whoever runs it decides which thread the query uses.
 */
package app.resource.ui;

import android.content.Context;

import app.resource.cache.db.ResourceDatabase;
import com.elnoren.study.account.model.Account;

import java.util.List;

/**
 * Reads a course's cached resources for an account off the main thread, then posts the result back
 * to the main handler.
 */
public class ResourceCopyTask implements Runnable {

    public final ResourceCenter.CopyAllCallback callback;
    public final Context appContext;
    public final Account account;
    public final String courseId;
    public final ResourceCenter loader;
    public final Context context;

    public ResourceCopyTask(ResourceCenter resourceLoader, Context httpContext, Account mAccount, String courseID,
                            Context context, ResourceCenter.CopyAllCallback copyAllCallback) {
        loader = resourceLoader;
        // The field named context holds the constructor's httpContext argument, while appContext
        // holds the parameter named context.
        this.context = httpContext;
        account = mAccount;
        courseId = courseID;
        appContext = context;
        callback = copyAllCallback;
    }

    @Override
    public void run() {
        // The list is raw-typed and passed on exactly as queryResources returns it.
        List courseList = ResourceDatabase.getInstance(context).queryResources(account.getUid(), courseId);

        // Delivery goes through the main handler so the result is handled on the UI thread.
        ResourceCenter.getMainHandler().post(new ResultDeliveryTask(this, courseList));
    }
}
