package com.elnoren.mobile.chat;

/**
 * AttRedPacket.
 */
public class AttRedPacket {
}
