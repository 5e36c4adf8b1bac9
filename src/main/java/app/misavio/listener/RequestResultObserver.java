package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

/**
 * Observes the result of a request started from ClazzManageFragment. Only a successful result
 * acts: status 1 opens the forum through invokeOpenBbsForum with the stored requestCode, and any
 * other status shows the server's message as a toast. Loading and error states do nothing.
 */
public class RequestResultObserver implements Observer<Resource2<Result>> {
    public final ClazzManageFragment fragment;
    public final int requestCode;
    public RequestResultObserver(ClazzManageFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {
        } else if (resource.isSuccess()) {
            // A request can succeed at the transport level and still be refused by the server. A
            // status other than 1 is treated as a refusal, and its message is shown to the user.
            if (resource.data.getStatus() == 1) {
                ClazzManageFragment.invokeOpenBbsForum(fragment, requestCode);
            } else {
                ToastUtils2.show(fragment.getActivity(), resource.data.getMessage());
            }
        } else if (resource.isError()) {
        }
    }
}
