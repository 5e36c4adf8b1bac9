package app.chat.group2;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

import k.b_2;
import k.d_2;
import k.u_2;

public class CourseChatCallback implements d_2<String> {
    private final CourseChatActivity activity;

    public CourseChatCallback(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<String> call, Throwable t) {

    }

    @Override
    public void a(b_2<String> call, u_2<String> response) {
        // The response body string goes straight to the activity; it is not checked for null here.
        String string = response.a();
        CourseChatActivity.handleResponse(activity, string);
    }
}
