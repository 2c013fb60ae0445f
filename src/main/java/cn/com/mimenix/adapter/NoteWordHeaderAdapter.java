/*
 * Shows AddWordInfo words as a list built on BaseRecyclerAdapter, each row showing the word text
 * under a header for its formatted addTime day. The sticky-header library gives one header to each
 * run of adjacent rows with equal header ids, so the words should arrive ordered by day. Taps and
 * long presses pass the word and its position to the listener set with setListener.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.AddWordInfo;
import cn.com.mimenix.utils.DateUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Word list with sticky date headers, grouped by the formatted addTime date as
 * NoteSentenceHeaderAdapter groups sentences.
 */
public class NoteWordHeaderAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AddWordInfo> words;

    //点击事件
    private OnRecyclerViewItemClickListener itemClickListener = null;

    /**
     * Keeps the caller's list itself, so later changes to it show after a notify call.
     */
    public NoteWordHeaderAdapter(Context context, List<AddWordInfo> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // The word is read once and captured with the position in both listeners, so a tap reports
        // the data bound here.
        final AddWordInfo word = words.get(position);
        ((ViewHolderContent) holder).wordText.setText(word.word);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, word, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemClickListener.onItemLongClick(v, word, position);
                // Returning true consumes the long press, so no plain click follows it.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ViewHolderContent(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.note_word_item, parent, false);
        return new ViewHolderContent(view);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return words == null ? 0 : words.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Drops the dashes from the formatted day and parses the remaining digits, so rows whose
        // addTime formats to the same day share an id and a header; the formatted text must be
        // digits apart from the dashes, or parseLong throws.
        return Long.parseLong(DateUtil.formatDate(words.get(position).addTime).replace("-", ""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_head_time, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HeaderViewHolder) holder).timeText.setText(DateUtil.formatDate(words.get(position).addTime));
    }

    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        /**
         * 单词
         */
        public TextView wordText;

        public ViewHolderContent(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.tv_word);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * 时间标题
         */
        public TextView timeText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data, int position);

        void onItemLongClick(View view, Object data, int position);
    }

    public void setListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
