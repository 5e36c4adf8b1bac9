package com.elnoren.scan;

/**
 * ScanOptions.
 */
public class ScanOptions {

    public static class Builder {
    }
}
