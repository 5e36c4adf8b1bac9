/*
 * Posts apkid and puid as form fields to apis/apk/apkInfos.jspx and returns the raw String reply
 * as LiveData wrapped in Resource2.
 */
package app.account.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApkInfoApi {

    @FormUrlEncoded
    @POST("apis/apk/apkInfos.jspx")
    LiveData<Resource2<String>> getApkInfos(
            @Field("apkid") String apkId,
            @Field("puid") String puid
    );
}
