/*
 * Lets a page accept a chosen group; the static form calls selectGroup on a given host.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Group;

/**
 * A page choosing groups; a group removed elsewhere leaves its choice (GroupSelectBridge).
 */
public interface GroupSelectHost {

    void selectGroup(Group group);

    static void selectGroup(GroupSelectHost host, Group group) {
        host.selectGroup(group);
    }
}
