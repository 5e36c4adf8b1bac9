package app.common.callback;

/**
 * The task callback under the name the account and push code import; it is the common
 * app.common.task.TaskCallback, so one listener serves both.
 */
public interface TaskCallback extends app.common.task.TaskCallback {
}
