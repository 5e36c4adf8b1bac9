/*
 * Parses the study statistics response on the loader's background thread and writes the outcome
 * into the shared Result object. A result code of 1 yields a list of StudyStatistics filled from
 * each element of the data array, with status 1. Any other code sets status 0 and copies the
 * server message.
 */
package app.course.chapter;

import android.content.Context;
import android.util.Log;

import app.base.util.StringUtil;

import com.elnoren.misavio.aphone.ui.course.StudentStudyRecordActivity;
import com.elnoren.misavio.common.model.StudyStatistics;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class StudyStatisticsParser implements DataLoader.OnCompleteListener {

  public final StudentStudyRecordActivity activity;

  public StudyStatisticsParser(StudentStudyRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompleteInBackground(Context context, int id, Result result) {
    // An empty raw body returns at once and leaves the Result untouched.
    if (StringUtil.isEmpty(result.getRawData())) {
      return;
    }

    List<StudyStatistics> studyStatisticsList = new ArrayList<>();
    try {
      JSONObject jsonRoot = NBSJSONObjectInstrumentation.init(result.getRawData());

      if (jsonRoot.getInt("result") == 1) {
        // getString also accepts an array value and returns its JSON text, which is then parsed
        // into a JSONArray.
        JSONArray jsonArray = NBSJSONArrayInstrumentation.init(jsonRoot.getString("data"));
        if (jsonArray.length() > 0) {
          for (int i = 0; i < jsonArray.length(); i++) {
            // 解析实体类
            JSONObject studyObject = jsonArray.getJSONObject(i);
            StudyStatistics statistics = new StudyStatistics();
            // Each field is copied only when its key is present, so missing keys leave the
            // entity's defaults; an empty array still yields an empty list with status 1.
            if (studyObject.has("url")) {
              statistics.setUrl(studyObject.getString("url"));
            }
            if (studyObject.has("left")) {
              statistics.setLeft(studyObject.getString("left"));
            }
            if (studyObject.has("right")) {
              statistics.setRight(studyObject.getString("right"));
            }
            if (studyObject.has("image")) {
              statistics.setImage(studyObject.getString("image"));
            }
            if (studyObject.has("type")) {
              statistics.setType(studyObject.getString("type"));
            }
            studyStatisticsList.add(statistics);
          }
        }
        result.setData(studyStatisticsList);
        result.setStatus(1);
      } else {
        String msg = jsonRoot.optString("msg");
        result.setStatus(0);
        result.setMessage(msg);
      }
    } catch (JSONException e) {
      Log.e(StudentStudyRecordActivity.getLogTag(), Log.getStackTraceString(e));
    }
  }
}
