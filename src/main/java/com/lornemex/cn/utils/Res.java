package com.lornemex.cn.utils;

import android.content.Context;

/**
 * 资源工具：保存应用 Context。发单页和订单详情页在创建时调用 init，现有代码只用到 init。
 */
public class Res {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
