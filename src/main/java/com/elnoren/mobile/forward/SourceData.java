package com.elnoren.mobile.forward;

/**
 * SourceData.
 */
public class SourceData {
}
