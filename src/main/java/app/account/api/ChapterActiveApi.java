/*
 * Retrofit declaration that posts a new chapter activity as a form-encoded request with course id,
 * class id and chapter data fields, and returns the response as LiveData of Resource2 wrapping
 * Result.
 */
package app.account.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChapterActiveApi {
    String STUDY_API_BASE_URL = "https://study-api.example";

    @POST("apis/active/chapter/newChapterActive")
    @FormUrlEncoded
    LiveData<Resource2<Result>> postNewChapterActive(@Field("courseId") String courseId,
                                                    @Field("classId") String classId,
                                                    @Field("chapterData") String chapterData);
}
