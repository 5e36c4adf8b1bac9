package com.elnoren.mobile.resource.flower;

/**
 * SubFlowerData.
 */
public class SubFlowerData {
}
