/*
 * Shows saved words in a refreshable list, one row per AddWordInfo, with the word's formatted add
 * time appended to its text. onCreateViewHolder and getViewHolder both produce ViewHolderContent,
 * which lets onBindViewHolder cast every holder. bindContent passes taps and long presses to the
 * listener set through setListener.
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

import java.util.List;

public class NoteWordAdapter extends BaseRecyclerAdapter {

    private Context context;
    private List<AddWordInfo> words;
    //点击事件
    private OnRecyclerViewItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The cast holds because both holder factories here return ViewHolderContent.
        bindContent((ViewHolderContent) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View headerView) {
        return createContentHolder(headerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // viewType and isItem are passed on but not used, and every row inflates note_word_item.
        return createContentHolderFromGroup(parent, viewType, isItem);
    }

    public NoteWordAdapter(Context context, List<AddWordInfo> words) {
        this.context = context;
        this.words = words;
    }

    public ViewHolderContent createContentHolder(View headerView) {
        return new ViewHolderContent(headerView);
    }

    public ViewHolderContent createContentHolderFromGroup(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.note_word_item, parent, false);
        return new ViewHolderContent(view);
    }

    public void bindContent(ViewHolderContent holder, final int position, boolean isItem) {
        // position indexes words directly. The listeners set below capture this word and position
        // and replace any set on an earlier bind of the recycled row.
        final AddWordInfo word = words.get(position);
        String date = DateUtil.formatDate(word.addTime);

        // The shown text is the word, a fixed literal and the formatted date joined with no
        // spaces.
        holder.wordText.setText(word.word + "tiem" + date);
        //单击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner sets the listener through setListener; a tap before that does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, word, position);
                }
            }
        });
        //长按监听事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(v, word, position);
                }
                // Returning false leaves the long press unconsumed, so the click listener also
                // fires when the finger lifts. The sentence adapter, by contrast, returns true.
                return false;
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return words == null ? 0 : words.size();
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

    /**
     * 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data, int position);

        void onItemLongClick(View view, Object data, int position);
    }

    /**
     * Passing null turns forwarding off again, since both handlers check for null before calling.
     */
    public void setListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
