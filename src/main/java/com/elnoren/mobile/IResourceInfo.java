/*
 * Contract that a home-list resource implements, so the lists can ask for its type, its site and
 * whether unsubscribing is allowed.
 */
package com.elnoren.mobile;

/**
 * A subscribable resource shown in the home lists: its type, the site it comes from, and whether
 * its subscription may be cancelled.
 */
public interface IResourceInfo {

    boolean canCancelSub();

    int myResourceType();

    String mySiteId();
}
