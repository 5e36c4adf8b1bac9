package com.elnoren.mobile.dalnetia.bean;

/**
 * ScreenCastStatusResponseResult.
 */
public class ScreenCastStatusResponseResult {
}
