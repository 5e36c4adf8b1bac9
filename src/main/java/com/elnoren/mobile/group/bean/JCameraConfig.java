package com.elnoren.mobile.group.bean;

/**
 * JCameraConfig.
 */
public class JCameraConfig {

    public static class JCameraConfigBuilder {
    }

    public static class CutImageConfig {
    }
}
