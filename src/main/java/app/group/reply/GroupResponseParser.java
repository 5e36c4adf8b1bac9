/*
 * Fetches group lists over HTTP and turns the JSON into TDataList, TList and Response objects. All
 * loadGroups overloads funnel into the four-argument form, which does a GET and checks "result".
 * On success it either parses a flat page from the nested "data" string (MODE_FLAT) or passes the
 * whole body to parseGroups, which can move folder entries into a list supplied by the caller.
 * Every return of that method carries a non-null TList with a non-null list, and failures are
 * reported through errorMsg. parseGroupDetail builds a single Group from a detail response.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupImage;
import com.elnoren.mobile.group.Response;
import com.elnoren.mobile.group.widget.GroupFolder;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.group.util.JsonUtils;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

@NBSInstrumented
public class GroupResponseParser {
    /**
     * Mode values for the four-argument loadGroups, where any value other than MODE_FLAT takes the
     * folder-aware path.
     */
    public static final int MODE_WITH_FOLDERS = 1;
    public static final int MODE_FLAT = 2;

    /**
     * With null folders, folder entries stay in the returned list.
     */
    public static TDataList<Group> loadGroups(String url, Context ctx) {
        return loadGroups(url, ctx, null);
    }

    public static TDataList<Group> loadGroupsFlat(String url, Context ctx) {
        return loadGroups(url, ctx, null, MODE_FLAT);
    }

    public static TDataList<Group> loadGroups(String url, Context ctx, List<GroupFolder> folders) {
        return loadGroups(url, ctx, folders, MODE_WITH_FOLDERS);
    }

    /**
     * Returns null only for empty input. If the text fails to parse as JSON, the TList already
     * created is returned with its list unset. Otherwise the list is non-null, and missing paging
     * fields read as 0 through optInt.
     */
    public static TList<Group> parseGroupList(String jsonStr) {
        TList<Group> tList = null;
        if (!StringUtils3.isEmpty(jsonStr)) {
            try {
                tList = new TList<>();
                JSONObject jobj = NBSJSONObjectInstrumentation.init(jsonStr);
                tList.setAllCount(jobj.optInt("allCount"));
                tList.setPage(jobj.optInt("page"));
                tList.setPageCount(jobj.optInt("pageCount"));
                tList.setPageSize(jobj.optInt("pageSize"));
                // optString gives "" when "list" is absent, and a null from fromJsonList is
                // replaced by an empty list below.
                String dataStr = jobj.optString("list");
                List<Group> list = JsonUtils.fromJsonList(dataStr, Group.class);
                if (list == null)
                    list = new ArrayList<>();
                tList.setList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tList;
    }

    public static TDataList<Group> loadGroups(String url, Context ctx, List<GroupFolder> folders, int mode) {
        TDataList<Group> tDataList = new TDataList<>();
        try {
            // Each early return fills data with an empty TList and list, so callers never see null
            // data.
            if (StringUtils3.isEmpty(url)) {
                tDataList.setErrorMsg("url为空");
                tDataList.setData(new TList<Group>());
                tDataList.getData().setList(new ArrayList<Group>());
                return tDataList;
            }

            String resJson = NetworkUtils2.get(url);
            // An empty body gets a message chosen by connectivity in getNetworkErrorMessage.
            if (StringUtils3.isEmpty(resJson)) {
                tDataList.setErrorMsg(getNetworkErrorMessage(ctx));
                tDataList.setData(new TList<Group>());
                tDataList.getData().setList(new ArrayList<Group>());
                return tDataList;
            }
            JSONObject jobj = NBSJSONObjectInstrumentation.init(resJson);
            int result = jobj.optInt("result");
            tDataList.setResult(result);
            // Only result 1 counts as success, and a missing "result" reads as 0.
            if (result == 1) {
                TList<Group> tList = null;
                // Flat mode parses the nested "data" string as its own page object. The other mode
                // gives parseGroups the whole body, which reads paging fields from the top level
                // and items from "data".
                if (mode == MODE_FLAT) {
                    String dataStr = jobj.optString("data");
                    tList = parseGroupList(dataStr);
                } else {
                    tList = parseGroups(folders, resJson);
                }
                // Both parsers can return null, or a TList without a list, so both cases are
                // normalised here.
                if (tList == null)
                    tList = new TList<>();
                if (tList.getList() == null)
                    tList.setList(new ArrayList<Group>());
                tDataList.setData(tList);
            } else {
                String errorMsg = jobj.optString("errorMsg");
                // Falls back to a localized generic message when the server's errorMsg is blank.
                tDataList.setErrorMsg(StringUtils3.isBlank(errorMsg) ? ctx.getString(
                        R.string.exception_data_get_error)
                        : errorMsg);
                tDataList.setData(new TList<Group>());
                tDataList.getData().setList(new ArrayList<Group>());
            }
        } catch (Exception e) {
            // Any exception ends here, including a network failure, a parse failure of the body or
            // a number error from parseGroups, with a message derived from that exception.
            tDataList.setErrorMsg(ImageLoader.getErrorMessage(ctx, e));
            tDataList.setData(new TList<Group>());
            tDataList.getData().setList(new ArrayList<Group>());
            e.printStackTrace();
        }
        return tDataList;
    }

    /**
     * Chooses between the data-error and no-network string resources according to current
     * connectivity.
     */
    public static String getNetworkErrorMessage(Context context) {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            return context.getString(R.string.exception_data_get_error);
        } else {
            return context.getString(R.string.message_no_network);
        }
    }

    /**
     * Returns one of three fixed strings: one for a socket read timeout, one for a connect timeout
     * and one for any other exception.
     */
    public static String getExceptionMessage(Exception exception) {
        if (exception instanceof java.net.SocketTimeoutException) {
            return "服务响应超时";
        } else if (exception instanceof ConnectTimeoutException) {
            return "服务请求超时";
        } else {
            return "请求数据异常";
        }
    }


    /**
     * Parses paging fields and the "data" array into a TList. When folders is non-null, each item
     * with isFolder == 1 is moved out of the list into folders as a GroupFolder, and the rest keep
     * their order. Empty input and JSONException behave as in parseGroupList.
     */
    public static TList<Group> parseGroups(List<GroupFolder> folders, String jsonStr) {
        TList<Group> tList = null;
        if (!StringUtils3.isEmpty(jsonStr)) {
            try {
                tList = new TList<Group>();
                JSONObject jobj = NBSJSONObjectInstrumentation.init(jsonStr);
                tList.setAllCount(jobj.optInt("allCount"));
                tList.setPage(jobj.optInt("page"));
                tList.setPageCount(jobj.optInt("pageCount"));
                tList.setPageSize(jobj.optInt("pageSize"));
                String dataStr = jobj.optString("data");
                List<Group> list = JsonUtils.fromJsonList(dataStr, Group.class);
                if (list == null)
                    list = new ArrayList<Group>();
                if (folders != null) {
                    List<GroupFolder> folderList = new ArrayList<GroupFolder>();
                    Group item;
                    // Removing at i shifts later items down, so i-- makes the next pass read the
                    // same index again. For example, with [A, F, B] where F is a folder, F is
                    // removed at i=1, the list becomes [A, B], and i goes back to 0 and then 1,
                    // reading B.
                    for (int i = 0; i < list.size(); ++i) {
                        item = list.get(i);
                        if (item.getIsFolder() == 1) {
                            // A non-numeric id makes Long.parseLong throw NumberFormatException,
                            // which is not caught here; loadGroups catches it as a generic
                            // Exception.
                            folderList.add(new GroupFolder(Long.parseLong(item.getId()),
                                    item.getIsFolder(),
                                    item.getName(),
                                    item.getSort(),
                                    item.getList()));
                            list.remove(item);
                            i--;
                        }
                    }
                    // Appends to the caller's list rather than replacing what it already holds.
                    folders.addAll(folderList);
                }
                tList.setList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tList;
    }

    /**
     * Returns null for empty input. Otherwise it returns a Response whose result is true only when
     * "result" is 1 and "data" is a JSON object.
     */
    public static Response<Group> parseGroupDetail(String jsonStr) {
        Response<Group> response = new Response<>();
        try {
            if (StringUtils3.isEmpty(jsonStr))
                return null;
            JSONObject jobj = NBSJSONObjectInstrumentation.init(jsonStr);
            int result = jobj.optInt("result");
            response.setResult(result == 1);
            if (result == 1) {
                // A success without a "data" object is reported as a failure.
                JSONObject dataJobj = jobj.optJSONObject("data");
                if (dataJobj == null) {
                    response.setResult(false);
                    return response;
                }
                Group group = new Group();
                group.setBbsid(dataJobj.optString("bbsid"));
                group.setName(dataJobj.optString("name"));
                group.setId(dataJobj.optString("id"));
                group.setMem_count(dataJobj.optInt("allMemCount"));
                Gson gson = GsonHelper.getGson();
                String logoJson = dataJobj.optString("logo_img");
                // Goes through the instrumentation wrapper when the Gson instance is the Gson type,
                // and calls a directly otherwise.
                group.setLogo_img((!(gson instanceof Gson) ? gson.fromJson(logoJson, GroupImage.class)
                        : NBSGsonInstrumentation.fromJson(gson, logoJson, GroupImage.class)));
                // "photoList" is read as a string and parsed as a JSON array of strings.
                List<String> photoList = JsonUtils.fromJsonList(dataJobj.optString("photoList"), String.class);
                group.setPhotoList(photoList);

                // On success the message comes from "msg", and on failure from "errorMsg".
                response.setMsg(jobj.optString("msg"));
                response.setData(group);
            } else {
                response.setMsg(jobj.optString("errorMsg"));
            }
        } catch (JSONException e) {
            // A JSONException from the top-level parse leaves the Response with its default
            // fields.
            e.printStackTrace();
        }
        return response;
    }
}
