/*
 * Records microphone audio to a new timestamped .m4a file for each session and reports progress
 * through an optional Handler. startRecording creates the file, then configures and prepares a
 * MediaRecorder. Only after start succeeds does it store the recorder and set the recording flag,
 * so a failure leaves no recorder held. stopRecording, the error listener and release all end in
 * releaseRecorder. The path of the latest file stays readable afterwards.
 */
package com.lornemex.cn.utils.mp3;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.lornemex.cn.config.IdoApplication;

import java.io.File;
import java.io.IOException;

/**
 * 语音录制：MediaRecorder 把麦克风录成 AAC（.m4a）文件，放在应用缓存目录的 voice 下。
 * <p>
 * 录音状态通过 setHandle 设置的 Handler 发出，msg.what：
 * {@link #MSG_REC_STARTED} 开始录音，{@link #MSG_REC_STOPPED} 录音结束（文件已写完），
 * 负数为出错：-2 创建音频文件出错，-3 初始化录音器出错，-4 录音的时候出错，-6 文件写入出错（达到大小上限），
 * -7 结束录音失败（录音太短没有数据，文件无效）。
 * -1（采样率不支持）和 -5（编码出错）是原 MP3 编码录音器的码，MediaRecorder 不会发出。
 */
public class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";

    public static final int MSG_REC_STARTED = 1;
    public static final int MSG_REC_STOPPED = 2;
    public static final int MSG_ERROR_CREATE_FILE = -2;
    public static final int MSG_ERROR_REC_START = -3;
    public static final int MSG_ERROR_AUDIO_RECORD = -4;
    public static final int MSG_ERROR_WRITE_FILE = -6;
    public static final int MSG_ERROR_STOP = -7;

    private MediaRecorder mRecorder;
    private Handler mHandler;
    private String mFilePath;
    private boolean mIsRecording = false;

    public void setHandle(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * 最近一次录音的文件路径，还没录过时为 null
     */
    public String getFilePath() {
        return mFilePath;
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * 开始录到一个新文件；正在录音时不做任何事
     */
    public void startRecording() {
        // A second start while recording is ignored, so the active file and recorder are not
        // replaced.
        if (mIsRecording) {
            return;
        }
        File file;
        try {
            File dir = new File(voiceDir(), "voice");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The millisecond timestamp names each file. If a file with that name already exists,
            // createNewFile returns false and the start is reported as MSG_ERROR_CREATE_FILE.
            file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
            if (!file.createNewFile()) {
                throw new IOException("cannot create " + file);
            }
        } catch (IOException e) {
            Log.e(TAG, "create file", e);
            sendMessage(MSG_ERROR_CREATE_FILE);
            return;
        }
        // The path is stored before the recorder is set up, so after a setup failure getFilePath
        // returns this new, empty file.
        mFilePath = file.getAbsolutePath();

        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 44.1 kHz mono AAC at 64 kbit/s, which is about 8 KB of audio per second.
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(mFilePath);
            // On a runtime recorder error this frees the recorder without stopping it and reports
            // MSG_ERROR_AUDIO_RECORD.
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    Log.e(TAG, "recorder error " + what + "/" + extra);
                    releaseRecorder();
                    sendMessage(MSG_ERROR_AUDIO_RECORD);
                }
            });
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        // Stops first and then sends the size error at once. stopRecording defers
                        // its own message through a posted Runnable, so the handler receives
                        // MSG_ERROR_WRITE_FILE before MSG_REC_STOPPED or MSG_ERROR_STOP.
                        stopRecording();
                        sendMessage(MSG_ERROR_WRITE_FILE);
                    }
                }
            });
            recorder.prepare();
        } catch (Exception e) {
            Log.e(TAG, "prepare", e);
            // This recorder was never stored in mRecorder, so it is released here directly.
            recorder.release();
            sendMessage(MSG_ERROR_REC_START);
            return;
        }
        try {
            recorder.start();
        } catch (RuntimeException e) {
            Log.e(TAG, "start", e);
            recorder.release();
            sendMessage(MSG_ERROR_AUDIO_RECORD);
            return;
        }
        mRecorder = recorder;
        mIsRecording = true;
        sendMessage(MSG_REC_STARTED);
    }

    /**
     * 结束录音；没有在录音时不做任何事
     */
    public void stopRecording() {
        if (!mIsRecording || mRecorder == null) {
            return;
        }
        // Cleared before stop, so any repeated call returns at the guard above.
        mIsRecording = false;
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时没有有效数据，stop 会失败
            Log.e(TAG, "stop", e);
            ok = false;
        }
        releaseRecorder();
        // 结束消息排在已在排队的事件（如松手后的点击）之后才到，像录音线程收尾后才发出那样
        final int what = ok ? MSG_REC_STOPPED : MSG_ERROR_STOP;
        // Without a Handler, the outcome is not reported at all.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendMessage(what);
                }
            });
        }
    }

    /**
     * 释放录音器（不发消息）
     */
    public void release() {
        mIsRecording = false;
        releaseRecorder();
    }

    private void releaseRecorder() {
        // Also clears the flag, so an error from the listener leaves isRecording false.
        mIsRecording = false;
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void sendMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    /** 优先用应用的外部缓存目录，没有时用内部缓存目录 */
    private static File voiceDir() {
        Context context = IdoApplication.getContext();
        // getExternalCacheDir returns null when shared storage is unavailable.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
