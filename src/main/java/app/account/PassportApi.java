/*
 * Retrofit endpoint declarations for the sign-in flows. Paths resolve against the base URL that
 * AccountApiClient gives each client, while the two @Url methods take a full address instead. The
 * form methods send their arguments as url-encoded fields; xstSsoLogin declares none and relies on
 * the client's interceptor.
 */
package app.account;

import com.elnoren.study.account.LoginResult;
import com.elnoren.study.account.PassportResult;
import com.elnoren.study.account.RequestCodeResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 登录 Api 定义
 */
public interface PassportApi {
    /**
     * 账号登录
     *
     * @param uname       账号
     * @param countryCode 国家地区码
     * @param code        验证码
     * @param loginType   登录类型
     * @param roleSelect  是否可选身份
     * @return 请求句柄
     */
    @FormUrlEncoded
    @POST("v11/loginregister")
    Call<PassportResult> loginRegister(
            @Field("uname") String uname,
            @Field("countrycode") String countryCode,
            @Field("code") String code,
            @Field("loginType") int loginType,
            @Field("roleSelect") boolean roleSelect
    );

    /**
     * time and enc travel together, because enc is computed from the number and this same time in
     * AccountApiClient.requestCode.
     */
    @FormUrlEncoded
    @POST("api/sendcaptcha")
    Call<RequestCodeResult> sendCaptcha(@Field("to") String to,
                                        @Field("countrycode") String countryCode,
                                        @Field("time") long time,
                                        @Field("enc") String enc);

    /**
     * An absolute url here replaces the base address entirely; a relative one is resolved against
     * it.
     */
    @GET
    Call<LoginResult> fetchLogin(@Url String url);

    @GET
    Call<LoginResult> fetchLoginByUrl(@Url String url);

    @POST("sso/xstsso")
    Call<PassportResult> xstSsoLogin();

    @GET("apis/login/userLogin.do")
    Call<LoginResult> userLogin();
}
