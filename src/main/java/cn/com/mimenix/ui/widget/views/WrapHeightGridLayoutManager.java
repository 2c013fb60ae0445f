package cn.com.mimenix.ui.widget.views;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * GridLayoutManager whose measured height wraps its rows.
 */
public class WrapHeightGridLayoutManager extends GridLayoutManager {

    /**
     * Built with a null context and a span count of 0; a span count below 1 makes
     * GridLayoutManager throw, so this constructor cannot succeed as written.
     */
    protected WrapHeightGridLayoutManager() {
        super(null, 0);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        Log.i("msg","onMeasure---MeasureSpec-"+View.MeasureSpec.getSize(heightSpec));
        //获取Item个数
        int itemCount = getItemCount();

        //初始化RecyclerView的高度
        int height = 0;

        int i = 0;
        //分别获取每个Item并测量Item
        while (i < itemCount) {

            //获取Item
            View view = recycler.getViewForPosition(i);

            //测量Item
            measureChild(view, widthSpec, heightSpec);

            //每行第一个Item时累加高度
            if (i % getSpanCount() == 0) {

                int measuredHeight = view.getMeasuredHeight();

                height += measuredHeight;
                // Adds the decorated bottom on top of the measured height, so each row adds more
                // than its own height.
                height += getDecoratedBottom(view);
            }
            i++;
        }

        Log.i("msg","onMeasure---height-"+height);
        //设置RecyclerView的高度
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
