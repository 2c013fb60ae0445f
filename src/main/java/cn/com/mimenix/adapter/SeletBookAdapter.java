/*
 * Lists groups of books in one RecyclerView, each SelectBookInfo supplying a run of flat positions
 * whose items are either a header string or a BookInfo. getItem maps a flat position onto its
 * group, and the view type, holder choice, binding and span size all follow from the item found
 * there. In a grid, headers fill a whole row while books take one cell each. Only book rows
 * respond to taps, passing the BookInfo and position to the listener.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.BookInfo;
import cn.com.mimenix.model.SelectBookInfo;
import cn.com.mimenix.ui.widget.imageloader.ImageLoaderUtil;

import java.util.List;

/**
 * 选择课本Adapter: 每个出版商一行标题(类型0), 其后是它的各册课本(类型1)
 */
public class SeletBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectBookInfo> bookInfos;
    private Context context;
    private OnRecyclerViewItemClickListener listener;

    public SeletBookAdapter(List<SelectBookInfo> bookInfos, Context context) {
        this.bookInfos = bookInfos;
        this.context = context;
    }

    /**
     * Walks the groups, subtracting each group's count until the position falls inside one: with
     * counts 3 and 5, position 4 becomes index 1 of the second group. A position past the total
     * yields null.
     */
    private Object getItem(int position) {
        for (SelectBookInfo info : bookInfos) {
            if (position < info.getItemCount()) {
                return info.getitem(position);
            }
            position -= info.getItemCount();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that isn't a BookInfo, null included, is treated as a header row.
        return getItem(position) instanceof BookInfo ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are set only when a GridLayoutManager is in place at attach time; a manager
        // set later keeps its own lookup.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take getSpanCount cells so they fill their row: with a span count of
                    // 3, a header uses 3 cells and each book 1.
                    return getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.select_book_head, parent, false);
            return new HolderHead(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.select_book_item, parent, false);
        return new HolderBook(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Object data = getItem(position);
        // Header rows get only their text and no click listener, so they return early.
        if (holder instanceof HolderHead) {
            ((HolderHead) holder).publisher.setText((String) data);
            return;
        }
        BookInfo book = (BookInfo) data;
        HolderBook bookHolder = (HolderBook) holder;
        bookHolder.name.setText(book.book_name);
        // Loads the cover from the server path plus book_img, passing iv_book_default as the
        // fallback drawable.
        ImageLoaderUtil.displayImage("http://img.example/" + book.book_img, bookHolder.image, R.drawable.iv_book_default, context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, data, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Sums each group's getItemCount, the same counts getItem walks; a null list gives 0.
        int count = 0;
        if (bookInfos != null) {
            for (SelectBookInfo info : bookInfos) {
                count += info.getItemCount();
            }
        }
        return count;
    }

    public static class HolderHead extends RecyclerView.ViewHolder {
        /**
         * 出版商
         */
        public TextView publisher;

        public HolderHead(View itemView) {
            super(itemView);
            publisher = itemView.findViewById(R.id.tv_publisher);
        }
    }

    public static class HolderBook extends RecyclerView.ViewHolder {
        /**
         * 课本封面
         */
        public ImageView image;
        /**
         * 课本名称
         */
        public TextView name;

        public HolderBook(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_book_img);
            name = itemView.findViewById(R.id.tv_book_name);
        }
    }

    /**
     * 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data, int position);

        void onItemLongClick(View view, Object data, int position);
    }

    public void setListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
