package cn.com.mimenix.ui.widget.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * GridLayoutManager whose measured height wraps its rows.
 */
public class WrapHeightGridLayoutManager extends GridLayoutManager {

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        Log.i("msg","onMeasure---MeasureSpec-"+View.MeasureSpec.getSize(heightSpec));
        //获取Item个数: no more than the list's last layout knows of (none before the first), so
        // no position is out of range before a layout catches up with the adapter
        int itemCount = Math.min(getItemCount(), state.getItemCount());

        //初始化RecyclerView的高度
        int height = 0;

        int i = 0;
        //分别获取每个Item并测量Item
        while (i < itemCount) {

            //获取Item
            View view = recycler.getViewForPosition(i);

            //测量Item (the two numbers are room already used, not measure specs)
            measureChild(view, 0, 0);

            //每行第一个Item时累加高度
            if (i % getSpanCount() == 0) {

                int measuredHeight = view.getMeasuredHeight();

                height += measuredHeight;
                // and the row's decoration insets
                height += getTopDecorationHeight(view) + getBottomDecorationHeight(view);
            }
            i++;
        }

        Log.i("msg","onMeasure---height-"+height);
        //设置RecyclerView的高度
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }
}
