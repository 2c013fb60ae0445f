/*
 * Shows saved sentences, English above Chinese, in a refreshable list with sticky date headers.
 * getHeaderId turns each sentence's add time into a number built from its formatted date.
 * onBindHeaderViewHolder shows that same formatted date, so adjacent rows from one day share one
 * header. Taps and long presses are passed to the listener set through setItemClickListener, along
 * with the sentence and its position.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.AddSentenceInfo;
import cn.com.mimenix.utils.DateUtil;
import cn.com.mimenix.utils.LogUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class NoteSentenceHeaderAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter{

    private Context context;
    private List<AddSentenceInfo> sentences;

    //点击事件
    private OnRecyclerViewItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // The listeners capture this sentence and position and are replaced on every bind, so a
        // recycled row reports the item it currently shows.
        final AddSentenceInfo sentence = sentences.get(position);
        ((ViewHolderContent) holder).entText.setText(sentence.entext);
        ((ViewHolderContent) holder).cnText.setText(sentence.cntext);
        //事件
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, sentence, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(v, sentence, position);
                    // Returning true consumes the long press, so lifting the finger afterwards
                    // doesn't also fire the click listener.
                    return true;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View headerView) {
        // Wraps the given view in the same content holder type used for sentence rows.
        return createContentHolder(headerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType and isItem are ignored, and every row uses the note_sentence_item layout.
        View view = LayoutInflater.from(context).inflate(R.layout.note_sentence_item, parent, false);
        return new ViewHolderContent(view);
    }

    public NoteSentenceHeaderAdapter(Context context, List<AddSentenceInfo> sentences) {
        this.context = context;
        this.sentences = sentences;
    }


    public ViewHolderContent createContentHolder(View headerView) {
        return new ViewHolderContent(headerView);
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return sentences == null ? 0 : sentences.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the formatted date with every dash removed, read as a long, so sentences with
        // equal formatted dates get equal ids. parseLong throws NumberFormatException if anything
        // other than digits remains. Each call also logs the position and that digit string.
        LogUtil.logError("adapter", position + "&&" + DateUtil.formatDate(sentences.get(position).addTime).replace("-", ""));
        return Long.parseLong(DateUtil.formatDate(sentences.get(position).addTime).replace("-", ""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_head_time, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header text is the formatted date with its dashes kept, taken from the sentence at
        // the position this header is bound for.
        String date = DateUtil.formatDate(sentences.get(position).addTime);
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.timeText.setText(date);
    }

    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        /**
         * 英文句子
         */
        public TextView entText;
        /**
         * 中文句子
         */
        public TextView cnText;

        public ViewHolderContent(View itemView) {
            super(itemView);
            entText = itemView.findViewById(R.id.tv_entext);
            cnText = itemView.findViewById(R.id.tv_cntext);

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

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
