/*
 * Adapts the Retrofit callback for the home-config request to the app's Callback2 and forwards
 * failures unchanged.
 */
package app.invitecode;

import app.net.livedata.Callback2;

import com.elnoren.mobile.study.home.InviteCodeData;
import com.elnoren.mobile.study.model.Data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteCodeConfigCallback implements Callback<Data<InviteCodeData>> {

    public final Callback2 callback;
    public final InviteCodeRepository owner;

    public InviteCodeConfigCallback(InviteCodeRepository owner, Callback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Data<InviteCodeData>> call, Response<Data<InviteCodeData>> response) {
        // Retrofit yields a null body for non-2xx responses. Substituting an empty Data means
        // callback.onResponse never receives null.
        Data data = response.body();
        if (data == null) {
            data = new Data();
        }

        callback.onResponse(data);
    }

    @Override
    public void onFailure(Call<Data<InviteCodeData>> call, Throwable t) {
        callback.onFailure(t);
    }
}
