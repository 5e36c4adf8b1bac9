/*
 * Gson TypeToken subclass whose getType yields the parameterized Data<RecommendData>, so
 * RecommendDataConverter keeps the element type while deserializing.
 */
package recommend.repo.remote;

import com.elnoren.mobile.study.home.homepage.bean.RecommendData;
import com.elnoren.mobile.study.model.Data;
import com.google.gson.reflect.TypeToken;

public class RecommendDataTypeToken extends TypeToken<Data<RecommendData>> {
    public final RecommendDataConverter converter;

    public RecommendDataTypeToken(RecommendDataConverter converter) {
        this.converter = converter;
    }
}
