/*
 * Completes a getCircle request started by CircleRepository by posting its parsed TData<Group>, or
 * null, into the LiveData that method returned. Exactly one of the two methods runs per queued
 * call.
 */
package app.group.repository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleCallback implements Callback<TData<Group>> {
    public final CircleRepository repository;
    public final MediatorLiveData<TData<Group>> data;

    public CircleCallback(CircleRepository repository, MediatorLiveData<TData<Group>> data) {
        this.repository = repository;
        this.data = data;
    }

    @Override
    public void onResponse(Call<TData<Group>> call, Response<TData<Group>> response) {
        // Only a 2xx status gives a parsed body; other statuses post null. postValue makes the
        // posting thread irrelevant, since observers are notified later on the main thread.
        data.postValue(response.body());
    }

    /**
     * A failure posts null, as an unsuccessful response's body does, so observers hear of it.
     */
    @Override
    public void onFailure(Call<TData<Group>> call, Throwable t) {
        data.postValue(null);
    }
}
