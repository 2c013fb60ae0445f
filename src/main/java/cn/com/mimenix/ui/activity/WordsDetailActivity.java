/*
 * Shows the meaning of a single word passed in the launching Intent under "word". loadData posts
 * the word through OkGo with a DialogCallback. On a non-null result it builds a WordDetailAdapter
 * over the data in a six-column vertical grid, then asks the adapter to playOrStop after 500 ms.
 * onDestroy cancels pending work through CommonUtil, releases the MediaUtil instance and, if an
 * adapter was built, has it save the score.
 */
package cn.com.mimenix.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.WordDetailAdapter;
import cn.com.mimenix.http.callback.DialogCallback;
import cn.com.mimenix.http.httpParams.WordDetailParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.WordDetailInfo;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.MediaUtil;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class WordsDetailActivity extends BaseActivity {
    ImageView mBack;
    TextView mTitle;
    TextView mRight;
    RecyclerView mRecycleView;

    private String word;
    private WordDetailInfo wordDetailInfo;
    private WordDetailAdapter adapter;

    @Override
    protected void initPreData() {
        Intent intent = getIntent();
        // word is null if the extra is missing; it is sent as the request parameter unchanged.
        word = intent.getStringExtra("word");

    }


    @Override
    protected void initViews() {
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText("单词释义");
        mRight.setVisibility(View.INVISIBLE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_detail;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {
        OkGo.post("http://common.api.example/dict/desc")
                .params(new WordDetailParams(word))
                .execute(new DialogCallback<CommonResponse<WordDetailInfo>>(this) {
                    @Override
                    public void onSuccess(CommonResponse<WordDetailInfo> response, Call call, Response rawResponse) {
                        wordDetailInfo = response.data;
                        // A response without data builds no adapter and shows the response message
                        // instead, so adapter stays null for onDestroy.
                        if (wordDetailInfo != null) {
                            adapter = new WordDetailAdapter(WordsDetailActivity.this, wordDetailInfo, mRecycleView);
                            // Six columns per row in a vertical grid; how items span those columns
                            // is up to the adapter.
                            mRecycleView.setLayoutManager(new GridLayoutManager(WordsDetailActivity.this, 6, GridLayoutManager.VERTICAL, false));
                            mRecycleView.setAdapter(adapter);
                            // Playback is started 500 ms after the adapter is attached instead of
                            // immediately; onDestroy calls CommonUtil.cancelPendingRunnable for
                            // work of this kind.
                            CommonUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.playOrStop();
                                }
                            }, 500);

                        } else {

                            // Prefixing an empty string makes a null message show as the text
                            // "null" instead of passing null to the toast.
                            showToast("" + response.msg);
                        }
                    }
                });

    }

    public void doBack() {
        finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending work is cancelled and the player released before the score is saved; the save
        // happens only when the data actually loaded.
        CommonUtil.cancelPendingRunnable();
        MediaUtil.getInstance().release();
        if (adapter != null) {
            adapter.saveScore();
        }

    }
}
