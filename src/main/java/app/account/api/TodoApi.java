/*
 * Declares Retrofit calls for labels and to-dos: two form posts that add one item, five posts that
 * send a caller-built RequestBody, and a GET on a full URL. Every call returns a Call<String>
 * holding the raw reply.
 */
package app.account.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.RequestBody;

public interface TodoApi {

    String todoUrl = "https://todo.service.example/";

    @GET
    Call<String> getByUrl(@Url String url);

    @FormUrlEncoded
    @POST("interface/label/addlabel")
    Call<String> addLabel(
            @Field("cId") String cId,
            @Field("content") String content,
            @Field("labelName") String labelName,
            @Field("account") String account,
            @Field("clientSource") String clientSource
    );

    @POST("interface/synchrodata/pushlabel")
    Call<String> pushLabel(@Body RequestBody body);

    @FormUrlEncoded
    @POST("interface/todo/addtodo")
    Call<String> addTodo(
            @Field("cId") String cId,
            @Field("content") String content,
            @Field("isFinished") String isFinished,
            @Field("account") String account,
            @Field("clientSource") String clientSource
    );

    @POST("interface/todo/edittodo")
    Call<String> editTodo(@Body RequestBody body);

    @POST("interface/label/dellabel")
    Call<String> deleteLabel(@Body RequestBody body);

    @POST("interface/synchrodata/pushtodo")
    Call<String> pushTodo(@Body RequestBody body);

    @POST("interface/todo/deltodo")
    Call<String> deleteTodo(@Body RequestBody body);
}
