/*
 * Static helpers behind a Wi-Fi attendance punch feature. They keep per-account punch state in
 * SharedPreferences, read connectivity and the current Wi-Fi's BSSID and SSID, format dates and
 * weekday labels, raise reminder notifications, build bracketed request-parameter strings and
 * forward punch records to chat. Most preference helpers key their data by the current account's
 * puid, so AccountManager must already hold an account before they run. getWifiBean chains
 * getWlanMacAddress, replaceColonWithDash and stripQuotes to clean the raw Wi-Fi data.
 * isInQuickPunchWindow reads the clocks saved by saveQuickPunchStart and saveQuickPunchEnd, and
 * showPunchNotification registers its channel through createNotificationChannel before posting.
 */
package app.location.support;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.attachment.media.ListUtils;
import app.chat.forward.ForwardHelper;
import app.common.config.ApiUrls;
import app.common.util.StringUtils3;
import app.profile.UniqueIdProvider;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.mapapi.search.core.PoiInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.wifi.AttWifiCard;
import com.elnoren.mobile.wifi.ReminderDialogActivity;
import com.elnoren.mobile.wifi.WiFiPunchMainActivity;
import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.elnoren.mobile.wifi.bean.WeekBean;
import com.elnoren.mobile.wifi.bean.WiFiBean;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds no instance state: every field and method is static. The constants near the bottom define
 * the preference file names, keys, intent extras and channel id that the methods share.
 */
public class WifiPunchHelper {

    /**
     * Tag for the two Log calls in this class, in getDeviceInfo and getWlanMacAddress.
     */
    public static final String logTag = "x";
    public static final String ACTION_DELETE_WIFI = "com.elnoren.wifipunch.deletewifi";
    public static final String ACTION_WIFI_STATE_CHANGE = "com.elnoren.wifi.statechange";
    /**
     * shareWifiPunchRecord puts this one code on the Attachment, on the SourceData and on the
     * forward call, so all three carry the same type.
     */
    public static final int ATTACHMENT_TYPE_WIFI_PUNCH = 43;
    /**
     * Process-wide flags held in static fields, so a value set by one screen stays visible to
     * others for the life of the process; no method in this class changes them.
     */
    public static boolean isPunchInProgress = false;
    public static boolean isReminderShowing = false;

    /**
     * save punch time
     *
     * @param context
     * @param accountId
     * @param time
     */
    public static void savePunchTime(Context context, String accountId, long time) {
        // One preferences file per account: the name is PREF_WIFI_PUNCH followed by accountId, so
        // each account keeps its own last punch time.
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_WIFI_PUNCH + accountId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            // apply() writes to disk asynchronously, but the in-memory map is updated first, so
            // getPunchTime in the same process sees the new value at once.
            editor.putLong(KEY_LAST_PUNCH_TIME, time).apply();
        }
    }

    /**
     * query punch time
     *
     * @param context
     * @param accountId
     * @return
     */
    public static long getPunchTime(Context context, String accountId) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_WIFI_PUNCH + accountId, Context.MODE_PRIVATE);
        // Returns 0 when this account has never punched, which makes isPunchIntervalElapsed report
        // true.
        return sp.getLong(KEY_LAST_PUNCH_TIME, 0);
    }

    /**
     * whether more than the punch interval has passed since the last punch
     *
     * @param context
     * @param accountId
     * @return
     */
    public static boolean isPunchIntervalElapsed(Context context, String accountId) {
        // Strictly greater than PUNCH_INTERVAL_MS (30000 ms): a last punch at T gives false at
        // T+30000 and true at T+30001. If the device clock is moved back before the saved time,
        // the difference is negative and the result is false.
        return System.currentTimeMillis() - getPunchTime(context, accountId) > PUNCH_INTERVAL_MS;
    }

    /**
     * @param millis time to format as HH:mm
     * @return
     */
    public static String formatHourMinute(long millis){
        // A new SimpleDateFormat is built on each call and uses the device's default time zone and
        // a 24-hour clock, so a quarter past two in the afternoon local time formats as 14:15.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(millis));
    }

    /**
     * @param millis time to format as HH:mm:ss
     * @return
     */
    public static String formatHourMinuteSecond(long millis){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(millis));
    }
    /**
     * save quick punch stop time
     *
     * @param context
     * @param time
     */
    public static void saveQuickPunchEnd(Context context, String time) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_QUICK_PUNCH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            // Stored in the shared quick-punch file under a key suffixed with the current
            // account's puid, so each account has its own window. isInQuickPunchWindow expects
            // hour and minute separated by a comma, e.g. "18,30".
            editor.putString(KEY_QUICK_PUNCH_END_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), time).apply();
        }
    }

    /**
     * save quick punch start time
     *
     * @param context
     * @param time
     */
    public static void saveQuickPunchStart(Context context, String time) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_QUICK_PUNCH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            // Same key scheme as saveQuickPunchEnd with the start prefix. The value should be
            // "H,M", e.g. "8,0" for 08:00.
            editor.putString(KEY_QUICK_PUNCH_START_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), time).apply();
        }
    }

    /**
     * get quick punch start time
     *
     * @param context
     * @return
     */
    public static String getQuickPunchStart(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_QUICK_PUNCH, Context.MODE_PRIVATE);
        // An empty string when nothing was saved, which isInQuickPunchWindow treats as the default
        // 06:00 start.
        return sp.getString(KEY_QUICK_PUNCH_START_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), "");
    }

    /**
     * is red dot shown
     *
     * @param context
     * @return
     */
    public static boolean isRedDotShown(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_RED_DOT, Context.MODE_PRIVATE);
        // Defaults to false until setRedDotShown stores a value for this account.
        return sp.getBoolean(KEY_RED_DOT_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), false);
    }

    /**
     * is today
     *
     * @param millis
     * @return
     */
    public static boolean isTodayByMillis(long millis) {
        // Compares both instants as yyyy-MM-dd strings in the default time zone, so any two
        // instants on the same local day match whatever their hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(System.currentTimeMillis());
        String sDate = sdf.format(millis);
        return sDate.equalsIgnoreCase(nowDate);
    }

    /**
     * is today
     *
     * @param millis
     * @return
     */
    public static boolean isTodayByCalendar(long millis) {
        // Compares year and day-of-year in the default time zone, and both must be equal. Any
        // exception thrown in the block turns into false.
        try {
            Calendar pre = Calendar.getInstance();
            Date predate = new Date(System.currentTimeMillis());
            pre.setTime(predate);
            Calendar cal = Calendar.getInstance();
            Date date = new Date(millis);
            cal.setTime(date);
            // A different year returns false even when the day-of-year numbers are equal.
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                        - pre.get(Calendar.DAY_OF_YEAR);
                if (diffDay != 0) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * is has address
     *
     * @param location
     * @return
     */
    public static boolean hasAddress(BDLocation location) {
        // True only for a non-null location whose address string is non-empty. getLatLngString,
        // getLocationDetail and getLocationOrPoiName apply the same test before using the
        // location.
        if (location == null || (location != null && StringUtils3.isEmpty(location.getAddrStr()))) {
            return false;
        }
        return true;
    }


    /**
     * is today should show quick punch
     *
     * @param context
     * @return
     */
    public static boolean isInQuickPunchWindow(Context context) {
        // Reads the saved window, falling back to 06:00 through 18:00, and checks whether the
        // current local time lies inside it, with both ends included.
        String startClock = getQuickPunchStart(context);
        String endClock = getQuickPunchEnd(context);
        int[] startTime = new int[]{6, 0};
        int[] endTime = new int[]{18, 0};
        int startH, startM, endH, endM;
        // A saved value replaces the default only when it contains a comma: "8,30" sets the start
        // to 08:30. A non-numeric part throws NumberFormatException from parseInt.
        if (!StringUtils3.isNullOrEmpty(startClock) && startClock.contains(",")) {
            String[] startQuick = startClock.split(",");
            startH = Integer.parseInt(startQuick[0]);
            startM = Integer.parseInt(startQuick[1]);
            startTime[0] = startH;
            startTime[1] = startM;
        }
        if (!StringUtils3.isNullOrEmpty(endClock) && endClock.contains(",")) {
            String[] endQuick = endClock.split(",");
            endH = Integer.parseInt(endQuick[0]);
            endM = Integer.parseInt(endQuick[1]);
            endTime[0] = endH;
            endTime[1] = endM;
        }

        Calendar today = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Both bounds are pinned to today's date with seconds set to zero. If the saved end is
        // earlier than the saved start, no time of day passes both comparisons and the method
        // returns false.
        start.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), startTime[0], startTime[1], 0);
        end.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), endTime[0], endTime[1], 0);
        if (start.getTimeInMillis() <= today.getTimeInMillis() && today.getTimeInMillis() <= end.getTimeInMillis()) {
            return true;
        }
        return false;
    }

    /**
     * current time in GMT+8
     *
     * @return
     */
    public static long getGmt8Millis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return calendar.getTimeInMillis();
    }

    /**
     * format date and time as yyyy-MM-dd HH:mm:ss
     *
     * @param millis
     * @return
     */
    public static String formatDateTime(long millis) {
        // Produces a 19-character timestamp in the default time zone with a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(millis);
    }

    /**
     * get system gps data servise open status
     *
     * @return
     */
    public static boolean isLocationEnabled(Context context) {
        // True when either the GPS or the network provider is enabled. A null LocationManager
        // leaves both flags false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = false;
        boolean gpsProvider = false;

        if (locationManager != null) {
            gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return gpsProvider || networkProvider;
    }


    /**
     * get mobile data connection status
     *
     * @param context
     * @return
     */
    public static boolean isMobileDataConnected(Context context) {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                int netType = info.getType();
                // Only a connected active network of TYPE_MOBILE counts. When Wi-Fi is the active
                // network this returns false even if mobile data is switched on.
                if (netType == ConnectivityManager.TYPE_MOBILE) {
                    flag = info.isConnected();
                }
            }
        }
        return flag;
    }

    /**
     * get network connection status
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Unlike isWifiConnected and isMobileDataConnected, any connected active network counts
        // here, whatever its type.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * get wifi enabled status
     *
     * @param context
     * @return
     */
    public static boolean isWifiEnabled(Context context) {
        boolean isWifiEnabled = false;
        // Reports whether the Wi-Fi radio is on, not whether it is associated with a network;
        // isWifiConnected covers that.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wm) {
            isWifiEnabled = wm.isWifiEnabled();
        }
        return isWifiEnabled;
    }

    /**
     * get wifi connect status
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                int netType = info.getType();
                // Counts only when the active network is Wi-Fi. If Wi-Fi is connected but another
                // network is the active one, the result is false.
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    flag = info.isConnected();
                }
            }
        }
        return flag;
    }

    /**
     * get wifi info
     *
     * @param context
     */
    public static WiFiBean getWifiBean(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        WifiInfo wi = null;
        if (cm != null) {
            // The Wi-Fi NetworkInfo is kept only as a fallback source for the network name.
            net = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        if (wm != null) {
            wi = wm.getConnectionInfo();
        }
        WiFiBean bean = new WiFiBean();
        String wifiMac = null;
        String wifiName = null;
        if (wi != null) {
            wifiMac = wi.getBSSID();
            wifiName = wi.getSSID();
        }
        // When the reported BSSID equals either of these two fixed addresses, the wlan0
        // interface's hardware address is read instead.
        if (!StringUtils3.isEmpty(wifiMac) && (wifiMac.equals("02:00:00:00:00:00") || wifiMac.equals("00:00:00:00:00:00"))) {
            wifiMac = getWlanMacAddress();
        }

        // Colon form becomes dash form, so "a1:b2:c3:d4:e5:f6" becomes "a1-b2-c3-d4-e5-f6". A null
        // value, or one without colons, becomes an empty string.
        wifiMac = replaceColonWithDash(wifiMac);
        // The SSID from WifiInfo comes wrapped in double quotes, and stripping them gives the
        // plain network name.
        wifiName = stripQuotes(wifiName);

        bean.setWifiMacAddress(wifiMac);
        // If the cleaned name is empty, the extra info of the Wi-Fi NetworkInfo is tried instead,
        // with its quotes removed as well.
        if (StringUtils3.isEmpty(wifiName)) {
            String temp = wifiName;
            if (net != null) {
                temp = net.getExtraInfo();
            }
            wifiName = stripQuotes(temp);
        }
        bean.setWifiName(wifiName);
        return bean;
    }

    /**
     * start activity WifiPunch
     *
     * @param context
     * @param wifiCard
     */
    public static void startWifiPunchActivity(Context context, AttWifiCard wifiCard) {
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context such as a service or the
        // application context. Because the card travels as an intent extra, AttWifiCard has to be
        // Serializable or Parcelable.
        Intent intent = new Intent(context, WiFiPunchMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_VIEW_RECORD, VIEW_RECORD_VALUE);
        intent.putExtra(EXTRA_WIFI_CARD, wifiCard);
        context.startActivity(intent);
    }


    /**
     * parse all week beans
     *
     * @param context
     * @return
     */
    public static List<WeekBean> parseAllWeekBeans(Context context) {
        // Builds seven unselected beans with flags 1 to 7, where 1 is Monday and 7 is Sunday.
        // parseWorkdayBeans builds the first five of the same list.
        List<WeekBean> list = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            WeekBean bean = new WeekBean();
            bean.setSelect(0);
            bean.setWeekFlag(i);
            if (i == 1) {
                bean.setName(context.getResources().getString(R.string.every_mondays));
            } else if (i == 2) {
                bean.setName(context.getResources().getString(R.string.every_tuesday));
            } else if (i == 3) {
                bean.setName(context.getResources().getString(R.string.every_wednesday));
            } else if (i == 4) {
                bean.setName(context.getResources().getString(R.string.every_thursday));
            } else if (i == 5) {
                bean.setName(context.getResources().getString(R.string.every_friday));
            } else if (i == 6) {
                bean.setName(context.getResources().getString(R.string.every_saturday));
            } else {
                bean.setName(context.getResources().getString(R.string.every_sunday));
            }
            list.add(bean);
        }
        return list;
    }


    /**
     * parse workday beans
     *
     * @param context
     * @return
     */
    public static List<WeekBean> parseWorkdayBeans(Context context) {
        // Flags 1 to 5 map Monday through Friday, the same numbering that formatWeekDays and
        // parseWeekBeans read.
        List<WeekBean> list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            WeekBean bean = new WeekBean();
            bean.setSelect(0);
            bean.setWeekFlag(i);
            if (i == 1) {
                bean.setName(context.getResources().getString(R.string.every_mondays));
            } else if (i == 2) {
                bean.setName(context.getResources().getString(R.string.every_tuesday));
            } else if (i == 3) {
                bean.setName(context.getResources().getString(R.string.every_wednesday));
            } else if (i == 4) {
                bean.setName(context.getResources().getString(R.string.every_thursday));
            } else {
                bean.setName(context.getResources().getString(R.string.every_friday));
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * parse week days
     *
     * @param context
     * @param weekDays
     * @return
     */
    public static String formatWeekDays(Context context, String weekDays) {
        StringBuilder strb = new StringBuilder();
        if (StringUtils3.isEmpty(weekDays) || !weekDays.contains(",")) {
            // A single value without a comma, or an empty string, is resolved by getWeekdayName.
            // That maps "1" to "7" to a day name and anything else, the empty string included, to
            // the every-working-day label.
            strb.append(getWeekdayName(weekDays, context));
        } else if (weekDays.equalsIgnoreCase(context.getResources().getString(R.string.working_day_text))) {
            strb.append(context.getResources().getString(R.string.every_working_day));
        } else if (weekDays.equalsIgnoreCase(context.getResources().getString(R.string.every_day_text))) {
            strb.append(context.getResources().getString(R.string.every_day));
        } else {
            // Each token from 1 to 7 becomes its day label, joined by commas, so "1,3,5" yields
            // the Monday, Wednesday and Friday labels. An unrecognized token adds no label, but
            // its separator is still appended.
            String[] weeks = weekDays.split(",");
            if (weeks.length > 0) {
                for (int i = 0; i < weeks.length; i++) {
                    if (weeks[i].equalsIgnoreCase("1")) {
                        strb.append(context.getResources().getString(R.string.every_mondays));
                    } else if (weeks[i].equalsIgnoreCase("2")) {
                        strb.append(context.getResources().getString(R.string.every_tuesday));
                    } else if (weeks[i].equalsIgnoreCase("3")) {
                        strb.append(context.getResources().getString(R.string.every_wednesday));
                    } else if (weeks[i].equalsIgnoreCase("4")) {
                        strb.append(context.getResources().getString(R.string.every_thursday));
                    } else if (weeks[i].equalsIgnoreCase("5")) {
                        strb.append(context.getResources().getString(R.string.every_friday));
                    } else if (weeks[i].equalsIgnoreCase("6")) {
                        strb.append(context.getResources().getString(R.string.every_saturday));
                    } else if (weeks[i].equalsIgnoreCase("7")) {
                        strb.append(context.getResources().getString(R.string.every_sunday));
                    }
                    // No comma is added after the last token.
                    if (i != weeks.length - 1) {
                        strb.append(",");
                    }
                }
            }
        }
        return strb.toString();
    }

    /**
     * parse week beans for show list
     *
     * @param context
     * @param weekDays
     * @return
     */
    public static List<WeekBean> parseWeekBeans(Context context, String weekDays) {
        List<WeekBean> list = new ArrayList<>();
        // weekDays must not be null. With commas, every token goes through Integer.parseInt, so a
        // non-numeric token throws NumberFormatException. A numeric token outside 1 to 7 keeps its
        // flag but gets no name.
        if (weekDays.contains(",")) {
            String[] weeks = weekDays.split(",");
            for (int i = 0; i < weeks.length; i++) {
                WeekBean bean = new WeekBean();
                bean.setSelect(0);
                bean.setWeekFlag(Integer.parseInt(weeks[i]));
                if (weeks[i].equalsIgnoreCase("1")) {
                    bean.setName(context.getResources().getString(R.string.every_mondays));
                } else if (weeks[i].equalsIgnoreCase("2")) {
                    bean.setName(context.getResources().getString(R.string.every_tuesday));
                } else if (weeks[i].equalsIgnoreCase("3")) {
                    bean.setName(context.getResources().getString(R.string.every_wednesday));
                } else if (weeks[i].equalsIgnoreCase("4")) {
                    bean.setName(context.getResources().getString(R.string.every_thursday));
                } else if (weeks[i].equalsIgnoreCase("5")) {
                    bean.setName(context.getResources().getString(R.string.every_friday));
                } else if (weeks[i].equalsIgnoreCase("6")) {
                    bean.setName(context.getResources().getString(R.string.every_saturday));
                } else if (weeks[i].equalsIgnoreCase("7")) {
                    bean.setName(context.getResources().getString(R.string.every_sunday));
                }
                list.add(bean);
            }
        } else {
            // Without a comma a single bean is returned. A value other than "1" to "7" leaves its
            // flag and name unset, but the list still holds that one element.
            WeekBean bean = new WeekBean();
            bean.setSelect(0);
            if (weekDays.equalsIgnoreCase("1")) {
                bean.setWeekFlag(1);
                bean.setName(context.getResources().getString(R.string.every_mondays));
            } else if (weekDays.equalsIgnoreCase("2")) {
                bean.setWeekFlag(2);
                bean.setName(context.getResources().getString(R.string.every_tuesday));
            } else if (weekDays.equalsIgnoreCase("3")) {
                bean.setWeekFlag(3);
                bean.setName(context.getResources().getString(R.string.every_wednesday));
            } else if (weekDays.equalsIgnoreCase("4")) {
                bean.setWeekFlag(4);
                bean.setName(context.getResources().getString(R.string.every_thursday));
            } else if (weekDays.equalsIgnoreCase("5")) {
                bean.setWeekFlag(5);
                bean.setName(context.getResources().getString(R.string.every_friday));
            } else if (weekDays.equalsIgnoreCase("6")) {
                bean.setWeekFlag(6);
                bean.setName(context.getResources().getString(R.string.every_saturday));
            } else if (weekDays.equalsIgnoreCase("7")) {
                bean.setWeekFlag(7);
                bean.setName(context.getResources().getString(R.string.every_sunday));
            }
            list.add(bean);
        }

        return list;
    }

    /**
     * show notification
     *
     * @param context
     * @param remindInfo
     */
    public static void showPunchNotification(Context context, RemindInfo remindInfo) {
        NotificationCompat.Builder nBuilder;
        // On Android O and later the builder must name a channel; older releases use the
        // constructor without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            nBuilder = new NotificationCompat.Builder(context);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the NotificationManager is unavailable, nothing is built or shown.
        if (manager != null) {
            nBuilder.setSmallIcon(R.drawable.ic_launcher);
            nBuilder.setContentText(remindInfo.getContent());
            nBuilder.setWhen(System.currentTimeMillis());
            nBuilder.setContentInfo("");
            // The pattern alternates wait and vibrate durations in milliseconds: wait 1 s, vibrate
            // 1 s, wait 1 s, vibrate 1 s.
            nBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000});
            nBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL));
            nBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            // DEFAULT_ALL asks for the system default sound, vibration and lights.
            nBuilder.setDefaults(Notification.DEFAULT_ALL);
            Intent intent = new Intent(context, ReminderDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // The RemindInfo is stored under the key "remindInfo", the same key
            // startReminderActivity uses for its extra.
            bundle.putParcelable("remindInfo", remindInfo);
            intent.putExtras(bundle);
            // The remind id, cast to int, is the request code. With FLAG_UPDATE_CURRENT a later
            // reminder with the same id reuses this PendingIntent and replaces its extras, while
            // different ids keep separate intents. Ids outside the int range are truncated by the
            // cast.
            PendingIntent it = PendingIntent.getActivity(context,
                    (int) remindInfo.getRemindId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            nBuilder.setContentIntent(it);
            nBuilder.setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created with vibration on and sound off before notify, because
                // Android O and later does not display a notification posted to a channel that
                // does not exist.
                createNotificationChannel(manager, true, false, NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_TITLE, NotificationManager.IMPORTANCE_MAX);
            }
            // Uses the same int id as the request code, so a newer notification for the same
            // reminder replaces the older one.
            manager.notify((int) remindInfo.getRemindId(), nBuilder.build());
        }
    }


    /**
     * delete notification Channel
     *
     * @param context
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void deleteNotificationChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Removes the channel that showPunchNotification posts to; the next
            // showPunchNotification call creates it again. @TargetApi only silences lint, so
            // callers must run this on API 26 or later themselves.
            manager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID);
        }
    }

    /**
     * create notification Channel, lights always enabled
     *
     * @param manager
     * @param enableVibration vibrate or not
     * @param enableSound     play sound or not
     * @param channelId
     * @param channelName
     * @param importance
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(NotificationManager manager,
                                                 boolean enableVibration, boolean enableSound, String channelId, String channelName, int importance) {
        NotificationChannel ch = new NotificationChannel(channelId, channelName, importance);
        ch.enableLights(true);
        if (enableVibration) {
            ch.enableVibration(true);
            ch.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
        } else {
            // Turning vibration off still sets a pattern, a single zero-length entry.
            ch.enableVibration(false);
            ch.setVibrationPattern(new long[]{0});
        }
        // The channel may break through Do Not Disturb, and VISIBILITY_SECRET hides its
        // notifications on a secure lock screen.
        ch.setBypassDnd(true);
        ch.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        // When sound is enabled the channel keeps its default sound; passing false clears it with
        // setSound(null, null).
        if (!enableSound) {
            ch.setSound(null, null);
        }
        // A null manager discards the built channel without error.
        if (manager != null) {
            manager.createNotificationChannel(ch);
        }
    }


    /**
     * start reminder activity
     *
     * @param context
     * @param remindInfo
     */
    public static void startReminderActivity(Context context, RemindInfo remindInfo) {
        // Opens the reminder dialog directly rather than through a notification. NEW_TASK permits
        // a non-activity context, and CLEAR_TOP closes activities above an existing
        // ReminderDialogActivity in its task.
        Intent intent = new Intent(context, ReminderDialogActivity.class);
        intent.putExtra("remindInfo", remindInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * get week day
     *
     * @param weekDay
     * @param context
     * @return
     */
    public static String getWeekdayName(String weekDay, Context context) {
        // weekDay must not be null. Anything other than "1" through "7", an empty string included,
        // returns the every-working-day label.
        if (weekDay.equalsIgnoreCase("1")) {
            return context.getResources().getString(R.string.every_mondays);
        } else if (weekDay.equalsIgnoreCase("2")) {
            return context.getResources().getString(R.string.every_tuesday);
        } else if (weekDay.equalsIgnoreCase("3")) {
            return context.getResources().getString(R.string.every_wednesday);
        } else if (weekDay.equalsIgnoreCase("4")) {
            return context.getResources().getString(R.string.every_thursday);
        } else if (weekDay.equalsIgnoreCase("5")) {
            return context.getResources().getString(R.string.every_friday);
        } else if (weekDay.equalsIgnoreCase("6")) {
            return context.getResources().getString(R.string.every_saturday);
        } else if (weekDay.equalsIgnoreCase("7")) {
            return context.getResources().getString(R.string.every_sunday);
        } else {
            return context.getResources().getString(R.string.every_working_day);
        }
    }


    public static String formatHourKey(long time) {
        // Hour-resolution stamp of ten digits (year, month, day, hour), computed in GMT+8 whatever
        // the device zone. Two calls within the same GMT+8 hour return the same string.
        // shareWifiPunchRecord uses it for the card's datetime.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dateFormat.format(new Date(time));
    }

    /**
     * get wifi mac
     *
     * @param wifiBean
     * @return
     */
    public static String getWifiMac(WiFiBean wifiBean) {
        // A null bean gives an empty string instead of a NullPointerException.
        if (wifiBean == null) {
            return "";
        }
        return wifiBean.getWifiMacAddress();
    }

    /**
     * get wifi name
     *
     * @param wifiBean
     * @return
     */
    public static String getWifiName(WiFiBean wifiBean) {
        if (wifiBean == null) {
            return "";
        }
        return wifiBean.getWifiName();
    }

    /**
     * normalize mac address format
     *
     * @param macAddr
     * @return
     */
    public static String normalizeMac(String macAddr) {
        String mac = "";
        // Drops colons or dashes and lower-cases the rest, so "A1-B2-C3-D4-E5-F6" becomes
        // "a1b2c3d4e5f6". Colons are checked first, so mixed input keeps its dashes. Null or empty
        // input, or input without either separator, yields an empty string.
        if (!StringUtils3.isEmpty(macAddr) && macAddr.contains(":")) {
            mac = macAddr.replaceAll(":", "").toLowerCase();
        } else if (!StringUtils3.isEmpty(macAddr) && macAddr.contains("-")) {
            mac = macAddr.replaceAll("-", "").toLowerCase();
        }
        return mac;
    }

    /**
     * replace colon to dash
     *
     * @param mac
     * @return
     */
    public static String replaceColonWithDash(String mac) {
        String wifiMac = "";
        if (!StringUtils3.isEmpty(mac) && mac.contains(":")) {
            wifiMac = mac.replaceAll(":", "-");
        }
        return wifiMac;
    }

    /**
     * replace " with ""
     *
     * @param str
     * @return
     */
    public static String stripQuotes(String str) {
        String value = "";
        if (!StringUtils3.isEmpty(str) && str.contains("\"")) {
            value = str.replaceAll("\"", "");
        }
        return value;
    }

    /**
     * get md5 signature
     *
     * @return
     */
    public static String getMd5Signature() {
        StringBuilder strB = new StringBuilder();
        // Wraps MD5_KEY in square brackets, the same bracket style the buildPunchParams methods
        // use for their pairs.
        strB.append("[").append(MD5_KEY).append("]");
        return strB.toString();
    }

    /**
     * get device info
     *
     * @return
     */
    public static String[] getDeviceInfo() {
        String deviceId = UniqueIdProvider.getCachedInstance().getUniqueId();
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        // The array holds the device id at index 0, the model at index 1 and the OS release at
        // index 2. The same three values are written to the info log.
        String[] deviceInfo = {deviceId, model, version};
        Log.i(logTag, String.format("deviceId = %s, model = %s, version = %s", deviceId, model, version));
        return deviceInfo;
    }

    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Scans every network interface for one named wlan0, ignoring case; only that
                // interface is read.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                // An interface without a hardware address returns an empty string, and
                // getWifiBean's dash conversion then also yields an empty string.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits followed by a colon. %02X on a
                    // byte prints negative values in unsigned form, so -1 becomes FF.
                    mac.append(String.format("%02X:", b));
                }

                if (mac.length() > 0) {
                    // Removes the trailing colon, so six bytes give a 17-character string such as
                    // A1:B2:C3:D4:E5:F6.
                    mac.deleteCharAt(mac.length() - 1);
                }

                return mac.toString();
            }
        } catch (Exception ex) {
            Log.e(logTag, Log.getStackTraceString(ex));
        }
        // Reached when no wlan0 interface exists or the lookup threw. This fixed value contains
        // colons, so getWifiBean converts it to dashed form.
        return "02:00:00:00:00:00";
    }

    /**
     * get current month
     *
     * @return
     */
    public static String getCurrentMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTimeInMillis());
    }

    /**
     * format year month
     *
     * @param millis
     * @return
     */
    public static String formatYearMonth(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(millis);
    }

    /**
     * format year month
     *
     * @param millis
     * @return
     */
    public static String formatChineseYearMonth(long millis) {
        // Year and month in the default time zone, each followed by its CJK unit character.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(millis);
    }

    /**
     * format year month day
     *
     * @param millis
     * @return
     */
    public static String formatDate(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(millis);
    }

    /**
     * format year month day
     *
     * @param millis
     * @return
     */
    public static String formatDotDate(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(millis);
    }

    /**
     * if it is today
     *
     * @param time format is yyyy-MM-dd
     * @return
     */
    public static boolean isTodayString(String time) {
        // Compares a yyyy-MM-dd string with today's date in the default zone, ignoring case. Null
        // or empty gives false, and a string in any other format never matches.
        if (StringUtils3.isEmpty(time)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String todayString = sdf.format(date);
        return time.equalsIgnoreCase(todayString);
    }

    /**
     * get today date string
     *
     * @return format is yyyy-MM-dd
     */
    public static String getTodayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTimeInMillis());
    }

    /**
     * get poi location latitude and longitude
     *
     * @param poiInfo
     * @return
     */
    public static String getPoiLatLng(PoiInfo poiInfo) {
        // A non-null PoiInfo must carry a non-null location. The result is latitude, a comma, then
        // longitude, the same order as getLatLngString.
        if (poiInfo == null) {
            return "";
        }
        StringBuilder latLng = new StringBuilder();
        latLng.append(poiInfo.location.latitude);
        latLng.append(",");
        latLng.append(poiInfo.location.longitude);
        return latLng.toString();
    }

    /**
     * get location latitude and longitude
     *
     * @param location
     * @return
     */
    public static String getLatLngString(BDLocation location) {
        // Returns an empty string both for null and for a location without an address string, even
        // if it holds coordinates.
        if (location == null || (location != null && StringUtils3.isEmpty(location.getAddrStr()))) {
            return "";
        }
        StringBuilder latLng = new StringBuilder();
        // Latitude first, then longitude, each in Java's default double-to-string form.
        latLng.append(location.getLatitude());
        latLng.append(",");
        latLng.append(location.getLongitude());
        return latLng.toString();
    }

    /**
     * get location detail info
     *
     * @param location
     * @return
     */
    public static String getLocationDetail(BDLocation location) {
        if (location == null || (location != null && StringUtils3.isEmpty(location.getAddrStr()))){
            return "";
        }
        // The first POI's name is appended directly after the address, with no separator.
        StringBuilder strb = new StringBuilder(location.getAddrStr());
        if (!ListUtils.isEmpty(location.getPoiList())) {
            strb.append(location.getPoiList().get(0).getName());
        }
        return strb.toString();
    }


    /**
     * get location or poi name
     *
     * @param location
     * @param context
     * @return
     */
    public static String getLocationOrPoiName(BDLocation location, Context context) {
        if (location == null || (location != null && StringUtils3.isEmpty(location.getAddrStr()))) {
            // A null or address-less location gives the localized location-failed text.
            return context.getApplicationContext().getResources().getString(R.string.punch_location_failed);
        }
        // The first POI's name is preferred; the full address is returned only when there are no
        // POIs.
        if (ListUtils.isEmpty(location.getPoiList())) {
            return location.getAddrStr();
        } else {
            return location.getPoiList().get(0).getName();
        }
    }

    /**
     * get next month title to set customer top text view
     *
     * @param date
     * @return
     */
    public static String getNextMonthTitle(Context context, CalendarDay date) {
        int nextYear = date.getYear();
        int nextMonth = date.getMonth();
        // The month value is raised by one and, unless that reaches 12, by one more. So 3 gives 5
        // and 10 gives 12, while 11 becomes 1 and the year goes up by one.
        nextMonth += 1;
        if (nextMonth >= 12) {
            nextYear += 1;
            nextMonth = 1;
        } else {
            nextMonth += 1;
        }
        // The year is passed as a string and the month as an int to the format_next_year_month
        // resource.
        return String.format(context.getApplicationContext().getResources().getString(R.string.format_next_year_month), String.valueOf(nextYear), nextMonth);
    }

    /**
     * get last month title to set customer top text view
     *
     * @param date
     * @return
     */
    public static String getPrevMonthTitle(Context context, CalendarDay date) {
        int format = R.string.format_year_month;
        int lastYear = date.getYear();
        int lastMonth = date.getMonth();
        // Month 0 becomes 1, then wraps to 12 and the year goes down by one; month 5 becomes 6,
        // then 5.
        lastMonth += 1;
        if (lastMonth <= 1) {
            lastMonth = 12;
            lastYear -= 1;
        } else {
            lastMonth -= 1;
        }
        String lastYearStr = String.valueOf(lastYear);
        // Keeps the characters from index 2 on, so a four-digit year shows only its last two
        // digits.
        if (lastYearStr.length() >= 4) {
            lastYearStr = lastYearStr.substring(2, lastYearStr.length());
        }
        return String.format(context.getApplicationContext().getResources().getString(format), lastYearStr, lastMonth);
    }

    /**
     * forward wifi punch record
     *
     * @param context
     * @param account
     * @param date
     */
    public static void shareWifiPunchRecord(Context context, Account account, String date) {
        // Does nothing when account is null or date is empty. Otherwise it builds an AttWifiCard
        // from the account's fid, puid, name and pic plus the date, wraps it in an Attachment
        // inside a SourceData, and hands it to ForwardHelper with ATTACHMENT_TYPE_WIFI_PUNCH.
        if (account != null && !StringUtils3.isEmpty(date)) {
            AttWifiCard attWifiCard = new AttWifiCard();
            attWifiCard.setClockinDate(date);
            attWifiCard.setDeptId(account.getFid());
            attWifiCard.setUid(account.getPuid());
            // The card timestamp has hour resolution in GMT+8 (see formatHourKey).
            attWifiCard.setDatetime(WifiPunchHelper.formatHourKey(System.currentTimeMillis()));
            attWifiCard.setIconUrl(account.getPic());
            attWifiCard.setUrl(ApiUrls.punchUserListFixedUrl());
            attWifiCard.setUser(account.getName());
            attWifiCard.setSign(SIGN_OFFICE_APP);
            // The subject title and the title use the same localized text with the account name
            // filled in.
            attWifiCard.setSubjectTitle(String.format(context.getResources().getString(R.string.whose_punch_wifi_record), account.getName()));
            attWifiCard.setMd5key(MD5_KEY);
            attWifiCard.setTitle(String.format(context.getResources().getString(R.string.whose_punch_wifi_record), account.getName()));
            attWifiCard.setSubjectContent(date);
            Attachment attachment = new Attachment();
            attachment.setAtt_ClockIn(attWifiCard);
            SourceData sourceData = new SourceData();
            sourceData.setChatAttachment(attachment);
            attachment.setAttachmentType(ATTACHMENT_TYPE_WIFI_PUNCH);
            sourceData.setSourceType(ATTACHMENT_TYPE_WIFI_PUNCH);
            ForwardHelper.forward(context, sourceData, ATTACHMENT_TYPE_WIFI_PUNCH);
        }
    }


    /**
     * Build punch parameter without id
     *
     * @param address
     * @param automatic
     * @param date
     * @param deptId
     * @param duty
     * @param deviceId
     * @param msign
     * @param lngLat
     * @param uid
     * @param wifiMac
     * @param wifiName
     * @return parameters spliced as [key=value] pairs
     */
    public static String buildPunchParams(String address, int automatic, String date, String deptId, int duty, String deviceId, String msign,
                                          String lngLat, String uid, String wifiMac, String wifiName) {
        // Keys appear in alphabetical order inside square brackets, and values are concatenated as
        // given, so a null prints as the text null. Example: address "A" and automatic 1 start the
        // string as [address=A][automatic=1][datetime=. The sign value is always SIGN_OFFICE_APP.
        return "[address=" + address +
                "][automatic=" + automatic +
                "][datetime=" + date +
                "][deptId=" + deptId +
                "][device=" + deviceId +
                "][duty=" + duty +
                "][lngLat=" + lngLat +
                "][msign=" + msign +
                "][sign=" + SIGN_OFFICE_APP +
                "][uid=" + uid +
                "][wifiMac=" + wifiMac +
                "][wifiName=" + wifiName +
                "]";
    }

    /**
     * Build punch parameter with id
     *
     * @param address
     * @param date
     * @param deptId
     * @param deviceId
     * @param msign
     * @param duty
     * @param punchId
     * @param lngLat
     * @param uid
     * @param wifiMac
     * @param wifiName
     * @return parameters spliced as [key=value] pairs
     */
    public static String buildPunchParamsWithId(String address, String date, String deptId, String deviceId,
                                                String msign, int duty, int punchId,
                                                String lngLat, String uid, String wifiMac, String wifiName) {
        // Like buildPunchParams, but with no automatic pair and with the id pair between duty and
        // lngLat, which keeps the keys in alphabetical order.
        return "[address=" + address +
                "][datetime=" + date +
                "][deptId=" + deptId +
                "][device=" + deviceId +
                "][duty=" + duty +
                "][id=" + punchId +
                "][lngLat=" + lngLat +
                "][msign=" + msign +
                "][sign=" + SIGN_OFFICE_APP +
                "][uid=" + uid +
                "][wifiMac=" + wifiMac +
                "][wifiName=" + wifiName +
                "]";
    }

    /**
     * Build punch parameter with id and code
     *
     * @param address
     * @param date
     * @param deptId
     * @param deviceId
     * @param msign
     * @param duty
     * @param punchId
     * @param lngLat
     * @param uid
     * @param wifiMac
     * @param wifiName
     * @param remark
     * @param objectId
     * @return parameters spliced as [key=value] pairs
     */
    public static String buildPunchParamsWithIdAndCode(String address, String date, String deptId, String deviceId,
                                                       String msign, int duty, int punchId,
                                                       String lngLat, String uid, String wifiMac, String wifiName, String remark, String objectId) {
        // The code value is fixed at -1. objectId and remark take their alphabetical places
        // between msign and sign.
        return "[address=" + address +
                "][code=-1][datetime=" + date +
                "][deptId=" + deptId +
                "][device=" + deviceId +
                "][duty=" + duty +
                "][id=" + punchId +
                "][lngLat=" + lngLat +
                "][msign=" + msign +
                "][objectId=" + objectId +
                "][remark=" + remark +
                "][sign=" + SIGN_OFFICE_APP +
                "][uid=" + uid +
                "][wifiMac=" + wifiMac +
                "][wifiName=" + wifiName +
                "]";
    }

    /**
     * Build punch parameter with  code
     *
     * @param address
     * @param automatic
     * @param date
     * @param deptId
     * @param duty
     * @param deviceId
     * @param msign
     * @param lngLat
     * @param uid
     * @param wifiMac
     * @param wifiName
     * @param remark
     * @param objectId
     * @return parameters spliced as [key=value] pairs
     */
    public static String buildPunchParamsWithCode(String address, int automatic, String date, String deptId, int duty, String deviceId,
                                                  String msign, String lngLat, String uid, String wifiMac, String wifiName, String remark, String objectId) {
        // Matches buildPunchParamsWithIdAndCode without the id pair and with automatic after
        // address; the code value is again fixed at -1.
        return "[address=" + address +
                "][automatic=" + automatic +
                "][code=-1][datetime=" + date +
                "][deptId=" + deptId +
                "][device=" + deviceId +
                "][duty=" + duty +
                "][lngLat=" + lngLat +
                "][msign=" + msign +
                "][objectId=" + objectId +
                "][remark=" + remark +
                "][sign=" + SIGN_OFFICE_APP +
                "][uid=" + uid +
                "][wifiMac=" + wifiMac +
                "][wifiName=" + wifiName +
                "]";
    }

    /**
     * is after now
     * @param date
     * @return
     */
    public static boolean isFuture(Date date) {
        Date now = new Date();
        // date must not be null. A date equal to the current millisecond counts as not in the
        // future.
        return date.getTime() > now.getTime();
    }


    public static boolean isAppInForeground(Context context) {
        boolean isInForeground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Asks for at most one running task, the most recent, and compares the package of its
            // top activity with this app's package. An empty task list returns false.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                return topActivity.getPackageName().equals(context.getPackageName());
            }
        }
        return isInForeground;
    }


    /**
     * Shared by showPunchNotification and deleteNotificationChannel. Channels persist on the
     * device until deleted, so a new id would leave any channel created under this one still
     * registered.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "20190409172500";
    /**
     * User-visible channel name passed to createNotificationChannel.
     */
    public static final String NOTIFICATION_CHANNEL_TITLE = "打卡提醒";


    /**
     * File-name prefix; getPunchTime and savePunchTime append the account id to get one file per
     * account.
     */
    public static final String PREF_WIFI_PUNCH = "sp_wifi_punch_";
    public static final String KEY_LAST_PUNCH_TIME = "last_punch_time";

    /**
     * A single file for every account; each key is made per account by a puid suffix.
     */
    public static final String PREF_QUICK_PUNCH = "sp_wifi_quick_punch_";
    /**
     * Key prefix for the quick-punch enabled flag, followed by the puid.
     */
    public static final String KEY_QUICK_PUNCH_PREFIX = "quick_punch_";
    public static final String KEY_QUICK_PUNCH_START_PREFIX = "quick_punch_time_start_";
    public static final String KEY_QUICK_PUNCH_END_PREFIX = "quick_punch_time_end_";

    /**
     * One file holds both red-dot flags, each keyed by its prefix plus the puid.
     */
    public static final String PREF_RED_DOT = "sp_red_dot";
    public static final String KEY_RED_DOT_PREFIX = "red_dot_";
    public static final String KEY_AUTO_PUNCH_RED_DOT_PREFIX = "auto_punch_red_dot_";

    /**
     * shareWifiPunchRecord writes this into shared cards, and getMd5Signature wraps it in
     * brackets.
     */
    public static final String MD5_KEY = "YOUR_MD5_KEY"; // signature key
    public static final String SIGN_OFFICE_APP = "officeApp"; // sign

    public static final int VIEW_RECORD_VALUE = 1;
    public static final String EXTRA_VIEW_RECORD = "viewRecord";
    public static final String EXTRA_WIFI_CARD = "wifiCard";

    /**
     * isPunchIntervalElapsed compares elapsed milliseconds against this value.
     */
    public static final int PUNCH_INTERVAL_MS = 30 * 1000; // punch interval 30 seconds
    public static final int FLAG_VALUE_ONE = 1;
    public static final int FLAG_VALUE_TWO = 2;


    /**
     * is today should show quick punch layout
     *
     * @param context
     * @return
     */
    public static boolean isQuickPunchEnabled(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_QUICK_PUNCH, Context.MODE_PRIVATE);
        // False until setQuickPunchEnabled stores a value for the current account.
        return sp.getBoolean(KEY_QUICK_PUNCH_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), false);
    }

    /**
     * set today should show quick punch layout
     *
     * @param context
     */
    public static void setQuickPunchEnabled(Context context, boolean enabled) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_QUICK_PUNCH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            editor.putBoolean(KEY_QUICK_PUNCH_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), enabled).apply();
        }
    }

    /**
     * get quick punch stop time
     *
     * @param context
     * @return
     */
    public static String getQuickPunchEnd(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_QUICK_PUNCH, Context.MODE_PRIVATE);
        // An empty string when unset, which isInQuickPunchWindow treats as the default 18:00 end.
        return sp.getString(KEY_QUICK_PUNCH_END_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), "");
    }

    /**
     * set red dot shown
     *
     * @param context
     */
    public static void setRedDotShown(Context context, boolean shown) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_RED_DOT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            editor.putBoolean(KEY_RED_DOT_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), shown).apply();
        }
    }

    /**
     * is auto punch red dot shown
     *
     * @param context
     * @return
     */
    public static boolean isAutoPunchRedDotShown(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_RED_DOT, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_AUTO_PUNCH_RED_DOT_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), false);
    }

    /**
     * set auto punch red dot shown
     *
     * @param context
     */
    public static void setAutoPunchRedDot(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREF_RED_DOT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            // Only ever stores true; no method in this class sets the flag back to false.
            editor.putBoolean(KEY_AUTO_PUNCH_RED_DOT_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), true).apply();
        }
    }

    /**
     * parse yyyy-MM-dd into year, zero-based month and day
     *
     * @param dateString
     * @return
     */
    public static int[] parseDateParts(String dateString) {
        if (StringUtils3.isNullOrEmpty(dateString)) {
            // Null or empty input returns null, so callers must check before indexing the result.
            return null;
        }
        int[] date = new int[3];
        // Splits on dashes. The month is shifted to zero-based, as Calendar.MONTH counts, and the
        // day is kept, so parts 03 and 15 give 2 and 15. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] spilt = dateString.split("-");
        date[0] = Integer.parseInt(spilt[0]);
        date[1] = Integer.parseInt(spilt[1]) - 1;
        date[2] = Integer.parseInt(spilt[2]);
        return date;
    }

}
