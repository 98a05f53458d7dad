package app.ui.helper;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request parameter helpers: the encrypted body of signed requests (/gift/send), the encrypted
 * profile kept in preferences, and reading one key out of a query string.
 * <p>
 * Encryption is AES/CBC/PKCS5Padding with the key made from the first 16 bytes of SHA-256 of the
 * key text; the output is Base64 (no wrap) of a random 16-byte IV followed by the cipher text. The
 * local backend decrypts /gift/send bodies the same way.
 */
public class ParamUtils {

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Names the cached certificate file of an app package, for the log.
     */
    public static String buildDescriptor(String fileName, String packageName) {
        return packageName + "/" + fileName;
    }

    /**
     * Returns the URL-decoded value of key in a query string such as "utm_source=a&gclid=b", or
     * "" when the key is absent.
     */
    public static String extractParam(String query, String key) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(key)) {
            return "";
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                try {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }

    /**
     * The body of a signed request: the request text encrypted with the app's request key.
     */
    public static String buildParams(String request, String key) {
        return encrypt(request, key);
    }

    public static String encrypt(String plain, String key) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * Reverses {@link #encrypt}; returns "" when the text was not made with this key.
     */
    public static String decrypt(String encoded, String key) {
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
