/*
 * Pairs one VoiceRecorder with one MediaPlayer so a screen can record a clip and play files back.
 * The recording calls pass straight through. startPlaying resets the player and prepares it on the
 * calling thread before starting. release frees both objects, and after it none of the methods may
 * be used.
 */
package com.lornemex.cn.utils.mp3;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 录音与回放：录音交给 {@link VoiceRecorder}，回放用 mPlayer。
 */
public class RecorderAndPlayUtil {

    private static final String TAG = "RecorderAndPlayUtil";

    private VoiceRecorder mRecorder;
    public MediaPlayer mPlayer;

    public RecorderAndPlayUtil() {
        mRecorder = new VoiceRecorder();
        mPlayer = new MediaPlayer();
    }

    public VoiceRecorder getRecorder() {
        return mRecorder;
    }

    /**
     * 最近一次录音的文件路径，还没录过时为 null
     */
    public String getRecorderPath() {
        return mRecorder.getFilePath();
    }

    public void startRecording() {
        mRecorder.startRecording();
    }

    public void stopRecording() {
        mRecorder.stopRecording();
    }

    /**
     * 从头播放一个录音文件
     */
    public void startPlaying(String filePath) {
        if (filePath == null) {
            return;
        }
        try {
            mPlayer.reset();
            mPlayer.setDataSource(filePath);
            // prepare blocks until the file is ready. Failures are logged and playback is skipped.
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "startPlaying failed: " + filePath, e);
        }
    }

    /**
     * 停止回放，mPlayer 回到可再次播放的状态
     */
    public void stopPlaying() {
        try {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
        } catch (IllegalStateException e) {
            // 播放器还未准备好
        }
        // reset runs even when stop threw. It returns the player to the idle state that
        // setDataSource in startPlaying needs.
        mPlayer.reset();
    }

    /**
     * 释放录音器和播放器，之后不能再用
     */
    public void release() {
        mRecorder.release();
        mPlayer.release();
    }

    /**
     * 播放状态的回调
     */
    public interface onPlayerCompletionListener {
        /** 播放完成 */
        void onPlayerCompletion();

        /** 播放被停止 */
        void onPlayerStop();
    }
}
