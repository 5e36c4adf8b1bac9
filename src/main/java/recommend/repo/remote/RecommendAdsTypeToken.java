/*
 * Gson TypeToken subclass whose getType yields RecommendAdsData; RecommendApi.parseAds uses it to
 * deserialize the msg object.
 */
package recommend.repo.remote;

import com.elnoren.mobile.study.home.homepage.bean.RecommendAdsData;
import com.google.gson.reflect.TypeToken;

public class RecommendAdsTypeToken extends TypeToken<RecommendAdsData>{
    public final RecommendApi repository;

    public RecommendAdsTypeToken(RecommendApi repository) {
        this.repository = repository;
    }
}
