/*
 * Encrypts a string with a fixed embedded RSA public key and returns the ciphertext as Base64
 * text, or an empty string if any step throws.
 */
package com.tj.sporthealthfinal.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncrypt {

    /**
     * Decodes the Base64 key into X.509 bytes and builds an RSAPublicKey through KeyFactory. It
     * then encrypts the UTF-8 bytes of str in a single doFinal call with PKCS#1 v1.5 padding, so
     * input longer than one RSA block throws and the method returns the empty string; a null str
     * does the same.
     */
    public static String rsaEncode(String str) {
        String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCLFnx+QW2z1rL13tkRzT9Von1ZFmYtESqw4r1IL47HEZmqNwErMn4alOldmhI0WUxHCpBpDAR6NXb3GqlLYOCo+VOL+g9rtuJOMN2Z9dyrHq1pLDvMFEasUrLRTgtDv7ed+IgIKtz8KCzkGxx9jhSKqAaYWy0fPVjszhLkpdgNUwIDAQAB";

        String encryptDataStr = "";
        try {
            // 公钥加密
            byte[] publicKeys = Base64.decode(publicKeyString, 0);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeys);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptData = cipher.doFinal(str.getBytes("UTF-8"));
            // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks.
            encryptDataStr = Base64.encodeToString(encryptData, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptDataStr;
    }

}
