package com.elnoren.mobile.resource.flower;

/**
 * FriendFlowerData.
 */
public class FriendFlowerData {
}
