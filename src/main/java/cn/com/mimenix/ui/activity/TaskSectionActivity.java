/*
 * Loads a book's units and lessons from the server, lists them with check boxes and posts the
 * checked ids as an assignment. loadData reads back the book id that initPreData stores in shared
 * preferences, then POSTs for the book. The success and cache handlers flatten the units into
 * unitIds through buildUnitIds, and showBookInfo builds the adapter from them. Adapter row
 * positions line up with unitIds, which is how doTask turns checked rows into ids. A broadcast
 * receiver reloads the data when book selection finishes, and a finish_do_work broadcast goes out
 * after an assignment is posted.
 */
package cn.com.mimenix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.TaskSectionAdapter;
import cn.com.mimenix.http.callback.DialogCallback;
import cn.com.mimenix.http.callback.StringDialogCallback;
import cn.com.mimenix.http.httpParams.AddZuoYeParams;
import cn.com.mimenix.http.httpParams.TaskSectionParams;
import cn.com.mimenix.model.BookInfo;
import cn.com.mimenix.model.BookUnitInfo;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.LessonInfo;
import cn.com.mimenix.ui.widget.imageloader.ImageLoaderUtil;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.SharedPrefUtil;
import cn.com.mimenix.utils.UserInfoUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TaskSectionActivity extends BaseActivity {

    /**
     * These view fields are filled by TaskSectionActivity$$ViewInjector, not by findViewById.
     */
    Button mBtn;
    ImageView mBack;
    TextView mTitle;
    TextView mChangeBook;
    ImageView mBookBg;

    TextView mGrade;
    TextView mVersion;

    private ListView unitListView;
    private TaskSectionAdapter taskAdapter;

    private TaskSelectionReciver selectionReceiver;

    private String fromWhere;
    private String bookId;

    boolean hasLoadedBook = false;
    private String userId;

    @Override
    protected void initViews() {
        unitListView = findViewById(R.id.unit_recycle_view);
        mTitle.setText("布置作业");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_section;
    }

    @Override
    protected void loadData() {
        // Falls back to a fixed book id when nothing is stored under the key; an empty stored
        // value leads to the toast instead of a request.
        String selectBookId = SharedPrefUtil.getString(TaskSectionActivity.this, "selected_book_id", "BK_10300000623728");
        LogUtil.logError("select_bookId", selectBookId);
        if (selectBookId != null && !selectBookId.isEmpty()) {
            // The tag lets onDestroy cancel this request. In REQUEST_FAILED_READ_CACHE mode, OkGo
            // tries the network first and falls back to the response cached under
            // book_info_catch_key when the request fails.
            OkGo.post("http://api.example/preading_book.php").tag("TaskSectionActivity")
                    .params(new TaskSectionParams(selectBookId))
                    .cacheKey("book_info_catch_key")
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .execute(new DialogCallback<CommonResponse<BookInfo>>(this) {
                        @Override
                        public void onSuccess(CommonResponse<BookInfo> baseModel, Call call, Response response) {
                            List<BookUnitInfo> unitInfoList = baseModel.data.book_unit;
                            // The success path takes the name from book_title, while
                            // onCacheSuccess reads book_name.
                            String book_img_url = baseModel.data.book_img_url.trim();
                            String book_name = baseModel.data.book_title;
                            String book_publisher = baseModel.data.book_publisher;
                            if (unitInfoList != null && unitInfoList.size() > 0) {
                                buildUnitIds(unitInfoList);
                                // After buildUnitIds, unitIds and lessonIds are never null, so the
                                // lesson ids are always written out with CommonUtil.exportToFile
                                // under "book_info".
                                if(unitIds!= null){
                                    CommonUtil.exportToFile(lessonIds, "book_info");
                                }
                                // On success, the view is updated only when the unit list is
                                // non-empty; the cache path calls showBookInfo regardless.
                                showBookInfo(unitInfoList, book_img_url, book_name, book_publisher);
                            }

                        }

                        @Override
                        public void onCacheSuccess(CommonResponse<BookInfo> baseModel, Call call) {
                            List<BookUnitInfo> unitInfoList = baseModel.data.book_unit;
                            String book_img_url = baseModel.data.book_img_url;
                            String book_name = baseModel.data.book_name;
                            String book_publisher = baseModel.data.book_publisher;
                            // unitIds is built from the cached units as well, as on success.
                            if (unitInfoList != null && unitInfoList.size() > 0) {
                                buildUnitIds(unitInfoList);
                            }
                            showBookInfo(unitInfoList, book_img_url, book_name, book_publisher);
                            hasLoadedBook = true;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            LogUtil.logError("tt", e.toString());
                        }
                    });
        }else{
            showToast("点击右上角重新选择课本");
        }
    }

    private void showBookInfo(List<BookUnitInfo> unitInfoList, String book_img_url, String book_name, String book_publisher) {

        LogUtil.logError("TaskSectionActivity", "picurl:" + book_img_url);
        LogUtil.logError("TaskSectionActivity", "title:" + book_name);
        // The adapter is built only once unitIds exists, and each reload replaces it. Its rows
        // must stay aligned with unitIds for doTask to pick the right ids.
        if (unitIds != null) {
            taskAdapter = new TaskSectionAdapter(TaskSectionActivity.this, unitInfoList, unitIds);
            unitListView.setAdapter(taskAdapter);
        }

        if (mGrade != null) {
            mGrade.setText("" + book_name);
        }

        if (mVersion != null) {
            mVersion.setText("" + book_publisher);
        }

        if (mBookBg != null) {
            // The stored image path is relative, so the image host is prefixed here.
            ImageLoaderUtil.displayImage("http://img.example/" + book_img_url, mBookBg);
        }
    }

    private ArrayList<String> unitIds = null;

    private ArrayList<String> lessonIds = null;

    /**
     * Flattens units in order, adding each unit id followed by its lesson ids. Units U1 with
     * lessons L1 and L2, and U2 with L3, give unitIds [U1, L1, L2, U2, L3] and lessonIds [L1, L2,
     * L3]. Both lists are reused and cleared on every call.
     */
    private void buildUnitIds(List<BookUnitInfo> unitInfoList) {
        if (unitIds == null) {
            unitIds = new ArrayList<>();
        }

        if (lessonIds == null) {
            lessonIds = new ArrayList<>();
        }

        unitIds.clear();
        lessonIds.clear();

        for (BookUnitInfo bookUnitInfo : unitInfoList) {
            unitIds.add(bookUnitInfo.unit_id);
            List<LessonInfo> lessonInfoList = bookUnitInfo.lesson;
            for (LessonInfo lessonInfo : lessonInfoList) {
                unitIds.add(lessonInfo.lession_id);
                lessonIds.add(lessonInfo.lession_id);
            }
        }
    }

    @Override
    protected void setListeners() {

        unitListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only rows of view type 1 toggle a check; clicks on other row types do nothing.
                int viewType = taskAdapter.getItemViewType(position);
                switch (viewType) {
                    case 1:
                        taskAdapter.toggleChecked(position);
                        updateSubmitButton();
                        break;
                }
            }
        });

        selectionReceiver = new TaskSelectionReciver();
        // Each finish_select_book broadcast reloads the book; the receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter("cn.com.en8848.finish_select_book");
        registerReceiver(selectionReceiver, filter);

    }

    public void updateSubmitButton() {
        if (taskAdapter != null) {
            HashMap<Integer, Boolean> ckStates = taskAdapter.getCheckedStates();
            // Walks keys 0 to size-1. The first checked entry sets the selected color and stops
            // the loop; if none is checked, each pass sets the unselected color. An empty map
            // leaves the color unchanged.
            for (int i = 0; i < ckStates.size(); i++) {
                if (ckStates.get(i)) {
                    mBtn.setBackgroundColor(CommonUtil.getColor(R.color.btn_do_task));
                    break;
                } else {
                    mBtn.setBackgroundColor(CommonUtil.getColor(R.color.btn_do_task_unselect));
                }
            }
        }
    }

    private StringBuffer selectedIdBuffer = new StringBuffer();

    public void doTask() {
        // The buffer is a field, so it is emptied on each call before collecting ids.
        selectedIdBuffer.delete(0, selectedIdBuffer.length());
        if (taskAdapter != null) {
            HashMap<Integer, Boolean> ckStates = taskAdapter.getCheckedStates();
            for (int i = 0; i < ckStates.size(); i++) {
                // A checked position i is sent as unitIds.get(i), which relies on checked-state
                // keys being row positions in the flattened list.
                if (ckStates.get(i)) {
                    //获取id  加入buffer
                    selectedIdBuffer.append(unitIds.get(i) + ",");
                }
            }

            if (selectedIdBuffer.toString().isEmpty()) {
                showToast("主人,您还没有点击方框布置作业的呢~");
            } else {
                // Drops the trailing comma; checking rows 0 and 2 in the example above gives
                // "U1,L2," and then "U1,L2".
                String idStr = selectedIdBuffer.toString().substring(0, selectedIdBuffer.toString().length() - 1);
                LogUtil.logError("idStr", "idStr:" + idStr);

                PostRequest request = OkGo.post("http://api.example/preading_book.php");

                // userId is null here when the user was not logged in at initPreData. This request
                // carries no tag, so onDestroy does not cancel it.
                request.params(new AddZuoYeParams(idStr,userId))
                        .execute(new StringDialogCallback(TaskSectionActivity.this) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                showToast("布置作业成功啦!");
                                LogUtil.logError("TaskSectionActivity", s);
                                // The completion broadcast is sent before finish, so receivers
                                // learn of the new assignment as this page closes.
                                Intent intent = new Intent("cn.com.en8848.finish_do_work");
                                sendBroadcast(intent);

                                finish();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                LogUtil.logError("TaskSectionActivity", e.toString());
                                showToast("当前网络有点小问题,重新布置一次作业吧");
                            }
                        });

            }
        }
    }

    @Override
    protected void initPreData() {
        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getStringExtra("from_where");
            bookId = intent.getStringExtra("book_id");
            // userId is taken only when logged in and is null otherwise.
            userId = UserInfoUtil.isLoggedIn() ? UserInfoUtil.getUserInfo().user_id : null;
            LogUtil.logError("currentBookId", bookId + "currentBookId");
            // The extra is stored even when absent, and loadData reads it back under
            // selected_book_id.
            SharedPrefUtil.putString(TaskSectionActivity.this, "selected_book_id", bookId);
        }
    }

    public void doBack() {
        finish();
    }

    public void selectBookType() {
        startActivity(new Intent(this, SelectGradeActivity.class));
    }

    public class TaskSelectionReciver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
           loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Cancels only the requests tagged in loadData; the receiver registered in setListeners is
       // removed here.
       OkGo.getInstance().cancelTag("TaskSectionActivity");
       unregisterReceiver(selectionReceiver);
    }

    @Override
    protected void onResume() {
        /**
         * 页面的统计
         */
        MobclickAgent.onPageStart("TaskSectionActivity");
        // Page analytics start here and end in onPause, each running before the super call.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        /**
         * 页面的统计
         */
        MobclickAgent.onPageEnd("TaskSectionActivity");
        MobclickAgent.onPause(this);
        super.onPause();

    }
}
