/*
 * Plays one video whose address comes from the "video" intent extra, with a play/pause button, a
 * seek bar and elapsed and total time labels. Once the player is prepared, the code shows the
 * content, records the duration and starts playing. Starting playback also schedules a timer task
 * that reads the position every 500 ms on a background thread and posts it to the handler, which
 * updates the labels and the bar on the main thread. The button, seek bar, completion listener and
 * handler all share isPaused and duration, and onDestroy cancels the timer and drops queued
 * messages.
 */
package com.melmezo.cn.view.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.lvleo.dataloadinglayout.DataLoadingLayout;
import com.melmezo.cn.R;
import com.melmezo.cn.base.BaseActivity;
import com.melmezo.cn.util.NetworkUtil;
import com.melmezo.cn.view.MelmeZoApp;
import com.melmezo.cn.widget.MyVideoView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放视频
 */

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {
    private MyVideoView play_video;//视频播放器
    private ImageView play_image;//视频开始和暂停图片
    private RelativeLayout play_r;//关闭视频窗口
    private DataLoadingLayout mLoadingLayout;
    /**
     * Stays null unless the intent carries a non-empty "video" extra; playVideo only hands it to
     * the player when it is set.
     */
    private String VIDEP_PATH;//视频播放地址
    private Timer timer;
    private SeekBar my_seekbar;
    private TextView current_time;
    private TextView total_time;
    /**
     * Starts true so that the first isPlay call, made from onPrepared, starts playback instead of
     * pausing it.
     */
    private boolean isPaused = true;
    /**
     * Milliseconds reported by the prepared player. It stays 0 until onPrepared, so until then the
     * handler skips the bar update and a seek goes to 0 ms.
     */
    private int duration;
    private RelativeLayout rel;

    @Override
    protected void initData() {
        // playVideo dereferences play_video and the other views, so initView must already have
        // bound them.
        playVideo();
    }



    //设置视频地址，准备完成后开始播放
    private void playVideo() {
        if (EmptyUtils.isNotEmpty(VIDEP_PATH)) {
            play_video.setVideoPath(VIDEP_PATH);
        }
        // The prepared listener is only registered while a network is available. Offline, only a
        // toast is shown, so nothing starts playback or calls loadSuccess.
        if (NetworkUtil.isNetworkAvailable(MelmeZoApp.getInstance())) {
            play_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mLoadingLayout.loadSuccess();
                    duration = mp.getDuration();
                    total_time.setText(getTimeShort(duration));
                    // isPaused is still true here, so this call takes the start branch and begins
                    // position polling.
                    isPlay();
                }
            });
        } else {
            MelmeZoApp.getCustomToast("当前网络未连接");
        }
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.play_video);
        MelmeZoApp.getInstance().addActivity(this);
    }

    //是否点击事件 isPaused用于标记播放状态,true：暂停，false：播放
    private void isPlay() {
        // Toggles between the two states and swaps the icon: the pause image is shown while
        // playing and the play image while paused.
        if (isPaused == true) {
            isPaused = false;
            play_image.setImageResource(R.drawable.pause);
            play_video.start();
            getCurrentPosition();
        } else {
            isPaused = true;
            play_image.setImageResource(R.drawable.play);
            play_video.pause();
        }
    }

    /**
     * 设置一个定时器，每隔500ms获取当前播放位置，并通过handler刷新当前时间和SeekBar
     */
    public void getCurrentPosition() {
        if (timer == null) {
            timer = new Timer();
        }

        // Each run posts a what=0 message carrying the current position in arg1; the first run
        // comes 500 ms after scheduling.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                int position = play_video.getCurrentPosition();
                Message message = new Message();
                message.what = 0;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        };

        timer.schedule(timerTask, 500L, 500L);
    }

    /**
     * The handler is created on the main thread along with the activity, so handleMessage runs
     * there and may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int position = msg.arg1;

                current_time.setText(getTimeShort(position));

                if (duration != 0) {
                    // Converts the position to a percentage: 30,000 ms into a 120,000 ms video
                    // gives 25.
                    my_seekbar.setProgress(position * 100 / duration);
                }
            }
        }
    };

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_image:
                isPlay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        play_video = (MyVideoView) findViewById(R.id.play_video);
        play_image = (ImageView) findViewById(R.id.play_image);
        play_image.setOnClickListener(this);
        play_r = (RelativeLayout) findViewById(R.id.play_r);
        rel = (RelativeLayout) findViewById(R.id.rel);
        my_seekbar = (SeekBar) findViewById(R.id.my_seekbar);
        current_time = (TextView) findViewById(R.id.current_time);
        total_time = (TextView) findViewById(R.id.total_time);
        mLoadingLayout = (DataLoadingLayout) findViewById(R.id.loading_layout);
        mLoadingLayout.setDataView(rel);


        String video = getIntent().getStringExtra("video");
        if (EmptyUtils.isNotEmpty(video)) {
            VIDEP_PATH = video;
        }


        my_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (play_video != null) {
                    // Reverses the handler's mapping: progress 25 of a 120,000 ms video seeks to
                    // 30,000 ms. Playback then resumes and the state becomes playing, whatever it
                    // was before.
                    play_video.seekTo(seekBar.getProgress() * duration / 100);//跳转到多少毫秒
                    play_video.start();
                    isPaused = false;
                    play_image.setImageResource(R.drawable.pause);
                }
            }
        });

        // On completion only the icon and the flag are reset, so the next tap goes through the
        // start branch of isPlay.
        play_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                play_image.setImageResource(R.drawable.play);
                isPaused = true;
            }
        });
    }
    /**
     * 将一个毫秒数格式化为 mm:ss，主要用于视屏播放的时长显示
     *
     * @param time 总时间毫秒数
     * @return mm:ss 格式的时间
     */

    public static String getTimeShort(int time) {
        // The value is formatted as a Date in the default time zone and only minutes and seconds
        // are printed, so hours are dropped. For example, 125,000 ms gives "02:05", and so does
        // 3,725,000 ms where the zone offset is a whole number of hours.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        Date currentTime = new Date(time);
        return formatter.format(currentTime);
    }

    @Override
    protected void onDestroy() {
        // Stops the polling timer and removes pending position messages, so no view update runs
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
