/*
 * Signs text with SHA1withRSA, using a private key given as Base64-encoded PKCS8 bytes, and
 * returns the signature as one Base64 line.
 */
package com.example.pengtao.tuiguangplatform.UserCenter.MyMakeTaskClasses.MakingTaskVc.AliInforClasses;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名
 */
public class SignUtils {

    /*
    用PKCS8格式(Base64)的私钥对content做SHA1withRSA签名, 返回Base64, 失败返回null
     */
    public static String sign(String content, String privateKey) {
        try {
            // DEFAULT decoding accepts a key text that contains line breaks.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a malformed key, ends here and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
