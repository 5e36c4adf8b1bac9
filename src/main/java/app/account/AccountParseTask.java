/*
 * Turns a stored account JSON string into an Account with GsonHolder when run; any parse error
 * leaves run as a Throwable for the caller to handle.
 */
package app.account;

import com.elnoren.study.account.model.Account;

import app.json.adapter.GsonHolder;
import core.util.ThrowingSupplier;

/**
 * 解析帐号
 */
public final class AccountParseTask implements ThrowingSupplier<Account> {
    public final String json;

    public AccountParseTask(String json) {
        this.json = json;
    }

    @Override
    public Account run() throws Throwable {
        return GsonHolder.fromJson(json, Account.class);
    }
}
