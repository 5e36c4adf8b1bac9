/*
 * Fetches one page of works on the calling thread and turns each entry of the list array into a
 * BestLibsInfo, each wrapped in a one-key map. The list and the page numbers are packed into a
 * CoursePageResult. fetchContent is loadPage without the page numbers. Both return null when the
 * reply is empty or not valid JSON.
 */
package app.mobile.module.weldalio;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.mobile.video.bean.CoursePageResult;

import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pages of contest works from the server: {"pageCount":n,"list":[{work}, ...]}, each work held in
 * a map under "bestLibsInfo" as the lists of this module keep it.
 */
public class LibsApi {

    /**
     * The works at url; null when the server can't be read.
     */
    public static List<Map<String, BestLibsInfo>> fetchContent(String url) {
        CoursePageResult result = loadPage(url);
        return result == null ? null : result.getList();
    }

    /**
     * One page of works at url with its page count; null when the server can't be read.
     */
    public static CoursePageResult loadPage(String url) {
        String text = NetworkUtils2.get(url);
        if (StringUtils2.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            List<Map<String, BestLibsInfo>> list = new ArrayList<Map<String, BestLibsInfo>>();
            // A missing list array gives an empty list, not null, so a page with no works still
            // returns a result.
            JSONArray array = json.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                // getJSONObject throws when an entry is not an object, which turns the whole page
                // into null instead of skipping that entry.
                JSONObject obj = array.getJSONObject(i);
                BestLibsInfo info = new BestLibsInfo();
                info.setId(obj.optString("id"));
                info.setNumber(obj.optString("number"));
                info.setImageUrl(obj.optString("imageUrl"));
                info.setContent(obj.optString("content"));
                // The opt getters read missing fields as empty text or 0 instead of failing.
                info.setInsertTime(obj.optLong("insertTime"));
                info.setGoodSize(obj.optInt("goodSize"));
                info.setOrders(obj.optString("orders"));
                info.setIsCheck(obj.optInt("isCheck"));
                info.setCheckMsg(obj.optString("checkMsg"));
                info.setUserName(obj.optString("userName"));
                info.setSchoolName(obj.optString("schoolName"));
                Map<String, BestLibsInfo> item = new HashMap<String, BestLibsInfo>();
                item.put("bestLibsInfo", info);
                list.add(item);
            }
            CoursePageResult result = new CoursePageResult();
            // page, pageCount and allCount read 0 when they are absent.
            result.setPage(json.optInt("page"));
            result.setPageCount(json.optInt("pageCount"));
            result.setAllCount(json.optInt("allCount"));
            result.setList(list);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
