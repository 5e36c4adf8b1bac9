/*
 * Gson TypeToken subclass that captures the generic type TDataList of UserFlower, so
 * UserFlowerConverter can deserialize the list without losing its element type.
 */
package app.flower.detail;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.to.TDataList;

import com.google.gson.reflect.TypeToken;

/**
 * 用户花列表的类型
 */

public class UserFlowerListType extends TypeToken<TDataList<UserFlower>> {
    public final UserFlowerConverter converter;

    public UserFlowerListType(UserFlowerConverter converter) {
        this.converter = converter;
    }
}
