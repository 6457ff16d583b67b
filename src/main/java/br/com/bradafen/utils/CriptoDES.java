/*
 * Provides AES helpers. The constructor expands a string into the 32-byte key array that
 * EncripUtils reads through the public key field. The static method AES/CBC-encrypts UTF-8 text
 * with a string key and returns the result as Base64.
 */
package br.com.bradafen.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CriptoDES {

    /**
     * Key bytes built by the constructor; the field is public, and callers read it directly.
     */
    public final byte[] key;

    public CriptoDES(String str) {
        // The string's default-charset bytes are copied to the start of a 32-byte array, and bytes
        // beyond the string keep the array's default value.
        byte[] newkey = new byte[32];
        for (int i = 0; i < str.getBytes().length; i++) {
            newkey[i] = str.getBytes()[i];
        }
        // repete os 8 primeiros bytes a partir do índice 16
        int i2 = 16;
        for (int i3 = 0; i3 < 8; i3++) {
            newkey[i2] = newkey[i3];
            i2++;
        }
        this.key = newkey;
    }

    public static String encryptAes(String data, String key)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // The key string's UTF-8 bytes fill a fixed 32-byte buffer. Longer keys are cut at 32
        // bytes, so a 40-byte key uses only its first 32. Shorter keys leave the tail at its
        // default value, so the AES key is always 256 bits.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] keyBytes = new byte[32];
        byte[] temp = key.getBytes("UTF-8");

        int keyLength = temp.length;

        if (keyLength > keyBytes.length) {
            keyLength = keyBytes.length;
        }

        System.arraycopy(temp, 0, keyBytes, 0, keyLength);

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        // CBC needs a 16-byte IV, and decrypting this output requires the same IV and the same
        // padded key.
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

        byte[] results = cipher.doFinal(data.getBytes("UTF-8"));
        // If Base64 encoding throws IOException, the initial null is what gets returned.
        String base64 = null;
        try {
            base64 = br.com.bradafen.framework.utils.Base64.encodeBytes(results, 0, results.length);
        } catch (IOException e) {
        }
        return base64;
    }
}
