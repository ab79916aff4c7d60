/*
 * Counts down the wait before a verification code can be requested again, showing the remaining
 * seconds on a text view. The view and button constructors run 60 seconds in 1-second steps and
 * disable the view at once. onFinish re-enables it, sets finished, and shows finishText or a
 * default label. Construction does not start the countdown; the caller must call start().
 */
package cn.welrivel.sdk.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

/**
 *
 * 获取验证码倒计时
 */
public class SmsCountDownTimer extends CountDownTimer {


    public TextView textView;
    private String finishText;
    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval 回调间隔（毫秒）
     */
    public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * @param textView 显示倒计时的控件，倒计时期间显示“几秒”，结束后显示“获取验证码”
     */
    public SmsCountDownTimer(TextView textView) {
        super(60000, 1000);
        this.textView = textView;
        this.textView.setEnabled(false);
    }

    public SmsCountDownTimer(Button textView, String finishText) {
        super(60000, 1000);
        this.textView = textView;
        this.finishText = finishText;
        this.textView.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 59,999 ms left shows as 59.
        textView.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        this.finished = true;
        if (!TextUtils.isEmpty(finishText)) {
            textView.setText(finishText);
        } else {
            textView.setText("获取验证码");
        }
    }
}
