package app.common.async;

/**
 * Task callback base of the async package (same as app.common.task.BaseAsyncTask).
 */
public class BaseAsyncTask extends app.common.task.BaseAsyncTask {
}
