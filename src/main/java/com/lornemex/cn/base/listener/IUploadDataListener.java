/*
 * Callback contract with one no-argument method, uploadData, returning nothing.
 */
package com.lornemex.cn.base.listener;

public interface IUploadDataListener {
    public void uploadData();
}
