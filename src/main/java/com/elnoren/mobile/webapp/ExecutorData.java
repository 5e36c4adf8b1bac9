/*
 * Parcelable argument bag for one band command: a cmd code plus whichever inputs that command
 * needs, such as scan time, device address, bind name tag, download target or band settings
 * objects. LakalaBandManager.dispatchCmd reads cmd to choose a handler and passes the whole object
 * along, so most fields matter only for some commands. The nested DownloadDate carries the url and
 * file name used by the download commands. writeToParcel and the Parcel constructor form one fixed
 * field sequence that both sides must follow.
 */
package com.elnoren.mobile.webapp;

import android.os.Parcel;
import android.os.Parcelable;

import app.readsubject.DownloadDateCreator;
import app.cover.mobile.webapp.ExecutorDataCreator;

import com.landicorp.android.band.bean.LDAlarmClockRecord;
import com.landicorp.android.band.bean.LDDisplayOptionSwitch;
import com.landicorp.android.band.bean.LDPersonalInfo;
import com.landicorp.android.band.bean.LDReminderSwitch;

import java.util.ArrayList;
import java.util.List;

public class ExecutorData implements  Parcelable{
  /**
   * Defaults to 65535, which dispatchCmd routes to disconnectBand, so an instance dispatched
   * without setting cmd disconnects the band.
   */
  public int cmd = 65535;
  /**
   * In seconds: startScan multiplies it by 1000 for the delay before StopScanTask runs, so 0 posts
   * it with no delay.
   */
  public int scanTime;
  /**
   * Address handed to connectBand by the connect command; if it is null or empty, a toast is shown
   * and no connection is attempted.
   */
  public String address;
  public int sportGloas;
  public LDPersonalInfo ldPersonalInfo;
  public int day;
  /**
   * Starts empty rather than null, but setDays can store null, and a null list comes back as null
   * after the parcel round trip.
   */
  public ArrayList<String> days = new ArrayList<>();
  /**
   * startScan copies this into the manager's bindName; if it is empty, startScan returns without
   * scanning.
   */
  public String bindNameTag;
  public DownloadDate downloadDate;
  public LDDisplayOptionSwitch displayOptionSwitch;
  public LDReminderSwitch ldReminderSwitch;
  public LDAlarmClockRecord ldAlarmClockRecord;
  public LDAlarmClockRecord.LDAlarmIdEnum ldAlarmIdEnum;

  public LDAlarmClockRecord.LDAlarmIdEnum getLdAlarmIdEnum() {
    return ldAlarmIdEnum;
  }

  public void setLdAlarmIdEnum(LDAlarmClockRecord.LDAlarmIdEnum ldAlarmIdEnum) {
    this.ldAlarmIdEnum = ldAlarmIdEnum;
  }

  /**
   * Download target: url is the address to fetch and name is the file name under the manager's
   * bind data directory. startDownload needs both to be non-empty.
   */
  public static class DownloadDate implements Parcelable{
    public String url;
    public String name;

    public static final Creator<DownloadDate> CREATOR = new DownloadDateCreator();

    public DownloadDate(){
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
      parcel.writeString(url);
      parcel.writeString(name);
    }

    /**
     * Reads url and then name, the order writeToParcel writes them.
     */
    public DownloadDate(Parcel in) {
      url = in.readString();
      name = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }
  }

  public LDAlarmClockRecord getLdAlarmClockRecord() {
    return ldAlarmClockRecord;
  }

  public void setLdAlarmClockRecord(LDAlarmClockRecord ldAlarmClockRecord) {
    this.ldAlarmClockRecord = ldAlarmClockRecord;
  }

  public DownloadDate getDownloadDate() {
    return downloadDate;
  }

  public void setDownloadDate(DownloadDate downloadDate) {
    this.downloadDate = downloadDate;
  }
  public LDDisplayOptionSwitch getDisplayOptionSwitch() {
    return displayOptionSwitch;
  }

  public void setDisplayOptionSwitch(LDDisplayOptionSwitch displayOptionSwitch) {
    this.displayOptionSwitch = displayOptionSwitch;
  }

  public LDReminderSwitch getLdReminderSwitch() {
    return ldReminderSwitch;
  }

  public void setLdReminderSwitch(LDReminderSwitch ldReminderSwitch) {
    this.ldReminderSwitch = ldReminderSwitch;
  }

  public String getBindNameTag() {
    return bindNameTag;
  }

  public void setBindNameTag(String bindNameTag) {
    this.bindNameTag = bindNameTag;
  }

  public int getScanTime() {
    return scanTime;
  }

  public void setScanTime(int scanTime) {
    this.scanTime = scanTime;
  }

  public int getCmd() {
    return cmd;
  }

  public void setCmd(int cmd) {
    this.cmd = cmd;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public int getSportGloas() {
    return sportGloas;
  }

  public void setSportGloas(int sportGloas) {
    this.sportGloas = sportGloas;
  }

  public LDPersonalInfo getLdPersonalInfo() {
    return ldPersonalInfo;
  }

  public void setLdPersonalInfo(LDPersonalInfo ldPersonalInfo) {
    this.ldPersonalInfo = ldPersonalInfo;
  }

  public int getDay() {
    return day;
  }

  public void setDay(int day) {
    this.day = day;
  }

  /**
   * Returns the live list, so changes made by the caller reach this object.
   */
  public List<String> getDays() {
    return days;
  }

  public void setDays(ArrayList<String> days) {
    this.days = days;
  }

  public static final Creator<ExecutorData> CREATOR = new ExecutorDataCreator();

  /**
   * Writes each value in a fixed order that the Parcel constructor reads back field by field, so a
   * new field must go at the same position on both sides. writeParcelable records each nested
   * object's class name and passes flags on to it.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(cmd);
    dest.writeInt(scanTime);
    dest.writeString(address);
    dest.writeInt(sportGloas);
    dest.writeParcelable(ldPersonalInfo,flags);
    dest.writeInt(day);
    dest.writeStringList(days);
    dest.writeString(bindNameTag);
    dest.writeParcelable(downloadDate, flags);
    dest.writeParcelable(displayOptionSwitch, flags);
    dest.writeParcelable(ldReminderSwitch, flags);
    dest.writeParcelable(ldAlarmClockRecord, flags);
  }

  /**
   * Each nested Parcelable is read with its own class's loader so it can be resolved;
   * createStringArrayList pairs with the writeStringList call.
   */
  public ExecutorData(Parcel in) {
    cmd = in.readInt();
    scanTime = in.readInt();
    address = in.readString();
    sportGloas = in.readInt();
    ldPersonalInfo = in.readParcelable(LDPersonalInfo.class.getClassLoader());
    day = in.readInt();
    days = in.createStringArrayList();
    bindNameTag = in.readString();
    downloadDate = in.readParcelable(DownloadDate.class.getClassLoader());
    displayOptionSwitch = in.readParcelable(LDDisplayOptionSwitch.class.getClassLoader());
    ldReminderSwitch = in.readParcelable(LDReminderSwitch.class.getClassLoader());
    ldAlarmClockRecord = in.readParcelable(LDAlarmClockRecord.class.getClassLoader());
  }

  public ExecutorData() {
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
