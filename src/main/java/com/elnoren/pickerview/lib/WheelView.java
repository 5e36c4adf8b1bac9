package com.elnoren.pickerview.lib;

/**
 * WheelView.
 */
public class WheelView {

    public static class DividerType {
    }
}
