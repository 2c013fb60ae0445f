/*
 * Lays out one dictionary entry inside the word dialog. The rows are a header with the word,
 * phonetic and joined Chinese meanings, then numbered English explanations, a divider, an example
 * heading, and one row per example sentence. getItemViewType chooses the row kind from the
 * position alone, so the count is 4 plus the number of examples, and examples start at position 4.
 * When the adapter is attached to a GridLayoutManager, every row spans the full width, so the
 * caller's six-column grid lays out as one column. Tapping the phonetic plays the entry's first
 * audio through MediaUtilForDialog.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.EnglishInfo;
import cn.com.mimenix.model.WordDetailInfo;
import cn.com.mimenix.ui.widget.views.ExampleItemView;
import cn.com.mimenix.utils.MediaUtilForDialog;

import java.util.List;

/**
 * Class Note:小英例句提供适配的Adapter
 */

public class DialogWordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Its example list must be non-null, because getItemCount reads its size.
     */
    private WordDetailInfo detail;
    private Context context;

    public DialogWordDetailAdapter(Context context, WordDetailInfo detail) {
        super();
        this.detail = detail;
        this.context = context;
    }

    /**
     * Positions 0 to 3 each get their own fixed type, and every position from 4 on shares the
     * example type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0xff01;
        } else if (position == 1) {
            return 0xff03;
        } else if (position == 2) {
            return 0xff04;
        } else  if (position == 3) {
            return 0xff05;
        } else {
            return 0xff06;
        }
    }

    /**
     * Each type that getItemViewType can return is given the whole span count, for example all 6
     * spans in a six-column grid. The span of 1 is only reached by a type that getItemViewType
     * never produces.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    switch (itemViewType) {
                        case 0xff01:
                        case 0xff03:
                        case 0xff04:
                        case 0xff05:
                        case 0xff06:
                        case 0xff07:
                            return gridManager.getSpanCount();

                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0xff01:
                holder = new HolderWord(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_word, parent, false));
                break;
            case 0xff03:
                holder = new HolderTrans(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_trans, parent, false));
                break;
            case 0xff04:
                holder = new HolderLine(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_line, parent, false));
                break;
            case 0xff05:
                holder = new HolderExampleHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_example_head, parent, false));
                break;
            case 0xff06:
                holder = new HolderExample(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_example, parent, false));
                break;
        }
        return holder;
    }

    /**
     * The row is bound according to the holder's class, which onCreateViewHolder chose from the
     * view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderWord) {
            bindWord((HolderWord) holder, position);
        } else if (holder instanceof HolderTrans) {
            bindTrans((HolderTrans) holder, position);
        } else if (holder instanceof HolderLine) {
            bindLine((HolderLine) holder, position);
        } else if (holder instanceof HolderExampleHead) {
            bindExampleHead((HolderExampleHead) holder, position);
        } else if (holder instanceof HolderExample) {
            bindExample((HolderExample) holder, position);
        }
    }

    /**
     * Written by bindWord and read by the click listener at tap time, so a tap plays the URL from
     * the most recent header bind.
     */
    private String audioUrl;

    private void bindWord(HolderWord holder, int position) {
        holder.wordText.setText(detail.word);
        holder.phoneticText.setText(detail.phonetic);
        String chinese = joinMeanings();
        chinese = chinese != null ? chinese.trim() : chinese;
        holder.chineseText.setText(chinese);
        if (detail.audio != null && !detail.audio.isEmpty()) {
            String audio = detail.audio.get(0);
            if (audio.contains("http://")) {
                audioUrl = detail.audio.get(0);
            } else {
                audioUrl = "http://dict.learnsite.example/" + audio;
            }
            holder.phoneticText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtilForDialog.getInstance().play(audioUrl, new MediaUtilForDialog.OnPlayListener() {
                        @Override
                        public void onPrepared() {

                        }

                        @Override
                        public void onPlayStart() {

                        }
                    });
                }
            });
        }
    }

    private void bindTrans(HolderTrans holder, int position) {
        String trans = joinEnglish();
        holder.transText.setText(trans);
    }


    private String joinMeanings() {
        String mean = "";
        List<String> means = detail.mean;
        if (means != null && means.size() != 0) {
            for (int i = 0; i < means.size(); i++) {
                if (i != means.size() - 1) {
                    mean += means.get(i) + "; ";
                } else {
                    mean += means.get(i);
                }
            }
        } else {
            mean = "暂无释义";
        }
        return mean;

    }

    /**
     * Numbers each explanation from 1 and puts its title and text on separate lines with a blank
     * line between entries. Two entries give "1.T1\nE1\n\n2.T2\nE2", with no trailing newline
     * after the last entry. An empty or null list gives the placeholder text.
     */
    private String joinEnglish() {
        String english = "";
        List<EnglishInfo> engList = detail.english;
        if (engList != null && engList.size() != 0) {
            for (int i = 0; i < engList.size(); i++) {
                if (i != engList.size() - 1) {
                    english += (i + 1) + "." + engList.get(i).title + "\n";
                    english += engList.get(i).explain + "\n\n";
                } else {
                    english += (i + 1) + "." + engList.get(i).title + "\n";
                    english += engList.get(i).explain;
                }
            }
        } else {
            english = "暂无释义";
        }
        return english;
    }

    /**
     * The divider and the example heading are fixed layouts with nothing to fill in.
     */
    private void bindLine(HolderLine holder, int position) {

    }

    private void bindExampleHead(HolderExampleHead holder, int position) {

    }

    /**
     * Subtracts the four fixed rows to index the example list, then numbers examples from 1;
     * position 5 shows example index 1 labeled 2.
     */
    private void bindExample(HolderExample holder, int position) {
        position -= 4;
        holder.exampleView.setExample(position + 1, detail.example.get(position));
    }

    @Override
    public int getItemCount() {
        // The four fixed rows are always present, even when there are no examples.
        return 4 + detail.example.size();
    }

    private class HolderWord extends RecyclerView.ViewHolder {
        public TextView wordText;
        public TextView phoneticText;
        public TextView chineseText;

        public HolderWord(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.tv_word);
            phoneticText = itemView.findViewById(R.id.tv_yinbiao);
            chineseText = itemView.findViewById(R.id.tv_ch_trans);
        }
    }

    private class HolderTrans extends RecyclerView.ViewHolder {
        public TextView transText;

        HolderTrans(View itemView) {
            super(itemView);
            transText = itemView.findViewById(R.id.tv_trans);
        }
    }

    private class HolderLine extends RecyclerView.ViewHolder {
        HolderLine(View itemView) {
            super(itemView);
        }
    }

    private class HolderExampleHead extends RecyclerView.ViewHolder {
        HolderExampleHead(View itemView) {
            super(itemView);
        }
    }

    private class HolderExample extends RecyclerView.ViewHolder {
        ExampleItemView exampleView;

        HolderExample(View itemView) {
            super(itemView);
            exampleView = itemView.findViewById(R.id.example_item_view);
        }
    }
}
