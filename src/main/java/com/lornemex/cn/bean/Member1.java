/*
 * Holder with getters only. sex is kept as a string code, not a number, and serialVersionUID is
 * fixed at 1.
 */
package com.lornemex.cn.bean;

import java.io.Serializable;

/**
 * 错过订单（LostOrder）里的发单人：昵称、头像和性别（"1" 男，"2" 女）
 */
public class Member1 implements Serializable {
    private static final long serialVersionUID = 1L;
    private String nickName;
    private String avatarUrl;
    private String sex;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSex() {
        return sex;
    }
}
