/*
 * A floating action button container that subclasses build around their own FloatingActionButton
 * and AnimatorSet. Background tint calls on this group are forwarded to that child button, so
 * callers tint the button and not the group. Each constructor converts the default icon size to
 * pixels before the subclass uses it. Measuring lets every child take its own preferred size and
 * then sizes the group from the incoming specs.
 */
package cn.com.lannelia.library.fabs;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class QsBaseFab extends ViewGroup {

    // icon大小
    protected int iconSize = 24;
    /**
     * Stored and returned through getDuration and setDuration; the setter does not restart or
     * change any running animation.
     */
    private long duration = 1000;
    private int state = 0;

    public QsBaseFab(Context context) {
        super(context);
        initSize(context);
    }

    public QsBaseFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize(context);
    }

    public QsBaseFab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize(context);
    }

    /**
     * Field initializers run right after super returns, so iconSize is still 24 here and each
     * constructor turns that 24 dp into pixels through Util.dp2px.
     */
    private void initSize(Context context) {
        if (iconSize == 24) { // 如果没有设置大小，将默认大小设置成24dp
            iconSize = Util.dp2px(context, iconSize);
        }
    }

    /**
     * Target of the tint calls below; it must return a non-null button whenever a tint is set.
     */
    protected abstract FloatingActionButton getFab();

    @Override
    public abstract void setOnClickListener(View.OnClickListener listener);

    /**
     * 设置背景跟随颜色
     *
     * @param color An argb color as an int.
     */
    public void setBackgroundTintColor(int color) {
        // Wraps the single colour in a one-state list, so the button shows that colour in every
        // state.
        this.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * 设置背景
     *
     * @param tint the tint to apply, may be {@code null} to clear tint
     */
    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {
        // Goes to the child button and not to this ViewGroup's own background.
        getFab().setBackgroundTintList(tint);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    protected abstract AnimatorSet getAnimatorSet();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED puts no limit on the children, so each child measures to the size it wants,
        // whatever the parent offers this group.
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        // This group's own size still comes from the specs it was given, not from the children's
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
