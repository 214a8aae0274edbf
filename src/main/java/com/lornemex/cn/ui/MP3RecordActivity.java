/*
 * Drives one RecorderAndPlayUtil through a record button and a play button, and mirrors its state
 * in a status text. Recording start and stop arrive as messages on a Handler. The record button's
 * label is changed there rather than in the click, so it follows what the recorder reports.
 * Playback completion arrives through the MediaPlayer listener. Recording and playback are kept
 * apart: starting a recording stops playback first, and play is refused while recording. onDestroy
 * stops both and then releases the utility.
 */
package com.lornemex.cn.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.lornemex.cn.R;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.utils.mp3.RecorderAndPlayUtil;
import com.lornemex.cn.utils.mp3.VoiceRecorder;

/**
 * 录音：点“开始录音”录一段语音，再点结束；“播放”回放刚录的语音
 */
public class MP3RecordActivity extends IdoBaseActivity {

    private RecorderAndPlayUtil mRecorder;
    private TextView stateTv;
    private Button recordBt;
    private Button playBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3record);
        BGATitlebar titleBar = (BGATitlebar) findViewById(R.id.title_bar);
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        stateTv = (TextView) findViewById(R.id.record_state_tv);
        recordBt = (Button) findViewById(R.id.record_button);
        playBt = (Button) findViewById(R.id.play_button);

        mRecorder = new RecorderAndPlayUtil();
        // 录音状态
        mRecorder.getRecorder().setHandle(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case VoiceRecorder.MSG_REC_STARTED:
                        stateTv.setText("正在录音…");
                        recordBt.setText("停止录音");
                        break;
                    case VoiceRecorder.MSG_REC_STOPPED:
                        stateTv.setText("录音完成");
                        recordBt.setText("开始录音");
                        break;
                    default:
                        stateTv.setText("录音出错（" + msg.what + "）");
                        recordBt.setText("开始录音");
                        break;
                }
            }
        });
        // 播放完成
        mRecorder.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stateTv.setText("播放完成");
                playBt.setText("播放");
            }
        });

        recordBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder.getRecorder().isRecording()) {
                    mRecorder.stopRecording();
                } else {
                    // Stops any playback first and resets the play label by hand, so recording and
                    // playback never run at once.
                    mRecorder.stopPlaying();
                    playBt.setText("播放");
                    mRecorder.startRecording();
                }
            }
        });
        playBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder.mPlayer.isPlaying()) {
                    mRecorder.stopPlaying();
                    stateTv.setText("已停止播放");
                    playBt.setText("播放");
                    return;
                }
                if (mRecorder.getRecorder().isRecording()) {
                    showToast("请先停止录音");
                    return;
                }
                // A null recorder path means nothing has been recorded yet.
                if (mRecorder.getRecorderPath() == null) {
                    showToast("请先录音");
                    return;
                }
                mRecorder.startPlaying(mRecorder.getRecorderPath());
                // Checks isPlaying right after starting to tell a successful start from a failed
                // one.
                if (mRecorder.mPlayer.isPlaying()) {
                    stateTv.setText("正在播放");
                    playBt.setText("停止播放");
                } else {
                    stateTv.setText("播放失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops recording and playback before release so neither is left running on the released
        // utility.
        mRecorder.stopRecording();
        mRecorder.stopPlaying();
        mRecorder.release();
    }
}
