package app.common.loader;

/**
 * Callback of a loading job: its start, progress and result, as the common task callback.
 */
public interface LoadCallback extends app.common.task.TaskCallback {
}
