/*
 * Background completion handler for a subscribe request. It parses the reply into a
 * SubscribeResult and, when the status is 1, saves the folder and source resources for the current
 * account. It then posts an OnLoadRunnable to the main thread and passes the result to the
 * optional upload callback.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubscribeResult;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

public class SubscribeCompleteListener implements DataLoadThread.OnCompleteListener {

    public final ResourceManager2 owner;
    public final ResourceManager2.UploadCallback listener;

    public SubscribeCompleteListener(ResourceManager2 owner, ResourceManager2.UploadCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onCompleteInBackground(Context context, boolean status, int statusCode, Result result) {
        DataParser.parseObject(context, result, SubscribeResult.class);
        if (result.getStatus() == 1) {
            SubscribeResult sResult = (SubscribeResult) result.getData();
            Resource resource = sResult.getFolder();

            // A logout during the request returns early, which also skips the main-thread post and
            // the upload callback.
            if (AccountManager.getInstance().isLoggedOut()) {
                return;
            }

            if (resource != null) {
                ResourceManager2.saveResourceTo(owner, context,
                        AccountManager.getInstance().getCurrentAccount(), resource);
            }
            // The same variable is reused for the source resource; either resource may be null and
            // is then not saved.
            resource = sResult.getSourceVo();
            if (resource != null) {
                ResourceManager2.saveResourceTo(owner, context,
                        AccountManager.getInstance().getCurrentAccount(), resource);
            }
        }
        // Also reached for any status other than 1, so failures still trigger the post and the
        // callback.
        ResourceManager2.getMainHandler().post(new OnLoadRunnable(this, context));
        if (listener != null) {
            listener.onUploaded(result);
        }
    }

}
