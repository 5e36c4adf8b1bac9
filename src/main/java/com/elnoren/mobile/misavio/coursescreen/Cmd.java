package com.elnoren.mobile.misavio.coursescreen;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.projector.CmdCreator;

/**
 * One command for the classroom computer: its code, a value (a page number, a result) and, for the
 * commands that carry one, a JSON body.
 */
public class Cmd implements Parcelable {
    public static final Creator<Cmd> CREATOR = new CmdCreator();

    private int cmd;
    private int result;
    private String json;

    public Cmd() {
    }

    public Cmd(Parcel in) {
        cmd = in.readInt();
        result = in.readInt();
        json = in.readString();
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmd);
        dest.writeInt(result);
        dest.writeString(json);
    }
}
