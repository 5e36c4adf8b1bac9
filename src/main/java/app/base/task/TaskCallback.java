package app.base.task;

/**
 * The task callback as the base package names it (same steps as app.common.task.TaskCallback).
 */
public interface TaskCallback extends app.common.task.TaskCallback {
}
