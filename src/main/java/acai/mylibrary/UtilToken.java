package acai.mylibrary;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The session token: the MD5 hex of the student number and the login time. The client and the
 * server both derive it from the values sent with the login.
 */
public class UtilToken {

    public static String tokenTransform(String xh, String dateStr) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((xh + "@" + dateStr).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
