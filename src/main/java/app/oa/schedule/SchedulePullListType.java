package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ServerScheduleData;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class SchedulePullListType extends TypeToken<List<ServerScheduleData>> {
  public final PullTodosCallback owner;
  
  public SchedulePullListType(PullTodosCallback owner) { this.owner = owner; }
}
