package com.elnoren.mobile.note;

/**
 * RedpacketAttchResult.
 */
public class RedpacketAttchResult {
}
