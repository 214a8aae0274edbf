package com.lornemex.cn.update.listener;

import com.lornemex.cn.update.pojo.UpdateInfo;

/**
 * 版本更新过程的回调，均在主线程调用
 */
public interface OnUpdateListener {

    /**
     * 开始检查更新
     */
    void onStartCheck();

    /**
     * 检查更新结束（无论有无新版本、成功或失败都会回调）
     *
     * @param info 服务器返回的更新信息；请求或解析失败时为 null
     */
    void onFinishCheck(UpdateInfo info);

    /**
     * 开始下载安装包
     */
    void onStartDownload();

    /**
     * 下载中
     *
     * @param progress 下载进度 0~100
     */
    void onDownloading(int progress);

    /**
     * 下载完成
     */
    void onFinshDownload();
}
