package com.elnoren.library.log;

/**
 * CLog.
 */
public class CLog {
}
