/*
 * Retrofit declarations for class, course and library-activity calls against ApiUrls.MOOC_API_URL,
 * each answered as LiveData of a Resource2. The @Url methods take a complete address that Retrofit
 * uses in place of a relative path.
 */
package app.floatwindow;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;
import app.config.ApiUrls;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.SimpleData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ActiveCourseApi {
    String BASE_URL = ApiUrls.MOOC_API_URL;

    /**
     * Form-encoded POST; activeIds is a single field value, so several ids have to be packed into
     * that one string.
     */
    @FormUrlEncoded
    @POST("ppt/activeAPI/delActiveOneOrMoreFromLib")
    LiveData<Resource2<SimpleData>> deleteActives(
            @Field("activeIds") String activeIds
    );

    /**
     * fields picks which attributes come back and view sets the response format, such as the
     * "json" that ClazzHelper.loadClazz sends.
     */
    @GET("gas/clazz")
    LiveData<Resource2<Clazz>> fetchClazz(
            @Query("id") String classId,// 班级id
            @Query("fields") String fields,
            @Query("view") String dataType
    );

    @GET
    LiveData<Resource2<Clazz>> fetchClazzDetail(
            @Url String url// 详情Url
    );

    @GET
    LiveData<Resource2<String>> fetchUrl(
            @Url String url
    );

    @GET
    LiveData<Resource2<Course>> fetchCourse(
            @Url String url// Course url
    );

    /** The state of one task of the library (by its aid), answered as a SimpleData result. */
    @GET("ppt/activeAPI/getTaskStatus")
    LiveData<Resource2<SimpleData>> getTaskStatus(
            @Query("aid") String aid
    );
}
