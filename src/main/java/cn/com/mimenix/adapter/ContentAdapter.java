/*
 * Lists a lesson's sentences as rows of English and Chinese text, and lets the user save a
 * sentence as a note or look up a word from it. Each bind sets the row's text visibility from
 * displayMode and highlights the one row marked by selectPosition; that row's add button stores
 * its sentence locally. Selecting text in the English view calls showWordDialog, which posts the
 * word to a dictionary service under the request tag "word". A network or cache result fills a
 * six-column grid with DialogWordDetailAdapter and opens a dialog whose first button saves the
 * word. Row taps and long presses go to the registered OnRecycleViewItemClickListener.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.http.callback.DialogCallbackForWord;
import cn.com.mimenix.http.httpParams.WordDetailParams;
import cn.com.mimenix.interf.TextPageSelectTextCallBack;
import cn.com.mimenix.model.AddSentenceInfo;
import cn.com.mimenix.model.AddWordInfo;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.model.WordDetailInfo;
import cn.com.mimenix.ui.activity.ContentActivity;
import cn.com.mimenix.ui.widget.nidialog.com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import cn.com.mimenix.ui.widget.nidialog.com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import cn.com.mimenix.ui.widget.views.WordEditText;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.Toastutil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课文详情Adapter
 */

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.MyViewHolder> {
    /**
     * The caller's list is held directly, so edits to it appear after any notify call.
     */
    private List<RecInfo> recInfos;
    private Context context;

    /**
     * Together with selectedPosition this marks the highlighted row; selectedPosition only matters
     * while this flag is true, and clearSelection leaves the old index in place.
     */
    private boolean selectionActive;
    private int selectedPosition;
    /**
     * 0:中英文都显示
     * 1:只显示英文
     * 2:只显示中文
     */
    private int displayMode;
    /**
     * 单词弹窗
     */
    private NiftyDialogBuilder dialog;
    /**
     * Result of the latest dictionary lookup. It is set before the dialog is shown, and saveWord
     * reads it when the dialog's first button is pressed.
     */
    private WordDetailInfo wordDetail;
    /**
     * Rebuilt on each lookup by showWordDialog; the lookup callback fills detailRecycler, and the
     * dialog uses detailView as its custom content.
     */
    private View detailView;
    private RecyclerView detailRecycler;
    private DialogWordDetailAdapter detailAdapter;
    /**
     * Set in onBefore and cleared in onAfter; a new lookup made while it is true cancels the
     * pending request by its tag.
     */
    private boolean requestInProgress;
    private MyViewHolder currentHolder;
    /**
     * Copied into every sentence saved from this list.
     */
    private int sourceId;

    /**
     * Must be set through setOnItemClickListener before any row is tapped, because the listeners
     * installed in bindHolder call it directly.
     */
    private OnRecycleViewItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    /**
     * The context must be a ContentActivity, since requestWordDetail casts it to build its dialog
     * callback.
     */
    public ContentAdapter(Context context, List<RecInfo> recInfos, RecyclerView recyclerView, int sourceId) {
        this.context = context;
        this.recInfos = recInfos;
        this.recyclerView = recyclerView;
        this.sourceId = sourceId;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    /**
     * Inflates a row against the parent for its layout params without attaching it, because
     * RecyclerView attaches rows itself. currentHolder records the most recently created holder.
     */
    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_content_item, parent, false);
        currentHolder = new MyViewHolder(view);
        return currentHolder;
    }

    /**
     * The click listeners capture the position given at bind time and pass the row's RecInfo,
     * which is null when the list is null.
     */
    public void bindHolder(final MyViewHolder holder, final int position) {
        holder.bind(position);
        if (holder.itemView != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, getRecInfo(position), position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(v, getRecInfo(position), position);
                    return true;
                }
            });
        }
    }


    /**
     * Returns null when there is no list; an index outside the list throws from List.get.
     */
    public RecInfo getRecInfo(int position) {
        RecInfo recInfo = (recInfos == null) ? null : recInfos.get(position);
        if (null == recInfo) return null;
        return recInfo;
    }


    @Override
    public int getItemCount() {
        // A null list shows as zero rows rather than failing.
        return recInfos == null ? 0 : recInfos.size();
    }


    /**
     * Holds one row's views, and acts as the add button's click listener, using the position
     * remembered from the last bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private WordEditText wordText;
        private TextView chineseText;
        private ImageView addButton;
        private int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.tv_entext);
            chineseText = itemView.findViewById(R.id.tv_cntext);
            addButton = itemView.findViewById(R.id.iv_add_sentence);
            addButton.setOnClickListener(this);
        }

        /**
         * The position is stored so that the add button saves the sentence this holder currently
         * shows, even after the holder is recycled.
         */
        public void bind(int position) {

            this.position = position;

            // With no key listener the keyboard cannot edit the text, while a text selection still
            // reaches showWordDialog through the callback.
            wordText.setKeyListener(null);
            wordText.setTextpageSelectTextCallBack(new TextPageSelectTextCallBack() {
                @Override
                public void onTextSelected(String selected) {
                    showWordDialog(selected);
                }

                @Override
                public void onSelectionCleared() {
                }
            });


            // A mode other than 0, 1 or 2 leaves whatever visibility the recycled row already had.
            switch (displayMode) {
                case 0:
                    wordText.setVisibility(View.VISIBLE);
                    chineseText.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    wordText.setVisibility(View.VISIBLE);
                    chineseText.setVisibility(View.GONE);
                    break;
                case 2:
                    wordText.setVisibility(View.GONE);
                    chineseText.setVisibility(View.VISIBLE);
                    break;
            }

            LogUtil.logError("jjyy", "position" + position);
            if (null != recInfos) {
                RecInfo recInfo = recInfos.get(position);
                if (null != recInfo) {
                    wordText.setText(getEnglishText(recInfo));
                    chineseText.setText(getChineseText(recInfo));
                }
            }

            // Only the selected row gets the highlight color and the add button. Every other row
            // is reset explicitly because holders are reused and may still carry an earlier
            // highlight.
            if (selectionActive == true && selectedPosition == position) {
                LogUtil.logError("colortest", "red");
                addButton.setVisibility(View.VISIBLE);
                wordText.setTextColor(CommonUtil.getColor(R.color.global_bg));
                chineseText.setTextColor(CommonUtil.getColor(R.color.global_bg));
            } else {
                wordText.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                chineseText.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                addButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            RecInfo recInfo = getRecInfo(position);
            saveSentence(recInfo);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the previously highlighted row loses its
     * highlight as well.
     */
    public void selectPosition(int position) {
        selectionActive = true;
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectionActive = false;
        notifyDataSetChanged();
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        notifyDataSetChanged();
    }


    /**
     * Builds a note from the row's text and recId, stamped with the current time and this list's
     * sourceId. CommonUtil.isSentenceSaved guards against adding the same sentence twice, and the
     * toast reports the result of save().
     */
    private void saveSentence(RecInfo recInfo) {

        AddSentenceInfo sentence = new AddSentenceInfo();
        sentence.cntext = recInfo.cntext;
        sentence.entext = recInfo.entext;
        sentence.sentenceId = recInfo.recId;
        sentence.addTime = System.currentTimeMillis();
        sentence.sourceId =sourceId;
        if (!CommonUtil.isSentenceSaved(sentence)) {
            sentence.save();
            if (sentence.save()) {
                showToast("添加到笔记成功");
            } else {
                showToast("添加失败");
            }
        } else {
            showToast("已经添加过");
        }
    }

    /**
     * A fresh dialog view is inflated for each lookup. Every period is removed before the request,
     * so a selection such as "end." is looked up as "end".
     */
    private void showWordDialog(String word) {
        detailView = View.inflate(context, R.layout.word_detail_dialog, null);
        detailRecycler = detailView.findViewById(R.id.recy_word_detail);
        if (word != null && !word.isEmpty() && word.contains(".")) {
            word = word.replace(".","");

        }
        requestWordDetail(word);
    }

    /**
     * 显示添加单词的Dialog
     */
    private void showAddWordDialog() {
        // The builder is kept in the dialog field so that the cancel button and saveWord can
        // dismiss it.
        dialog = NiftyDialogBuilder.getInstance(context);
        dialog.withTitle("小e英语")
                .withTitleColor(CommonUtil.getColor(R.color.white))
                .withDividerColor(CommonUtil.getColor(R.color.white))
                .withMessage(null)
                .withMessageColor("#FFFFFFFF")
                .withIcon(context.getResources().getDrawable(R.drawable.iv_home_play1))
                .withDuration(700)
                .withEffect(Effectstype.Slidetop)
                .withButton1Text("添加生词")
                .withButton2Text("取消")
                .isCancelableOnTouchOutside(true)
                .setCustomView(detailView, context)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("添加单词...");
                        saveWord();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 添加单词
     */
    private void saveWord() {
        // The duplicate check uses only the word; the phonetic, meanings, time and audio are
        // filled in only when the word is new. The dialog is dismissed whether or not anything was
        // saved.
        AddWordInfo word = new AddWordInfo();
        word.word = wordDetail.word;
        if (!CommonUtil.isWordAdded(word)) {
            word.phonetic = wordDetail.phonetic;
            word.mean = joinMeanings();
            word.addTime = System.currentTimeMillis();
            // A word the dictionary has no audio for is kept without one.
            if (wordDetail.audio != null && !wordDetail.audio.isEmpty()) {
                word.audio = wordDetail.audio.get(0);
            }
            word.save();
            if (word.save()) {
                showToast("添加单词成功");
            } else {
                showToast("添加单词失败");
            }
        } else {
            showToast("单词已添加过");
        }
        dialog.dismiss();
    }


    /**
     * Joins the meanings with "; ", for example ["n. cat", "v. hit"] gives "n. cat; v. hit". A
     * null or empty list gives the fixed placeholder text.
     */
    private String joinMeanings() {
        String mean = "";
        List<String> means = wordDetail.mean;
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
     * 请求单词详情
     *
     * @param word
     */
    private void requestWordDetail(String word) {

        // Cancelling by the shared tag means only the most recent selection can go on to open a
        // dialog.
        if (requestInProgress) {
            OkGo.getInstance().cancelTag("word");
        }

        WordDetailParams params = new WordDetailParams(word);
        // With IF_NONE_CACHE_REQUEST, OkGo answers from the cache when an entry exists (through
        // onCacheSuccess) and goes to the network otherwise (through onSuccess).
        OkGo.post("http://common.api.learnsite.example/dict/desc").params(params).tag("word").cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).execute(new DialogCallbackForWord<CommonResponse<WordDetailInfo>>((ContentActivity) context) {
            @Override
            public void onSuccess(CommonResponse<WordDetailInfo> response, Call call, Response rawResponse) {
                // When the response carries no data, the server's message is shown instead of a
                // dialog.
                wordDetail = response.data;
                if (null != wordDetail) {
                    detailAdapter = new DialogWordDetailAdapter(context, wordDetail);
                    detailRecycler.setLayoutManager(new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false));
                    detailRecycler.setAdapter(detailAdapter);
                    showAddWordDialog();
                } else {
                    showToast("" + response.msg);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showToast("请求网络失败，稍后重试...");
                LogUtil.logError("wordTest", e.toString());
            }


            // Handled exactly like a network success, so a cached word opens the same dialog.
            @Override
            public void onCacheSuccess(CommonResponse<WordDetailInfo> response, Call call) {
                wordDetail = response.data;
                if (null != wordDetail) {
                    detailAdapter = new DialogWordDetailAdapter(context, wordDetail);
                    detailRecycler.setLayoutManager(new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false));
                    detailRecycler.setAdapter(detailAdapter);
                    showAddWordDialog();
                } else {
                    showToast("" + response.msg);
                }

            }

            @Override
            public void onBefore(BaseRequest request) {
                requestInProgress = true;
                super.onBefore(request);
            }

            @Override
            public void onAfter(@Nullable CommonResponse<WordDetailInfo> response, @Nullable Exception e) {
                requestInProgress = false;
                super.onAfter(response, e);
            }
        });

    }

    private String getEnglishText(RecInfo recInfo) {
        return recInfo.entext;
    }

    private String getChineseText(RecInfo recInfo) {
        return recInfo.cntext;
    }


    /**
     * Does nothing when there is no context.
     */
    private void showToast(String text) {
        if (context != null) {
            Toastutil.showToast(context, text);
        }
    }

    /**
     * The data argument is the row's RecInfo, or null when the adapter has no list.
     */
    public interface OnRecycleViewItemClickListener {
        void onItemClick(View view, Object data, int position);

        void onItemLongClick(View view, Object data, int position);
    }

    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
