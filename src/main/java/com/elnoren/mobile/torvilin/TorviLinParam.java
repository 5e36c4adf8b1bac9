package com.elnoren.mobile.torvilin;

/**
 * TorviLinParam.
 */
public class TorviLinParam {

    public static class Permission {
    }
}
