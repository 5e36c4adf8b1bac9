/*
 * Gives every TaskCallback step an empty body, so a subclass overrides only the steps it needs and
 * the others do nothing.
 */
package com.fanzhou.task;

import app.common.task.TaskCallback;

/**
 * TaskCallback whose steps do nothing; listeners override only the steps they use.
 */
public class SimpleTaskListener implements TaskCallback {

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
