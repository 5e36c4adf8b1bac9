/*
 * Lazily creates one shared PunchRepository and fetches the punch records of an fid as LiveData,
 * with the body decoded by PunchRecordParser.
 */
package app.remind.db;

import android.arch.lifecycle.LiveData;

import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.wifi.remind.api.WiFiRemindApi;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;

public class PunchRepository {

  public static PunchRepository instance;

  public static PunchRepository getInstance() {
    // Double-checked locking: the lock is taken only while instance is still null, and the second
    // check stops two racing threads from each creating an object.
    if (instance == null) {
      synchronized (PunchRepository.class) {
        if (instance == null) {
          instance = new PunchRepository();
        }
      }
    }
    return instance;
  }

  public LiveData<Resource2<PunchRecordResponse>> getPunchRecords(String fid) {
    return ClientBuilderFactory.createClientBuilder()
            .parser(new PunchRecordParser(this))
            .baseUrl("https://service.example")
            .create(WiFiRemindApi.class)
            .getPunchRecords(fid);
  }


}
