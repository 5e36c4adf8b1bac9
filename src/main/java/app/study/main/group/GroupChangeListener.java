package app.study.main.group;

import app.group.reply.TopicEventAdapter;

/**
 * Hears the group change notices (GroupChangeNotifier) about a group's topics: a page registers one
 * to show a topic changed on another screen.
 */
public abstract class GroupChangeListener extends TopicEventAdapter {
}
