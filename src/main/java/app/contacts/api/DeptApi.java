/*
 * Declares the Retrofit calls for department endpoints under apis/dept: renaming and creating send
 * their values as query parameters on a POST, while the generic call fills the path segment from
 * url and adds any extra query pairs.
 */
package app.contacts.api;

import app.net.resource.Resource2;

import com.fanzhou.to.TData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DeptApi {
    /**
     * The base URL uses https.
     */
    public static final String BASE_URL = "https://learn.example/";

    //修改部门名称
    @POST(value = "apis/dept/updateDept")
    Call<Resource2<TData<String>>> updateDept(@Query("name") String name, @Query("deptid") String deptid);

    //部门--创建
    @POST(value = "apis/dept/createDept")
    Call<Resource2<TData<String>>> createDept(@Query("name") String name, @Query("pid") String pid, @Query("needCode") String needCode);

    //部门--通用POST
    @POST(value = "apis/dept/{url}")
    Call<TData<String>> postToDept(@Path("url") String url, @Query("name") String name, @QueryMap() Map<String,String> params);

}
