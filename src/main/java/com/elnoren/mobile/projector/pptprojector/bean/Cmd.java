/*
 * Parcelable pair of integers, a command code and a result, written and read in the same order:
 * cmd, then result. The one-argument constructor sets only the command.
 */
package com.elnoren.mobile.projector.pptprojector.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.projector.cmd.CmdCreator;

public class Cmd implements Parcelable {
    public static final Creator<Cmd> CREATOR = new CmdCreator();
    public int cmd;//指令
    public int result;//结果

    public Cmd() {
    }

    /**
     * The result field stays 0 until setResult or unparcelling assigns it.
     */
    public Cmd(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public int getResult() {
        return result;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cmd);
        dest.writeInt(result);
    }

    public Cmd(Parcel in) {
        this.cmd = in.readInt();
        this.result = in.readInt();
    }

}
