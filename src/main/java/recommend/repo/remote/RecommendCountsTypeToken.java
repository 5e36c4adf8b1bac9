/*
 * Gson TypeToken subclass whose getType yields List<RecommendCount>, letting parseCounts
 * deserialize the msg array into typed elements.
 */
package recommend.repo.remote;

import com.elnoren.mobile.study.home.homepage.bean.RecommendCount;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RecommendCountsTypeToken extends TypeToken<List<RecommendCount>>{
    public final RecommendApi repository;

    public RecommendCountsTypeToken(RecommendApi repository) {
        this.repository = repository;
    }
}
