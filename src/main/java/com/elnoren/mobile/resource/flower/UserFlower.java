package com.elnoren.mobile.resource.flower;

/**
 * UserFlower.
 */
public class UserFlower {
}
