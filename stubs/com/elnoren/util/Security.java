// Stand-in for the maker's native security binding (libsecurity; no registry serves it): Security.
package com.elnoren.util;

/**
 * Stand-in for the maker's native security routines, which no registry serves. They decode the
 * path server's encoded answers and make the binding and library keys of protected books; the
 * stand-in decodes and makes nothing: each call answers "none" (null), which the callers treat as
 * a failed decode or a book without its key.
 */
public class Security {

    /** The decoded form of the first {@code length} bytes of an encoded answer; none here. */
    public byte[] DecodeData(byte[] content, int length) {
        return null;
    }

    /** The binding key for a registration code and seed; none here. */
    public String BindingInfo(String regcode, int seed) {
        return null;
    }

    /** The library key for a library's info, user and seed; none here. */
    public String UlibInfo(String libinfo, String userName, String seed) {
        return null;
    }
}
