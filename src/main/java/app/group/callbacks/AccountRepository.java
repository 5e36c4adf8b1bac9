/*
 * Starts the phone-change and verification-code requests through Retrofit and exposes each outcome
 * as LiveData. Each method returns a fresh MutableLiveData at once while the call runs
 * asynchronously. The matching callback later sets either the response body or a result-0 object
 * carrying a network error message. A new client and PhoneApi proxy are built for every request.
 */
package app.group.callbacks;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import app.net.resource.ClientBuilderFactory;

import com.elnoren.mobile.login.personalInfo.PhoneEditResult;
import com.elnoren.mobile.login.personalInfo.ReponseResult;

public class AccountRepository {
    public LiveData<PhoneEditResult> requestPhoneChange(Context context, String countryCode, String phone, String rcode) {
        MutableLiveData<PhoneEditResult> data = new MutableLiveData<>();
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(PhoneApi.BASE_URL)
                .create(PhoneApi.class)
                .changePhone(countryCode, phone, rcode)
                .enqueue(new PhoneChangeCallback(this, data, context));
        return data;
    }

    public LiveData<ReponseResult> requestPhoneCode(Context context, String url) {
        MutableLiveData<ReponseResult> data = new MutableLiveData<>();
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(PhoneApi.BASE_URL)
                .create(PhoneApi.class)
                .fetchByUrl(url)
                .enqueue(new CodeRequestCallback(this, data, context));
        return data;
    }
}
