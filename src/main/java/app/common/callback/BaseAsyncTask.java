package app.common.callback;

/**
 * The callback adapter under the name the account code imports: the common
 * app.common.task.BaseAsyncTask, usable wherever an app.common.callback.TaskCallback is taken.
 */
public class BaseAsyncTask extends app.common.task.BaseAsyncTask implements TaskCallback {
}
