package com.elnoren.mobile.chat;

/**
 * RedPacketPayStatusInfo.
 */
public class RedPacketPayStatusInfo {
}
