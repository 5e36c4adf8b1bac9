package com.elnoren.video.player;

/**
 * SsvideoPlayerActivity.
 */
public class SsvideoPlayerActivity {
}
