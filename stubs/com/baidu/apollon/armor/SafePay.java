// Stand-in for the wallet base library's SafePay: AES under a key made for this process, as
// Base64 text.
package com.baidu.apollon.armor;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SafePay {

    private static SafePay instance;

    private final SecretKey key;

    private SafePay() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        key = generator.generateKey();
    }

    public static synchronized SafePay getInstance() throws GeneralSecurityException {
        if (instance == null) {
            instance = new SafePay();
        }
        return instance;
    }

    public String encryptProxy(String plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
