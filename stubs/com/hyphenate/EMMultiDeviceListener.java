// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMMultiDeviceListener (SDK not served by any registry).
package com.hyphenate;

import java.util.List;

/** Told about changes made by the same account on another device. */
public interface EMMultiDeviceListener {

    int CONTACT_REMOVE = 2;
    int CONTACT_ACCEPT = 3;
    int CONTACT_DECLINE = 4;
    int CONTACT_BAN = 5;
    int CONTACT_ALLOW = 6;
    int GROUP_CREATE = 10;
    int GROUP_DESTROY = 11;
    int GROUP_JOIN = 12;
    int GROUP_LEAVE = 13;

    void onContactEvent(int event, String target, String ext);

    void onGroupEvent(int event, String target, List<String> usernames);
}
