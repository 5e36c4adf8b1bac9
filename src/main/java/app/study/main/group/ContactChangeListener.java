package app.study.main.group;

import app.group.reply.GroupEventAdapter;

/**
 * Hears the contact change notices (ContactChangeNotifier): a page registers one to update what it
 * shows of people when the contacts change.
 */
public abstract class ContactChangeListener extends GroupEventAdapter {
}
