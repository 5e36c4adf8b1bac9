/*
 * Sends the account sign-in requests: each public method builds a new Retrofit PassportApi on one
 * of the UrlConstants base addresses with the same timeouts (write 15000, read and connect 30000),
 * enqueues one call, and hands the outcome to the caller's Callback2 through a small handler that
 * forwards the body or the failure. The base address is read on every call, so
 * UrlConstants.setSignInUrl affects only later requests. Throwables raised while building the
 * client or the call are printed and sent to callback.onFailure rather than thrown.
 */
package app.account;

import com.elnoren.library.network.okhttp.interceptor.RequestInterceptor;
import com.elnoren.study.account.LoginResult;
import com.elnoren.study.account.PassportResult;
import com.elnoren.study.account.RequestCodeResult;

import java.util.Map;

import app.net.resource.ClientBuilderFactory;
import app.net.livedata.Callback2;
import core.util.Md5Utils;
import okhttp3.Interceptor;
import retrofit2.Call;

/**
 * 帐号 Api 客户端
 */
public class AccountApiClient {

    /**
     * Always sends roleSelect as true; the other arguments become the form fields of
     * v11/loginregister on PASSPORT_URL.
     */
    public void passportLogin(String uname, String countryCode, String code, int loginType, Callback2<PassportResult> callback) {
        try {
            // 创建接口实例
            PassportApi api = ClientBuilderFactory.createClientBuilder()
                    .writeTimeout(15000L).readTimeout(30000)
                    .connectTimeout(30000)
                    .baseUrl(UrlConstants.PASSPORT_URL).create(PassportApi.class);
            // 发出请求
            Call<PassportResult> call = api
                    .loginRegister(uname, countryCode, code, loginType, true);
            call.enqueue(new PassportLoginHandler(this, callback));
        } catch (Throwable e) {
            // Errors caught here reach the callback on the calling thread before this method
            // returns, unlike network errors, which arrive later through the handler.
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    public void ssoLogin(String url, Callback2<LoginResult> callback) {
        try {
            // 创建接口实例
            PassportApi api = ClientBuilderFactory.createClientBuilder()
                    .writeTimeout(15000L).readTimeout(30000)
                    .connectTimeout(30000)
                    .baseUrl(UrlConstants.SSO_URL).create(PassportApi.class);
            // 发出请求
            Call<LoginResult> call = api
                    .fetchLogin(url);
            call.enqueue(new SsoLoginHandler(this, callback));
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    public void requestCode(String phone, String countryCode, Callback2<RequestCodeResult> callback) {
        try {
            long time = System.currentTimeMillis();
            // enc is the MD5 of the phone text followed by the same millisecond value that is sent
            // as time; for example, phone "123" with time 5000 hashes "1235000". Reading the clock
            // once keeps the two fields consistent.
            String md5 = Md5Utils.md5(phone + "" + time);
            // 创建接口实例
            PassportApi api = ClientBuilderFactory.createClientBuilder()
                    .writeTimeout(15000L).readTimeout(30000)
                    .connectTimeout(30000)
                    .baseUrl(UrlConstants.PASSPORT_URL).create(PassportApi.class);
            // 发出请求
            Call<RequestCodeResult> call = api
                    .sendCaptcha(phone, countryCode, time, md5);
            call.enqueue(new RequestCodeHandler(this, callback));
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    /**
     * Only this method adds an interceptor: the params map is given to it when the client is
     * built, because xstSsoLogin declares no fields of its own.
     */
    public void postLogin(Map<String, String> params, Callback2<PassportResult> callback) {
        try {
            // 创建接口实例，参数由拦截器以 POST 方式附加
            PassportApi api = ClientBuilderFactory.createClientBuilder()
                    .writeTimeout(15000L).readTimeout(30000)
                    .connectTimeout(30000)
                    .interceptors(new Interceptor[]{new RequestInterceptor(RequestInterceptor.METHOD.POST, params)})
                    .baseUrl(UrlConstants.PORTAL_SSO_URL).create(PassportApi.class);

            Call<PassportResult> call = api.xstSsoLogin();
            call.enqueue(new PostLoginHandler(this, callback));
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    /**
     * Takes no request arguments and sends a parameterless GET to apis/login/userLogin.do on
     * SSO_URL.
     */
    public void userLogin(Callback2<LoginResult> callback) {
        try {
            // 创建接口实例
            PassportApi api = ClientBuilderFactory.createClientBuilder()
                    .writeTimeout(15000L).readTimeout(30000)
                    .connectTimeout(30000)
                    .baseUrl(UrlConstants.SSO_URL).create(PassportApi.class);
            // 发出请求
            Call<LoginResult> call = api
                    .userLogin();
            call.enqueue(new UserLoginHandler(this, callback));
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }

    /**
     * Same request shape as ssoLogin, but answered through TokenLoginHandler, which likewise
     * forwards the body unchanged.
     */
    public void loginByUrl(String url, Callback2<LoginResult> callback) {
        try {
            // 创建接口实例
            PassportApi api = ClientBuilderFactory.createClientBuilder()
                    .writeTimeout(15000L).readTimeout(30000)
                    .connectTimeout(30000)
                    .baseUrl(UrlConstants.SSO_URL).create(PassportApi.class);
            // 发出请求
            Call<LoginResult> call = api
                    .fetchLoginByUrl(url);
            call.enqueue(new TokenLoginHandler(this, callback));
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onFailure(e);
        }
    }
}
