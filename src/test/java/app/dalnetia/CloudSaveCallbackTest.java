/*
 * Checks how CloudSaveCallback turns a cloud save response into a status passed to a SaveCallback.
 * deliver parses JSON with CloudResponseJsonParser, wraps the result in a successful retrofit
 * Response and hands it to onResponse. Each reported status is appended to statuses, so the order
 * of deliver calls is the order of the entries. The call argument is null because the callback is
 * driven directly rather than through a request.
 */
package app.dalnetia;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveCallbackTest {

    /**
     * JUnit builds a new instance for each test, so the list starts empty in each one.
     */
    public final List<Integer> statuses = new ArrayList<>();

    private void deliver(String json) throws Exception {
        DalneTiaSaver saver = DalneTiaSaver.getInstance(RuntimeEnvironment.application);
        CloudBaseResponse parsed = new CloudResponseJsonParser(saver)
                .convert(ResponseBody.create(MediaType.parse("application/json"), json));
        DalneTiaSaver.SaveCallback callback = new DalneTiaSaver.SaveCallback() {
            @Override
            public void onResult(int status, String msg) {
                statuses.add(status);
            }
        };
        // The status is recorded before deliver returns, which is why the assertions can read it
        // immediately afterwards.
        new CloudSaveCallback(saver, callback, RuntimeEnvironment.application)
                .onResponse(null, Response.success(parsed));
    }

    @Test
    public void serverResultDecidesTheSaveStatus() throws Exception {
        deliver("{\"result\":true,\"msg\":\"saved\"}");
        deliver("{\"result\":false,\"msg\":\"failed\"}");
        // A result of true maps to STATUS_SUCCESS and a result of false maps to STATUS_FAILED.
        assertEquals(DalneTiaSaver.STATUS_SUCCESS, (int) statuses.get(0));
        assertEquals(DalneTiaSaver.STATUS_FAILED, (int) statuses.get(1));
    }

    @Test
    public void anAnswerWithoutABodyIsReportedAsAFailedSave() {
        DalneTiaSaver saver = DalneTiaSaver.getInstance(RuntimeEnvironment.application);
        new CloudSaveCallback(saver, new DalneTiaSaver.SaveCallback() {
            @Override
            public void onResult(int status, String msg) {
                statuses.add(status);
            }
        }, RuntimeEnvironment.application).onResponse(null, Response.<CloudBaseResponse>success(null));
        // A success with a null body must still call back, exactly once, with STATUS_FAILED.
        assertEquals(1, statuses.size());
        assertEquals(DalneTiaSaver.STATUS_FAILED, (int) statuses.get(0));
    }
}
