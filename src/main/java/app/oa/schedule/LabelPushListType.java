/*
 * Gson TypeToken subclass that keeps the full generic type List<ServerLabelData>, which
 * PushLabelsCallback needs to parse its response data; the owner is only stored.
 */
package app.oa.schedule;

import com.elnoren.mobile.mobileoa.schedule.ServerLabelData;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class LabelPushListType extends TypeToken<List<ServerLabelData>> {
  public final PushLabelsCallback owner;
  
  public LabelPushListType(PushLabelsCallback owner) { this.owner = owner; }
}
