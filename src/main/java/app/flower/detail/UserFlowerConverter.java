/*
 * Parses a user flower response body by reading it fully as a string and deserializing it with the
 * shared Gson holder into a TDataList of UserFlower, with UserFlowerListType supplying the full
 * generic type.
 */
package app.flower.detail;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.to.TDataList;

import java.io.IOException;

import app.json.adapter.GsonHolder;
import app.net.livedata.TypeToken;
import okhttp3.ResponseBody;

/**
 * 解析用户花列表
 */

public class UserFlowerConverter extends TypeToken<TDataList<UserFlower>> {

    public final FlowerManager manager;

    public UserFlowerConverter(FlowerManager manager) {
        this.manager = manager;
    }

    @Override
    public TDataList<UserFlower> parseBody(ResponseBody body) throws IOException {
        String string = body.string();
        TDataList<UserFlower> userFlowerList =
                (TDataList<UserFlower>) GsonHolder.fromJson(string, new UserFlowerListType(this).getType());
        return userFlowerList;
    }


}
