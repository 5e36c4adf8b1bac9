/*
 * A Retrofit interface: Retrofit builds the implementation, and each call returns a Call that has
 * not been sent yet.
 */
package app.api.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Attachments chosen for a course's class: posts the selection (a JSON selectInfo) to the server,
 * which answers with a JSON object carrying a boolean "status".
 * No caller names the server path, so it is the method's name, resolved against the configured host.
 */
public interface AttachmentService {

    @FormUrlEncoded
    @POST("uploadSelectInfo")
    Call<String> uploadSelectInfo(@Field("courseid") String courseId,
                                  @Field("clazzid") String classId,
                                  @Field("selectInfo") String selectInfo);
}
