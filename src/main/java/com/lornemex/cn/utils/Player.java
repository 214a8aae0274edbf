/*
 * Streams a network audio URL through one MediaPlayer and keeps a SeekBar in step with it. The
 * primary progress shows the play position and the secondary progress shows the buffered share. A
 * daemon Timer posts a progress update to the main thread every second, from construction until
 * stop. playUrl resets and prepares the player, and onPrepared starts it. After stop cancels the
 * timer and releases the player, this instance cannot play again.
 */
package com.lornemex.cn.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络语音播放器，SeekBar 跟随播放进度。
 * <p>
 * mediaPlayer 在构造时创建，调用方可以在它上面设置完成监听、取时长和 seekTo；stop() 之后它被释放并置为
 * null，调用方据此重新创建 Player。
 */
public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {

    private static final String TAG = "Player";

    public MediaPlayer mediaPlayer;
    private SeekBar skbProgress;
    private Timer mTimer;
    private final Handler handleProgress = new Handler(Looper.getMainLooper());

    public Player(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);

        // 每秒把播放位置同步到进度条
        mTimer = new Timer(true);
        // The timer thread only posts the update; the SeekBar and the player are touched on the
        // main looper.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleProgress.post(updateProgress);
            }
        }, 0, 1000);
    }

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // Reads the field once, so the null check and the later calls act on the same object.
            MediaPlayer mp = mediaPlayer;
            // Skips the update while the user drags the bar, so the timer does not pull the thumb
            // away from the finger.
            if (mp == null || skbProgress == null || skbProgress.isPressed()) {
                return;
            }
            try {
                if (mp.isPlaying()) {
                    int duration = mp.getDuration();
                    if (duration > 0) {
                        // Scales the position to the bar's max in long arithmetic so the product
                        // cannot overflow an int. With max 100, position 30000 ms and duration
                        // 120000 ms, the bar gets 25.
                        long pos = (long) skbProgress.getMax() * mp.getCurrentPosition() / duration;
                        skbProgress.setProgress((int) pos);
                    }
                }
            } catch (IllegalStateException e) {
                // 播放器刚被释放或未准备好，本次不更新
            }
        }
    };

    /**
     * 播放网络音频；prepare 是同步的，调用方在后台线程调用
     */
    public void playUrl(String videoUrl) {
        MediaPlayer mp = mediaPlayer;
        if (mp == null) {
            return;
        }
        try {
            // reset lets the player take a new data source, whatever state a previous URL left it
            // in.
            mp.reset();
            mp.setDataSource(videoUrl);
            mp.prepare(); // prepare 完成后在 onPrepared 中开始播放
        } catch (Exception e) {
            Log.e(TAG, "playUrl failed: " + videoUrl, e);
        }
    }

    /**
     * 停止播放并释放播放器，mediaPlayer 置为 null
     */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 还没开始播放
            }
            // 进度条归零会回调其监听，监听里可能还要用 mediaPlayer，所以在释放之前做
            if (skbProgress != null) {
                skbProgress.setProgress(0);
                skbProgress.setSecondaryProgress(0);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        Log.e(TAG, "onPrepared");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        if (skbProgress != null) {
            // bufferingProgress is a percentage, so with max 200 a value of 40 sets the secondary
            // bar to 80.
            skbProgress.setSecondaryProgress(skbProgress.getMax() * bufferingProgress / 100);
        }
    }
}
