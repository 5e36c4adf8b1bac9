/*
 * Serves as the Retrofit callback for the string response of the course-tab request that
 * ResourceFetchTask enqueues, and keeps a reference to that task.
 */
package app.course.data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrefetchCallback implements Callback<String> {

    public final ResourceFetchTask owner;

    public PrefetchCallback(ResourceFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
    }
}
