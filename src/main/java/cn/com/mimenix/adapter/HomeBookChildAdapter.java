/*
 * Fills the cells of the nested book grid on the home page from a list of HomeBookInfo. Each cell
 * loads the book cover from a fixed content host joined with the book's pic path and shows the
 * book's name. Tapping a cell starts ConceptBookListActivity with the book's cid, name, pic path
 * and intro as extras. HomeRecyAdapter.bindBook builds a new instance on every bind and sets it on
 * a three-column grid.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.HomeBookInfo;
import cn.com.mimenix.ui.activity.ConceptBookListActivity;
import cn.com.mimenix.ui.widget.imageloader.ImageLoaderUtil;

import java.util.List;

/**
 * 首页书籍项Recyclerview显示适配器
 *
 */
class HomeBookChildAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. It may be null, and then the grid shows no cells.
     */
    private List<HomeBookInfo> books;
    private Context context;

    public HomeBookChildAdapter(Context context, List<HomeBookInfo> books) {
        this.books = books;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChildHolder(parent, viewType);
    }

    public ChildViewHolder createChildHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_item_book, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // The cast holds because createChildHolder is the only factory here and it always returns
         // a ChildViewHolder.
         bindChild((ChildViewHolder) holder, position);
    }

    public void bindChild(ChildViewHolder holder, int position) {
        final HomeBookInfo info = books.get(position);
        final String name = info.name;
        final String cid = info.cid;
        // Only pic is relative: the cover URL is the fixed host plus pic, while the extra sent on
        // tap carries the bare pic.
        String path = "http://www.content.example/" + info.pic;
        ImageLoaderUtil.displayImage(path, holder.image, R.drawable.iv_book_default,context);
        holder.title.setText(name);
        // Each bind sets a new listener that replaces the previous one, so a recycled cell always
        // opens the book it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ConceptBookListActivity.class);
                intent.putExtra("book_cid", cid);
                intent.putExtra("book_name", name);
                intent.putExtra("book_pic_url", info.pic);
                intent.putExtra("book_detail",info.intro);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }


    public class ChildViewHolder extends RecyclerView.ViewHolder {


        /**
         * 图片
         */
        ImageView image;
        /**
         * 标题
         */
        TextView title;

        LinearLayout container;

        public ChildViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_img_book);
            title = view.findViewById(R.id.tv_title);
            container = view.findViewById(R.id.fl_book_container);
        }
    }


}
