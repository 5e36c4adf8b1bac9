/*
 * Turns server JSON into player models: one video description with its alternative lines, a list
 * of quiz items, or a single address. Each public parse catches its own exceptions and still
 * returns its object, so a bad input leaves fields unset rather than throwing; parseVideoLines
 * instead passes JSONException up to parseVideo.
 */
package app.course.player.remote;

import app.common.util.StringUtils3;
import app.json.adapter.GsonHolder;

import com.android.common.utils.UnicodeUtil;
import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.model.TestItem;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseJsonParser {
  /**
   * @param jsonStr 视频json
   * @param title 课程标题
   * @return CourseVideo 视频对象
   */
  public static CourseVideo parseVideo(String jsonStr, String title) {
    CourseVideo cv = new CourseVideo();
    try {
      // An unparsable string fails here and the returned video stays empty; a later failure keeps
      // only the fields set before it.
      JSONObject jo = NBSJSONObjectInstrumentation.init(jsonStr);
      String http = jo.optString("http");
      String _rd = "";
      // A timestamp parameter makes each parse give a different URL: a/b.mp4 becomes
      // a/b.mp4?_rd=<millis>, while a/b.mp4?k=1 gets &_rd= appended instead.
      if (http.indexOf("?") >= 0) {
        _rd = "&_rd=" + System.currentTimeMillis();
      } else {
        _rd = "?_rd=" + System.currentTimeMillis();
      }
      http = http + _rd;
      cv.setTitle(title);
      cv.setUrl(http);
      cv.setDuration(jo.optInt("duration"));
      cv.setOtherInfo(jo.optString("otherInfo"));
      cv.setObjectid(jo.optString("objectid"));
      cv.setJobid(jo.optString("jobid"));
      cv.setFastforward(jo.optBoolean("fastforward"));
      cv.setVbegin(jo.optInt("vbegin"));
      cv.setVend(jo.optInt("vend"));
      cv.setScreenshot(jo.optString("screenshot"));
      // -2 marks a missing key. Mapping: missing becomes 0, an explicit 0 becomes -1, and any
      // other value is kept as is.
      int headOffset = jo.optInt("headOffset", -2);
      if (headOffset == -2) {
        cv.setHeadOffset(0);
      } else if (headOffset == 0) {
        cv.setHeadOffset(-1);
      } else {
        cv.setHeadOffset(headOffset);
      }

      cv.setPlayTime(jo.optInt("playTime"));
      int reportTimeInterval = jo.optInt("reportTimeInterval");
      // A missing, zero or negative interval falls back to 60.
      cv.setReportTimeInterval(reportTimeInterval > 0 ? reportTimeInterval : 60);
      cv.setReportUrl(jo.optString("reportUrl"));
      cv.setKnowledgeId(jo.optString("knowledgeid"));
      cv.setCourseId(jo.optString("courseid"));
      cv.setClazzId(jo.optString("clazzId"));
      cv.setMid(jo.optString("mid"));
      cv.setInitDataUrl(jo.optString("initDataUrl"));

      JSONArray ja = jo.optJSONArray("cdn");
      // parseVideoLines returns null when cdn is absent or empty, so the video then holds null
      // lines.
      List<VideoLineBean> vlbs = parseVideoLines(ja);
      cv.setVideoLines(vlbs);
      // Stored last, so the raw JSON is kept only when every step above succeeded.
      cv.setJsonStr(jsonStr);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cv;
  }

  public static Result parseQuizResult(String json) {
    Result r = new Result();
    // Blank input returns the new Result untouched, with no status or data set.
    if (StringUtils3.isBlank(json)) {
      return r;
    }
    try {
      JSONArray rawList = NBSJSONArrayInstrumentation.init(json);
      ArrayList<TestItem> ts = new ArrayList<>();
      // Only entries whose style is QUIZ contribute; each one's datas string is read by Gson as a
      // TestItem list, and items from all such entries are joined in order.
      for (int i = 0; i < rawList.length(); i++) {
        JSONObject jo = rawList.optJSONObject(i);
        if ("QUIZ".equals(jo.optString("style"))) {
          ArrayList<TestItem> ts1 =
              (ArrayList) GsonHolder.fromJson(jo.optString("datas"), new TestItemListType().getType());
          ts.addAll(ts1);
        }
      }
      // Data and status are set only after the whole loop, so any exception leaves both unset.
      r.setData(ts);
      r.setStatus(1);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return r;
  }

  /**
   * 解析不同的清晰度的视频列表
   */
  public static List<VideoLineBean> parseVideoLines(JSONArray array) throws JSONException {
    // A null or empty array yields null, not an empty list.
    List<VideoLineBean> videoLineBeanList = null;
    if (array == null || array.length() == 0) {
      return videoLineBeanList;
    } else {
      videoLineBeanList = new ArrayList<VideoLineBean>();
      for (int i = 0; i < array.length(); i++) {
        // getJSONObject throws for a non-object element, which ends the whole parse.
        JSONObject jsonObject = array.getJSONObject(i);
        VideoLineBean vlb = new VideoLineBean();
        // -1 stands for a missing network type or resolution.
        vlb.setNetworkType(jsonObject.optInt("networkType", -1));
        vlb.setResolution(jsonObject.optInt("resolution", -1));
        // 名称以"/u"开头时按unicode转义解码
        String name = jsonObject.optString("name");
        if (name.startsWith("/u")) {
          try {
            // If decoding fails, the undecoded name is kept.
            name = UnicodeUtil.decodeUnicode(name);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        vlb.setLineName(name);
        vlb.setLineUrl(jsonObject.optString("url"));
        vlb.setLine(jsonObject.optString("line"));
        vlb.setPx(jsonObject.optString("px"));
        videoLineBeanList.add(vlb);
      }
    }
    return videoLineBeanList;
  }

  public static Result parseResult(String json) {
    Result r = new Result();
    if (StringUtils3.isEmpty(json)) {
      return r;
    }
    try {
      JSONArray rawList = NBSJSONArrayInstrumentation.init(json);
      // Only the first element's url is used; an empty array leaves no status or data, and a
      // missing url key still gives status 1 with an empty string.
      if(rawList.length() > 0){
        JSONObject jo = rawList.optJSONObject(0);
        String data = jo.optString("url");
        r.setStatus(1);
        r.setData(data);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return r;
  }
}
