package com.elnoren.mobile.intelligentclassroom;

import java.io.Serializable;

/**
 * 推屏参数：主机地址、端口、班级/课程、推屏命令与声音类型，随 intent 的 "push_params" 传递。
 */
public class PushParams implements Serializable {

    private String ip;
    private int port;
    private String classId;
    private String courseId;
    private int command;
    private int audioType;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }
}
