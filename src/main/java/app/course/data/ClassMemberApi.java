/*
 * Retrofit declarations for two class-roster requests, each answered as LiveData wrapping a
 * Resource2, so callers observe loading, success and error states instead of waiting on a blocking
 * call.
 */
package app.course.data;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.misavio.common.model.TeacherListData;
import com.fanzhou.loader.Data2;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClassMemberApi {

    @GET("teachingClassPhoneManage/phone/getallteacher_stu")
    LiveData<Resource2<TeacherListData>> getAllTeachers(
            @Query("courseId") String courseId,
            @Query("clazzId") String clazzId
    );

    /**
     * Fetches one page of a class's people; page, pageSize and order go out as plain integer query
     * values next to the class, course and innerGroupId ids.
     */
    @GET("teachingClassPhoneManage/phone/getclassperson")
    LiveData<Resource2<Data2>> getClassPersons(
            @Query("classId") String classId,
            @Query("courseId") String courseId,
            @Query("innerGroupId") String innerGroupId,
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("order") int order
    );
}
