/*
 * Retrofit callback for CourseDetailRepository.loadAuthorities. It posts the parsed list into the
 * repository's shared courseAuthoritiesLiveData through the static accessor.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseAuthoritiesCallback implements Callback<List<CourseAuthority>> {
    public final CourseDetailRepository repository;

    public CourseAuthoritiesCallback(CourseDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onResponse(Call<List<CourseAuthority>> call, Response<List<CourseAuthority>> response) {
        // A non-successful HTTP status gives a null body, which is posted as null.
        CourseDetailRepository.getCourseAuthoritiesLiveData(repository).postValue(response.body());
    }

    /**
     * Failures post nothing, so observers keep the previous list, which may come from an earlier
     * fid.
     */
    @Override
    public void onFailure(Call<List<CourseAuthority>> call, Throwable throwable) {

    }
}
