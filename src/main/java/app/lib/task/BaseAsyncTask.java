package app.lib.task;

/**
 * Task callback base of the lib package (same as app.common.task.BaseAsyncTask).
 */
public class BaseAsyncTask extends app.common.task.BaseAsyncTask {
}
