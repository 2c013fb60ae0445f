/*
 * Shows a swipeable carousel of content pages with a row of indicator dots, plus an optional timer
 * that moves one page every four seconds. Outside the layout editor, construction creates the
 * lists and starts a background task; its result arrives on the UI thread and builds one
 * SliderViewItem and one dot for each entry in imageUrls. Each page is filled from data at its own
 * index, and tapping a page opens that content. currentIndex is shared: the page-change listener
 * writes it on the UI thread, and the timer thread increments it and posts to the Handler, which
 * moves the pager.
 */
package cn.com.mimenix.ui.widget.views;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.MyStrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Slider
 */
public class SlideShowView extends FrameLayout {

    /**
     * One page view per image; index i here matches dotViews, imageUrls and data.
     */
    private List<SliderViewItem> sliderItems;
    private List<View> dotViews;
    private ScheduledExecutorService scheduler;
    /**
     * This class reads only the array's length, which sets the number of pages.
     */
    private String[] imageUrls;// 图片URL数组

    private ViewPager viewPager;
    /**
     * Position of the page on screen, written from both the UI thread and the timer thread.
     */
    private int currentIndex = 0;

    /**
     * Indexed by page position, so it needs at least as many entries as imageUrls.
     */
    private List<ContentInfo> data;

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (!isInEditMode()) {
            this.context = context;
            initLists();
            // The task's result is posted to the UI thread later, so setImageUrls and setData
            // called right after construction on that thread take effect before initViews runs.
            new GetListTask().execute("");
        }
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.context = context;
            initLists();
            new GetListTask().execute("");
        }
    }

    /**
     * 开始轮播图切换
     */
    public void startSlideShow() {
        // Only a call with no scheduler creates one; later calls do nothing, so the timer never
        // runs twice.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new SlideShowTask(), 4, 4, TimeUnit.SECONDS);
        }
    }

    // Leaving the window (the row scrolled away, or the screen destroyed) ends the timer's thread;
    // coming back starts a new timer.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a timer that detaching shut down is restarted; if startSlideShow was never called,
        // scheduler stays null and nothing starts.
        if (scheduler != null && scheduler.isShutdown()) {
            scheduler = null;
            startSlideShow();
        }
    }

    private void initLists() {
        sliderItems = new ArrayList<SliderViewItem>();
        dotViews = new ArrayList<View>();
    }

    private void initViews(Context context) {
        // With no images nothing is inflated, so viewPager stays null and the view stays empty.
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        LinearLayout dotLayout = findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();
        // 热点个数与图片特殊相等
        for (int i = 0; i < imageUrls.length; i++) {
            SliderViewItem view = new SliderViewItem(context);
            view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            sliderItems.add(view);

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, giving 16 px between neighbouring dots.
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            dotLayout.addView(dotView, layoutParams);
            dotViews.add(dotView);
        }

        for (int i = 0; i < dotViews.size(); i++) {
            // The pager opens on page 0, so only the first dot starts highlighted.
            if (i == 0) {
                dotViews.get(0).setBackgroundResource(R.drawable.shape_oval_dot_orage);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.shape_oval_dot_dark);
            }
        }

        // set listener
        viewPager = findViewById(R.id.viewPager);
        viewPager.setFocusable(true);

        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    private OnGolistener listener;

    public interface OnGolistener {
    }

    public void setOnGolistener(OnGolistener listener) {
        this.listener = listener;
    }

    private Context context;

    /**
     * Each resource id becomes its decimal string, so {5, 7} gives {"5", "7"}; when
     * MyStrUtil.isEmpty reports the input empty, the earlier array stays.
     */
    public void setImageSrcs(int[] srcs) {
        if (MyStrUtil.isEmpty(srcs)) {
            return;
        }
        imageUrls = new String[srcs.length];
        for (int i = 0; i < srcs.length; i++) {
            imageUrls[i] = srcs[i] + "";
        }
    }

    public void setImageUrls(String[] adsPicUrls) {
        // The array is stored as given; initViews takes the page count from its length.
        imageUrls = adsPicUrls;
    }

    public void setData(List<ContentInfo> result) {
        this.data = result;
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Page views are kept in sliderItems and reused, so destroying a page only detaches it.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(sliderItems.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SliderViewItem item = sliderItems.get(position);
            // Data is rebound each time a page is instantiated, so data must already hold an entry
            // for this position.
            item.setData(data.get(position));
            container.addView(item);
            // 为每个View添加点击事件
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data == null || data.size() == 0) {
                        return;
                    }
                    ContentInfo info = data.get(position);
                    // ori_id is set from id before the content is opened.
                    info.ori_id = info.id;
                    CommonUtil.openContentByType(context, info);
                }

            });
            return item;
        }

        @Override
        public int getCount() {
            return sliderItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across restores.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    /**
     * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Set when the user starts dragging and cleared once the pager begins settling, so at idle
         * it is still true only if no page change followed the drag.
         */
        boolean isDragging = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                isDragging = true;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                isDragging = false;
                break;
            case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
                // 当前为最后一张，此时从右向左滑，则切换到第一张
                if (isDragging) {
                    // A drag that ends with no settling pushed past the first or last page.
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                        // With four pages, dragging past page 3 jumps back to page 0.
                        viewPager.setCurrentItem(0);
                    }
                    // 当前为第一张，此时从左向右滑，则切换到最后一张
                    else if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }

                }
                break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Storing the chosen page lets the timer continue from where the user left off.
            currentIndex = position;
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == position) {
                    dotViews.get(position).setBackgroundResource(R.drawable.shape_oval_dot_orage);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.shape_oval_dot_dark);
                }
            }
        }
    }

    /**
     * A Handler built with no looper uses the constructing thread's looper, so page changes run on
     * the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentIndex);// 切换当前显示的图片
        }
    };

    /**
     * 执行轮播图切换任务
     */
    private class SlideShowTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                // The index wraps with the page count: with three pages it goes 0, 1, 2, 0.
                currentIndex = (currentIndex + 1) % sliderItems.size();
                handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
            }
        }

    }

    /**
     * Builds the pages on the UI thread when the background step reports success; a false result
     * leaves the view empty.
     */
    class GetListTask extends AsyncTask<String, Object, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            return loadData(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        protected Boolean loadData(String... params) {
            try {
                return true;
            } catch (Exception e) {
                // Any exception is printed and turned into a false result instead of reaching the
                // caller.
                e.printStackTrace();
                return false;
            }
        }

        protected void handleResult(Boolean result) {
            super.onPostExecute(result);

            if (result) {
                initViews(context);
            }
        }

    }

}
