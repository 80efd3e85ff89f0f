package com.melmezo.cn.commonality;

import android.os.CountDownTimer;

/**
 * Waits a moment (behind a loading spinner) and then runs the page's first load.
 */
public class CountDown extends CountDownTimer {
    private WaitLoad waitLoad;

    public CountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void SetCountDown(WaitLoad waitLoad) {
        this.waitLoad = waitLoad;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (waitLoad != null) {
            waitLoad.setOnClikLinter();
        }
    }

    public interface WaitLoad {
        void setOnClikLinter();
    }
}
