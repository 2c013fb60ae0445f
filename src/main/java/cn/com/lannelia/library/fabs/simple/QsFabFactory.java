/*
 * Plays a controller's frames on a floating action button with a ValueAnimator that runs from 0 to
 * 1. The constructor measures the button, sizes the controller and shows its resting frame. Each
 * animator update draws one frame and sets it as the button image. When a round ends,
 * remainingCount is decremented; the code then either resizes the controller for new random
 * targets and restarts the animator, or shows the resting frame.
 */
package cn.com.lannelia.library.fabs.simple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

public class QsFabFactory {

    /**
     * Rounds still to play: start sets it and each animation end decrements it. The first round
     * plays before any check, so start(0) and start(1) both play one round.
     */
    private int remainingCount = 0;

    private int color;

    private ValueAnimator animator;
    private QsBaseController controller;
    private FloatingActionButton fab;

    public static QsFabFactory create(FloatingActionButton fab, QsBaseController controller, int color) {
        return new QsFabFactory(fab, controller, color);
    }

    public QsFabFactory(final FloatingActionButton fab, final QsBaseController controller, final int color) {

        this.fab = fab;
        this.controller = controller;
        this.color = color;

        // Measuring with UNSPECIFIED gives the controller a size even before layout has run.
        fab.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //设置尺寸信息
        controller.setSize(fab.getMeasuredHeight(), fab.getMeasuredWidth());

        setFrameImage(controller.drawFinalFrame(color));

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(controller.getDuration());

        //设置动画更新监听
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float)animation.getAnimatedValue();

                // The controller returns its shared bitmap, and setting it again makes the button
                // show the newly drawn frame.
                setFrameImage(QsFabFactory.this.controller.drawFrame(animatedValue, color));

            }
        });
        animator.setStartDelay(10);
        //设置结束监听器 决定是否继续下一轮
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                remainingCount--;

                // reset takes effect here: the running round finishes, the count drops to -1, and
                // the resting frame is drawn.
                if(remainingCount > 0) {

                    //控制器重新设置一下尺寸
                    controller.setSize(QsFabFactory.this.fab.getMeasuredHeight(), QsFabFactory.this.fab.getMeasuredWidth());

                    // Restarting the same animator runs 0 to 1 again with the targets that setSize
                    // has just picked.
                    animation.start();
                } else {
                    //动画结束 画最后一帧
                    setFrameImage(controller.drawFinalFrame(color));
                }
            }
        });
    }

    /**
     * 开始动画
     * @param repeat 重复次数 -1表示无限重复播放直到调用reset
     */
    public void start(int repeat) {


        if(repeat == -1) {
            // -1 maps to a large count, so playback goes on until reset is called or that many
            // rounds have ended.
            remainingCount = 999999;
        } else {
            remainingCount = repeat;
        }

        animator.start();
    }

    /**
     * 重置  在repeat==-1时 手动调用该方法结束
     */
    public void reset() {
        // Does not cancel the animator; it only stops the next restart once the current round
        // ends.
        remainingCount = 0;
    }

    private void setFrameImage(Bitmap bitmap) {
        fab.setImageBitmap(bitmap);
    }

}
