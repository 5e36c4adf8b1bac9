/*
 * Gson TypeToken subclass that keeps the full generic type List<ServerLabelData>, which
 * PullTodosCallback needs to parse the labels array; the owner is only stored.
 */
package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ServerLabelData;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class LabelPullListType extends TypeToken<List<ServerLabelData>> {
  public final PullTodosCallback owner;
  
  public LabelPullListType(PullTodosCallback owner) { this.owner = owner; }
}
