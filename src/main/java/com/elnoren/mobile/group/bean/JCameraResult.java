package com.elnoren.mobile.group.bean;

/**
 * JCameraResult.
 */
public class JCameraResult {
}
