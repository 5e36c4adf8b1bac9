/*
 * Response converter for the ads request: reads the body as a string and hands it to
 * RecommendApi.parseAds, which returns null for empty or unparseable JSON.
 */
package recommend.repo.remote;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.study.home.homepage.bean.RecommendAdsData;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RecommendAdsConverter extends TypeToken<RecommendAdsData> {
    public final RecommendApi repository;

    public RecommendAdsConverter(RecommendApi repository) {
        this.repository = repository;
    }

    @Override
    public RecommendAdsData parseBody(ResponseBody body) throws IOException {
        // body.string() reads the whole body and closes it, so it can be consumed only once.
        String json = body.string();
        return repository.parseAds(json);
    }
}
