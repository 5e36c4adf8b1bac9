package app.lib.task;

import app.common.task.BaseAsyncTask;

/**
 * Task callback whose steps do nothing, under the name the channel lists' loaders take; subclasses
 * override the steps they need.
 */
public class AsyncTaskListener extends BaseAsyncTask {
}
