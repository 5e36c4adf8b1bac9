package com.elnoren.mobile.chat.bean;

/**
 * ExpressionInfo.
 */
public class ExpressionInfo {
}
