/*
 * Runs an Alipay SDK payment off the main thread, using the order string stored under "sa" in the
 * supplied map. The raw result is then parsed on the main thread. Only a result status of "9000"
 * reports the result info and shows success. The red-packet query runs whatever the status.
 */
package app.pay.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.main.client.pay.AlipayResult;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayTask extends AsyncTask<Void, Void, String> {
    public final PayFragment owner;
    public final Map params;

    public AlipayTask(PayFragment owner, Map params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public String doInBackground(Void... voids) {
        // The cast requires the "sa" value to be a String; any other type throws in the background
        // thread.
        String alipayParam = (String) params.get("sa");
        return new PayTask(PayFragment.getHostActivity(owner)).pay(alipayParam, true);
    }

    @Override
    public void onPostExecute(String payResult) {
        AlipayResult resultObj = new AlipayResult(payResult);
        String resultInfo = resultObj.getResult();
        String resultStatus = resultObj.getResultStatus();
        if (TextUtils.equals(resultStatus, "9000")) {
            PayFragment.reportPayResult(owner, resultInfo);
            PayFragment.showPayResult(owner, true, null);
        }
        PayFragment.runRedPacketQuery(owner);
    }
}
