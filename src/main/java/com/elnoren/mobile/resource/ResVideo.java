package com.elnoren.mobile.resource;

/**
 * ResVideo.
 */
public class ResVideo {
}
