/*
 * Signs a request string with RSA and returns the signature as Base64. The key arrives as a
 * Base64-encoded PKCS#8 private key. The request's UTF-8 bytes are signed with SHA1WithRSA, and
 * the raw signature bytes are Base64-encoded.
 */
package app.pay.sign;

import app.attachment.media.Base64Codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    public static final String KEY_ALGORITHM = "RSA";

    public static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    public static final String CHARSET = "UTF-8";

    /**
     * Returns null instead of throwing on any failure, for example bad Base64, a key that is not a
     * PKCS#8 RSA key, or a null argument. Callers must check for null.
     */
    public static String sign(String request, String key) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(
                    Base64Codec.decode(key));

            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(spec);
            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(priKey);
            // The charset is fixed to UTF-8, so a verifier must hash the same UTF-8 bytes of the
            // request for the signature to match.
            signature.update(request.getBytes(CHARSET));
            byte[] text = signature.sign();
            return Base64Codec.encode(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
