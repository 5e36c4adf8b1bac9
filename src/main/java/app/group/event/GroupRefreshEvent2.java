/*
 * Carries one action string to whoever handles the refresh; the no-argument constructor leaves the
 * action null.
 */
package app.group.event;

/**
 * Posted when a group's topics changed; "all" reloads the whole list, "topic_and_folder" the
 * current page of topics and folders.
 */
public class GroupRefreshEvent2 {

    private String action;

    public GroupRefreshEvent2() {
    }

    public GroupRefreshEvent2(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
