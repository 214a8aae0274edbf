/*
 * Offers an init hook that takes a Context and does nothing.
 */
package com.lornemex.cn.utils;

import android.content.Context;

/**
 * 资源工具：发单页和订单详情页在创建时调用 init。现有代码只用到 init，之后没有读取任何东西，所以它不保存什么。
 */
public class Res {

    public static void init(Context context) {
    }
}
