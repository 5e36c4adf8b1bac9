/*
 * Keeps the app's current account, shared through getInstance. It caches an Account from
 * AccountStorage and falls back to a guest account. It answers login, verification and binding
 * questions from that account's fields. It starts password, parameter, URL, SSO and continued
 * logins through AccountApiClient, and the loggingIn flag stops several of these from overlapping.
 * switchAccount installs a new account: it persists it, reloads the cache, notifies listeners and
 * runs any operation that was waiting on login. Listeners, jobs, dismissibles and pending
 * callbacks are held per LifecycleOwner and dropped on that owner's ON_DESTROY.
 */
package com.elnoren.study.account;

import android.app.Application;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.support.annotation.MainThread;
import android.webkit.ValueCallback;

import app.account.AccountApiClient;
import app.account.AccountListener;
import app.account.AccountListenerImpl;
import app.account.AccountLoginCallback;
import app.account.AccountLoginChain;
import app.account.AccountPredicate;
import app.account.AccountStorage;
import app.account.AccountView;
import app.account.ClearAccountTask;
import app.account.ClearAccountTask2;
import app.account.CodeRequestCallback;
import app.account.CodeRequestDispatcher;
import app.account.CodeRequestListener;
import app.account.Dismissible;
import app.account.DismissTask;
import app.account.LoginCallback;
import app.account.LoginChain;
import app.account.LoginEvents;
import app.account.LoginUrls;
import app.account.LogoutCallback;
import app.account.LogoutTask;
import app.account.LogoutTask2;
import app.account.Operation;
import app.account.PassportCallback;
import app.account.ResetAccountTask;
import app.account.SaveAccountTask;
import app.account.SyncAccountTask;
import app.account.SyncTask;
import app.account.TokenProvider;
import app.account.VersionCheckTask;
import app.account.cookie.CookieStore;
import app.json.adapter.GsonHolder;
import core.util.CheckUtils;
import core.util.SharedPrefs;
import core.util.TaskRunner;
import web.cookie.CookieUtils;

import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.model.AccountInfo;
import com.elnoren.study.account.model.AccountInfoMerge;
import com.elnoren.study.account.model.Controlinfo;
import com.elnoren.study.account.model.CxMisavio;
import com.elnoren.study.account.model.CxOpac;
import com.elnoren.study.account.model.Mirror;
import com.elnoren.study.account.model.UnitConfigInfo;
import com.elnoren.study.account.old.CookieResetInfo;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@NBSInstrumented
public class AccountManager {

    /**
     * emptyTextOne and emptyTextTwo are compared against uid and puid in isLoggedOut, emptyTextTwo
     * is also the name returned for an unknown bound type, and emptyTextThree is the fallback
     * display name.
     */
    public static final String emptyTextOne = "";
    public static final String emptyTextTwo = "";
    public static final String emptyTextThree = "";
    public static final String guestName = "guest";

    /**
     * SharedPrefs file used by clearOldAccountData: cleanupFlagKey marks that the one-time cleanup
     * already ran, and deleteCookiesKey holds the JSON report of the cookie file deletion.
     */
    public static final String cleanupPrefName = "clearOldAccountData";
    public static final String cleanupFlagKey = "clean5";
    public static final String deleteCookiesKey = "deleteCookies";
    /**
     * Assigned only by the three-argument getInstance; null before that runs.
     */
    public static AccountManager instance;

    /**
     * Null when the instance was created through the two-argument getInstance, in which case
     * clearOldAccountData uses its default token and continueLogin skips its cookie-count check.
     */
    public TokenProvider appConfig;
    public Application application;
    /**
     * Helper objects created once in the constructor and handed to the login and code-request
     * callbacks; requestDispatcher issues the login and code requests started in this class.
     */
    public AccountLoginChain loginHelper;
    public CodeRequestDispatcher syncHelper;
    public AccountListenerImpl cookieManager;
    public AccountApiClient requestDispatcher;

    /**
     * At most one pending callback of each kind. Each registering method overwrites the previous
     * value, and its ON_DESTROY observer clears the field only if it still holds the same object,
     * so a newer registration survives an older owner's destruction.
     */
    public AccountListener loginCallback;
    public CodeRequestListener refreshCallback;
    public Operation operateCallback;

    /**
     * Insertion-ordered, so the notify methods reach listeners in the order their owners first
     * registered; each owner has one entry and later registrations replace its value.
     */
    public LinkedHashMap<LifecycleOwner, LoginEvents> listenersByOwner = new LinkedHashMap<>();
    public LinkedHashMap<LifecycleOwner, Dismissible> operationsByOwner = new LinkedHashMap<>();
    public LoginChain activeCallback;

    /**
     * Cache for getCurrentAccount; null means the next read reloads from AccountStorage.
     */
    public Account currentAccount;
    public AccountView passportService;

    /**
     * verified stays true once set, until clearLoginSession resets it; loggingIn blocks a second
     * concurrent login and is cleared by switchAccount.
     */
    public boolean verified;
    public boolean loggingIn;
    public boolean pendingSwitch;

    /**
     * A plain HashMap, so dispatchJobs visits jobs in no defined order.
     */
    public Map<LifecycleOwner, LogoutCallback> jobsByOwner = new HashMap<>();

    /**
     * Domain cookies found by clearOldAccountData when no account was stored; syncPendingDomains
     * hands them to CookieUtils, and hasPendingAccounts lets continueLogin go ahead without a
     * stored account.
     */
    public List<String> pendingDomains = new ArrayList<>();

    public boolean hasPendingAccounts;

    /**
     * Built lazily by getGuestAccount and reused on every later call.
     */
    public Account defaultAccount;

    public AccountManager(Application application, AccountView passportService, TokenProvider appConfig) {
        this.application = application;
        this.passportService = passportService;
        this.appConfig = appConfig;
        cookieManager = new AccountListenerImpl();
        syncHelper = new CodeRequestDispatcher();
        loginHelper = new AccountLoginChain();
        requestDispatcher = new AccountApiClient();
    }

    /**
     * Returns null until a getInstance overload taking an Application has run.
     */
    public static AccountManager getInstance() {
        return instance;
    }

    public static AccountManager getInstance(Application application, AccountView passportService) {
        return getInstance(application, passportService, null);
    }

    /**
     * Double-checked creation under the class lock; clearOldAccountData runs only on the call that
     * creates the instance.
     */
    public static AccountManager getInstance(Application application, AccountView passportService, TokenProvider appConfig) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(application, passportService, appConfig);
                    instance.clearOldAccountData();
                }
            }
        }
        return instance;
    }

    /**
     * Runs at most once while the prefs flag stays set, because the flag is written before any
     * work and a later failure is therefore not retried. Example: with no stored account and five
     * domain cookies in CookieStore, the five are queued in pendingDomains, hasPendingAccounts
     * becomes true, CookieStore is cleared and the WebView cookie files are then deleted.
     */
    private synchronized void clearOldAccountData() {
        // Default token when no TokenProvider was supplied; cleanup proceeds only if
        // isVersionSupported accepts the token.
        String token = "1.0";
        if (appConfig != null) {
            token = appConfig.getToken();
        }

        if (!isVersionSupported(token)) {
            return;
        }

        if (!SharedPrefs.get(application, cleanupPrefName, cleanupFlagKey, false)) {
            SharedPrefs.put(application, cleanupPrefName, cleanupFlagKey, true);

            pendingDomains.clear();
            hasPendingAccounts = false;

            boolean canWriteCookies = true;
            // When an account is stored and more than three cookies exist for the sign-on address,
            // the session is kept and the file deletion below is skipped. With three or fewer, the
            // stored puid and account are cleared.
            if (AccountStorage.getAccount(application) != null) {
                if (CookieUtils.getCookies("https://sso.platform.example/").size() > 3) {
                    canWriteCookies = false;
                } else {
                    AccountStorage.clearPuid(application);
                    AccountStorage.clear(application);
                }
            } else {
                // Without a stored account, more than three domain cookies are kept for later
                // restore instead of being lost in the clear below.
                List<String> domainCookies = CookieStore.getDomainCookies(application);
                if (domainCookies.size() > 3) {
                    pendingDomains.addAll(domainCookies);
                    hasPendingAccounts = true;
                }
            }

            // Runs on every branch, after any domain cookies have been copied into pendingDomains.
            CookieStore.clearCookies(application);

            if (!canWriteCookies) {
                return;
            }

            // Deletes the WebView cookie files and stores what happened as JSON
            CookieResetInfo cookieResetInfo = new CookieResetInfo();
            // Every existence, permission and deletion result is recorded on cookieResetInfo. The
            // finally block saves the JSON even if a step throws, so the report keeps whatever was
            // set before the failure.
            try {
                File file = new File("/data/data/com.elnoren.mobile/app_webview/Cookies");
                boolean exist = file.exists();
                cookieResetInfo.setCookiesExist(exist);
                cookieResetInfo.setCookiesCanRead(file.canRead());
                cookieResetInfo.setCookiesCanWrite(file.canWrite());

                File journal = new File("/data/data/com.elnoren.mobile/app_webview/Cookies-journal");
                boolean journalExist = journal.exists();
                cookieResetInfo.setCookiesJournalExist(journalExist);

                if (exist) {
                    boolean delete = file.delete();
                    cookieResetInfo.setCookiesDeleted(delete);
                }

                if (journalExist) {
                    boolean delete = journal.delete();
                    cookieResetInfo.setCookiesJournalDeleted(delete);
                }

                // The time is stored both as epoch milliseconds and as a formatted local date
                // string.
                long now = System.currentTimeMillis();
                cookieResetInfo.setTime(now);
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                cookieResetInfo.setDate(df.format(new Date(now)));
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                SharedPrefs.put(application, cleanupPrefName, deleteCookiesKey, GsonHolder.toJson(cookieResetInfo));
            }
        }
    }

    /**
     * Built once with guestName as its name; uid, puid and fid are set explicitly instead of being
     * left null.
     */
    private Account getGuestAccount() {
        if (defaultAccount == null) {
            defaultAccount = new Account();
            defaultAccount.setUid("");
            defaultAccount.setPuid("");
            defaultAccount.setFid("");
            defaultAccount.setName(guestName);
        }

        return defaultAccount;
    }

    /**
     * Each non-null LogoutCallback is wrapped in its own ClearAccountTask2 and handed to
     * TaskRunner.runSafely; task classes reach this method through dispatchJobsOf.
     */
    @MainThread
    private void dispatchJobs() {
        for (LogoutCallback callback : jobsByOwner.values()) {
            if (callback != null) {
                TaskRunner.runSafely(new ClearAccountTask2(this, callback));
            }
        }
    }

    /**
     * The save itself happens inside SaveAccountTask with the given predicate; this method only
     * hands that task to TaskRunner.runSafely.
     */
    public void requestAccountUpdate(AccountPredicate predicate) {
        TaskRunner.runSafely(new SaveAccountTask(this, predicate));
    }

    /**
     * Clearing the cache first forces getCurrentAccount to reread AccountStorage, falling back to
     * the guest account if nothing is stored.
     */
    private void refreshCurrentAccount() {
        currentAccount = null;
        currentAccount = getCurrentAccount();
    }

    /**
     * Copies and then empties the queue under the instance lock it shares with
     * clearOldAccountData. An empty queue writes nothing, so a repeat call does no work until the
     * queue is refilled.
     */
    public synchronized void syncPendingDomains() {
        List<String> list = new ArrayList<>();
        list.addAll(pendingDomains);
        pendingDomains.clear();
        if (!list.isEmpty()) {
            CookieUtils.setCookies("https://sso.platform.example/", list);
        }
    }

    public void setPendingSwitch(boolean pendingSwitch) {
        this.pendingSwitch = pendingSwitch;
    }

    public boolean isPendingSwitch() {
        return pendingSwitch;
    }

    /**
     * Resumes a login without user input. It returns early unless an account is stored or domain
     * cookies were queued. If a TokenProvider exists, its token is supported and three or fewer
     * cookies exist for the sign-on address, the login page is shown instead. Otherwise a CONTINUE
     * login starts, and loggingIn lets overlapping calls send only one request.
     */
    public void continueLogin() {
        if (AccountStorage.getAccount(application) == null) {
            if (!hasPendingAccounts) {
                return;
            }
        }
        // Cleared before any branch is taken, so queued domain cookies let this method past the
        // first check only once.
        hasPendingAccounts = false;
        if (appConfig != null) {
            String token = appConfig.getToken();
            if (isVersionSupported(token)) {
                if (CookieUtils.getCookies("https://sso.platform.example/").size() <= 3) {
                    passportService.showLoginPage();
                    return;
                }
            }
        }
        // needsLogin runs even while another login is in progress; only the request itself is
        // deduplicated.
        loginHelper.needsLogin();
        if (!isLoggingIn()) {
            // Checked again under the class lock, so two callers that both saw loggingIn false
            // still send just one request.
            synchronized (AccountManager.class) {
                if (!isLoggingIn()) {
                    setLoggingIn(true);
                    AccountLoginCallback callback = new AccountLoginCallback(application, loginHelper, LoginMethod.CONTINUE);
                    requestDispatcher.userLogin(callback);
                }
            }
        }
    }

    /**
     * A blank token gives false without running VersionCheckTask; otherwise the task's result is
     * returned, with false passed to runOrDefault as the default.
     */
    private boolean isVersionSupported(String token) {
        CharSequence[] seq = {token};
        if (CheckUtils.isBlank(seq)) {
            return false;
        } else {
            return TaskRunner.runOrDefault(false, new VersionCheckTask(this, token));
        }
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    /**
     * Removing the stored puid makes isAccountVerified fail its puid match until switchAccount
     * saves a new puid.
     */
    public void clearLoginSession() {
        AccountStorage.clearPuid(application);
        verified = false;
    }

    /**
     * Bit test on getBoundaccount that requires every bit of accountId to be set. Example:
     * boundaccount 3 with accountId 2 gives 3 & 2 = 2, so true; boundaccount 1 gives 0, so false.
     * Returns false while logged out.
     */
    public boolean isBoundTo(int accountId) {
        if (!isLoggedOut()) {
            Account account = getCurrentAccount();
            return (account.getBoundaccount() & accountId) == accountId;
        }

        return false;
    }

    /**
     * Logged out when uid or puid is null or equals its empty-text constant; getCurrentAccount
     * never returns null, so there is always an account to inspect.
     */
    public boolean isLoggedOut() {
        Account account = getCurrentAccount();
        return account.getUid() == null || account.getPuid() == null
                || Objects.equals(account.getUid(), emptyTextOne)
                || Objects.equals(account.getPuid(), emptyTextTwo);
    }

    public boolean isLoggedIn() {
        return !isLoggedOut();
    }

    /** Whether nobody is logged in, so the guest account is the current one. */
    public boolean isGuest() {
        return isLoggedOut();
    }

    /**
     * Reads AccountStorage only while the cache is empty and caches the guest account when nothing
     * is stored, so later saves are seen only after refreshCurrentAccount.
     */
    public Account getCurrentAccount() {
        if (currentAccount == null) {
            currentAccount = AccountStorage.getAccount(application);
        }

        if (currentAccount == null) {
            currentAccount = getGuestAccount();
        }

        return currentAccount;
    }

    /**
     * getAccount, getUser and getCurrentUser are plain aliases of getCurrentAccount.
     */
    public Account getAccount() {
        return getCurrentAccount();
    }

    public Account getUser() {
        return getCurrentAccount();
    }

    public Account getCurrentUser() {
        return getCurrentAccount();
    }

    /**
     * Once verified is true it is returned without rechecking. Otherwise, while no login is
     * running, the account counts as verified when the stored puid is not blank and equals the
     * stored account's puid. During a login the check is skipped and the cached false is returned.
     */
    public boolean isAccountVerified() {
        if (verified) {
            return true;
        }

        if (!isLoggingIn()) {
            String puid = AccountStorage.getPuid(application);
            if (CheckUtils.isNotBlank(puid)) {
                Account account = AccountStorage.getAccount(application);
                if (account != null && Objects.equals(account.getPuid(), puid)) {
                    verified = true;
                }
            }
        }

        return verified;
    }

    /**
     * Type 1 is cx_opac and type 2 is cx_misavio, matching getBoundType; these four methods pass
     * those numbers to isBoundTo or isLoggedInTo.
     */
    public boolean isMisavioBound() {
        return isBoundTo(2);
    }

    public boolean isMisavioLoggedIn() {
        return isLoggedInTo(2);
    }

    public boolean isOpacBound() {
        return isBoundTo(1);
    }

    public boolean isOpacLoggedIn() {
        return isLoggedInTo(1);
    }

    /**
     * Same bit test as isBoundTo, but against getLoginId. Example: loginId 1 makes isOpacLoggedIn
     * true and isMisavioLoggedIn false.
     */
    public boolean isLoggedInTo(int accountId) {
        if (!isLoggedOut()) {
            Account account = getCurrentAccount();
            return (account.getLoginId() & accountId) == accountId;
        }

        return false;
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    /**
     * maintype 1 returns the email and maintype 2 the phone, even if blank. Any other maintype
     * takes the first non-blank of uname, email and phone. When logged out, or when all three are
     * blank, the result is emptyTextThree.
     */
    public String getDisplayName() {
        if (!isLoggedOut()) {
            Account account = getCurrentAccount();
            if (account.getMaintype() == 1) {
                return account.getEmail();
            } else if (account.getMaintype() == 2) {
                return account.getPhone();
            } else if (CheckUtils.isNotBlank(account.getUname())) {
                return account.getUname();
            } else if (CheckUtils.isNotBlank(account.getEmail())) {
                return account.getEmail();
            } else if (CheckUtils.isNotBlank(account.getPhone())) {
                return account.getPhone();
            }
        }

        return emptyTextThree;
    }

    /**
     * False when the unit config or its mirror is missing; otherwise the answer is what
     * CheckUtils.isNotBlank reports for the six mirror domains.
     */
    public boolean hasValidMirror() {
        Account account = getCurrentAccount();
        UnitConfigInfo unitConfigInfo = account.getUnitConfigInfo();
        if (unitConfigInfo != null) {
            Mirror mirror = unitConfigInfo.getMirror();
            if (unitConfigInfo.getMirror() != null) {
                return CheckUtils.isNotBlank(mirror.getStatisticalWebDomain(),
                        mirror.getPassport2Domain(),
                        mirror.getCourseDomain(),
                        mirror.getMisavioAppDomain(),
                        mirror.getStudyStatisticalDomain(),
                        mirror.getMoocDomain());
            }
        }
        return false;
    }

    /**
     * Drops any pending operation, then hands LogoutTask, ClearAccountTask and SyncTask to
     * TaskRunner in that order.
     */
    public void refreshAllStates() {
        operateCallback = null;
        TaskRunner.runSafely(new LogoutTask(this));
        TaskRunner.runSafely(new ClearAccountTask(this));
        TaskRunner.runSafely(new SyncTask(this));
    }

    /**
     * The three notify methods differ only in the task wrapped around each non-null listener:
     * ResetAccountTask here, SyncAccountTask for logout and LogoutTask2 for refresh.
     */
    @MainThread
    public void notifyLoginListeners() {
        for (LoginEvents listener : listenersByOwner.values()) {
            if (listener != null) {
                TaskRunner.runSafely(new ResetAccountTask(this, listener));
            }
        }
    }

    @MainThread
    public void notifyLogoutListeners() {
        for (LoginEvents listener : listenersByOwner.values()) {
            if (listener != null) {
                TaskRunner.runSafely(new SyncAccountTask(this, listener));
            }
        }
    }

    @MainThread
    public void notifyRefreshListeners() {
        for (LoginEvents listener : listenersByOwner.values()) {
            if (listener != null) {
                TaskRunner.runSafely(new LogoutTask2(this, listener));
            }
        }
    }

    /** True while no account is signed in, as isLoggedOut. */
    public boolean needLogin() {
        return isLoggedOut();
    }

    /** Sends a signed-out user back to sign in, as resetOperateCallback. */
    @MainThread
    public void goToLogin() {
        resetOperateCallback();
    }

    /**
     * Drops both pending callbacks and leaves refreshCallback and activeCallback untouched.
     */
    public void clearLoginCallbacks() {
        loginCallback = null;
        operateCallback = null;
    }

    /**
     * Forgets any operation waiting for login; if the account is not verified and a passport
     * service exists, that service is told to navigateBack.
     */
    @MainThread
    public void resetOperateCallback() {
        operateCallback = null;
        if (isAccountVerified()) {
            return;
        }
        if (passportService != null) {
            passportService.navigateBack();
        }
    }

    public AccountView getPassportService() {
        return passportService;
    }

    public LoginChain getActiveCallback() {
        return activeCallback;
    }

    public AccountListener getLoginCallback() {
        return loginCallback;
    }

    /**
     * Null when no passport service was supplied.
     */
    public Intent getLoginIntent() {
        if (passportService != null) {
            return passportService.createIntent();
        }
        return null;
    }

    public CodeRequestListener getRefreshCallback() {
        return refreshCallback;
    }

    /** Signs out: the guest account becomes the current one. */
    public void logout() {
        // The session is cleared before the switch, so a true verified flag does not carry over
        // into the guest state.
        clearLoginSession();
        switchAccount(getGuestAccount());
    }

    /**
     * Installs newAccount as current. Outstanding dismissibles are dismissed first. Null
     * sub-objects are filled with empty instances so later reads such as
     * getAccountInfo().getCx_misavio() need no null checks. The account JSON and puid are then
     * saved and the cache is reloaded. Finally loggingIn is cleared, listeners get
     * SyncAccountTask, and a pending operation runs once before all pending callbacks are dropped.
     */
    public void switchAccount(Account newAccount) {
        AccountManager.getInstance().dispatchOperations();

        if (newAccount.getUnitConfigInfo() == null) {
            newAccount.setUnitConfigInfo(new UnitConfigInfo());
        }

        if (newAccount.getAccountInfo() == null) {
            newAccount.setAccountInfo(new AccountInfo());
        }
        if (newAccount.getAccountInfo().getCx_misavio() == null) {
            newAccount.getAccountInfo().setCx_misavio(new CxMisavio());
        }

        if (newAccount.getControlinfo() == null) {
            newAccount.setControlinfo(new Controlinfo());
        }

        // Saved before refreshCurrentAccount because the refresh reads from AccountStorage; the
        // puid saved here is the one isAccountVerified later matches.
        AccountStorage.saveJson(application, GsonHolder.toJson(newAccount));
        AccountStorage.savePuid(application, newAccount.getPuid());

        refreshCurrentAccount();
        AccountManager.getInstance().setLoggingIn(false);
        notifyLogoutListeners();

        // The operation stored by loginWithUrl, operateOrLogin or runWhenLoggedIn runs here once;
        // clearing it afterwards stops a later switch from running it again.
        if (operateCallback != null) {
            operateCallback.operate();
        }
        operateCallback = null;
        AccountManager.getInstance().clearLoginCallbacks();
    }

    /**
     * Maps a tag to its bit: cx_opac gives 1, cx_misavio gives 2 and anything else gives 0.
     * getBoundTypeName is the inverse for 1 and 2.
     */
    public int getBoundType(String tag) {
        if (Objects.equals(tag, "cx_opac")) {
            return 1;
        } else if (Objects.equals(tag, "cx_misavio")) {
            return 2;
        }
        return 0;
    }

    public String getBoundTypeName(int boundType) {
        if (boundType == 1) {
            return "cx_opac";
        } else if (boundType == 2) {
            return "cx_misavio";
        }
        return emptyTextTwo;
    }

    /**
     * Ignored when owner is null or destroyed, or when callback is null. The destroy observer is
     * added only for an owner's first job, so repeated calls replace the callback without piling
     * up observers.
     */
    @MainThread
    public void addJob(LifecycleOwner owner, LogoutCallback callback) {
        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && callback != null) {
            if (!jobsByOwner.containsKey(owner)) {
                owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            removeJob(owner);
                            owner.getLifecycle().removeObserver(this);
                        }
                    }
                });
            }
            jobsByOwner.put(owner, callback);
        }
    }

    @MainThread
    public void removeJob(LifecycleOwner owner) {
        // Called from the ON_DESTROY observer as well as directly; removing an owner that has no
        // entry does nothing.
        jobsByOwner.remove(owner);
    }

    /**
     * Passes the fid login URL built by LoginUrls to passportService.showError; does nothing
     * without a passport service.
     */
    public void openOpacPage() {
        if (passportService != null) {
            passportService.showError(LoginUrls.buildFidLoginUrl(getCurrentAccount().getFid()));
        }
    }

    public void openMisavioPage() {
        if (passportService != null) {
            passportService.showError(LoginUrls.buildBindStatusUrl());
        }
    }

    /**
     * Types other than 1 and 2 open nothing.
     */
    public void openAccountPage(int boundType) {
        if (boundType == 1) {
            openOpacPage();
        } else if (boundType == 2) {
            openMisavioPage();
        }
    }

    /**
     * Does nothing if already logged in to that type or if its merged info has no login URL.
     * Otherwise it opens the URL through openLoginUrl, which also drops any pending operation.
     */
    public void openBoundLogin(int boundType) {
        if (isLoggedInTo(boundType)) {
            return;
        }
        AccountInfoMerge accountInfoMerge = getAccountMerge(boundType);
        String loginUrl = accountInfoMerge.getLoginUrl();
        if (CheckUtils.isNotBlank(loginUrl)) {
            openLoginUrl(loginUrl);
        }
    }

    /**
     * Any type other than 1 or 2 maps to a blank tag, which makes getAccountMergeByType return the
     * whole current account as JSON.
     */
    public AccountInfoMerge getAccountMerge(int boundType) {
        if (boundType == 1) {
            return getAccountMergeByType("cx_opac");
        } else if (boundType == 2) {
            return getAccountMergeByType("cx_misavio");
        } else {
            return getAccountMergeByType("");
        }
    }

    /**
     * Always returns a new object. Being logged out, an unknown tag, or a missing accountInfo or
     * sub-account leaves every field unset. A blank tag fills only the JSON string, with the whole
     * current account. cx_opac and cx_misavio copy the id, URLs and tip texts from that
     * sub-account, plus its JSON.
     */
    public AccountInfoMerge getAccountMergeByType(String tag) {
        AccountInfoMerge accountInfoMerge = new AccountInfoMerge();
        if (!isLoggedOut()) {
            if (CheckUtils.isBlank(tag)) {
                Account account = getCurrentAccount();
                accountInfoMerge.setJsonString(NBSGsonInstrumentation.toJson(new Gson(), account));
            } else if (Objects.equals(tag, "cx_opac")) {
                AccountInfo accountInfo = getCurrentAccount().getAccountInfo();
                if (accountInfo != null) {
                    CxOpac opac = accountInfo.getCx_opac();
                    if (opac != null) {
                        accountInfoMerge.setId(opac.getLoginId());
                        accountInfoMerge.setBoundUrl(opac.getBoundUrl());
                        accountInfoMerge.setLoginUrl(opac.getLoginUrl());
                        accountInfoMerge.setTipTitle(opac.getTiptitle());
                        accountInfoMerge.setTipUname(opac.getTipuname());
                        accountInfoMerge.setTipPwd(opac.getTippwd());
                        accountInfoMerge.setJsonString(GsonHolder.toJson(opac));
                    }
                }
            } else if (Objects.equals(tag, "cx_misavio")) {
                AccountInfo accountInfo = getCurrentAccount().getAccountInfo();
                if (accountInfo != null) {
                    CxMisavio misavio = accountInfo.getCx_misavio();
                    if (misavio != null) {
                        accountInfoMerge.setId(misavio.getLoginId());
                        accountInfoMerge.setBoundUrl(misavio.getBoundUrl());
                        accountInfoMerge.setLoginUrl(misavio.getLoginUrl());
                        accountInfoMerge.setTipTitle(misavio.getTiptitle());
                        accountInfoMerge.setTipUname(misavio.getTipuname());
                        accountInfoMerge.setTipPwd(misavio.getTippwd());
                        accountInfoMerge.setJsonString(NBSGsonInstrumentation.toJson(new Gson(), misavio));
                    }
                }
            }

        }

        return accountInfoMerge;
    }

    /**
     * Unlike loginWithUrl, it stores no operation and takes no owner.
     */
    public void openLoginUrl(String loginUrl) {
        operateCallback = null;
        if (CheckUtils.isNotBlank(loginUrl)) {
            passportService.showError(loginUrl);
        }
    }

    /**
     * Runs operation at once when the login bit for accountId is set. Otherwise the operation
     * waits in operateCallback while the type's login URL is opened; with no URL, neither happens.
     * Example: operateOrLogin(1, owner, op) with loginId 2 gives 2 & 1 = 0, so the cx_opac login
     * URL is opened.
     */
    public void operateOrLogin(int accountId, LifecycleOwner owner, Operation operation) {
        if (isLoggedInTo(accountId)) {
            operation.operate();
        } else {
            AccountInfoMerge accountInfoMerge = getAccountMerge(accountId);
            String loginUrl = accountInfoMerge.getLoginUrl();
            if (CheckUtils.isNotBlank(loginUrl)) {
                loginWithUrl(loginUrl, owner, operation);
            }
        }
    }

    /**
     * Starts a URL_CERTIFICATION login with the same loggingIn double check as continueLogin.
     */
    public void loginByCertification(String url) {
        loginHelper.needsLogin();
        if (!isLoggingIn()) {
            synchronized (AccountManager.class) {
                if (!isLoggingIn()) {
                    setLoggingIn(true);
                    AccountLoginCallback callback = new AccountLoginCallback(application,
                            loginHelper,
                            LoginMethod.URL_CERTIFICATION);
                    requestDispatcher.loginByUrl(url, callback);
                }
            }
        }
    }

    /**
     * SSO login from a passport result that is not guarded by loggingIn; its LoginCallback is
     * built around cookieManager.
     */
    public void handlePassportResult(PassportResult result) {
        requestDispatcher.ssoLogin(result.getUrl(),
                new LoginCallback(application, cookieManager));
    }

    /**
     * Same per-owner registration as addJob: the first registration adds the destroy observer and
     * later ones replace the listener.
     */
    @MainThread
    public void addListener(LifecycleOwner owner, LoginEvents listener) {
        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            if (listener != null) {
                if (!listenersByOwner.containsKey(owner)) {
                    owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                        @Override
                        public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                removeListener(owner);
                                owner.getLifecycle().removeObserver(this);
                            }
                        }
                    });
                }
                listenersByOwner.put(owner, listener);
            }
        }
    }

    @MainThread
    public void removeListener(LifecycleOwner owner) {
        listenersByOwner.remove(owner);
    }

    /**
     * login sends mode 1 and loginStrict sends mode 2 to passportLogin; both share loginInternal.
     */
    @MainThread
    public void login(LifecycleOwner owner, String username, String password,
                      final String nickname, final AccountListener listener) {
        loginInternal(owner, username, password, nickname, 1, listener);
    }

    @MainThread
    public void loginStrict(LifecycleOwner owner, String username, String password,
                            final String nickname, final AccountListener listener) {
        loginInternal(owner, username, password, nickname, 2, listener);
    }

    /**
     * Ignored when the owner is destroyed or a login is already running. Otherwise listener
     * becomes loginCallback, and a destroy observer clears it only if it has not been replaced.
     * Under the class lock the cookie manager's session is reset, CookieUtils is asked to remove
     * all cookies with no completion callback, and the passport login is sent.
     */
    private void loginInternal(LifecycleOwner owner, String username, String password,
                               final String nickname, int mode, final AccountListener listener) {
        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            if (!isLoggingIn()) {
                loginCallback = listener;
                owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            if (loginCallbackOf(AccountManager.this) == listener) {
                                setLoginCallback(AccountManager.this, null);
                            }
                            o.getLifecycle().removeObserver(this);
                        }
                    }
                });
                if (!isLoggingIn()) {
                    synchronized (AccountManager.class) {
                        if (!isLoggingIn()) {
                            cookieManager.onLogout();
                            setLoggingIn(true);

                            CookieUtils.removeAllCookies((ValueCallback) null);

                            PassportCallback callback = new PassportCallback(application, cookieManager, username);
                            requestDispatcher.passportLogin(username, password, nickname, mode, callback);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without effect for a null or destroyed owner or a blank url. The operation then
     * waits in operateCallback for switchAccount to run after login, unless the owner is destroyed
     * first while it is still the pending one.
     */
    public void loginWithUrl(String url, LifecycleOwner owner, Operation operation) {
        if (owner == null || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        CharSequence[] seq = {url};
        if (CheckUtils.isBlank(seq)) {
            return;
        }

        operateCallback = operation;
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (getOperateCallback(AccountManager.this) == operation) {
                        setOperateCallback(AccountManager.this, null);
                    }
                    o.getLifecycle().removeObserver(this);
                }
            }
        });

        passportService.showError(url);
    }

    /**
     * Same flow as loginInternal, but it posts params through postLogin, also drops any pending
     * operation, and gives PassportCallback no username.
     */
    public void loginWithParams(LifecycleOwner owner, Map<String, String> params, final AccountListener listener) {
        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            if (!isLoggingIn()) {
                loginCallback = listener;
                operateCallback = null;
                owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            if (loginCallbackOf(AccountManager.this) == listener) {
                                setLoginCallback(AccountManager.this, null);
                            }
                            o.getLifecycle().removeObserver(this);
                        }
                    }
                });
                if (!isLoggingIn()) {
                    synchronized (AccountManager.class) {
                        if (!isLoggingIn()) {
                            cookieManager.onLogout();
                            setLoggingIn(true);

                            CookieUtils.removeAllCookies((ValueCallback) null);

                            PassportCallback callback = new PassportCallback(application, cookieManager);
                            requestDispatcher.postLogin(params, callback);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests a code for cellphone and type without any loggingIn guard, so each call sends a
     * request and replaces refreshCallback; syncHelper.onRequestStart runs before the request is
     * sent.
     */
    public void refresh(LifecycleOwner owner, String cellphone, String type, final CodeRequestListener listener) {
        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            refreshCallback = listener;
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        if (refreshCallbackOf(AccountManager.this) == listener) {
                            setRefreshCallback(AccountManager.this, null);
                        }
                        o.getLifecycle().removeObserver(this);
                    }
                }
            });

            syncHelper.onRequestStart();
            CodeRequestCallback callback = new CodeRequestCallback(application, syncHelper);
            requestDispatcher.requestCode(cellphone, type, callback);
        }
    }

    /**
     * A verified account runs operation at once. Otherwise the operation waits in operateCallback
     * and the passport service is told to navigateBack. A null or destroyed owner does nothing.
     */
    @MainThread
    public void runWhenLoggedIn(LifecycleOwner owner, final Operation operation) {
        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            if (isAccountVerified()) {
                operateCallback = null;
                operation.operate();
            } else {
                operateCallback = operation;
                owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            if (getOperateCallback(AccountManager.this) == operation) {
                                setOperateCallback(AccountManager.this, null);
                            }
                            o.getLifecycle().removeObserver(this);
                        }
                    }
                });
                passportService.navigateBack();
            }
        }
    }

    /**
     * Dismissibles wait here until dispatchOperations, which switchAccount calls first; destroying
     * the owner removes its entry.
     */
    public void addOperation(LifecycleOwner owner, final Dismissible dismissible) {
        if (owner != null && dismissible != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            operationsByOwner.put(owner, dismissible);
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        getOperationsByOwner(AccountManager.this).remove(o);
                        o.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * activeCallback is replaced on every call; the destroy observer clears it only if it still
     * holds this callback.
     */
    public void setActiveCallback(LifecycleOwner owner, final LoginChain callback) {
        if (owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            activeCallback = callback;
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner o, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        AccountManager manager = AccountManager.this;
                        if (manager.activeCallback == callback) {
                            manager.activeCallback = null;
                            o.getLifecycle().removeObserver(this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Each non-null dismissible gets a DismissTask, then the map is cleared so that none is
     * dismissed twice.
     */
    public void dispatchOperations() {
        for (Dismissible operation : operationsByOwner.values()) {
            if (operation != null) {
                TaskRunner.runSafely(new DismissTask(this, operation));
            }
        }
        operationsByOwner.clear();
    }

    // Static accessors used by the helper task classes
    public static LinkedHashMap getOperationsByOwner(AccountManager manager) {
        return manager.operationsByOwner;
    }

    public static void refreshAccountOf(AccountManager manager) {
        manager.refreshCurrentAccount();
    }

    /**
     * setLoginCallback, setRefreshCallback and setOperateCallback return the value they assign.
     */
    public static AccountListener setLoginCallback(AccountManager manager, AccountListener listener) {
        return manager.loginCallback = listener;
    }

    public static CodeRequestListener setRefreshCallback(AccountManager manager, CodeRequestListener listener) {
        return manager.refreshCallback = listener;
    }

    public static Application getApplication(AccountManager manager) {
        return manager.application;
    }

    public static void dispatchJobsOf(AccountManager manager) {
        manager.dispatchJobs();
    }

    public static Operation setOperateCallback(AccountManager manager, Operation operation) {
        return manager.operateCallback = operation;
    }

    public static AccountListener loginCallbackOf(AccountManager manager) {
        return manager.loginCallback;
    }

    public static Operation getOperateCallback(AccountManager manager) {
        return manager.operateCallback;
    }

    public static CodeRequestListener refreshCallbackOf(AccountManager manager) {
        return manager.refreshCallback;
    }

    /**
     * Passed to AccountLoginCallback: continueLogin uses CONTINUE and loginByCertification uses
     * URL_CERTIFICATION.
     */
    public enum LoginMethod {
        INPUT,
        CONTINUE,
        URL_CERTIFICATION
    }
}
