/*
 * Fetches JSON from a URL and turns it into course objects in a list the caller passes in:
 * parseRecommends fills OpenCourseRecommendInfo entries and parseCategories fills NamedInfo
 * categories. Both read the shared paging fields through fillPageInfo and return them as a
 * CoursePageResult. A null return means no content was fetched. A non-null result may still come
 * with no entries, because parsing failures are caught and the list keeps whatever was added
 * before the failure.
 */
package app.opencourse.util;

import app.common.util.NetworkUtils2;
import app.cover.data.model.CoursePageResult;

import com.elnoren.mobile.opencourse.OpenCourseRecommendInfo;
import com.fanzhou.document.NamedInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微课程解析工具
 */
@NBSInstrumented
public class OpenCourseParser {

    public static CoursePageResult parseRecommends(String url, List<OpenCourseRecommendInfo> recommends) {
        String data = NetworkUtils2.getContent(url);
        if (data == null) {
            return null;
        }
        CoursePageResult result = new CoursePageResult();
        try {
            JSONObject root = NBSJSONObjectInstrumentation.init(data);
            // Only a "result" of 1 counts as success; a missing key defaults to 0, so the result
            // object comes back with its paging fields never set by this method.
            int resulkValue = root.optInt("result", 0);
            if (resulkValue == 1) {
                // getJSONObject and getJSONArray throw when "msg" or "list" is absent, and the
                // catch below then returns a partly filled result.
                JSONObject msgObj = root.getJSONObject("msg");
                fillPageInfo(result, msgObj);
                JSONArray jsonArray = msgObj.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Non-object array entries are skipped: for a list like [{...}, 5], only the
                    // first entry yields a recommendation.
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    if (jsonObj == null) {
                        continue;
                    }

                    OpenCourseRecommendInfo recommend = new OpenCourseRecommendInfo();
                    recommend.setCollege(jsonObj.optString("college"));
                    recommend.setKeyword(jsonObj.optString("keyword"));
                    recommend.setLecturer(jsonObj.optString("lecturer"));
                    recommend.setLecturerCover(jsonObj.optString("lecturercover"));
                    recommend.setPeriod(jsonObj.optInt("period"));
                    recommend.setPosition(jsonObj.optString("position"));
                    recommend.setSearchtag(jsonObj.optString("searchtag"));
                    recommend.setSort(jsonObj.optString("sort"));
                    recommend.setSource(jsonObj.optString("source"));
                    recommend.setSummary(jsonObj.optString("summary"));
                    recommend.setVideobigcover(jsonObj.optString("videobigcover"));
                    recommend.setVideocover(jsonObj.optString("videocover"));
                    recommend.setVideoid(jsonObj.optInt("videoid"));
                    recommend.setVideoname(jsonObj.optString("videoname"));
                    recommend.setInstructors(jsonObj.optString("instructors"));
                    recommends.add(recommend);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Missing paging keys are read as 0 by optInt, so a "msg" object without "pageCount" sets a
     * page count of 0.
     */
    public static void fillPageInfo(CoursePageResult result, JSONObject jsonObj) {
        result.setAllCount(jsonObj.optInt("allCount"));
        result.setPage(jsonObj.optInt("page"));
        result.setPageSize(jsonObj.optInt("pageSize"));
        result.setPageCount(jsonObj.optInt("pageCount"));
    }

    public static CoursePageResult parseCategories(String url, List<NamedInfo> categories) {
        String data = NetworkUtils2.getContent(url);
        if (data == null) {
            return null;
        }
        CoursePageResult result = new CoursePageResult();
        try {
            JSONObject root = NBSJSONObjectInstrumentation.init(data);
            int resulkValue = root.optInt("result", 0);
            if (resulkValue == 1) {
                JSONObject msgObj = root.getJSONObject("msg");
                fillPageInfo(result, msgObj);
                JSONArray jsonArray = msgObj.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.optJSONObject(i);
                    if (jsonObj == null) {
                        continue;
                    }
                    NamedInfo category = new NamedInfo();
                    // Each category takes its name from "catename" and its numeric id from
                    // "cataId"; missing keys give an empty name and an id of 0.
                    category.setName(jsonObj.optString("catename"));
                    category.setId(jsonObj.optInt("cataId"));
                    categories.add(category);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
