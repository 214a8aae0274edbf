/*
 * Gson fills these private fields by key name from the check response's data object. There are no
 * setters, so values come only from parsing, and absent keys leave 0 or null.
 */
package com.lornemex.cn.update.pojo;

/**
 * 版本更新信息（getapk 接口返回的 data）
 */
public class UpdateInfo {
    /**
     * 最新版本号，与本地 versionCode 比较，大于它才需要更新
     */
    private int versionCode;
    /**
     * 最新版本名称
     */
    private String versionName;
    /**
     * 安装包下载地址
     */
    private String apkUrl;
    /**
     * 更新说明
     */
    private String changeLog;
    /**
     * 更新方式，"1" 为强制更新
     */
    private String status;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getStatus() {
        return status;
    }
}
