/*
 * Draws a three-bar level-meter icon into a reusable bitmap for a floating action button. setSize
 * must run before any draw call: it allocates the bitmap and canvas once, picks new random target
 * heights and turns the previous targets into start heights. drawFrame moves each bar from its
 * start height toward its target height by an animation fraction. drawFinalFrame paints all three
 * bars at the resting height.
 */
package cn.com.lannelia.library.fabs.simple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import java.util.Random;

/**
 * 在fab上绘制三根随机高度的竖条
 */
public class QsBarController extends QsBaseController {


    /**
     * 位图
     */
    private Bitmap frameBitmap;
    /**
     * 画板
     */
    private Canvas frameCanvas;

    /**
     * Kept from setSize so the draw methods can place the bars: every bar's bottom edge is
     * viewHeight, and the third bar ends at viewWidth.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * 竖条的间隔
     */
    private final int stripeGap = 2;

    /**
     * 默认高度设为总高度的1/5
     */
    private int defaultHeight = 10;

    /**
     * Lower limit for a bar height in drawFrame, one fifth of the view height, so a bar never
     * vanishes even when its random target is near 0.
     */
    private int minHeight;

    /**
     * 竖条宽度
     */
    int barWidth;
    /**
     * 动画执行时长
     * 目前写死200ms
     */
    private final long frameDuration = 200L;

    /**
     * 后一组的高度受前一组的影响.
     * 所以每组数据保存动画执行前和执行后的高度
     */
    int targetHeightOne;
    /**
     * Start heights are 0 only before the first setSize; after that each holds the previous
     * round's target or, right after drawFinalFrame, defaultHeight.
     */
    int startHeightOne;
    int targetHeightTwo;
    int startHeightTwo;
    int targetHeightThree;
    int startHeightThree;

    private Paint barPaint = new Paint();

    public QsBarController() {
    }


    /**
     * 初始化各尺寸
     *
     * @param height
     * @param width
     */
    @Override
    public void setSize(int height, int width) {
        this.viewWidth = width;
        this.viewHeight = height;

        if (frameBitmap == null) {
            frameBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frameBitmap);
        }


        // On calls after the first, the new round begins where the last one ended, because the old
        // targets become the start heights.
        if (startHeightOne == 0) {

        } else {
            startHeightOne = targetHeightOne;
            startHeightTwo = targetHeightTwo;
            startHeightThree = targetHeightThree;
        }

        // Each target is uniform in 0 to height - 1; Random.nextInt throws
        // IllegalArgumentException unless height is positive.
        targetHeightOne = new Random().nextInt(height);
        targetHeightTwo = new Random().nextInt(height);
        targetHeightThree = new Random().nextInt(height);
        minHeight = height / 5;
        // Example: width 60 gives (60 - 4) / 3 = 18, so the bars span 0–18, 20–38 and 40–60; the
        // third bar runs to viewWidth and takes up the rounding remainder.
        barWidth = (width - 2 * stripeGap) / 3;
        defaultHeight = height / 5;


        // First call only: bars start at the resting height, so the first animated frame begins
        // from what drawFinalFrame shows.
        if (startHeightOne == 0) {
            startHeightOne = defaultHeight;
            startHeightTwo = defaultHeight;
            startHeightThree = defaultHeight;

        }

    }

    /**
     * 画动画帧的方法
     *
     * @param animatedValue
     */
    @Override
    public Bitmap drawFrame(float animatedValue, int color) {
        // Clears every pixel, because the bitmap is reused and earlier, taller bars would
        // otherwise stay visible above shorter ones.
        frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        barPaint.setAntiAlias(true);
        // Each bar's height is start + (target - start) * animatedValue, raised to at least
        // minHeight, and its top is viewHeight minus that height; for example, height 100, start
        // 20, target 80 and value 0.5 give 50, so the bar spans y 50 to 100.
        barPaint.setColor(color);

        //重绘第一个小竖条
        frameCanvas.drawRect(0,                 //对应的左边位置
                viewHeight - Math.max(minHeight, startHeightOne + (targetHeightOne - startHeightOne) * animatedValue),    //对应的顶部位置
                barWidth,                       //对应的右边位置
                viewHeight,                          //底部的位置
                barPaint);                      //画笔


        //重绘第二个小竖条
        frameCanvas.drawRect(barWidth + stripeGap,
                viewHeight - Math.max(minHeight, startHeightTwo + (targetHeightTwo - startHeightTwo) * animatedValue),
                barWidth * 2 + stripeGap,
                viewHeight,
                barPaint);
        //重绘第三个小竖条
        frameCanvas.drawRect(barWidth * 2 + 2 * stripeGap,
                viewHeight - Math.max(minHeight, startHeightThree + (targetHeightThree - startHeightThree) * animatedValue),
                viewWidth,
                viewHeight,
                barPaint);

        // The same bitmap instance is returned on every call, with the new frame drawn into it.
        return frameBitmap;
    }

    @Override
    public Bitmap drawFinalFrame(int color) {
        // The resting frame draws all three bars at defaultHeight, one fifth of the view height,
        // using the same columns as drawFrame.
        frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        barPaint.setAntiAlias(true);
        barPaint.setColor(color);

        //重绘第一个小竖条
        frameCanvas.drawRect(0,                 //对应的左边位置
                viewHeight - defaultHeight,    //对应的顶部位置
                barWidth,                       //对应的右边位置
                viewHeight,                          //底部的位置
                barPaint);                      //画笔


        //重绘第二个小竖条
        frameCanvas.drawRect(barWidth + stripeGap,
                viewHeight - defaultHeight,
                barWidth * 2 + stripeGap,
                viewHeight,
                barPaint);
        //重绘第三个小竖条
        frameCanvas.drawRect(barWidth * 2 + 2 * stripeGap,
                viewHeight - defaultHeight,
                viewWidth,
                viewHeight,
                barPaint);

        if (startHeightOne != defaultHeight) {
            startHeightOne = defaultHeight;
            startHeightTwo = defaultHeight;
            startHeightThree = defaultHeight;
        }
        return frameBitmap;
    }

    /**
     * This 200 ms is the length the factory gives its ValueAnimator, so each random move of the
     * bars lasts that long.
     */
    @Override
    public long getDuration() {
        return frameDuration;
    }

}
