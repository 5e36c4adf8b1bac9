package app.lib.task;

/**
 * Runs a SaveTask off the main thread (same as app.common.task.LoadTask).
 */
public class LoadTask extends app.common.task.LoadTask {
}
