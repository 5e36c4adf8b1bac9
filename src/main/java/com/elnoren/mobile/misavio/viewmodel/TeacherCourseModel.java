/*
 * Gives the teacher course screen its data by forwarding each call, with its arguments unchanged,
 * to CourseRepository and returning the LiveData it hands back. The model holds no state besides
 * that repository, so results, caching and refreshes are all decided there. The screen observes
 * each returned LiveData. As an AndroidViewModel it receives the Application rather than an
 * activity, so it can outlive a configuration change without holding the old screen.
 */
package com.elnoren.mobile.misavio.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import app.course.classes.CourseRepository;
import app.net.resource.Resource2;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.fanzhou.loader.Result;

import java.util.List;

/**
 * Teacher course screen data: each load goes through the course repository and is observed by the
 * screen.
 */
public class TeacherCourseModel extends AndroidViewModel {
    public final CourseRepository repository;

    public TeacherCourseModel(@NonNull Application application) {
        super(application);
        // The repository is fetched with the Application, the only context this model has.
        repository = CourseRepository.getInstance(application);
    }

    /** The course's intro video, by its cloud object id. */
    public LiveData<CloudMediaResponse> fetchCloudMedia(String objectId) {
        return repository.fetchCloudMedia(objectId);
    }

    /** The assistant's authorities in the course. */
    public LiveData<List<CourseAuthority>> fetchAuthorities(String courseId) {
        return repository.fetchAuthorities(courseId);
    }

    /** The screen-cast state of the classes. */
    public LiveData<Resource2<Result>> fetchActivityList(boolean hidePrepared, int state) {
        // How hidePrepared and state narrow the list is decided by the repository.
        return repository.fetchActivityList(hidePrepared, state);
    }

    /** The course info, refreshed from the server. */
    public LiveData<Result<Course>> loadCourse(Course course) {
        return repository.loadCourse(course);
    }

    /** The course with its class list. */
    public LiveData<Result<Course>> fetchClassInfo(Course course) {
        return repository.fetchClassInfo(course);
    }

    /** The course notices. */
    public LiveData<Resource2<Result>> fetchNotices(Course course) {
        return repository.fetchNotices(course);
    }

    /** The state of the course forum. */
    public LiveData<Resource2<Result>> fetchStatusResponse(String courseId) {
        return repository.fetchStatusResponse(courseId);
    }

    /** Changes one field of a class (type 1 archives it). */
    public LiveData<Resource2<CourseBaseResponse>> fetchCourseBase(Course course, String clazzId, int type) {
        // Other type values are passed on as they are; only the repository gives them meaning.
        return repository.fetchCourseBase(course, clazzId, type);
    }

    /** The classes of the course whose name holds the keyword. */
    public LiveData<List<Clazz>> fetchClazzList(Course course, String keyword) {
        // The keyword is forwarded as given; how a null or empty keyword matches is left to the
        // repository.
        return repository.fetchClazzList(course, keyword);
    }
}
