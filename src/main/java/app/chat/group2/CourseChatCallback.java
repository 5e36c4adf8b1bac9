/*
 * Retrofit callback that passes the response body string to CourseChatActivity.handleResponse;
 * failures are ignored.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseChatCallback implements Callback<String> {
    private final CourseChatActivity activity;

    public CourseChatCallback(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Retrofit's body() is null for unsuccessful responses, so handleResponse can receive
        // null.
        String string = response.body();
        CourseChatActivity.handleResponse(activity, string);
    }
}
