/*
 * Creates one shared instance lazily on the first getInstance call. getUserName asks
 * AccountManager for whichever account is current at that moment.
 */
package app.account;

import com.elnoren.study.account.AccountManager;

/**
 * Hands the book reader the name of the user it reads for: the login name of the current account
 * (the guest account's when nobody is logged in).
 */
public class FavouritesManager {

    public static FavouritesManager instance;

    public static synchronized FavouritesManager getInstance() {
        if (instance == null) {
            instance = new FavouritesManager();
        }
        return instance;
    }

    /**
     * The name is read on every call and never cached, so an account switch shows at the next
     * call.
     */
    public String getUserName() {
        return AccountManager.getInstance().getCurrentAccount().getUname();
    }
}
