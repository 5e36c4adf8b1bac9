package app.account;

import android.content.Context;

import com.elnoren.study.account.model.Account;

import core.util.CheckUtils;
import core.util.SharedPrefs;
import core.util.TaskRunner;

/**
 * 帐号存储操作
 */
public class AccountStorage {
    /**
     * 存储名
     */
    public static final String PREF_NAME = "lib_account";
    /**
     * puid key
     */
    public static final String PUID_KEY = "account_puid";
    /**
     * json key
     */
    public static final String JSON_KEY = "account_json";

    /**
     * 保存 Json
     *
     * @param context Context
     * @param json    Json
     */
    public static void saveJson(Context context, String json) {
        SharedPrefs.put(context, PREF_NAME, JSON_KEY, json);
    }

    /**
     * 保存 puid
     *
     * @param context Context
     * @param puid    puid
     */
    public static void savePuid(Context context, String puid) {
        SharedPrefs.put(context, PREF_NAME, PUID_KEY, puid);
    }

    /**
     * 获取 Account
     *
     * @param context Context
     * @return Account
     */
    public static Account getAccount(Context context) {
        return fromJson(getJson(context));
    }

    /**
     * 获取 Json
     *
     * @param context Context
     * @return Json
     */
    public static String getJson(Context context) {
        return SharedPrefs.get(context, PREF_NAME, JSON_KEY, (String) null);
    }

    /**
     * 获取 puid
     *
     * @param context Context
     * @return puid
     */
    public static String getPuid(Context context) {
        return SharedPrefs.get(context, PREF_NAME, PUID_KEY, (String) null);
    }

    /**
     * 清除全部帐号存储
     *
     * @param context Context
     */
    public static void clear(Context context) {
        SharedPrefs.clear(context, PREF_NAME);
    }

    /**
     * 删除 puid
     *
     * @param context Context
     */
    public static void clearPuid(Context context) {
        SharedPrefs.remove(context, PREF_NAME, PUID_KEY);
    }

    /**
     * 解析 Json
     *
     * @param json Json
     * @return Account
     */
    public static Account fromJson(String json) {
        if (CheckUtils.isBlank(json)) return null;
        return TaskRunner.runOrDefault(null, new AccountParseTask(json));
    }
}
