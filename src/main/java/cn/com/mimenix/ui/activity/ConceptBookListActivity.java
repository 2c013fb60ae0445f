/*
 * Shows one book's cover, name and description above a paged list of its contents. The header is
 * filled first from the intent extras, then again from the detail request if it returns data,
 * while the first content page loads with lastId 0. Each later page is requested with the id of
 * the last content loaded once a scroll reaches the last row; loading keeps a second request from
 * starting, and noMore stops paging after an empty page. Both requests share one tag that
 * onDestroy cancels, along with the adapter's receiver.
 */
package cn.com.mimenix.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.BookContentRecAdapter;
import cn.com.mimenix.http.callback.DialogCallback;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.BookDetailParams;
import cn.com.mimenix.http.httpParams.BookListContentParams;
import cn.com.mimenix.model.BookDetailInfo;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.ui.widget.imageloader.ImageLoaderUtil;
import cn.com.mimenix.ui.widget.views.DividerItemDecoration;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 书籍内容列表: the book's picture, name and description over its contents, paged by lastid
 */
public class ConceptBookListActivity extends BaseActivity {
    ImageView bookPicView;
    TextView bookNameView;
    TextView bookDetailView;
    RecyclerView recyclerView;

    /**
     * Read from the intent before the layout is set, then sent with both the detail and the
     * content-list requests.
     */
    private String bookCid;
    private List<ContentInfo> contents = new ArrayList<>();
    private BookContentRecAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True while a content page is being fetched; set before each request and cleared in both
     * callbacks.
     */
    private boolean loading;
    /**
     * Set once a page comes back null or empty; nothing clears it, so paging stops for the rest of
     * the screen's life.
     */
    private boolean noMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_concept_book_list;
    }

    @Override
    protected void initPreData() {
        bookCid = getIntent().getStringExtra("book_cid");
    }

    @Override
    protected void initViews() {
        bookPicView = findViewById(R.id.iv_book_pic);
        bookNameView = findViewById(R.id.tv_book_name);
        bookDetailView = findViewById(R.id.tv_book_detail);
        recyclerView = findViewById(R.id.recy_book_content);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("book_name"));
        // The intent's values show at once, before the detail request answers.
        showBookInfo(intent.getStringExtra("book_name"), intent.getStringExtra("book_pic_url"), intent.getStringExtra("book_detail"));
        // The adapter registers its play-state receiver when built, so it is built once and
        // unregistered in onDestroy.
        adapter = new BookContentRecAdapter(this, contents);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    private void showBookInfo(String name, String pic, String detail) {
        bookNameView.setText(name);
        bookDetailView.setText(detail);
        ImageLoaderUtil.displayImage("http://www.content.example/" + pic, bookPicView, R.drawable.iv_book_default, this);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BookContentRecAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                ContentInfo info = (ContentInfo) data;
                info.ori_id = info.id;
                CommonUtil.openContentByType(ConceptBookListActivity.this, info);
            }

            @Override
            public void onItemLongClick(View v, Object data, int position) {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll; the empty check keeps get from using index -1, and the
                // position test fires once the last adapter row is visible: with 20 rows, a last
                // visible position of 19 requests the page after the last content's id.
                if (!loading && !noMore && !contents.isEmpty()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadContents(contents.get(contents.size() - 1).id);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        OkGo.post("http://api.content.example/book/detail")
                .tag("ConceptBookListActivity")
                .params(new BookDetailParams(bookCid))
                .execute(new JsonCallback<CommonResponse<BookDetailInfo>>() {
                    @Override
                    public void onSuccess(CommonResponse<BookDetailInfo> response, Call call, Response rawResponse) {
                        BookDetailInfo info = response.data;
                        if (info != null) {
                            // Overwrites the header with the server's name, pic and intro; null
                            // data leaves the intent values in place.
                            showBookInfo(info.name, info.pic, info.intro);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.logError("ConceptBookListActivity", e.toString());
                    }
                });
        // The first page is requested with lastId 0; later pages pass the last content's id.
        loadContents(0);
    }

    private void loadContents(int lastId) {
        loading = true;
        OkGo.post("http://api.content.example/book/list")
                .tag("ConceptBookListActivity")
                .params(new BookListContentParams(lastId, bookCid))
                .execute(new DialogCallback<CommonResponse<List<ContentInfo>>>(this) {
                    @Override
                    public void onSuccess(CommonResponse<List<ContentInfo>> response, Call call, Response rawResponse) {
                        // Cleared before the empty check, so a finished list is not left marked as
                        // loading.
                        loading = false;
                        List<ContentInfo> page = response.data;
                        if (page == null || page.isEmpty()) {
                            noMore = true;
                            return;
                        }
                        contents.addAll(page);
                        // New items go to the end of the same list the adapter was built with, so
                        // a full notify is enough to show them.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Clearing loading without setting noMore lets the next scroll to the
                        // bottom retry the same page.
                        loading = false;
                        LogUtil.logError("ConceptBookListActivity", e.toString());
                        showToast("当前网络有点小问题,请稍后再试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unregisterPlayingReceiver();
        // Cancels pending requests of both kinds, so their callbacks do not reach this finished
        // screen.
        OkGo.getInstance().cancelTag("ConceptBookListActivity");
    }
}
