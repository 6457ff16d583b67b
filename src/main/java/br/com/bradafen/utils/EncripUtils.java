/*
 * Encrypts and decrypts app strings as Base64 text. encrypt and decrypt derive their AES key the
 * same way, from a built-in key string passed through CriptoDES and DESedeKeySpec, so decrypt
 * reads back what encrypt produced. encryptWithKey instead goes through CriptoDES.encryptAes in
 * CBC mode with a caller-supplied or default key. Failures are logged and turned into empty or
 * unchanged strings rather than thrown.
 */
package br.com.bradafen.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncripUtils {

    /**
     * Any failure in cipher setup or encryption leaves textoCifrado null, and an empty string is
     * returned.
     */
    public static String encrypt(String texto) {
        CriptoDES criptoDES = new CriptoDES("CHANGE_ME_SECRET_KEY");
        byte[] array = null;
        byte[] textoCifrado = null;

        array = texto.getBytes();

        try {
            Cipher chiper = Cipher.getInstance("AES");
            // DESedeKeySpec needs at least 24 key bytes; the CriptoDES key always has 32, so
            // construction succeeds.
            DESedeKeySpec keySpec = new DESedeKeySpec(criptoDES.key);

            // The AES cipher takes the first 24 bytes of the key as an AES-192 key.
            SecretKey chave = new SecretKeySpec(keySpec.getKey(), "AES");

            chiper.init(Cipher.ENCRYPT_MODE, chave);

            textoCifrado = chiper.doFinal(array);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return textoCifrado != null ? new String(br.com.bradafen.framework.utils.Base64.encodeBytesToBytes(textoCifrado), Charset.forName("UTF-8")) : "";
    }

    /**
     * Empty input returns an empty string without encrypting, and a null key falls back to the
     * built-in key string. Any exception is logged and also yields an empty string.
     */
    public static String encryptWithKey(String plainString, String publicKey) {
        String encryptedString = "";
        try {
	    	if (!plainString.equals("")) {
	    		if (publicKey == null) {
	    			publicKey = "CHANGE_ME_SECRET_KEY";
	    		}
	        	encryptedString = CriptoDES.encryptAes(plainString, publicKey);
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return encryptedString;
    }

    /**
     * Input that is not Base64, or that fails to decrypt, is returned unchanged, so text that was
     * never encrypted passes through.
     */
    public static String decrypt(String textoCifrado) {
        byte[] chifer = null;
        byte[] textoClaro = null;
        CriptoDES criptoDES = new CriptoDES("CHANGE_ME_SECRET_KEY");
        String retorno = "";
        chifer = textoCifrado.getBytes();

        try {
            chifer = br.com.bradafen.framework.utils.Base64.decode(chifer);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A Base64 decoding failure means the text did not come from encrypt, so it is
            // returned as is.
            return textoCifrado;
        }

        try {
            Cipher chiper = Cipher.getInstance("AES");
            DESedeKeySpec keySpec = new DESedeKeySpec(criptoDES.key);
            SecretKey chave = new SecretKeySpec(keySpec.getKey(), "AES");

            chiper.init(Cipher.DECRYPT_MODE, chave);

            textoClaro = chiper.doFinal(chifer);
        } catch (IllegalBlockSizeException ex) {
            // A ciphertext of invalid block length is treated as undecryptable without logging;
            // other errors are logged.
            textoClaro = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (textoClaro != null) {
            retorno = new String(textoClaro, Charset.forName("UTF-8"));
        }
        // An empty result for non-empty input counts as failure and returns the input, e.g. "abc"
        // comes back as "abc". This also happens when the decrypted text itself is empty.
        return (retorno.isEmpty() && !textoCifrado.isEmpty()) ? textoCifrado : retorno;
    }

}
