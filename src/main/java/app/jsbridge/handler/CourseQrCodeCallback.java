/*
 * Retrofit callback for a course QR code request. A response with a body opens the controller's
 * invite dialog for the captured class's course, and failures are ignored.
 */
package app.jsbridge.handler;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.resource.CourseQrCode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseQrCodeCallback implements Callback<CourseQrCode> {

    public final ClazzQrController owner;
    public final Clazz clazz;

    public CourseQrCodeCallback(ClazzQrController owner, Clazz clazz) {
        this.owner = owner;
        this.clazz = clazz;
    }

    @Override
    public void onResponse(Call<CourseQrCode> call, Response<CourseQrCode> response) {
        // Retrofit gives no body for unsuccessful responses, so error statuses show nothing.
        if (response.body() != null) {
            ClazzQrController.showInviteDialog(owner, clazz.course, response.body());
        }
    }

    @Override
    public void onFailure(Call<CourseQrCode> call, Throwable t) {
    }
}
