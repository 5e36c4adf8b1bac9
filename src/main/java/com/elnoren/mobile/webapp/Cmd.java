/*
 * Parcelable record of the command being handled, the command before it and its ExecutorData;
 * LakalaBandManager.dispatchCmd moves cmd into lastCmd before storing each new command.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import app.cover.mobile.webapp.CmdCreator;

public class Cmd implements Parcelable {
  public int cmd = 65535;
  public int lastCmd = 65535;
  public ExecutorData data;

  public static final Creator<Cmd> CREATOR = new CmdCreator();

  public Cmd() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(cmd);
    dest.writeInt(lastCmd);
    dest.writeParcelable(data,flags);
  }

  /**
   * Fields are read in the same order writeToParcel writes them.
   */
  public Cmd(Parcel in) {
    cmd = in.readInt();
    lastCmd = in.readInt();
    data = in.readParcelable(ExecutorData.class.getClassLoader());
  }
}
