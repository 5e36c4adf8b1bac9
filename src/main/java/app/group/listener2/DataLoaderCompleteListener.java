/*
 * After a background load completes, passes the result to DataParser.parseResultStatus when the
 * load id is 6 or 65456; any other id leaves the result untouched.
 */
package app.group.listener2;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * 数据加载完成回调
 * <p>
 * 数据加载完成时解析结果状态
 */
public class DataLoaderCompleteListener implements DataLoader.OnCompleteListener {

    public final GroupEditFragment owner;

    public DataLoaderCompleteListener(GroupEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int loadId, Result result) {
        // Both handled ids take the same path, and there is no default branch, so a new id needs
        // its own case here.
        switch (loadId) {
            case 6:
                DataParser.parseResultStatus(context, result);
                break;
            case 65456:
                DataParser.parseResultStatus(context, result);
                break;
        }
    }
}
