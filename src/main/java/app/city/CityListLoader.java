/*
 * Fetches the full city list over the network and parses it into CityInfo objects, reading an id
 * and a name from each object in the "citys" array. Parsing always returns a list: an empty
 * response or malformed JSON gives an empty one.
 */
package app.city;

import android.text.TextUtils;

import app.api.urls.ReaderUrls;
import app.common.util.NetworkUtils2;

import com.elnoren.mobile.unit.CityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListLoader {

    public List<CityInfo> loadCities() {
        String loadResult = NetworkUtils2.getString(ReaderUrls.allCityUrl());
        return parseCities(loadResult);
    }

    private List<CityInfo> parseCities(String jsonString) {
        List<CityInfo> result = new ArrayList<>();
        // Empty or null responses skip parsing and yield the empty list.
        if (TextUtils.isEmpty(jsonString)) {
            return result;
        }
        try {
            JSONObject jo = new JSONObject(jsonString);
            int cityNums = jo.optInt("cityNums");
            JSONArray ja = jo.optJSONArray("citys");
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jobj = ja.optJSONObject(i);
                    // Non-object entries are skipped; missing id or name fields become empty
                    // strings through optString.
                    if (jobj == null) {
                        continue;
                    }
                    CityInfo ci = new CityInfo();
                    ci.setId(jobj.optString("id"));
                    ci.setName(jobj.optString("name"));
                    result.add(ci);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
