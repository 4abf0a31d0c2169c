/*
 * Encrypts a string to Base64 ciphertext and reverses it, using AES in CBC mode with a key and IV
 * held as fixed fields. Both methods rebuild the key spec, IV spec and Cipher on each call, so no
 * cipher state is shared between calls; decrypt expects Base64 text of the form encrypt produces.
 */
package com.miredor.vpn.xray;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256 {
    private final String key = "1234567890123456";
    private final String iv = "1234567890123456";
    public static  String alg = "AES/CBC/PKCS7Padding";

    public AES256(){

    }

    public String encrypt(String data) throws Exception {
        SecretKeySpec Key = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec IV = new IvParameterSpec(iv.getBytes());
        Cipher cipher = Cipher.getInstance(alg);
        cipher.init(Cipher.ENCRYPT_MODE, Key, IV);
        // UTF-8 here must match the decoding used in decrypt.
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    // Decrypt the data and return a string.
    public String decrypt(String data) throws Exception {
        SecretKeySpec Key = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec IV = new IvParameterSpec(iv.getBytes());
        Cipher cipher = Cipher.getInstance(alg);
        cipher.init(Cipher.DECRYPT_MODE, Key, IV);
        byte[] decode= Base64.getDecoder().decode(data);
        byte[] decrypted = cipher.doFinal(decode);
        return new String(decrypted,"UTF-8");
    }
}
