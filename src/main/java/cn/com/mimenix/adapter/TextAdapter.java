/*
 * Shows AddWordInfo words under sticky date headers, using one holder class for both rows and
 * headers, each told which TextView id to fill. A header id comes from the formatted addTime day,
 * so adjacent words from the same day share a header; rows have no click handling.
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

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Saved words under sticky date headers, for the test screen.
 */
public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AddWordInfo> words;

    public TextAdapter(Context context, List<AddWordInfo> words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.note_word_item, parent, false);
        // Word rows fill tv_word, while the headers built below fill tv_time from view_head_time.
        return new TextHolder(view, R.id.tv_word);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextHolder) holder).text.setText(words.get(position).word);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty; the header methods read the list only for positions below
        // this count.
        return words == null ? 0 : words.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Removing the dashes leaves digits that parse to one long per day; any other character
        // makes parseLong throw.
        return Long.parseLong(DateUtil.formatDate(words.get(position).addTime).replace("-", ""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_head_time, parent, false);
        return new TextHolder(view, R.id.tv_time);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextHolder) holder).text.setText(DateUtil.formatDate(words.get(position).addTime));
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextView text;

        TextHolder(View itemView, int textId) {
            super(itemView);
            text = itemView.findViewById(textId);
        }
    }
}
