/*
 * Retrofit declaration for a parameterless GET that checks user rights and delivers LiveData of
 * Resource2 wrapping Data of CheckPhoneResult.
 */
package app.account.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.study.account.CheckPhoneResult;
import com.elnoren.mobile.study.api.Data;

import retrofit2.http.GET;

public interface UserRightsApi {
    String LEARN_BASE_URL = "http://learn.example/";

    /**
     * 校验权限。
     */
    @GET("apis/service/userRights")
    LiveData<Resource2<Data<CheckPhoneResult>>> getUserRights();
}
