/*
 * Retrofit callback that refreshes TorviLinCountManager's shared course red-count list from a
 * server reply. For a non-empty body, DataParser.parseList3 is run on the result given at
 * construction, with CourseRedCount as the item type. The list is replaced only on status 1, and
 * only while the manager's uid still equals the uid of the account the call was made for. After
 * the replacement, counts are refreshed and each registered listener is told.
 */
package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.content.Context;

import com.elnoren.mobile.resource.CourseRedCount;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;
import java.util.Set;

import app.common.util.StringUtils3;

public class CourseRedCountCallback implements Callback<String> {
    public final TorviLinCountManager loader;
    public final Context context;
    public final Result result;
    public final Account account;

    public CourseRedCountCallback(TorviLinCountManager loader, Context context,
                                  Result result, Account account) {
        super();
        this.loader = loader;
        this.context = context;
        this.result = result;
        this.account = account;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String content = response.body();
        // An empty or null body leaves the list and the listeners untouched.
        if (!StringUtils3.isEmpty(content)) {
            DataParser.parseList3(context, result, CourseRedCount.class);
            if (1 == result.getStatus()) {
                if (StringUtils3.isEqual(TorviLinCountManager.getUid3(), account.getUid())) {
                    // Clears and refills the same list object, so code already holding that list
                    // sees the new items.
                    TorviLinCountManager.getCountList().clear();
                    TorviLinCountManager.getCountList().addAll((List<CourseRedCount>) result.getData());
                    TorviLinCountManager.refreshCounts(loader, context);
                    for (TorviLinCountManager.CountListener callback : (Set<TorviLinCountManager.CountListener>) TorviLinCountManager.getCountListeners(loader)) {
                        // Null entries in the listener set are skipped.
                        if (callback != null) {
                            callback.onCountChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

    }
}
