/*
 * Checks a server for a newer build of the installed app and, when one is found, downloads its
 * package and can open the system installer. check runs requestUpdateInfo on a worker thread and
 * posts the parsed UpdateInfo, or null on any failure, to the main-thread Handler. onCheckResult
 * then compares versions and either shows the prompt or goes straight to download. download
 * streams the file on a second worker thread that reports percentages through postProgress and
 * ends on the main thread in onDownloadEnd, which may call installApk. The listener and progress
 * dialog are instance fields shared by all these steps, so a new check on the same instance
 * replaces the listener a running download reports to.
 */
package com.lornemex.cn.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornemex.cn.update.listener.OnUpdateListener;
import com.lornemex.cn.update.pojo.UpdateInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新助手。
 * <p>
 * 用法：new UpdateHelper.Builder(context).checkUrl(url).isHintNewVersion(true).isAutoInstall(true)
 * .build(type)，再调用 check() 或 check(listener)。
 * <p>
 * check 向 checkUrl 发 POST 请求，服务器按 {"status":1,"info":"..","data":{UpdateInfo}} 应答；data 的
 * versionCode 大于本机安装的 versionCode 即为新版本。有新版本时（isHintNewVersion）弹框提示，
 * status 为 "1" 的强制更新不能取消；确认后下载安装包到应用的外部文件目录，下载完成后
 * （isAutoInstall）调起系统安装界面。网络请求在后台线程，所有回调都在主线程。
 */
public class UpdateHelper {

    /** build(int) 的参数：手动检查，已是最新版本时也提示用户 */
    public static final int TYPE_HINT_LATEST = 1;

    /**
     * The package MIME type sent with the file URI so the view intent resolves to the system
     * package installer.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private final Context mContext;
    private final String checkUrl;
    private final boolean isHintVersion;
    private final boolean isAutoInstall;
    /**
     * Compared only with TYPE_HINT_LATEST; any other value behaves as a silent check.
     */
    private final int type;

    /**
     * Bound to the main looper, so every listener call, toast and dialog posted from the worker
     * threads runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnUpdateListener updateListener;
    /**
     * Set in download and cleared in onDownloadEnd; postProgress checks it for null before use.
     */
    private ProgressDialog progressDialog;

    private UpdateHelper(Builder builder) {
        this.mContext = builder.context;
        this.checkUrl = builder.checkUrl;
        this.isHintVersion = builder.isHintNewVersion;
        this.isAutoInstall = builder.isAutoInstall;
        this.type = builder.type;
    }

    /**
     * 检查更新，不需要回调
     */
    public void check() {
        check(null);
    }

    /**
     * 检查更新
     *
     * @param listener 更新过程的回调，可为 null
     */
    public void check(OnUpdateListener listener) {
        // Stored before the thread starts, so the download and progress steps that follow report
        // to this same listener.
        this.updateListener = listener;
        if (updateListener != null) {
            updateListener.onStartCheck();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                // Any exception here, such as a network error or a body that is not the expected
                // JSON, is printed and turns into a null result, the same as a status other than
                // 1.
                try {
                    info = requestUpdateInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed because the anonymous Runnable can only capture
                // effectively final locals, and info is reassigned inside the try.
                final UpdateInfo result = info;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onCheckResult(result);
                    }
                });
            }
        }, "update-check").start();
    }

    /**
     * 在后台线程请求更新信息，status 不为 1 或没有 data 时返回 null
     */
    private UpdateInfo requestUpdateInfo() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(checkUrl).openConnection();
        try {
            // Both timeouts are 15 s, which bounds how long the worker can block before the
            // failure path runs.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Opening and at once closing the output stream sends the POST with an empty form
            // body.
            OutputStream out = conn.getOutputStream();
            out.close();
            // Any status other than 200 is treated as failure without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String body = readString(conn.getInputStream());
            // getAsJsonObject throws if the body is a JSON array or primitive; that exception
            // reaches the catch in check.
            JsonObject root = new JsonParser().parse(body).getAsJsonObject();
            JsonElement status = root.get("status");
            JsonElement data = root.get("data");
            // getAsInt also accepts a numeric string such as "1" and throws on a non-numeric one;
            // a JSON null data is a JsonNull, so isJsonObject rejects it.
            if (status == null || status.getAsInt() != 1 || data == null || !data.isJsonObject()) {
                return null;
            }
            // Keys missing from data leave their defaults: versionCode 0 and null strings.
            return new Gson().fromJson(data, UpdateInfo.class);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 主线程：先回调 onFinishCheck（无新版本时也回调，info 为服务器返回的信息，失败时为 null），
     * 再按是否有新版本提示或下载
     */
    private void onCheckResult(UpdateInfo info) {
        // Called before any toast or dialog, including when the server version is not newer.
        if (updateListener != null) {
            updateListener.onFinishCheck(info);
        }
        if (info == null) {
            // Only a manual check reports failure; a silent check returns quietly.
            if (type == TYPE_HINT_LATEST) {
                Toast.makeText(mContext, "检查更新失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Server versionCode must be strictly greater and apkUrl non-empty. Server 12 against
        // installed 12 counts as latest, and so does server 13 with an empty apkUrl.
        if (info.getVersionCode() > getInstalledVersionCode() && !TextUtils.isEmpty(info.getApkUrl())) {
            if (isHintVersion) {
                showUpdateDialog(info);
            } else {
                // With prompting off the download starts at once, for forced and optional updates
                // alike.
                download(info);
            }
        } else if (type == TYPE_HINT_LATEST) {
            Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private int getInstalledVersionCode() {
        try {
            return mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to 0 means any positive server versionCode counts as newer.
            return 0;
        }
    }

    /**
     * 新版本提示框；强制更新（status "1"）不能取消，只有“立即更新”一个按钮
     */
    private void showUpdateDialog(final UpdateInfo info) {
        // Only the exact string "1" forces the update; null or any other value gives the optional
        // dialog.
        boolean forced = "1".equals(info.getStatus());
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(info.getVersionName())) {
            message.append("最新版本：").append(info.getVersionName()).append("\n");
        }
        if (!TextUtils.isEmpty(info.getChangeLog())) {
            message.append(info.getChangeLog());
        }
        // Not cancelable when forced, so the back key and outside taps cannot close the prompt and
        // the update button is its only action.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(forced ? "发现新版本，请更新后使用" : "发现新版本")
                .setMessage(message.toString())
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(info);
                    }
                });
        if (!forced) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * 下载安装包到应用外部文件目录的 Download 下，进度在主线程回调
     */
    private void download(final UpdateInfo info) {
        // getExternalFilesDir returns null when external storage is unavailable; the fallback is a
        // folder with the same name under internal storage.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // The mkdirs result is ignored; if the folder cannot be made, opening the output file
        // fails on the worker thread and the download reports failure.
        dir.mkdirs();
        // Named from the package name and the server versionCode, for example versionCode 13 gives
        // "<package>_13.apk", so a retry of the same version overwrites the earlier file.
        final File apkFile = new File(dir, mContext.getPackageName() + "_" + info.getVersionCode() + ".apk");
        final boolean forced = "1".equals(info.getStatus());

        if (updateListener != null) {
            updateListener.onStartDownload();
        }
        // Created on the main thread before the worker starts, so the first progress post finds
        // it. Cancelling it on an optional update only hides it, and the download keeps running.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(!forced);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    downloadFile(info.getApkUrl(), apkFile);
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removes the partial file so a truncated package is not left behind.
                    apkFile.delete();
                }
                final boolean success = ok;
                // Posted after all of this thread's progress posts, and the Handler runs them in
                // order, so the dialog closes after the last progress update.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadEnd(success, apkFile);
                    }
                });
            }
        }, "update-download").start();
    }

    /** 后台线程：写文件，百分比变化时回调 onDownloading */
    private void downloadFile(String apkUrl, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
        InputStream in = null;
        OutputStream out = null;
        try {
            conn.setConnectTimeout(15000);
            // The read timeout is 30 s, longer than the check's; a stall between chunks longer
            // than this aborts the download.
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Thrown so download deletes the file and reports failure.
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + apkUrl);
            }
            // getContentLength is -1 when the server sends no length. The loop then posts no
            // percentages, and only the final 100 is posted.
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // Long arithmetic keeps done * 100 from overflowing; 3,000,000 of 12,000,000
                    // bytes gives 25. A post goes out only when the whole percent changes.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(percent);
                    }
                }
            }
            out.flush();
            // Makes sure the dialog and listener end at 100 even when no length was known.
            if (lastPercent != 100) {
                postProgress(100);
            }
        } finally {
            // Closed in finally, so the streams and connection are released on both the success
            // and exception paths.
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            conn.disconnect();
        }
    }

    /**
     * Runs on the download worker; the dialog and listener are only touched inside the posted
     * Runnable on the main thread.
     */
    private void postProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.setProgress(percent);
                }
                if (updateListener != null) {
                    updateListener.onDownloading(percent);
                }
            }
        });
    }

    /**
     * Runs on the main thread; it closes the dialog whatever the outcome and nulls it, so any
     * later progress post does nothing.
     */
    private void onDownloadEnd(boolean success, File apkFile) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        // On failure only a toast is shown; onFinshDownload is not called.
        if (!success) {
            Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (updateListener != null) {
            updateListener.onFinshDownload();
        }
        // With auto-install off, the file stays in the download folder and nothing is launched.
        if (isAutoInstall) {
            installApk(apkFile);
        }
    }

    /**
     * 调起系统安装界面。Android 7.0 起通过 FileProvider（authority 为 包名 + ".fileprovider"）给出文件
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME);
        // Needed because mContext may be a non-Activity context, which cannot start an activity
        // without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Reads the whole response into memory and decodes it as UTF-8 whatever charset the server
     * declares; the stream is closed in finally.
     */
    private static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static class Builder {
        private final Context context;
        private String checkUrl;
        /**
         * Both options default to true: prompt first, then install.
         */
        private boolean isHintNewVersion = true;
        private boolean isAutoInstall = true;
        private int type;

        public Builder(Context context) {
            this.context = context;
        }

        /** 检查更新的地址 */
        public Builder checkUrl(String checkUrl) {
            this.checkUrl = checkUrl;
            return this;
        }

        /** 有新版本时是否弹框提示（默认 true）；false 时直接下载 */
        public Builder isHintNewVersion(boolean isHintNewVersion) {
            this.isHintNewVersion = isHintNewVersion;
            return this;
        }

        /** 下载完成后是否调用系统的安装界面（默认 true） */
        public Builder isAutoInstall(boolean isAutoInstall) {
            this.isAutoInstall = isAutoInstall;
            return this;
        }

        /**
         * @param type 检查方式：{@link #TYPE_HINT_LATEST}（1）为用户手动检查，已是最新版本或检查失败时
         *             也用 Toast 告知；0 为静默检查，只在有新版本时提示
         */
        public UpdateHelper build(int type) {
            // build is the only place type is set. The constructor copies every field, so later
            // Builder calls do not change helpers that were already built.
            this.type = type;
            return new UpdateHelper(this);
        }
    }
}
