package app.base.task;

/**
 * TaskCallback of the base package whose steps do nothing; subclasses override what they need.
 */
public class BaseAsyncTask extends app.common.task.BaseAsyncTask implements TaskCallback {
}
