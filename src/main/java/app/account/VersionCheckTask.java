/*
 * Decides whether a dotted version string is below 4.1 by comparing its first two numeric parts.
 */
package app.account;

import com.elnoren.study.account.AccountManager;

import core.util.ThrowingSupplier;

/**
 * 判断版本号是否低于 4.1
 */
public class VersionCheckTask implements ThrowingSupplier<Boolean> {
    public final AccountManager accountManager;
    public final String version;

    public VersionCheckTask(AccountManager manager, String version) {
        this.accountManager = manager;
        this.version = version;
    }

    @Override
    public Boolean run() throws Throwable {
        String[] vs = this.version.split("\\.");
        // Fewer than two parts, such as "4", gives false. "3.9" and "4.0.2" give true and "4.1"
        // gives false. A non-numeric part that gets parsed throws NumberFormatException.
        if (vs.length >= 2) {
            if (Integer.parseInt(vs[0]) < 4) return true;
            else if (Integer.parseInt(vs[0]) == 4 &&
                    Integer.parseInt(vs[1]) < 1) return true;
        }
        return false;
    }
}
