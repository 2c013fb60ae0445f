package cn.com.lannelia.library.fabs.simple;

import android.graphics.Bitmap;

/**
 * A controller draws the fab's image frame by frame; setSize must run before either draw method.
 */
public abstract class QsBaseController {

    /**
     * 尺寸
     * @param height    总高度
     * @param width     总宽度
     */
    public abstract void setSize(int height, int width);

    /**
     * 到时间就调用这个方法更新fab的图片
     * @param animatedValue
     */
    public abstract Bitmap drawFrame(float animatedValue, int color);

    /**
     * 当fab的更新循环结束后 调用这一方法画最后一帧
     */
    public abstract Bitmap drawFinalFrame(int color);

    /**
     * 得到动画的持续时长
     * @return
     */
    public abstract long getDuration();

}
