/*
 * Holds the app-wide invite code state: a per-account cache of the code list in shared
 * preferences, a server refresh guarded by a fetching flag, and a map of observers keyed by
 * lifecycle owner. refreshFromServer starts a request whose callback saves the list and calls
 * onDataChanged on every observer, or sends an error message through onCodeReceived. Local edits
 * in activateCode and removeCode follow the same load, modify, save and notify path. An observer
 * entry is removed when its owner reaches ON_DESTROY, through a task posted to the main looper.
 * The class also starts the invitation-related activities for a result.
 */
package app.invitecode;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;

import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.login.ui.ValidInvitationCodeActivity;
import com.elnoren.mobile.study.home.InviteCode;
import com.elnoren.mobile.study.home.InviteCodeData;
import com.elnoren.mobile.study.home.InviteCodeResult;
import com.elnoren.mobile.study.home.InviteCodeResultData;
import com.elnoren.mobile.study.model.Data;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.net.resource.Resource2;
import core.util.SharedPrefs;
import core.util.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@NBSInstrumented
public class InviteCodeManager {
    /**
     * Base name of the cache preference file; getStorageKey appends the logged-in account's puid.
     */
    public static final String INVITE_CODE_KEY = "inviteCode";
    public static final String DATA_KEY = "data";
    public static InviteCodeManager instance;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One observer per owner; LinkedHashMap keeps insertion order, which sets the order of
     * notification and of onCodeReceived dispatch.
     */
    public Map<LifecycleOwner, InviteCodeObserver> observers = new LinkedHashMap<>();
    /**
     * True from the moment refreshFromServer issues a request until InviteCodeFetchCallback clears
     * it on response or failure.
     */
    public boolean fetching;

    /**
     * Returns the live map, not a copy, so RemoveObserverTask can delete entries from it directly.
     */
    public static Map getObservers(InviteCodeManager manager) {
        return manager.observers;
    }

    public static String getStorageKey(InviteCodeManager manager) {
        return manager.getStorageKey();
    }

    public static void notifyObservers(InviteCodeManager manager) {
        manager.notifyObservers();
    }

    public static boolean setFetching(InviteCodeManager manager, boolean fetching) {
        manager.fetching = fetching;
        return fetching;
    }

    public static void saveData(InviteCodeManager manager, Context context, Account account, InviteCodeData data) {
        manager.saveData(context, account, data);
    }

    public static void dispatchCodeReceived(InviteCodeManager manager, String message) {
        manager.dispatchCodeReceived(message);
    }

    /**
     * Lazily creates the single instance, re-checking inside the class lock so that two threads
     * racing past the first check build only one.
     */
    public static InviteCodeManager getInstance() {
        if (instance == null) {
            synchronized (InviteCodeManager.class) {
                if (instance == null) {
                    instance = new InviteCodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null owner or code makes this a silent no-op, so the observer never fires.
     */
    public void observeInviteResult(LifecycleOwner owner, String code, Observer<Resource2<InviteCodeResult>> observer) {
        if (owner != null && code != null) {
            InviteCodeRepository.getInstance().observeCheckInviteCode(owner, code, observer);
        }
    }

    /**
     * Clears the whole preference file of whoever is logged in at call time, not a single entry.
     */
    public void clearStorage(Context context) {
        SharedPrefs.clear(context, getStorageKey());
    }

    /**
     * Example: logged in with puid 7 gives "inviteCode_7"; logged out gives "inviteCode".
     */
    private String getStorageKey() {
        if (!AccountManager.getInstance().isLoggedOut()) {
            return INVITE_CODE_KEY + "_" + AccountManager.getInstance().getCurrentAccount().getPuid();
        } else {
            return INVITE_CODE_KEY;
        }
    }

    /**
     * Registering the same observer again for an owner does nothing, so no duplicate lifecycle
     * observer is attached. A different observer for the same owner replaces the map entry and
     * attaches one more lifecycle observer.
     */
    public void addObserver2(LifecycleOwner owner, InviteCodeObserver observer) {
        if (observers.get(owner) != observer) {
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Map removal is posted rather than done here, so an owner destroyed while
                        // notifyObservers or dispatchCodeReceived iterates the map does not modify
                        // it mid-loop.
                        removeObserver2(source);
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
            observers.put(owner, observer);
        }
    }

    public void removeObserver2(LifecycleOwner owner) {
        mainHandler.post(new RemoveObserverTask(this, owner));
    }

    private void notifyObservers() {
        for (InviteCodeObserver observer : observers.values()) {
            if (observer != null) {
                observer.onDataChanged();
            }
        }
    }

    /**
     * Observers are asked in insertion order and dispatch stops at the first one that returns
     * true, so later observers never see that message.
     */
    private void dispatchCodeReceived(String message) {
        for (InviteCodeObserver observer : observers.values()) {
            if (observer != null) {
                if (observer.onCodeReceived(message)) {
                    break;
                }
            }
        }
    }

    /**
     * The account only gates the write: with a null account nothing is saved, and the key still
     * comes from the account logged in at call time.
     */
    private void saveData(Context context, Account account, InviteCodeData data) {
        if (account != null) {
            SharedPrefs.put(context, getStorageKey(), DATA_KEY, NBSGsonInstrumentation.toJson(new Gson(), data));
        }
    }

    /**
     * Clears the first active flag found, then replaces the entry with the same dwcode by the
     * given code, or inserts it at index 0. Example: cached [A(active), B] and code B' give
     * [A(inactive), B']. The given code is stored as passed; its own isActive is not changed here.
     */
    public void activateCode(Context context, InviteCode code) {
        InviteCodeData data = getInstance().loadData(context);
        List<InviteCode> codes = data.getList();
        boolean added = false;
        for (InviteCode inviteCode : codes) {
            if (inviteCode.getIsActive() == 1) {
                inviteCode.setIsActive(0);
                break;
            }
        }
        for (int i = 0; i < codes.size(); i++) {
            InviteCode inviteCode = codes.get(i);
            if (Objects.equals(inviteCode.getDwcode(), code.getDwcode())) {
                codes.set(i, code);
                added = true;
                break;
            }
        }
        if (!added) {
            codes.add(0, code);
        }
        saveData(context, AccountManager.getInstance().getCurrentAccount(), data);
        notifyObservers();
    }

    /**
     * A new default with an empty list is built per call, so callers can mutate the returned list
     * without affecting each other before saving.
     */
    public InviteCodeData loadData(Context context) {
        InviteCodeData defaultData = new InviteCodeData();
        defaultData.setList(new ArrayList<>());
        return TaskRunner.runOrDefault(defaultData, new CachedInviteCodeLoader(this, context, defaultData));
    }

    /**
     * The application context is handed to the callback so the pending request does not hold an
     * activity.
     */
    @MainThread
    public void refreshFromServer(Context context) {
        Context appContext = context.getApplicationContext();
        // This unlocked check skips taking the lock while a fetch is running; the check inside the
        // lock is the one that decides.
        if (fetching) {
            return;
        }
        Account account;
        synchronized (InviteCodeManager.class) {
            if (fetching) {
                return;
            }
            account = AccountManager.getInstance().getCurrentAccount();
            // With no logged-in account the method returns before setting the flag, so a later
            // call can still try.
            if (account == null) {
                return;
            }
            fetching = true;
        }
        // The request is issued outside the lock; only the flag change needs to be serialised.
        InviteCodeRepository.getInstance().getHomeConfig(account.getUid(), new InviteCodeFetchCallback(this, appContext, account));
    }

    /**
     * first, second and third are passed unchanged to the repository, and the call does nothing
     * when owner or code is null.
     */
    public void observePagedResult(LifecycleOwner owner, String code, int first, int second, int third, Observer<Resource2<InviteCodeResult>> observer) {
        if (owner != null && code != null) {
            InviteCodeRepository.getInstance().observeVerifyInviteCode(owner, code, first, second, third, observer);
        }
    }

    public void observeData(LifecycleOwner owner, String code, Observer<Resource2<Data>> observer) {
        if (owner != null && code != null) {
            InviteCodeRepository.getInstance().observeQuitInviteCodeResult(owner, code, observer);
        }
    }

    /**
     * Removes only the first entry with a matching dwcode and saves and notifies only then; an
     * unknown dwcode changes nothing.
     */
    public void removeCode(Context context, String dwcode) {
        InviteCodeData data = loadData(context);
        List<InviteCode> codes = data.getList();
        Iterator<InviteCode> iterator = codes.iterator();
        while (iterator.hasNext()) {
            InviteCode code = iterator.next();
            if (Objects.equals(code.getDwcode(), dwcode)) {
                iterator.remove();
                saveData(context, AccountManager.getInstance().getCurrentAccount(), data);
                notifyObservers();
                break;
            }
        }
    }

    /**
     * The account is put in the Intent as a Parcelable; results return with request code 886.
     */
    public void startValidation(Activity activity, Account unitInfo, int accountType, String inviteCode) {
        Intent intent = new Intent(activity, ValidInvitationCodeActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("unitInfo", (android.os.Parcelable) unitInfo);
        intent.putExtra("inviteCode", inviteCode);
        activity.startActivityForResult(intent, 886);
    }

    /**
     * Results return with request code 889; the fromWhere extra tells the invitation screen how it
     * was opened.
     */
    public void startInvitationPage(Activity activity) {
        Intent intent = new Intent(activity, InvitationCodeActivity.class);
        intent.putExtra("fromWhere", "home_update");
        activity.startActivityForResult(intent, 889);
    }

    /**
     * Exceptions from building or starting the Intent are left to TaskRunner.runSafely.
     */
    public void showCompleteInfo(Activity activity, InviteCodeResultData data) {
        TaskRunner.runSafely(new CompleteInfoLauncher(this, data, activity));
    }
}
