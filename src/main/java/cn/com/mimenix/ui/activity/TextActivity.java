/*
 * Lists every saved AddWordInfo row in a RecyclerView with sticky headers and dividers, and hooks
 * selection callbacks onto the page and word views. The view fields come from
 * TextActivity$$ViewInjector.
 */
package cn.com.mimenix.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.TextAdapter;
import cn.com.mimenix.interf.TextPageSelectTextCallBack;
import cn.com.mimenix.model.AddWordInfo;
import cn.com.mimenix.ui.widget.views.DividerItemDecoration;
import cn.com.mimenix.ui.widget.views.WordEditText;
import cn.com.mimenix.ui.widget.views.WordView;
import cn.com.mimenix.utils.DisplayUtils;
import cn.com.mimenix.utils.LogUtil;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

import org.litepal.crud.DataSupport;

public class TextActivity extends BaseActivity{

    WordEditText mPage;
    WordView mWord;

    RecyclerView wordRecyclerView;

    @Override
    protected void loadData() {

        // Reads every AddWordInfo row through LitePal's DataSupport, with no filter or ordering.
        List<AddWordInfo> infoList = DataSupport.findAll(AddWordInfo.class);

        TextAdapter adapter = new TextAdapter(this, infoList);
        // The sticky-header decoration takes its headers from the same adapter that fills the
        // list.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        wordRecyclerView.setAdapter(adapter);
        wordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        wordRecyclerView.addItemDecoration(headersDecoration);
        wordRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {
        // DisplayUtils is set up with this activity here; initViews does no other view setup.
        DisplayUtils.init(this);

    }

    @Override
    protected void setListeners() {
        // Text selection and clearing are only logged, and the word-select callback does nothing.
        mPage.setTextpageSelectTextCallBack(new TextPageSelectTextCallBack() {

            @Override
            public void onTextSelected(String text) {
                LogUtil.logError("textpage", "selectText"+text);
            }

            @Override
            public void onSelectionCleared() {
                LogUtil.logError("textpage", "cancelWordCard");
            }


        });

            mWord.setOnWordSelectListener(new WordView.OnWordSelectListener() {
                @Override
                public void onWordSelected() {

                }
            });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }
}
