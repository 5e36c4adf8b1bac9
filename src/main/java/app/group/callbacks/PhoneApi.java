/*
 * Retrofit interface for the account service. One call fetches a caller-given URL into a
 * ReponseResult; the other requests a phone change using query parameters.
 */
package app.group.callbacks;

import com.elnoren.mobile.login.personalInfo.PhoneEditResult;
import com.elnoren.mobile.login.personalInfo.ReponseResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PhoneApi {
    String BASE_URL = "http://account-api.example";

    @GET
    Call<ReponseResult> fetchByUrl(
            @Url String url
    );

    @GET("api/xxtchangephone")
    Call<PhoneEditResult> changePhone(
            @Query("countrycode") String countryCode,
            @Query("phone") String phone,
            @Query("rcode") String rcode
    );
}
