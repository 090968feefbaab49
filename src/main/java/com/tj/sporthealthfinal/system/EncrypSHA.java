/*
 * Computes hex SHA digests of strings. A private helper hashes the string's bytes with a named JDK
 * algorithm, hexString turns the digest into lowercase hex, and stringToSHA1 chains the SHA-1 path
 * for callers.
 */
package com.tj.sporthealthfinal.system;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncrypSHA {

    private byte[] eccrypt(String info, String algorithm) throws
            NoSuchAlgorithmException {
        MessageDigest sha = MessageDigest.getInstance(algorithm);
        // getBytes() with no charset uses the platform default, so non-ASCII input gives a
        // different digest if that default changes.
        sha.update(info.getBytes());
        return sha.digest();
    }

//加密
    private byte[] eccryptSHA1(String info) throws NoSuchAlgorithmException {
        return eccrypt(info, "SHA1");
    }

    private byte[] eccryptSHA256(String info) throws NoSuchAlgorithmException {
        return eccrypt(info, "SHA-256");
    }

    private byte[] eccryptSHA384(String info) throws NoSuchAlgorithmException {
        return eccrypt(info, "SHA-384");
    }

    private byte[] eccryptSHA512(String info) throws NoSuchAlgorithmException {
        return eccrypt(info, "SHA-512");
    }

//二进制转16进制字符
    private String hexString(byte [] pByte){
        StringBuffer sb = new StringBuffer();
        int bi = 0;
        for(int i=0; i<pByte.length; i++){
            // Masking with 0xff drops sign extension and gives 0..255; for example byte -1 becomes
            // 255 and prints "ff".
            bi = pByte[i] & 0x00ff;
            // Integer.toHexString gives a single digit below 16, so byte 10 would print "a". The
            // padding makes it "0a", so every byte takes two characters and a SHA-1 result is 40
            // long.
            if(bi < 16){
                sb.append("0");
            }
            sb.append(Integer.toHexString(bi));
        }
        return sb.toString();
    }
    //主要调用
    public  String stringToSHA1(String string) {
        try {
           return  hexString(eccryptSHA1(string));
        } catch (NoSuchAlgorithmException e) {
            Log.e("EncrypSHA","字符串加密出错！！！");
            e.printStackTrace();
        }
        // This line is reached only when the algorithm is unavailable, and callers then get null
        // instead of an exception.
        return null;
    }

    public static void main(String [] args) throws NoSuchAlgorithmException {
        EncrypSHA s = new EncrypSHA();
        String pass="777777";
        String sha1hex = s.hexString(s.eccryptSHA1(pass));
        System.out.println("明文:"+pass);
        System.out.println("密文:"+sha1hex);
    }

}
