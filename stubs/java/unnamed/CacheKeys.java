// Stand-in for okhttp Cache.key(url): the MD5 of the URL in hex, the name of its cache entry.
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CacheKeys {

    public static String key(RequestUrl url) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(url.toString().getBytes(DefaultCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(32);
        for (byte b : digest) hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        return hex.toString();
    }
}
