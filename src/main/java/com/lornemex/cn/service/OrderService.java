/*
 * A started service that does not support binding: onBind returns null, and it overrides nothing
 * else.
 */
package com.lornemex.cn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 主界面（ui.fragment.BaseMainActivity）创建时启动的订单服务。启动之外没有任何调用方与它交互，
 * 新订单提醒由极光推送广播（IdoJpushRecevier / OrderDialogReceiver）完成，所以这里不做额外工作。
 */
public class OrderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
