package com.elnoren.mobile.chat;

/**
 * RedPacketForPay.
 */
public class RedPacketForPay {
}
