package lanrilio.truyen.offline.sachiep.dinhcapluumanh;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MyCipher {

    /**
     * Derives a 128-bit AES key by seeding SHA1PRNG with the password's bytes in the platform
     * default charset.
     */
    public static byte[] generateKey(String password) throws Exception {
        byte[] keyStart = password.getBytes();

        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(keyStart);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] key = skey.getEncoded();
        return key;
    }

    public static byte[] encodeFile(byte[] key, byte[] fileData) throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, "AES");

        // Plain "AES" uses the provider's default mode and padding. encodeFile and decodeFile must
        // run with the same provider.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);

        byte[] encrypted = cipher.doFinal(fileData);

        return encrypted;
    }

    public static byte[] decodeFile(byte[] key, byte[] fileData) throws Exception {
        // key must be 16, 24 or 32 bytes, and must equal the key used to encode.
        SecretKey secretKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);

        byte[] decrypted = cipher.doFinal(fileData);

        return decrypted;
    }

}
