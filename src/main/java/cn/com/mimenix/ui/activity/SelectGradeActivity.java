package cn.com.mimenix.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.mimenix.R;

import com.umeng.analytics.MobclickAgent;

/**
 * 选择年级: a tap opens the grade's books; the screen closes once a book is chosen
 */
public class SelectGradeActivity extends BaseActivity {
    ImageView backView;
    TextView titleView;
    TextView actionView;
    ListView gradeListView;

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
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        actionView = (TextView) findViewById(R.id.tv_action);
        gradeListView = (ListView) findViewById(R.id.lv_select_grade);
        titleView.setText("选择年级");
        actionView.setVisibility(View.INVISIBLE);
        gradeListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, gradeNames));
    }

    @Override
    protected void setListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectGradeActivity.this, SelectBookActivity.class);
                intent.putExtra("select_grade", gradeNumbers[position]);
                startActivity(intent);
            }
        });
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, new IntentFilter("cn.com.en8848.finish_select_book"));
    }

    @Override
    protected void loadData() {

    }

    public class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("SelectGradeActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("SelectGradeActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
