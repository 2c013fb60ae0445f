/*
 * Lets the user pick a book for a grade. loadData posts the grade taken from the select_grade
 * extra, and a non-null list in the reply is shown as a grid. When no book was stored before, a
 * tap sends the choice to the server and opens the main screen. When one was stored, the tap
 * stores the new id and broadcasts it. A receiver registered in setListeners closes this screen
 * whenever finish_select_book arrives, including the broadcast this screen sends itself; onDestroy
 * unregisters it and cancels requests tagged SelectBookActivity.
 */
package cn.com.mimenix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.SeletBookAdapter;
import cn.com.mimenix.http.callback.DialogCallback;
import cn.com.mimenix.http.httpParams.SelectBookParams;
import cn.com.mimenix.http.httpParams.TaskSectionParams;
import cn.com.mimenix.model.BookInfo;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.SelectBookInfo;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.SharedPrefUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectBookActivity extends BaseActivity {
    ImageView backView;
    TextView titleView;
    TextView actionView;
    RecyclerView recyclerView;
    /**
     * Taken from the caller's intent and sent as it is; null if the extra is missing.
     */
    private String grade;
    private SeletBookAdapter adapter;
    /**
     * Replaced on each successful load; the adapter is built over this list.
     */
    private List<SelectBookInfo> bookInfos;
    private SelectBookReciver finishReceiver;

    /**
     * Errors are only logged, so after a failure or a reply with null data no adapter is set and
     * the grid stays empty.
     */
    @Override
    protected void loadData() {
        OkGo.post("http://pr2.api.service.example/preading_book.php")
                .tag("SelectBookActivity")
                .params(new SelectBookParams(grade))
                .execute(new DialogCallback<CommonResponse<List<SelectBookInfo>>>(this) {
                    @Override
                    public void onSuccess(CommonResponse<List<SelectBookInfo>> listCommonResponse, Call call, Response response) {
                        bookInfos = listCommonResponse.data;
                        if (bookInfos != null) {
                            showBookGrid();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.log("SelectBookActivity", e.toString());
                    }
                });
    }

    private void showBookGrid() {
        // The grid has four columns.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 4);
        if (finishReceiver != null) {
            recyclerView.setLayoutManager(manager);
        }
        // A new adapter is created on each successful load, and the item click listener is set on
        // that adapter.
        adapter = new SeletBookAdapter(bookInfos, this);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        if (adapter != null) {
            adapter.setListener(new SeletBookAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    int viewType = adapter.getItemViewType(position);
                    // Only view type 1 is handled; taps on items of any other type do nothing.
                    switch (viewType) {
                        case 1:
                            BookInfo bookInfo = (BookInfo) data;
                            String bookId = bookInfo.book_id;
                            LogUtil.log("currentBookId", bookId + "bookId");
                            LogUtil.log("currentBookId", bookInfo.book_img + "book_img");
                            String lastBookId = SharedPrefUtil.getString(SelectBookActivity.this, "selected_book_id", null);
                            // A stored id that is null or empty counts as no previous choice and
                            // goes through chooseBook. Any other stored value takes the broadcast
                            // path, then the new id is saved and the screen finishes.
                            if (lastBookId == null || lastBookId.isEmpty()) {
                                // saved and closed once the server has taken the choice
                                chooseBook(bookId);
                                break;
                            } else {
                                // The broadcast carries the new book_id; this screen's own
                                // receiver also gets it and finishes.
                                Intent intent = new Intent("cn.com.en8848.finish_select_book");
                                intent.putExtra("book_id", bookId);
                                sendBroadcast(intent);
                            }
                            SharedPrefUtil.putString(SelectBookActivity.this, "selected_book_id", bookId);
                            finish();
                            break;
                    }
                }

                @Override
                public void onItemLongClick(View view, Object data, int position) {

                }
            });
        }
    }

    /**
     * Only onSuccess is overridden, so a failed request leaves the screen open with nothing
     * stored. On success the id is stored, MainActivity is opened, and finish_select_book is
     * broadcast without a book_id extra before the screen finishes.
     */
    private void chooseBook(String bookId) {
        OkGo.post("http://pr2.api.service.example/preading_book.php")
                .params(new TaskSectionParams(bookId))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        SharedPrefUtil.putString(SelectBookActivity.this, "selected_book_id", bookId);
                        //页面跳转
                        startActivity(new Intent(SelectBookActivity.this, MainActivity.class));
                        //结束选择书
                        Intent intent = new Intent("cn.com.en8848.finish_select_book");
                        sendBroadcast(intent);
                        SelectBookActivity.this.finish();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_book;
    }

    @Override
    protected void setListeners() {
        // Registered here and unregistered in onDestroy. The pair must stay balanced, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        finishReceiver = new SelectBookReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.en8848.finish_select_book");
        registerReceiver(finishReceiver, intentFilter);
    }

    @Override
    protected void initPreData() {
        grade = getIntent().getStringExtra("select_grade");
    }

    @Override
    protected void initViews() {
        actionView.setVisibility(View.INVISIBLE);
    }

    public void onBackClick() {
        finish();
    }

    /**
     * An inner class, so finish acts on the enclosing activity whenever the broadcast arrives.
     */
    public class SelectBookReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        //页面销毁  取消请求
        OkGo.getInstance().cancelTag("SelectBookActivity");
    }

    @Override
    protected void onResume() {
        // Page timing starts before super.onResume and ends before super.onPause, paired by the
        // same page name.
        MobclickAgent.onPageStart("SelectBookActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("SelectBookActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
