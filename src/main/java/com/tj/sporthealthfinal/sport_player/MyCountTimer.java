/*
 * Counts down on a TextView: every tick disables it, writes the whole seconds left and replays a
 * one-second fade-in and grow animation. When the timer ends it notifies the TimerOnClickListener,
 * which must be set before the timer finishes for that to be reported.
 */
package com.tj.sporthealthfinal.sport_player;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 开始运动时的倒计时
 */
public class MyCountTimer extends CountDownTimer{

    public static final int TIME_COUNT = 6000;
    private TextView btn;
    private String endStrRid;

    /**
     *
     * 类CountDownTimer的构造函数有两个参数，millisInFuture表示以毫秒为单位 倒计时的总数，
     * 例如 millisInFuture=1000 表示1秒；countDownInterval表示 间隔 多少毫秒 调用一次 onTick 方法，
     * 例如： countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
     *
     * @param millisInFuture 总时长
     * @param countDownInterval 每隔多少毫秒调用一次 onTick
     */
    public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn,String endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    //实现父类CountDownTimer的两个方法，实 现倒计时动画，和最后结束
    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) { //每隔多少毫秒调用一次
        // Disabled again on each tick; onFinish only notifies the listener and leaves the text and
        // enabled state as they are.
        btn.setEnabled(false);
        // Adding 1000 before dividing shows the current second rounded up: 4980 ms left gives
        // (4980+1000)/1000 = 5; below one second the division is 0 and the label is set to 1
        // directly.
        if ((millisUntilFinished / 1000) != 0) {
            btn.setText("" + (millisUntilFinished + 1000l) / 1000 );
        } else {
            btn.setText("1");
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);

        // Grows from half to double size around the view's centre, in step with the fade from
        // invisible to opaque.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f,2.0f,0.5f,2.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(1000);
        animationSet.addAnimation(scaleAnimation);
        btn.startAnimation(animationSet);
    }

    @Override
    public void onFinish() { //计时结束后回调
        if(timerOnClickListener!=null){
            timerOnClickListener.inFinish();
        }
    }

    /**
     * Package-private and may stay null; onFinish checks before calling.
     */
    TimerOnClickListener timerOnClickListener;

    public void setTimerOnClickListener(TimerOnClickListener timerOnClickListener) {
        this.timerOnClickListener = timerOnClickListener;
    }

    public interface TimerOnClickListener{
        void inFinish();
    }
}
