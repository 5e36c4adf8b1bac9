/*
 * Returns the text after the fixed prefix of a cxstudy login URI. It returns null for a null URI,
 * a blank or different scheme, or a cxstudy URI with another prefix.
 */
package app.account.login.listeners;

import android.net.Uri;

import core.util.CheckUtils;
import core.util.ThrowingSupplier;

public final class UriLoginTokenLoader implements ThrowingSupplier<String> {
    public final Uri uri;

    public UriLoginTokenLoader(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String run() throws Throwable {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String uriString = uri.toString();
        if (CheckUtils.isNotBlank(scheme)) {
            // The scheme match is case-sensitive, so only the exact lowercase cxstudy passes.
            switch (scheme) {
                case "cxstudy":
                    if (uriString.startsWith("cxstudy://cxstudy/login?")) {
                        return uriString.substring(24);
                    }
                    break;
            }
        }
        return null;
    }
}
