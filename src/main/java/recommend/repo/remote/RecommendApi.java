/*
 * Builds the recommendation network requests and parses their JSON. Each fetch method assembles a
 * URL, sets up a client with a converter that calls back into this instance, and returns the
 * LiveData from the service method. parseAds and parseCounts take the msg field from the response,
 * deserialize it with the shared Gson through a TypeToken subclass, and return null on empty
 * input, a missing or mistyped msg, or any parse error. Converters hold this instance to reach
 * those package-private parsers.
 */
package recommend.repo.remote;

import android.arch.lifecycle.LiveData;

import app.common.util.StringUtils3;
import app.invitecode.InviteCodeApi;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import ui.popup.GsonHelper;

import com.elnoren.mobile.study.home.homepage.bean.RecommendAdsData;
import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;
import com.elnoren.mobile.study.home.homepage.bean.RecommendData;
import com.elnoren.mobile.study.model.Data;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class RecommendApi {

    /**
     * Needs a current account: a null account throws on the calling thread when getPuid is read.
     */
    public LiveData<Resource2<Data<RecommendData>>> fetchRecommendData(int page) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        String mUid = account.getPuid();
        // puid and page are concatenated unencoded with a fixed size of 30, so page 2 gives
        // cpage=2&size=30; puid must already be URL-safe.
        String url = "https://home.example/apis/data/getIdxSourceFromRec?puid=" + mUid + "&cpage=" + page + "&size=30&from=appclient";
        return ClientBuilderFactory
                .createInterceptorClientBuilder()
                .converter(new RecommendDataConverter(this))
                .baseUrl("https://home.example/")
                .apiService(InviteCodeApi.class)
                .getRecommendData(url);
    }

    /**
     * Always returns null, so callers must handle a null LiveData.
     */
    public LiveData<Object> getEmptyData() {
        return null;
    }

    /**
     * Takes no account or paging input; RecommendAdsConverter parses the body via parseAds.
     */
    public LiveData<Resource2<RecommendAdsData>> fetchRecommendAds() {
        String url = "https://home.example/apis/data/getAdsRecommend";
        return ClientBuilderFactory
                .createInterceptorClientBuilder()
                .converter(new RecommendAdsConverter(this))
                .baseUrl("https://home.example/")
                .apiService(InviteCodeApi.class)
                .getRecommendAds(url);
    }

    /**
     * Yields the msg object deserialized as RecommendAdsData, or null; exceptions are printed and
     * swallowed, never rethrown.
     */
    RecommendAdsData parseAds(String json) {
        if (!StringUtils3.isEmpty(json)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                // optJSONObject gives null when msg is absent or is not an object, such as a
                // string or array, and the method then returns null.
                JSONObject msg = jsonObject.optJSONObject("msg");
                if (msg != null) {
                    Gson gson = GsonHelper.getGson();
                    // msg is a non-null JSONObject here, so the instrumented toString branch runs;
                    // both branches produce its JSON text.
                    String msgJson = msg instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(msg) : msg.toString();
                    // The TypeToken subclass supplies the RecommendAdsData Type for Gson.
                    Type type = new RecommendAdsTypeToken(this).getType();
                    return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, msgJson, type) : gson.fromJson(msgJson, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * sourceNos goes into the ids parameter unencoded, so the caller must pass it already in the
     * server's format; the category id is fixed.
     */
    public LiveData<Resource2<List<RecommendCount>>> fetchSubscribeCounts(String sourceNos) {
        String url = "https://home.example/apis/data/getSubscribeCntsByIds?ids=" + sourceNos + "&cataid=100000001";
        return ClientBuilderFactory
                .createInterceptorClientBuilder()
                .converter(new RecommendCountsConverter(this))
                .baseUrl("https://home.example/")
                .apiService(InviteCodeApi.class)
                .getRecommendCounts(url);
    }

    /**
     * Same shape as parseAds but expects msg to be a JSON array and returns a
     * List<RecommendCount>; an object under msg yields null.
     */
    List<RecommendCount> parseCounts(String json) {
        if (!StringUtils3.isEmpty(json)) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                JSONArray msg = jsonObject.optJSONArray("msg");
                if (msg != null) {
                    Gson gson = GsonHelper.getGson();
                    String msgJson = msg instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(msg) : msg.toString();
                    // The TypeToken subclass keeps the element type, so Gson builds RecommendCount
                    // items instead of generic maps.
                    Type type = new RecommendCountsTypeToken(this).getType();
                    return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, msgJson, type) : gson.fromJson(msgJson, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
