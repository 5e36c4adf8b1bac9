package com.elnoren.mobile.resource.flower;

/**
 * UserFlowerData.
 */
public class UserFlowerData {
}
