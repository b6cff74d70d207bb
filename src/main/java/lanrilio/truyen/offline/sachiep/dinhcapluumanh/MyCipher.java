package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MyCipher {

    /**
     * Derives a 128-bit AES key from the password's bytes in the platform default charset: the
     * first 16 bytes of SHA-1(SHA-1(password)), which is what a SHA1PRNG seeded with them alone
     * once gave. Newer platforms' SHA1PRNG ignores such a seed, so the key is computed here.
     */
    public static byte[] generateKey(String password) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        return Arrays.copyOf(sha1.digest(sha1.digest(password.getBytes())), 16);
    }

    public static byte[] encodeFile(byte[] key, byte[] fileData) throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, "AES");

        // Plain "AES" uses the provider's default mode and padding. encodeFile and decodeFile must
        // run with the same provider.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        return cipher.doFinal(fileData);
    }

    public static byte[] decodeFile(byte[] key, byte[] fileData) throws Exception {
        // key must be 16, 24 or 32 bytes, and must equal the key used to encode.
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        return cipher.doFinal(fileData);
    }

}
