/*
 * Plays one piece of read-along content and controls it through a floating play button.
 * initPreData reads the ContentInfo from the launching intent, and initViews trims its title for
 * the header. loadData adds a PointReadTextFragment to fl_container. If this content's id equals
 * the one stored as last_play_id and the player is already playing, it restores the playing state.
 * togglePlay steps the static playState through start, pause and resume, delegating to the
 * fragment and the MediaUtil player. It stores and broadcasts the content id, which onDestroy
 * repeats after any toggle before releasing the player.
 */
package cn.com.mimenix.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.play.ExtendedPlayer;
import cn.com.mimenix.ui.fragment.PointReadTextFragment;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.MediaUtil;
import cn.com.mimenix.utils.SharedPrefUtil;
import cn.com.lannelia.library.fabs.simple.QsBarController;
import cn.com.lannelia.library.fabs.simple.QsFabFactory;

import com.iflytek.cloud.SpeechEvaluator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 点读主界面
 */
public class PointReadForWorkActivity extends BaseActivity {

    /**
     * Static, so the value is shared by every instance and outlives this one. loadData resets it
     * to 0 or restores 1, and togglePlay moves it 0 to 1, 1 to 2 and 2 to 1.
     */
    public static  int playState = 0;
    public ImageView mFabAbove;
    FloatingActionButton mFab; // 播放和暂停
    FrameLayout mContainer;
    ImageView mBack;
    TextView mTitle;
    private List<RecInfo> recInfos;
    private int contentId;
    private String lrcUrl;
    private String mp3Url;
    PointReadTextFragment textFragment; // 主界面Fragment
    public boolean isEvaluating; //是否正在评测
    public boolean isPlaying; //是否在播放,针对的是非连读模式的播放
    private boolean isCurrentPlay; //是否是上次播放的内容
    /**
     * Copied from contentInfo.id in loadData; togglePlay and onDestroy write it under
     * last_play_id.
     */
    private int playId;
    private boolean shouldSaveLastPlay; //是否需要记录上次播放ID
    private ArrayList<String> labels = new ArrayList<>(); //没用到
    private ArrayList<Fragment> fragments = new ArrayList<>(); //没用到
    private MediaUtil mediaUtil;
    private ExtendedPlayer player;
    public SpeechEvaluator speechEvaluator;
    private ContentInfo contentInfo;
    /**
     * Created lazily by whichever of loadData, setListeners or togglePlay needs it first;
     * start(-1) runs whenever playback starts or resumes.
     */
    public QsFabFactory fabFactory;

    /**
     * 初始化一些基础数据 Player
     */
    @Override
    protected void loadData() {
        isEvaluating = false;
        if (mediaUtil == null){
            mediaUtil = MediaUtil.getInstance();
        }
        // Speed is set to 1.0 only when the player is first fetched; a player already held keeps
        // its speed.
        if (player == null){
            player = mediaUtil.getPlayer();
            player.setPlaySpeed(1.0f);
        }
        playState = 0;
        // Defaults to 0 when nothing is stored; the fragment receives this last played id, not the
        // current content's id.
        int lastPlayId = SharedPrefUtil.getInt(this,"last_play_id",0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_info",contentInfo);
        bundle.putInt("content_id",lastPlayId);
        textFragment = PointReadTextFragment.newInstance(bundle);
        // contentInfo comes from initPreData; if the intent carried none, this line throws
        // NullPointerException.
        this.playId = contentInfo.id;
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,textFragment).commit();
        // Example: with last_play_id 42 and contentInfo.id 42, the playing state is restored; any
        // other id leaves isPlaying false, playState 0 and mFabAbove untouched.
        if (this.playId == lastPlayId){
            //与上次播放的内容相同
            this.isCurrentPlay = true;
            if (player.isInPlayback()){
                LogUtil.logError("continueTTT**","isPlaying");
                this.isPlaying = true;
                playState = 1;
                mFabAbove.setVisibility(View.INVISIBLE);
                // commit() is asynchronous, so the fragment may not be attached yet; these calls
                // run 300 ms later.
                CommonUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textFragment.enableContinue();
                        textFragment.setPlayerListener();
                    }
                },300L);
                if (fabFactory == null){
                    fabFactory = QsFabFactory.create(mFab, new QsBarController(), Color.WHITE);
                }
                fabFactory.start(-1);
            }else {
                LogUtil.logError("continueTTT**","not_isPlaying");
                this.isPlaying = false;
                playState = 0;
                mFabAbove.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void setListeners() {
        if (mFab != null){
            if (fabFactory == null){
                fabFactory = QsFabFactory.create(mFab, new QsBarController(), Color.WHITE);
            }
            mFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePlay();
                    // After each toggle, the fragment's selected list item is cleared by setting
                    // it to -1.
                    if (textFragment != null && textFragment.adapter != null){
                        textFragment.adapter.selectedItem = -1;
                    }
                }
            });
        }
    }

    /**
     * Every call first stores playId and broadcasts it under last_play_id, even when it returns
     * early because textFragment is null.
     */
    public void togglePlay(){
        shouldSaveLastPlay = true;
        SharedPrefUtil.putInt(this,"last_play_id",this.playId);
        Intent intent = new Intent();
        intent.setAction("cn.com.en8848.change.home.palying.ui");
        intent.putExtra("last_play_id",this.playId);
        sendBroadcast(intent);
        mFabAbove.setVisibility(View.INVISIBLE);
        // On the first press on this screen, any playback still running is stopped, the fragment
        // list refreshed and continue mode enabled before playState is used.
        if (!isPlaying){
            if (textFragment == null){
                return;
            }
            LogUtil.logError("mFabTest","非连读模式下,初始化player");
            preparePlayer();
            initTextFragment();
            CommonUtil.cancelPendingRunnable();
            textFragment.enableContinue();
            isPlaying = true;
        }
        LogUtil.logError("mFabTest","PLAY_STATE" + playState);
        if (fabFactory == null){
            fabFactory = QsFabFactory.create(mFab, new QsBarController(), Color.WHITE);
        }
        // Example: from 0 the first press starts playback and sets 1; the next pauses and sets 2;
        // the next resumes through the player and sets 1 again.
        switch (playState){
            case 0:
                fabFactory.start(-1);
                playState = 1;
                textFragment.startPlayback();
                break;
            case 1:
                textFragment.pausePlayback();
                playState = 2;
                break;
            case 2:
                if (player == null){
                    player = MediaUtil.getInstance().getPlayer();
                }
                // Resume goes straight to the player rather than the fragment, then startHighlight
                // restarts the fragment's highlighting.
                player.resumePlay();
                fabFactory.start(-1);
                playState = 1;
                textFragment.startHighlight();
                break;
        }
    }



    /**
     * 刷新主界面Fragment的列表
     */
    private void initTextFragment(){
        if (textFragment != null){
            textFragment.refreshAdapter();
        }
    }

    @Override
    protected void initPreData() {
        this.contentInfo = (ContentInfo) getIntent().getSerializableExtra("content_info");
        LogUtil.logError("intent_guest","contentId##:" + this.contentId + "mp3_url:" + this.mp3Url + "lrc_url:" + this.lrcUrl);

    }

    public void doBack(){
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The evaluator is created after super.onCreate, with a null init listener, and kept in a
        // public field.
        super.onCreate(savedInstanceState);

		/* 创建语音评测对象 */
        speechEvaluator = SpeechEvaluator.createEvaluator(this,null);
    }


    @Override
    protected void initViews() {
        if (mTitle != null && contentInfo != null){
            String title = contentInfo.title;
            if (title != null){
                // Keeps the text after the last full-width colon and drops the final character;
                // with no colon, lastIndexOf gives -1 and the cut starts at 0. Example: "Unit
                // 1：Hello!" becomes "Hello". An empty title makes the end -1 and throws.
                title = title.substring(title.lastIndexOf("：") + 1,title.length() - 1);
                mTitle.setText(title);
            }else {
                title = contentInfo.name;
                // The name branch keeps everything after the last colon, including the final
                // character.
                title = title.substring(title.lastIndexOf("：") + 1);
                mTitle.setText(title);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_read;
    }

    /**
     * 记录上次播放ID 清空数据
     */
    @Override
    protected void onDestroy() {
        LogUtil.logError("PointReadForWorkActivity","onDestroy");
        CommonUtil.cancelPendingRunnable();
        // True only after togglePlay has run, so just opening the content never overwrites
        // last_play_id.
        if (this.shouldSaveLastPlay){
            LogUtil.logError("lastplayid","playId:" + this.playId);
            SharedPrefUtil.putInt(this, "last_play_id", playId); //记录上次播放ID
            Intent intent = new Intent();
            intent.setAction("cn.com.en8848.change.home.palying.ui");
            intent.putExtra("last_play_id", playId);
            sendBroadcast(intent);
        }
        if (fragments != null){
            fragments.clear();
            fragments = null;
        }
        if (labels != null){
            labels.clear();
            labels = null;
        }
        if (recInfos != null){
            recInfos.clear();
            recInfos = null;
        }
        if (player != null){
            player.releaseResources();
        }
        super.onDestroy();
    }
    /**
     * Fetches the player lazily as loadData does, but leaves its speed alone; stops any playback
     * in progress so togglePlay then starts from a stopped player.
     */
    public void preparePlayer(){
        if (mediaUtil == null){
            mediaUtil = MediaUtil.getInstance();
        }
        if (player == null){
            player = mediaUtil.getPlayer();
        }
        if (player.isInPlayback()) mediaUtil.stopPlayback();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1, RESULT_OK and result 6 both close this screen, while result 5 only
        // logs.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK){
                finish();
            }
            if (resultCode == 5){
                LogUtil.logError("showcard","再练练结束 isUploadScored = false ");
            }
            if (resultCode == 6){
                LogUtil.logError("PointReadForWorkActivity","finish***");
                finish();
            }

        }

    }

    @Override
    protected void onResume() {
        LogUtil.logError("score", "onResume");
        // Page start and resume here pair with the page end and pause in onPause for the analytics
        // session.
        MobclickAgent.onPageStart("PointReadForWorkActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("PointReadForWorkActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
