package com.elnoren.mobile.common;

/**
 * TitleBarView.
 */
public class TitleBarView {
}
