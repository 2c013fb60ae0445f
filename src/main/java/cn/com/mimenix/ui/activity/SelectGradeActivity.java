/*
 * Shows a fixed list of six grades. Tapping a grade starts SelectBookActivity with that grade's
 * number in the "select_grade" extra. A broadcast receiver closes this screen when a matching
 * action arrives. setListeners uses gradeListView, so initViews must run first and set it.
 */
package cn.com.mimenix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mimenix.R;

/**
 * 选择年级: a tap opens the grade's books; the screen closes once a book is chosen
 */
public class SelectGradeActivity extends BaseActivity {
    ListView gradeListView;

    /**
     * Parallel to gradeNames by index: the tapped position picks the number at the same index, so
     * tapping the third name sends "3". Both arrays must keep the same length and order.
     */
    private String[] gradeNumbers = new String[]{"1", "2", "3", "4", "5", "6"};
    private String[] gradeNames = new String[]{"小学英语一年级", "小学英语二年级", "小学英语三年级", "小学英语四年级", "小学英语五年级", "小学英语六年级"};
    private FinishReceiver finishReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_grade;
    }

    @Override
    protected void initPreData() {

    }

    @Override
    protected void initViews() {
        gradeListView = findViewById(R.id.lv_select_grade);
        ((TextView) findViewById(R.id.tv_title)).setText("选择年级");
        gradeListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, gradeNames));
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectGradeActivity.this, SelectBookActivity.class);
                // The book screen receives the grade number, not the displayed name.
                intent.putExtra("select_grade", gradeNumbers[position]);
                startActivity(intent);
            }
        });
        finishReceiver = new FinishReceiver();
        // The receiver is registered here, not in a start or resume hook, and removed only in
        // onDestroy. It therefore still closes this screen when the broadcast is sent while a
        // later screen is on top.
        registerReceiver(finishReceiver, new IntentFilter("cn.com.en8848.finish_select_book"));
    }

    @Override
    protected void loadData() {

    }

    /**
     * Any broadcast that matches the registered filter closes the activity. The intent's contents
     * are not read.
     */
    public class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in setListeners. Each instance registers and
        // unregisters exactly one receiver.
        unregisterReceiver(finishReceiver);
    }
}
