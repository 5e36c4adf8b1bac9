/*
 * Retrofit interface for the user flower request: a form-encoded POST to apis/user/getUserTong
 * that sends uid, uids, puids and the flag f and is answered as a TDataList of UserFlower.
 */
package app.flower.detail;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.to.TDataList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用户花数据接口
 */

public interface UserTongApi {

    @FormUrlEncoded
    @POST("apis/user/getUserTong")
    Call<TDataList<UserFlower>> fetchUserTong(
            @Field("uid") String uid,
            @Field("uids") String uids,
            @Field("puids") String puids,
            @Field("f") int f
    );

}
