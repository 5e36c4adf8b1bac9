/*
 * Runs nothing itself: it is an empty TaskCallback that any of the task classes here can take as
 * their callback.
 */
package app.common.task;

/**
 * TaskCallback whose steps do nothing; subclasses override the steps they need.
 */
public class BaseAsyncTask implements TaskCallback {

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
    }
}
