/*
 * Parcelable holder that pairs a tool name with a ToolInfo and also declares the ToolType
 * constants; the Parcel constructor reads back exactly the two values writeToParcel writes, in the
 * same order.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import app.cover.mobile.webapp.BottomToolCreator;

public class BottomTool implements Parcelable {
    public String name;
    public ToolInfo info;

    public enum ToolType {
        cx_image,  //拍照
        cx_camera, //摄像
        cx_record, //录音
        cx_video,  //录制视频
        cx_cloud,  //网盘
        cx_file,   //我的文件
        cx_subscribe, //订阅
        cx_note,      //笔记
        cx_organization_chat, //群聊
        cx_group, //朋友
        cx_web,    //添加网页
        cx_copy_link,   //复制链接
        cx_chapter, //章节
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ToolInfo getInfo() {
        return info;
    }

    public void setInfo(ToolInfo info) {
        this.info = info;
    }

    public static final Creator<BottomTool> CREATOR = new BottomToolCreator();

    public BottomTool() {

    }

    /**
     * Reads name first and then info, matching the write order in writeToParcel, so swapping
     * either side misaligns the parcel. The ToolInfo class loader lets the nested Parcelable be
     * resolved.
     */
    public BottomTool(Parcel in) {
        name = in.readString();
        info = in.readParcelable(ToolInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        // flags are passed through so the nested ToolInfo is written with the same flags.
        parcel.writeParcelable(info, i);
    }
}
