/*
 * Builds the home screen list from fixed positions: 0 is the slideshow, 1 and 3 are divider lines,
 * 2 is a nested book grid, and each position from 4 on is one news entry. The row count and the
 * news lookup both rest on that layout: getItemCount adds four to the news size, and bindNews
 * subtracts four from the position. onAttachedToRecyclerView makes every row span the full width
 * when the list uses a GridLayoutManager. Binding dispatches on the holder class rather than the
 * view type, and the book row hosts its own RecyclerView driven by HomeBookChildAdapter.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.HomeBookInfo;
import cn.com.mimenix.ui.widget.imageloader.ImageLoaderUtil;
import cn.com.mimenix.ui.widget.views.SlideShowView;
import cn.com.mimenix.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Adapter
 */
public class HomeRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<Object> items;
    private Context context;
    /**
     * slides, books and news are kept by reference, and the count and bind methods read them at
     * call time.
     */
    List<ContentInfo> slides;
    List<HomeBookInfo> books;
    List<ContentInfo> news;
    /**
     * Kept to look up the holder at adapter position 0.
     */
    private RecyclerView recyclerView;

    public HomeRecyAdapter(Context context, List<Object> items, List<ContentInfo> slides, List<HomeBookInfo> books, List<ContentInfo> news, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.slides = slides;
        this.books = books;
        this.news = news;
        this.recyclerView = recyclerView;
    }

    /**
     * 视图类型: 65281轮播, 65282书籍标题, 65283书籍, 65284新闻标题, 65285新闻, 65286分割线
     */
    @Override
    public int getItemViewType(int position) {
        // The type depends only on position. Example with 2 news entries: getItemCount is 6, and
        // positions 4 and 5 get type 65285 and are bound to news 0 and 1.
        int viewType;
        if (position == 0) {
            viewType = 65281;
        } else if (position == 1) {
            viewType = 65286;
        } else if (position == 2) {
            viewType = 65283;
        } else if (position == 3) {
            viewType = 65286;
        } else {
            viewType = 65285;
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is only installed when the attached list already has a GridLayoutManager.
        // With any other layout manager, span sizes don't apply.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount;

                    switch (getItemViewType(position)) {
                        case 65281:
                        case 65283:
                        case 65282:
                        case 65284:
                        case 65285:
                        case 65286:
                            // Each listed type takes all spans, so every row fills the grid's
                            // width. Only an unlisted type would take a single span.
                            spanCount = gridLayoutManager.getSpanCount();
                            break;
                        default:
                            spanCount = 1;
                    }
                    return spanCount;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        // The adapter's own type numbers select the layout and the holder class. 65282 and 65284
        // both use HolderHead, each with a different layout. An unknown type logs a message and
        // returns null.
        switch (viewType) {
            case 65281:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecycle_item_slider, parent, false);
                vh = new HolderSlider(view);
                break;
            case 65282:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_book_head, parent, false);
                vh = new HolderHead(view);
                break;
            case 65286:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_line, parent, false);
                vh = new HolderLine(view);
                break;
            case 65283:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_book_container, parent, false);
                vh = new HolderBook(view);
                break;
            case 65284:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_news_head, parent, false);
                vh = new HolderHead(view);
                break;
            case 65285:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_news, parent, false);
                vh = new HolderNews(view);
                break;
            default:
                Log.d("error", "viewholder is null");
                vh = null;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class. HolderLine has no branch, so divider rows get no data.
        if (holder instanceof HolderSlider) {
            bindSlider((HolderSlider) holder, position);
        } else if (holder instanceof HolderHead) {
            bindHead((HolderHead) holder, position);
        } else if (holder instanceof HolderNews) {
            bindNews((HolderNews) holder, position);
        } else if (holder instanceof HolderBook) {
            bindBook((HolderBook) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Zero when items is null. Otherwise it is four fixed rows plus one per news entry, so
        // news must be non-null whenever items is.
        return items == null ? 0 : news.size() + 4;
    }


    /**
     * 轮播绑定
     *
     * @param slider
     * @param position
     */
    private void bindSlider(HolderSlider slider, int position) {
        // Each slide's pic is prefixed with the content host to form the image URL array. The
        // slideshow then gets both the URLs and the slide records and is started, and this happens
        // again on every rebind of position 0.
        final String[] path = new String[slides.size()];//图片路径数组
        List urls = new ArrayList();
        for (int i = 0; i < slides.size(); i++) {
            path[i] = "http://www.content.example/" + slides.get(i).pic;
            urls.add(path[i]);
        }
        slider.slideShow.setImageUrls(path);//给轮播总控件设置轮播的图片路径数组
        slider.slideShow.setData(slides);
        slider.slideShow.startSlideShow();
    }


    public void refreshSlider() {
        HolderSlider sliderHodler = (HolderSlider) recyclerView.findViewHolderForAdapterPosition(0);
    }

    public void reloadSlider() {
        HolderSlider sliderHodler = (HolderSlider) recyclerView.findViewHolderForAdapterPosition(0);
    }

    /**
     * 绑定title
     *
     * @param holderHead
     * @param position
     */
    private void bindHead(HolderHead holderHead, int position) {

    }


    private void bindNews(HolderNews holder, int position) {

        // Position 4 is the first news row, so subtracting 4 gives the index into news.
        final ContentInfo info = news.get(position - 4);
        String path = "http://www.content.example/" + info.pic;
        ImageLoaderUtil.displayImage(path, holder.image, R.drawable.listnews_bg_default, context);
        String cnTitle = info.title;
        // Keeps only the text after the last full-width colon. Example: "Unit 1：Hello" becomes
        // "Hello". A title without that colon gives lastIndexOf -1, so substring(0) keeps the
        // whole title.
        String newCntitle = cnTitle.substring(cnTitle.lastIndexOf("：") + 1);
        holder.title.setText(newCntitle);
        holder.description.setText(info.small_text);
        holder.category.setText(info.pclassname);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ori_id is overwritten with the item's own id before the record is handed to
                // CommonUtil.openContentByType.
                info.ori_id = info.id;
                CommonUtil.openContentByType(context, info);
            }
        });


    }

    /**
     * 相应重用书具体子项数据传送,实际上是RecyclerView嵌套RecyclerView
     *
     * @param holder
     * @param position
     */
    private void bindBook(HolderBook holder, int position) {
        // Each bind creates a fresh child adapter and a three-column GridLayoutManager over the
        // shared books list, replacing whatever the nested list held.
        HomeBookChildAdapter adapter = new HomeBookChildAdapter(context, books);
        holder.container.setLayoutManager(new GridLayoutManager(context, 3));
        holder.container.setAdapter(adapter);
    }

    /**
     * 书籍ViewHolder
     */
    public class HolderBook extends RecyclerView.ViewHolder {

        /**
         * 重用书标题
         */
        TextView title;
        /**
         * 重用书容器
         */
        RecyclerView container;

        public HolderBook(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_recommod_title);
            container = itemView.findViewById(R.id.recy_book_container);
        }

    }

    /**
     * 每条目的分割线
     */
    public class HolderLine extends RecyclerView.ViewHolder {

        public HolderLine(View itemView) {
            super(itemView);

        }

    }

    /**
     * 标题
     */
    public class HolderHead extends RecyclerView.ViewHolder {

        public HolderHead(View itemView) {
            super(itemView);

        }

    }

    /**
     * slider的ViewHolder
     */
    public class HolderSlider extends RecyclerView.ViewHolder {

        /**
         * 轮播
         */

        public SlideShowView slideShow;

        public HolderSlider(View itemView) {
            super(itemView);
            slideShow = itemView.findViewById(R.id.slideShowView);
        }

    }

    /**
     * 新闻项子条目ViewHolder
     */
    public class HolderNews extends RecyclerView.ViewHolder {


        /**
         * 图片
         */
        public ImageView image;
        /**
         * 标题
         */
        public TextView title;
        /**
         * 简介描述
         */
        public TextView description;
        /**
         * 分类
         */
        public TextView category;

        /**
         * 容器
         */
        public LinearLayout container;


        public HolderNews(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_img_news);
            title = itemView.findViewById(R.id.tv_news_title);
            description = itemView.findViewById(R.id.tv_news_des);
            category = itemView.findViewById(R.id.tv_news_category);
            container = itemView.findViewById(R.id.ll_news_container);
        }
    }


}
