/*
 * Loads the PPT list from a server response into the activity. The infos array is parsed into
 * PptItem objects, appended to the activity's items and shown through its adapter. A null response
 * shows an empty-data toast, and an error shows the error text in a toast.
 */
package app.garvotor.sync;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.syncClass.PptListActivity;
import com.selnevio.garvotor.activity.syncClass.entity.PptItem;

import java.util.List;

import app.ui.listener.ResultCallback;
import app.common.json.JsonUtils;

public class PptListCallback implements ResultCallback<JSONObject>{

    private final PptListActivity pptActivity;

    public PptListCallback(PptListActivity activity) {
        this.pptActivity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if(response != null){
            JSONArray data = response.getJSONArray("infos");
            List<PptItem> items = JsonUtils.parseArray(data.toJSONString(), PptItem.class);
            // Items are appended and never cleared, so a second successful response on the same
            // activity lists its entries again after the first.
            pptActivity.getItems().addAll(items);
            pptActivity.getAdapter().notifyDataSetChanged();
        }else{
            Toast.makeText(pptActivity,"获取的数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        // The error string is shown exactly as the request layer passes it.
        Toast.makeText(pptActivity,error, Toast.LENGTH_SHORT).show();
    }
}
