package com.elnoren.mobile.common;

/**
 * NoDataTipView.
 */
public class NoDataTipView {
}
