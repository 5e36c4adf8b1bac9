package com.elnoren.mobile.group;

/**
 * UserProfile.
 */
public class UserProfile {
}
