/*
 * Eagerly created singleton that builds a fresh client for each invite-code request against the
 * apps host. Verify and check requests parse bodies with InviteCodeResultConverter, while quit and
 * home-config requests use the builder's default parsing. LiveData results are observed with the
 * caller's lifecycle owner. The observer therefore gets updates only while that owner is active,
 * and it is removed when the owner is destroyed.
 */
package app.invitecode;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;

import app.common.util.AppConfig;
import app.net.livedata.Callback2;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;

import com.elnoren.mobile.study.home.InviteCodeData;
import com.elnoren.mobile.study.home.InviteCodeResult;
import com.elnoren.mobile.study.model.Data;

public class InviteCodeRepository {

    public static InviteCodeRepository INSTANCE = new InviteCodeRepository();

    public static InviteCodeRepository getInstance() {

        return INSTANCE;
    }

    public void observeCheckInviteCode(LifecycleOwner lifecycleOwner, String inviteCode, Observer<Resource2<InviteCodeResult>> observer) {
        InviteCodeApi api = ClientBuilderFactory.createInterceptorClientBuilder()
                .responseParser(new InviteCodeResultConverter())
                .baseUrl("https://apps.study-platform.example/")
                .create(InviteCodeApi.class);

        api.checkInviteCode(inviteCode).observe(lifecycleOwner, observer);
    }

    public void getHomeConfig(String uid, Callback2<Data<InviteCodeData>> callback) {

        InviteCodeApi api = ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl("https://apps.study-platform.example/")
                .create(InviteCodeApi.class);

        // Runs asynchronously. InviteCodeConfigCallback replaces a null body with an empty Data
        // before calling back.
        api.getHomeConfig(uid).enqueue(new InviteCodeConfigCallback(this, callback));
    }

    public void observeVerifyInviteCode(LifecycleOwner lifecycleOwner, String inviteCode, int loginId, int completeValue, int mustBindHome, Observer<Resource2<InviteCodeResult>> observer) {

        InviteCodeApi api = ClientBuilderFactory.createInterceptorClientBuilder()
                .responseParser(new InviteCodeResultConverter())
                .baseUrl("https://apps.study-platform.example/")
                .create(InviteCodeApi.class);

        // The app's version name is sent as the version query parameter.
        api.verifyInviteCode(inviteCode, loginId, completeValue, mustBindHome, AppConfig.VERSION_NAME).observe(lifecycleOwner, observer);
    }

    public void observeQuitInviteCodeResult(LifecycleOwner lifecycleOwner, String inviteCode, Observer<Resource2<Data>> observer) {

        InviteCodeApi api = ClientBuilderFactory.createInterceptorClientBuilder()
                .baseUrl("https://apps.study-platform.example/")
                .create(InviteCodeApi.class);

        api.quitInviteCode(inviteCode).observe(lifecycleOwner, observer);
    }
}
