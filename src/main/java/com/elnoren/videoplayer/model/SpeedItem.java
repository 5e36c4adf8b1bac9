/*
 * One playback-speed choice: the label shown to the user and the speed value, both set once by the
 * constructor.
 */
package com.elnoren.videoplayer.model;

/**
 * 倍速选项：显示的文字和播放速度
 */
public class SpeedItem {
    public String name;
    public float speed;

    public SpeedItem(String name, float speed) {
        this.name = name;
        this.speed = speed;
    }

    public String getName() {
        return name;
    }

    public float getSpeed() {
        return speed;
    }
}
