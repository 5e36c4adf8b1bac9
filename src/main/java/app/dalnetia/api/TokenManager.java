/*
 * Lazily creates one shared manager that caches the API token in a static field. It fetches the
 * token synchronously from api/token/uservalid whenever the cached value is empty. The manager is
 * its own LifecycleOwner and registers a TokenAccountListener with AccountManager, so login events
 * clear or refetch the token.
 */
package app.dalnetia.api;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.NonNull;

import app.common.util.StringUtils3;
import app.net.resource.ClientBuilderFactory;

import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.elnoren.study.account.AccountManager;

import java.io.IOException;

public class TokenManager implements LifecycleOwner {
    public static TokenManager instance;
    /**
     * Starts as the empty string, so the first getToken call triggers a fetch.
     */
    public static String token = "";
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public TokenManager() {
        // The registry is moved to CREATED before this object is handed to AccountManager as the
        // listener's lifecycle source.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        AccountManager.getInstance().addListener(this::getLifecycle, new TokenAccountListener(this));
    }

    public static String setToken(String token) {
        TokenManager.token = token;
        return token;
    }

    /**
     * The fetch uses execute(), a blocking call, so Android forbids running this on the main
     * thread.
     */
    public String getToken() {
        if (StringUtils3.isEmpty(token)) {
            try {
                // A non-success answer has no body; the old empty value then stays, as on an
                // IOException.
                UserToken userToken =
                        ClientBuilderFactory.createClientBuilder()
                                .withConverter(new UserTokenConverter(this))
                                .baseUrl(CloudApi.BASE_URL)
                                .create(CloudApi.class)
                                .getUserToken()
                                .execute()
                                .body();
                // Example: a reply whose _token is "abc" caches "abc", and later calls return it
                // without network access until setToken replaces it.
                if (userToken != null) token = userToken.get_token();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
