/*
 * Keeps the current page and its picture size. Each hotspot is turned from picture pixels into
 * view pixels by the ratio of the view's size to the picture's, and that one conversion is used
 * both to outline hotspots and to find the tapped one. To reach the fragment's views, it walks up
 * its context to the activity and searches the fragment tree for the PointReadFragment whose
 * mTopView is this view. selected holds the hotspot tapped last and decides whether the mark and
 * the translation may be visible.
 */
package cn.com.mimenix.ui.widget.views;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.mimenix.model.PointReadPageInfo;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.ui.fragment.PointReadFragment;
import cn.com.mimenix.utils.MediaUtil;

import java.util.List;

/**
 * Lies over a point-read page's picture, at the picture's size. It outlines the page's hotspots
 * (pic_rec: recx, recy, recw, rech in picture pixels, scaled to this view) and, on a tap on one,
 * marks it with the fragment's positionView, shows its translation and plays its audio.
 */
public class PointReadImageView extends View {

    private PointReadPageInfo pageInfo;
    /**
     * The picture size that the hotspot values are measured in, parsed from the page in
     * setPageData.
     */
    private float picWidth;
    private float picHeight;
    /**
     * The hotspot tapped last, or null. It is cleared on a new page and by a tap outside every
     * hotspot.
     */
    private RecInfo selected;
    private Paint paint;

    public PointReadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.argb(160, 16, 125, 211));
    }

    /**
     * worksId names the work the page belongs to; the hotspots need only the page.
     */
    public void setPageData(PointReadPageInfo pageInfo, String worksId) {
        this.pageInfo = pageInfo;
        picWidth = Float.parseFloat(pageInfo.pic_width);
        picHeight = Float.parseFloat(pageInfo.pic_height);
        selected = null;
        // selected was just cleared, so this hides the previous page's mark and translation.
        updateVisibleState(false);
        invalidate();
    }

    /**
     * Shows or hides the mark and the translation of the hotspot tapped last.
     */
    public void updateVisibleState(boolean visible) {
        PointReadFragment fragment = findFragment();
        if (fragment == null) {
            return;
        }
        // Shown only when asked to show and a hotspot is selected; every other case gives GONE.
        int visibility = visible && selected != null ? View.VISIBLE : View.GONE;
        if (fragment.positionView != null) {
            fragment.positionView.setVisibility(visibility);
        }
        if (fragment.mTranslate != null) {
            fragment.mTranslate.setVisibility(visibility);
        }
    }

    /**
     * The hotspot's rectangle in this view's pixels, or null when its values are missing.
     */
    RectF getHotspotRect(RecInfo rec) {
        try {
            // With a picture 800 wide shown in a 400 px view, scaleX is 0.5. A hotspot with recx
            // 200 and recw 100 then covers x from 100 to 150.
            float scaleX = getWidth() / picWidth;
            float scaleY = getHeight() / picHeight;
            float left = Float.parseFloat(rec.recx) * scaleX;
            float top = Float.parseFloat(rec.recy) * scaleY;
            return new RectF(left, top, left + Float.parseFloat(rec.recw) * scaleX,
                    top + Float.parseFloat(rec.rech) * scaleY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The hotspot under (x, y), or null.
     */
    RecInfo findHotspot(float x, float y) {
        if (pageInfo == null || pageInfo.pic_rec == null) {
            return null;
        }
        // Where hotspots overlap, the first one in list order wins.
        for (RecInfo rec : pageInfo.pic_rec) {
            RectF rect = getHotspotRect(rec);
            if (rect != null && rect.contains(x, y)) {
                return rec;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageInfo == null || pageInfo.pic_rec == null) {
            return;
        }
        for (RecInfo rec : pageInfo.pic_rec) {
            RectF rect = getHotspotRect(rec);
            if (rect != null) {
                canvas.drawRect(rect, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageInfo == null) {
            // With no page the touch is not consumed, so it passes to the views below.
            return false;
        }
        // Only lifting the finger picks a hotspot. Returning true for the other events,
        // ACTION_DOWN above all, is what makes this view receive the ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selected = findHotspot(event.getX(), event.getY());
            if (selected != null) {
                showHotspot(selected);
            } else {
                updateVisibleState(false);
            }
        }
        return true;
    }

    private void showHotspot(RecInfo rec) {
        PointReadFragment fragment = findFragment();
        if (fragment != null && fragment.positionView != null) {
            // positionView lies in the picture's FrameLayout; place it over the hotspot.
            View parent = (View) fragment.positionView.getParent();
            int[] mine = new int[2];
            int[] parents = new int[2];
            getLocationInWindow(mine);
            parent.getLocationInWindow(parents);
            // Cannot be null here, because rec came from findHotspot, which returns only hotspots
            // whose rectangle could be computed.
            RectF rect = getHotspotRect(rec);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) rect.width(), (int) rect.height());
            // The rectangle is in this view's coordinates. Adding the window offset between this
            // view and positionView's parent turns it into the parent's coordinates. For example,
            // a hotspot left of 100, with this view 20 px to the right of the parent, gives a left
            // margin of 120.
            params.leftMargin = (int) rect.left + mine[0] - parents[0];
            params.topMargin = (int) rect.top + mine[1] - parents[1];
            fragment.positionView.setLayoutParams(params);
            if (fragment.mTranslate != null) {
                fragment.mTranslate.setText(rec.cntext);
            }
        }
        updateVisibleState(true);
        // The URL is trimmed before playing. A hotspot without a URL is only marked and
        // translated.
        if (rec.mp3_url != null) {
            MediaUtil.getInstance().playUrl(rec.mp3_url.trim(), new MediaUtil.OnSeekEndListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onPrepared() {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * The PointReadFragment whose page this view shows.
     */
    private PointReadFragment findFragment() {
        Context context = getContext();
        // A view's context may be a ContextWrapper around the activity. Unwrapping stops at the
        // first FragmentActivity and returns null if none is found.
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        return findFragment(((FragmentActivity) context).getSupportFragmentManager().getFragments());
    }

    private PointReadFragment findFragment(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // Matching on this exact view lets each page view find its own fragment when several
            // point-read fragments exist at once.
            if (fragment instanceof PointReadFragment && ((PointReadFragment) fragment).mTopView == this) {
                return (PointReadFragment) fragment;
            }
            // Null entries in the list are skipped. Only added fragments are searched into, depth
            // first, through their child managers.
            if (fragment != null && fragment.isAdded()) {
                PointReadFragment found = findFragment(fragment.getChildFragmentManager().getFragments());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
