/*
 * Draws a countdown ring: a filled centre circle, an arc around it that grows with progress, and
 * the remaining count (total minus progress) in the middle. The radius, ring width and both
 * colours come from XML attributes at construction, and the paints are built from those values
 * afterwards, so readAttributes must run before initPaints.
 */
package cn.com.mimenix.ui.widget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.mimenix.R;

public class TasksCompletedView extends View {

    // 画笔对象
    private Paint fillPaint, strokePaint, textPaint;

    // 圆的半径
    private float radius;

    // 圆环半径
    private float arcRadius;

    // 描边的宽度
    private float strokeWidth;

    // 内环颜色
    private int circleColor;

    // 外环颜色
    private int ringColor;

    // 控件的中心点的X、Y
    private int centerX, centerY;

    // 字宽，字高
    private float textWidth, textHeight;

    // 当前进度
    private int progress;
    
    // 进度总数
    private int totalProgress = 100;

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate may be called off the UI thread and schedules a redraw with the new
        // value.
        postInvalidate();
    }
    
    /**
     * 设置总进度
     * @param totalProgress
     */
    public void setTotalProgress(int totalProgress){
    	// No redraw is requested here; the new total shows on the next draw.
    	this.totalProgress = totalProgress;
    }

    /**
     * 构造函数，实例化画笔对象，获取自定义属性的值
     */
    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 获取自定义属性的值
        readAttributes(context, attrs);

        // 初始化画笔对象
        initPaints();
    }

    /**
     * 获取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Missing attributes default to 80 and 10 pixels; with those values arcRadius is 85, so
        // the stroke, centred on that path, covers 80 to 90 and its inner edge meets the circle.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TasksCompletedView, 0, 0);

        // 圆的半径
        radius = typedArray.getDimension(R.styleable.TasksCompletedView_radius, 80);

        // 描边的宽度
        strokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_ringWidth, 10);

        // 内环颜色
        circleColor = typedArray.getColor(R.styleable.TasksCompletedView_circleColor, Color.WHITE);

        // 外环颜色
        ringColor = typedArray.getColor(R.styleable.TasksCompletedView_ringColor, Color.WHITE);
        typedArray.recycle();

        // 计算圆环的半径
        arcRadius = radius + strokeWidth / 2;

    }

    /**
     * 初始化画笔对象
     */
    private void initPaints() {
        // 中心圆对象
        fillPaint = new Paint();
        // 设置抗锯齿
        fillPaint.setAntiAlias(true);
        // 设置填充色
        fillPaint.setColor(circleColor);
        // 设置样式为填充圆
        fillPaint.setStyle(Paint.Style.FILL);

        // 圆环对象
        strokePaint = new Paint();
        // 设置抗锯齿
        strokePaint.setAntiAlias(true);
        // 颜色
        strokePaint.setColor(ringColor);
        // 空心圆环
        strokePaint.setStyle(Paint.Style.STROKE);
        // 环的宽度与strokeWidth一致
        strokePaint.setStrokeWidth(strokeWidth);

        // 画字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#666666")); // 灰色字体
        textPaint.setTextSize(getResources().getDimension(R.dimen.x20));
        // Ascent is negative, so descent minus ascent gives the full line height, rounded up.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 字体高度
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 中心X、中心Y
        centerX = getWidth() / 2;
        // The centre is recomputed on every draw, so a resized view stays centred.
        centerY = getHeight() / 2;

        // 画中心圆
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // A negative progress draws only the centre circle.
        if (progress >= 0) {

            // 画圆环
            RectF oval = new RectF();
            // The oval is a square of side 2 × arcRadius around the centre; the arc starts at -90
            // (the top) and sweeps clockwise, so progress 25 of 100 draws 90 degrees and shows
            // "75".
            oval.left = centerX - arcRadius; // 左上角x
            oval.top = centerY - arcRadius; // 左上角y
            oval.right = arcRadius * 2 + (centerX - arcRadius); // 右下角x
            oval.bottom = arcRadius * 2 + (centerY - arcRadius); // 右下角y

            // 画圆弧，扫过的角度由进度决定
            canvas.drawArc(oval, -90, ((float) progress / totalProgress) * 360, false,
            		strokePaint);

            // 画字
            String txt = "" + (totalProgress-progress);
            // 字宽
            textWidth = textPaint.measureText(txt, 0, txt.length());

            // The text is centred horizontally, and its baseline sits a quarter of a line height
            // below the centre, which roughly centres it vertically.
            canvas.drawText(txt, centerX - textWidth / 2, centerY + textHeight
                    / 4, textPaint);
        }

    }
}
