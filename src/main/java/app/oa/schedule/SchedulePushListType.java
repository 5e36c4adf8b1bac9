/*
 * Gson TypeToken subclass that keeps the full generic type List<ServerScheduleData>, which
 * PushTodosCallback needs to parse its response data; the owner is only stored.
 */
package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ServerScheduleData;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class SchedulePushListType extends TypeToken<List<ServerScheduleData>> {
  public final PushTodosCallback owner;
  
  public SchedulePushListType(PushTodosCallback owner) { this.owner = owner; }
}
