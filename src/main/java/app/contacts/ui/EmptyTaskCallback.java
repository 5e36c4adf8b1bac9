/*
 * Task callback whose three hooks do nothing, so a task given it reports to no one. The owner
 * reference is stored but not read.
 */
package app.contacts.ui;

import app.common.task.TaskCallback;

public class EmptyTaskCallback implements TaskCallback {
    public final ContactListFragment owner;

    public EmptyTaskCallback(ContactListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
