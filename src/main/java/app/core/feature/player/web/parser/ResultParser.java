/*
 * Builds a Result from a JSON response. rawData is set before parsing, so the caller keeps the
 * text even when it is not valid JSON. In that case status, message and data keep the Result
 * defaults.
 */
package app.core.feature.player.web.parser;

import com.fanzhou.loader.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的json转成 Result：status 取 "result"，message 取 "msg"，data 取 "data"（如下载路径），原文放进 rawData
 */
public class ResultParser {

    public static Result parse(String json) {
        Result result = new Result();
        result.setRawData(json);
        try {
            JSONObject object = new JSONObject(json);
            // A missing result key gives optInt's default of 0.
            result.setStatus(object.optInt("result"));
            result.setMessage(object.optString("msg"));
            // data is set only when the key is present, so the Result default stays otherwise.
            if (object.has("data")) {
                result.setData(object.optString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
