/*
 * Schedules and cancels exact AlarmManager broadcasts to RemindAlarmReceiver for stored reminders,
 * and keeps two per-account timestamps in SharedPreferences. scheduleRemind is the main entry
 * point. It moves a reminder's clock time onto today's date, asks nextTriggerTime for the next
 * firing, and hands each result to setAlarm. Daily reminders use the remind id as the request
 * code, while weekday lists use the clock ids from the reminder's RemindConfig. Every alarm shares
 * one action and receiver, so the request code alone tells them apart, and cancelAlarm and
 * cancelRemindAlarms rebuild that same intent to remove them. Weekdays are numbered 1 for Monday
 * through 7 for Sunday, and 0 means every day.
 */
package app.location.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.common.util.StringUtils3;

import app.remind.db.RemindRepository;

import com.elnoren.mobile.wifi.RemindAlarmReceiver;
import com.elnoren.mobile.wifi.bean.RemindConfig;
import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.elnoren.study.account.AccountManager;

import java.util.Calendar;
import java.util.Date;

public class RemindAlarmScheduler {
    public static final String logTag = "b";

    public static final String ACTION_REMIND = "com.elnoren.punch.remind";
    public static final long ALARM_WINDOW_MILLIS = 420000L;
    /**
     * The current account's puid is appended to this prefix, so each account reads and writes its
     * own preferences file.
     */
    public static final String PREFS_NAME_PREFIX = "sp_auto_set_service_";
    public static final String KEY_TIME = "time_";
    public static final String KEY_OPERATION_TIME = "operation_time_";

    /**
     * 86,400,000 ms fits in an int, so the int product is exact before it is widened to long.
     */
    static public long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    static public long ONE_WEEK_MILLIS = ONE_DAY_MILLIS * 7;
    public static final long SIX_HOURS_MILLIS = ONE_DAY_MILLIS / 4;

    /**
     * Returns the time last stored by recordTime for the current account, or 0 if nothing was ever
     * stored.
     */
    public static long getAutoSetTime(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), Context.MODE_PRIVATE).
                getLong(KEY_TIME, 0);
    }

    /**
     * Returns the time last stored by recordOperationTime for the current account, or 0 if nothing
     * was ever stored.
     */
    public static long getOperationTime(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), Context.MODE_PRIVATE).
                getLong(KEY_OPERATION_TIME, 0);
    }

    /**
     * Stores the current wall-clock time under KEY_TIME; apply updates the in-memory map at once
     * and writes to disk in the background.
     */
    public static void recordTime(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            editor.putLong(KEY_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Same as recordTime, but under KEY_OPERATION_TIME, so the two timestamps are tracked
     * independently.
     */
    public static void recordOperationTime(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME_PREFIX + AccountManager.getInstance().getCurrentAccount().getPuid(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (editor != null) {
            editor.putLong(KEY_OPERATION_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * Sets one exact wake-up alarm for remindId; remindTime is passed to nextTriggerTime as given,
     * without being moved onto today's date first.
     */
    public static void scheduleRemindAlarm(Context ctx, int dayOfWeek, long remindTime, long remindId) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            Intent intent = new Intent(ctx, RemindAlarmReceiver.class);
            intent.setAction(ACTION_REMIND);
            intent.putExtra("remindId", remindId);

            // The request code is remindId narrowed to int, and FLAG_CANCEL_CURRENT replaces any
            // earlier PendingIntent with that code so the new extras are delivered.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, (int) remindId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // From API 23, setExactAndAllowWhileIdle lets the alarm fire in Doze; from API 19,
            // plain set became inexact, so setExact is used; older releases treat set as exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTriggerTime(dayOfWeek, remindTime), pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, nextTriggerTime(dayOfWeek, remindTime), pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, nextTriggerTime(dayOfWeek, remindTime), pendingIntent);
            }
        }

    }

    /**
     * Converts Calendar's Sunday-first numbering to Monday-first: Sunday (1) becomes 7 and Monday
     * (2) becomes 1, so Saturday (7) falls to the last branch and becomes 6.
     */
    public static int getWeekdayIndex() {
        int w = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (w == 1) {
            return 7;
        } else if (w == 2) {
            return 1;
        } else if (w == 3) {
            return 2;
        } else if (w == 4) {
            return 3;
        } else if (w == 5) {
            return 4;
        } else if (w == 6) {
            return 5;
        } else {
            return 6;
        }
    }

    /**
     * Adds n calendar days with Calendar.add, which keeps the wall-clock time across
     * daylight-saving changes, unlike adding n * ONE_DAY_MILLIS; the result is logged before it is
     * returned.
     */
    public static long addDaysMillis(Date today, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, n);
        Date date = c.getTime();
        Log.i(logTag, WifiPunchHelper.formatDateTime(date.getTime()));
        return date.getTime();
    }

    /**
     * Shifts the date by addWeeks, then moves it to the given weekday within that calendar week.
     * Which days share a week depends on the locale's first day of week, so Sunday may land before
     * or after Monday. A dayOfWeek outside 1..7 leaves the weekday unchanged.
     */
    public static Date getDateForWeekday(Date date, int dayOfWeek, int addWeeks) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.WEEK_OF_YEAR, addWeeks);
        if (dayOfWeek == 1) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (dayOfWeek == 2) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        } else if (dayOfWeek == 3) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        } else if (dayOfWeek == 4) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        } else if (dayOfWeek == 5) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        } else if (dayOfWeek == 6) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        } else if (dayOfWeek == 7) {
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }
        return c.getTime();
    }

    /**
     * 调度提醒
     */
    public static RemindInfo scheduleRemind(boolean setTodayAlarmIfInRange, Context context, RemindInfo info) {
        long happenTime = info.getHappenTime();
        // Unless setTodayAlarmIfInRange is true, a reminder whose remind time or happen time is
        // still ahead is left untouched and null is returned, so callers must handle null.
        if (!setTodayAlarmIfInRange && (info.getRemindTime() > System.currentTimeMillis() || happenTime > System.currentTimeMillis()))
            return null;

        if (happenTime == 0) {
            happenTime = info.getRemindTime();
        }

        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();

        int todayIndex = getWeekdayIndex();

        int[] hourMinute = getHourMinute(info.getRemindTime());
        // Keeps only the hour and minute of remindTime and puts them on today's date with zero
        // seconds; for example, a remindTime of 08:30 on any earlier day becomes today at
        // 08:30:00.
        calendar.set(today.get(Calendar.YEAR)
                , today.get(Calendar.MONTH)
                , today.get(Calendar.DATE)
                , hourMinute[0]
                , hourMinute[1]
                , 0);
        long newRemindTime = calendar.getTimeInMillis();
        long nowTime = System.currentTimeMillis();

        long clockId1Time;
        // Daily reminders schedule a single alarm, keyed by the remind id, at today's time or
        // tomorrow's if today's has passed.
        if (info.getLooperType() == RemindInfo.Looper.EVERY_DAY.ordinal()) {
            clockId1Time = nextTriggerTime(0, newRemindTime);
            info.setHappenTime(clockId1Time);
            // When forced, if today's time is still ahead and remindType is 1, operation becomes 3
            // and all of the config's clock alarms are cancelled instead of set; happenTime still
            // holds today's trigger.
            if (setTodayAlarmIfInRange && nowTime < newRemindTime && info.getRemindType() == 1) {
                info.setOperation(3);
                cancelRemindAlarms(info, context);
            } else {
                setAlarm(context, (int) info.getRemindId(), clockId1Time);
            }
        } else {
            String repeat = info.getRepeat();
            // Weekday reminders read their clock slots from the config, which the code below
            // dereferences, so a config row must exist for this reminder.
            RemindConfig config = RemindRepository.getInstance(context).getRemindConfig(info.getRemindId());
            // repeat is a comma-separated list of weekday numbers. The entry's position, not the
            // day, picks the slot: entry i uses clockId(i+1), and entries past the seventh fall
            // back to the remind id.
            if (!StringUtils3.isEmpty(repeat) && repeat.contains(",")) {
                String[] split = repeat.split(",");
                for (int i = 0; i < split.length; i++) {
                    int dayOfWeek = Integer.parseInt(split[i]);
                    long clockId = info.getRemindId();
                    if (i == 0) {
                        clockId = config.getClockId1();
                    } else if (i == 1) {
                        clockId = config.getClockId2();
                    } else if (i == 2) {
                        clockId = config.getClockId3();
                    } else if (i == 3) {
                        clockId = config.getClockId4();
                    } else if (i == 4) {
                        clockId = config.getClockId5();
                    } else if (i == 5) {
                        clockId = config.getClockId6();
                    } else if (i == 6) {
                        clockId = config.getClockId7();
                    }
                    int dayOfWeek2;

                    long nextTime = nextTriggerTime(dayOfWeek, newRemindTime);
                    if (setTodayAlarmIfInRange) {
                        // Only this slot's alarm is cancelled, so the other listed days stay
                        // scheduled.
                        if (dayOfWeek == todayIndex && nowTime < nextTime && info.getRemindType() == 1) {
                            info.setOperation(3);
                            cancelAlarm(context, (int) clockId, new Intent(context, RemindAlarmReceiver.class).setAction(ACTION_REMIND),
                                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
                        } else {
                            setAlarm(context, (int) clockId, nextTime);
                            // For today's entry, happenTime moves to the next listed day, wrapping
                            // to the first. For example, repeat "1,3,5" on Wednesday (3) gives
                            // Friday's trigger, and "1,3" gives next Monday's (1 - 3 + 7 = 5 days
                            // ahead).
                            if (dayOfWeek == todayIndex) {
                                if (i + 1 < split.length) {
                                    dayOfWeek2 = Integer.parseInt(split[i + 1]);
                                } else {
                                    dayOfWeek2 = Integer.parseInt(split[0]);
                                }
                                // A listed day of 0 leaves happenTime as it was.
                                if (dayOfWeek2 != 0) {
                                    clockId1Time = nextTriggerTime(dayOfWeek2, newRemindTime);
                                    info.setHappenTime(clockId1Time);
                                }
                            }
                        }
                    } else {
                        // When not forced, every listed day gets its alarm, with the same
                        // happenTime bookkeeping as above.
                        setAlarm(context, (int) clockId, nextTime);
                        if (dayOfWeek == todayIndex) {
                            if (i + 1 < split.length) {
                                dayOfWeek2 = Integer.parseInt(split[i + 1]);
                            } else {
                                dayOfWeek2 = Integer.parseInt(split[0]);
                            }
                            if (dayOfWeek2 != 0) {
                                clockId1Time = nextTriggerTime(dayOfWeek2, newRemindTime);
                                info.setHappenTime(clockId1Time);
                            }
                        }
                    }
                }
            } else {
                // Without a comma, repeat must hold exactly one integer; if it is null, empty or
                // not a number, parseInt throws NumberFormatException.
                int dayOfWeek = Integer.parseInt(repeat);
                long nextTime = nextTriggerTime(Integer.parseInt(repeat), newRemindTime);
                if (setTodayAlarmIfInRange) {
                    if ((todayIndex == dayOfWeek && nowTime < nextTime && info.getRemindType() == 1)) {
                        info.setOperation(3);
                        cancelRemindAlarms(info, context);
                    } else {
                        // A single weekday always uses the clockId1 slot.
                        setAlarm(context, (int) config.getClockId1(), nextTime);
                        info.setHappenTime(nextTime);
                    }
                } else {
                    setAlarm(context, (int) config.getClockId1(), nextTime);
                    info.setHappenTime(nextTime);
                }
            }
        }
        // Returns the same object, updated in place (happenTime and possibly operation); nothing
        // is saved to the database here.
        return info;
    }


    /**
     * Builds the broadcast so that it matches what cancelAlarm builds for the same request code;
     * unlike the other schedulers, the extra is stored as an int.
     */
    public static void setAlarm(Context ctx, int requestId, long happenTime) {
        Intent intent = new Intent(ctx, RemindAlarmReceiver.class);
        intent.setAction(ACTION_REMIND);
        intent.putExtra("remindId", requestId);

        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        if (am != null) {
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, requestId, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            long now = System.currentTimeMillis();
            // Times at or before now schedule nothing.
            if (happenTime > now) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, happenTime, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setExact(AlarmManager.RTC_WAKEUP, happenTime, pendingIntent);
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, happenTime, pendingIntent);
                }
            }
        }
    }

    /**
     * set next alarm
     *
     * @param ctx
     * @param dayOfWeek
     * @param info
     */
    public static void setRemindAlarm(Context ctx, final int dayOfWeek, RemindInfo info) {
        // Same as scheduleRemindAlarm, but takes the remind id and time from info; remindTime is
        // again used as stored, not moved onto today.
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            Log.i(logTag, "setAlarmClock" + info.getRemindId());
            Intent intent = new Intent(ctx, RemindAlarmReceiver.class);
            intent.setAction(ACTION_REMIND);
            intent.putExtra("remindId", info.getRemindId());

            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, (int) info.getRemindId(), intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTriggerTime(dayOfWeek, info.getRemindTime()), pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, nextTriggerTime(dayOfWeek, info.getRemindTime()), pendingIntent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, nextTriggerTime(dayOfWeek, info.getRemindTime()), pendingIntent);
            }
        }
    }

    /**
     * Returns the local hour (0–23) and minute of the current moment.
     */
    public static int[] getCurrentHourMinute() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        return new int[]{hour, min};
    }

    /**
     * Returns the local hour (0–23) and minute of the given epoch time.
     */
    public static int[] getHourMinute(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        return new int[]{hour, min};
    }

    /**
     * Returns timeMillis if it is still ahead and falls on the wanted day; otherwise it adds whole
     * days or a week. Day 0 means every day.
     */
    public static long nextTriggerTime(final int dayOfWeek, long timeMillis) {
        long startTime = timeMillis;
        if (dayOfWeek == 0) {
            if (startTime > System.currentTimeMillis()) {
                return startTime;
            }
            // Only one day is added, so a time more than a day in the past still lands in the
            // past; scheduleRemind always passes a time on today's date, for which one day is
            // enough.
            startTime += ONE_DAY_MILLIS;
        } else {
            int week = getWeekdayIndex();

            // For today's weekday: keep a time that is still ahead, otherwise push it exactly one
            // week later.
            if (dayOfWeek == week) {
                if (startTime > System.currentTimeMillis()) {
                    return startTime;
                }
                startTime += ONE_WEEK_MILLIS;
            } else if (dayOfWeek > week) {
                // Later weekday in the same week: for example, target Friday (5) from Wednesday
                // (3) adds 2 days.
                startTime += (dayOfWeek - week) * ONE_DAY_MILLIS;
            } else {
                // Earlier weekday wraps to next week: for example, target Monday (1) from
                // Wednesday (3) adds 1 - 3 + 7 = 5 days.
                startTime += (dayOfWeek - week + 7) * ONE_DAY_MILLIS;
            }
        }
        return startTime;
    }

    /**
     * Cancels the alarms of every clock slot in the reminder's config; if no config row exists,
     * nothing is cancelled.
     */
    public static void cancelRemindAlarms(RemindInfo remindInfo, Context mContext) {
        try {
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(mContext, RemindAlarmReceiver.class);
            intent.setAction(RemindAlarmScheduler.ACTION_REMIND);
            RemindConfig remindConfig = RemindRepository.getInstance(mContext).getRemindConfig(remindInfo.getRemindId());
            if (remindConfig != null) {
                // A clock id of 0 marks an unused slot and is skipped; ids are narrowed to int to
                // match the request codes used by setAlarm.
                if (remindConfig.getClockId1() != 0) {
                    cancelAlarm(mContext, (int) remindConfig.getClockId1(), intent, alarmManager);
                }
                if (remindConfig.getClockId2() != 0) {
                    cancelAlarm(mContext, (int) remindConfig.getClockId2(), intent, alarmManager);
                }
                if (remindConfig.getClockId3() != 0) {
                    cancelAlarm(mContext, (int) remindConfig.getClockId3(), intent, alarmManager);
                }
                if (remindConfig.getClockId4() != 0) {
                    cancelAlarm(mContext, (int) remindConfig.getClockId4(), intent, alarmManager);
                }
                if (remindConfig.getClockId5() != 0) {
                    cancelAlarm(mContext, (int) remindConfig.getClockId5(), intent, alarmManager);
                }
                if (remindConfig.getClockId6() != 0) {
                    cancelAlarm(mContext, (int) remindConfig.getClockId6(), intent, alarmManager);
                }
                if (remindConfig.getClockId7() != 0) {
                    cancelAlarm(mContext, (int) remindConfig.getClockId7(), intent, alarmManager);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a database error during the lookup, is logged and swallowed, so
            // the caller continues without knowing which alarms remain.
            Log.e(logTag, Log.getStackTraceString(e));
        }

    }

    /**
     * PendingIntents match on request code plus the intent's action and component, ignoring
     * extras, so the extras-less intent passed here still finds the alarm; flag 0 returns the
     * existing PendingIntent or creates a matching one.
     */
    public static void cancelAlarm(Context mContext, int requestId, Intent intent, AlarmManager alarmManager) {
        Log.i(logTag, "cancelAlarm" + requestId);
        PendingIntent sender = PendingIntent.getBroadcast(mContext, requestId, intent, 0);
        if (alarmManager != null) {
            alarmManager.cancel(sender);
        }
    }
}
