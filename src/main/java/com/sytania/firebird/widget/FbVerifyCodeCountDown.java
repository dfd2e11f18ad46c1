/*
 * Counts down on a TextView, showing the seconds left at each tick and a retry label once the
 * timer finishes.
 */
package com.sytania.firebird.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class FbVerifyCodeCountDown extends CountDownTimer {
    private TextView tv;

    public FbVerifyCodeCountDown(long millisInFuture, long countDownInterval,
                                 TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;

    }


    @Override
    public void onFinish() {

        if (tv != null) {
            tv.setText("重新获取");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division drops the fraction, so 59500 ms left shows as "59s".
        tv.setText(millisUntilFinished / 1000 + "s");
    }

}
