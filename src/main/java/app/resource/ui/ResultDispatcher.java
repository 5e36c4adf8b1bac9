/*
 * Chooses how to parse a finished load by the id of the loader that produced it, inside
 * DataLoader's background completion callback. Channel results and the talent-info message are
 * parsed by ResourceListFragment itself. The shared, talent and course-info loads go through
 * DataParser into lists of the matching model class.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.resource.RecommendSubscripData;
import com.elnoren.mobile.resource.TalentData;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

// 在后台按加载器ID解析结果
public class ResultDispatcher implements DataLoader.OnCompleteListener {
    public final ResourceListFragment loader;

    public ResultDispatcher(ResourceListFragment loader) {
        this.loader = loader;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // An id with no case leaves the result as it was loaded.
        switch (loaderId) {
            case ResourceListFragment.LOADER_RESOURCE:
                ResourceListFragment.parseChannelResultStatic(loader, result);
                break;
            case ResourceListFragment.LOADER_SHARED:
                // 解析分享数据
                DataParser.parseList(context, result, SharedData.class);
                break;
            case ResourceListFragment.LOADER_TALENT:
                // 解析达人数据
                DataParser.parseList(context, result, TalentData.class);
                break;
            case ResourceListFragment.LOADER_COURSE_INFO:
                // 解析推荐订阅数据
                DataParser.parseList3(context, result, RecommendSubscripData.class);
                break;
            case ResourceListFragment.LOADER_TALENT_INFO:

                // The talent-info result is handed to the fragment, which parses its message.
                ResourceListFragment.forwardParseMsg(loader, result);
                break;
            default:
                break;
        }
    }
}
