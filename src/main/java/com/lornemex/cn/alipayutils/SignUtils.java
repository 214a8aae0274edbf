/*
 * Signs an order string for Alipay. The Base64 PKCS8 key is decoded into an RSA private key, the
 * content's UTF-8 bytes are signed with SHA1WithRSA, and the signature is returned as Base64. Any
 * exception along the way is printed and turned into a null return, so callers must check for
 * null.
 */
package com.lornemex.cn.alipayutils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名：RSA（SHA1withRSA），私钥为 PKCS8 格式的 Base64 字符串，签名结果为 Base64。
 */
public class SignUtils {

    private static final String ALGORITHM = "RSA";

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * @param content    待签名的订单信息
     * @param privateKey PKCS8 私钥（Base64）
     * @return Base64 签名；私钥无效或签名失败时返回 null
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();

            // NO_WRAP keeps the result on one line, without the line breaks that DEFAULT would
            // insert.
            return Base64.encodeToString(signed, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
