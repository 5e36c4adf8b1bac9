/*
 * Fetches a result for an account by requesting a URL built from its uid and puid. The request
 * runs in a MyAsyncTask, and the outcome is delivered to an OnFetchResultListener. doInBackground
 * turns the response into a Result with status 1 and the raw JSON on success, or status 0 with a
 * message otherwise. onPostExecute passes that Result to the listener, if one was given.
 */
package app.group.callbacks;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ApiUrls;

import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class AccountInfoFetcher {
    public AccountInfoFetcher() {
    }

    /**
     * Each call starts a new task with its own listener, so overlapping fetches report back
     * independently.
     */
    public void fetchAccountInfo(Account account, OnFetchResultListener callback) {
        new FetchResultTask(callback)
                .execute(ApiUrls.isFollowerUrl(account.getUid(), account.getPuid()));
    }

    /**
     * The task holds its listener in a field because the request and the delivery of its result
     * happen in two separate callbacks.
     */
    @NBSInstrumented
    private class FetchResultTask extends MyAsyncTask<String, Void, Result> {
        public OnFetchResultListener callback;

        public FetchResultTask(OnFetchResultListener callback) {
            this.callback = callback;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Every failure path yields a Result rather than throwing, so the listener always receives
         * a non-null Result.
         */
        @Override
        public Result doInBackground(String... strings) {
            Result result = new Result();
            try {
                String url = strings[0];
                String jsonStr = NetworkUtils2.getContent(url);
                // An empty body gets a fixed load-failure message, which keeps it apart from a
                // body that arrives but cannot be parsed.
                if (StringUtils3.isEmpty(jsonStr)) {
                    result.setStatus(0);
                    result.setMessage("数据加载失败了");
                } else {
                    JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
                    // Only a JSON field "result" equal to 1 counts as success, and optInt gives 0
                    // when the field is absent. In that case the server's "errorMsg" (or an empty
                    // string) becomes the message.
                    if (json.optInt("result") == 1) {
                        result.setStatus(1);
                        result.setRawData(jsonStr);
                    } else {
                        result.setStatus(0);
                        result.setMessage(json.optString("errorMsg"));
                    }
                }
            } catch (Exception ex) {
                // Any exception, including malformed JSON, is reported with a fixed parse-failure
                // message.
                result.setStatus(0);
                result.setMessage("数据解析失败");
            }
            return result;
        }

        @Override
        public void onPostExecute(Result result) {
            // A null listener simply drops the result.
            if (this.callback != null) {
                this.callback.onResult(result);
            }
        }

    }

    public interface OnFetchResultListener {
        void onResult(Result result);
    }
}
