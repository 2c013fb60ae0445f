/*
 * Plays an audio lesson while listing its sentences, and highlights and scrolls to the sentence
 * under the playhead. Sentences come from the database when the content has a saved record;
 * otherwise an .lrc file is downloaded, parsed, split into English and Chinese text and saved.
 * Play, pause and resume go through a MusicPlayInterface obtained by binding MusicService, while
 * position reads and seeks use the player from MediaUtil. One Handler drives two self-rearming
 * polls, one for the seek bar every 200 ms and one for the sentence every 500 ms. playState (0 not
 * started, 1 playing, 2 paused) decides what the play button, seeks and the saved last-play record
 * do. An A-B repeat places flag views over the seek bar and jumps back to A whenever progress
 * leaves the range.
 */
package cn.com.mimenix.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.ContentAdapter;
import cn.com.mimenix.adapter.SimpleAdapter;
import cn.com.mimenix.interf.MusicPlayInterface;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.LastPlayInfo;
import cn.com.mimenix.model.LrcItem;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.play.ExtendedPlayer;
import cn.com.mimenix.service.MusicService;
import cn.com.mimenix.ui.widget.views.DividerItemDecoration;
import cn.com.mimenix.ui.widget.views.FlagView;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.LrcParser;
import cn.com.mimenix.utils.MediaUtil;
import cn.com.mimenix.utils.SharedPrefUtil;
import cn.com.mimenix.utils.Toastutil;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.protyposis.android.mediaplayer.MediaPlayer;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

public class ContentActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Handler message codes. Both polls use Handler messages, so removing them by code or all at
     * once stops the polls.
     */
    private static final int MSG_CHANGE_RECYCLERVIEW = 0;
    private static final int MSG_CHANGE_SEEKBAR = 1;
    /**
     * It is static, so its value carries over from one instance to the next within the process.
     * loadData sets it to 0 and may then restore it from the saved record.
     */
    public static int playState = 0;
    /**
     * It is static as well, so the chosen mode (0 both, 1 English, 2 Chinese by icon) outlives
     * this activity.
     */
    public static int subtitleMode = 0;
    //repeat Mode
    public int abMode = 1;
    /**
     * View fields filled by the injector. They are null before injection and after reset.
     */
    ImageView backButton;
    TextView titleView;
    RecyclerView recyclerView;
    TextView failureTips;
    CircleProgressBar progressBar;
    ImageButton playButton;
    ImageButton preButton;
    ImageButton nextButton;
    SeekBar seekBar;
    LinearLayout container;
    ImageButton singleButton;
    TextView enAndCnView;
    TextView speedView;
    FrameLayout seekBarContainer;
    RelativeLayout repeatContainer;
    ImageButton abButton;
    private MediaUtil mediaUtil;
    private int contentId;
    private String lrcUrl;
    private String mp3Url;
    private String title;
    private ContentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Hand-off between scrollToPosition and RecyclerViewListener. When the target is below the
     * visible rows, the first scroll event completes the move to the top.
     */
    private boolean pendingScroll;
    private int scrollTarget;
    private boolean smoothScroll;
    private List<RecInfo> recInfos;
    private MusicPlayInterface musicPlayInterface;
    private ExtendedPlayer player;
    private ServiceConnection serviceConnection;
    private boolean hasPlayed;//是否播放
    private boolean singleLoop;//是否单曲循环
    private FlagView flagA;
    private FlagView flagB;
    /**
     * pointA and pointB are in seek-bar progress units. After onPrepared, the max is the player
     * duration, so these are player positions. The two *Pos fields are the matching pixel offsets
     * of the flags.
     */
    private int pointA;
    private int pointB;
    private int flagAPos;
    private int flagBPos;
    private int seekMax;
    /**
     * Set only once both A and B are placed. onProgressChanged and seekToPointA do nothing without
     * it.
     */
    private boolean repeatActive;
    private ScaleAnimation containerAnimation;
    private boolean containerShown;
    private boolean repeatContainerShown;
    /**
     * It is created without an explicit Looper, so it runs on the thread that builds the activity.
     * Each poll re-arms itself, and cancelProgressUpdate clears both polls at once.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {//此方法在ui线程运行
            switch (msg.what) {
                case MSG_CHANGE_RECYCLERVIEW:
                    // Reads the position from MediaUtil's player directly instead of the player
                    // field.
                    int current = MediaUtil.getInstance().getPlayer().getCurrentPosition();
                    if (recInfos != null) {
                        for (int position = 0; position < recInfos.size(); position++) {
                            // The last entry has no next time to compare with, so reaching it ends
                            // the scan. It highlights the final sentence and stops the sentence
                            // loop; the seek-bar loop goes on.
                            if (position != recInfos.size() - 1) {
                                RecInfo tempRec = recInfos.get(position);
                                long nextTime = recInfos.get(position + 1).time;
                                long currentTime = tempRec.time;
                                // Matches the gap between this entry's time and the next, with
                                // both bounds excluded. For times 0, 2000 and 5000, a position of
                                // 3000 selects index 1. A position equal to an entry's time fails
                                // this test and the one below, so the scan moves on.
                                if (current < nextTime && current > currentTime) {
                                    currentIndex = position;
                                    // Highlighting also scrolls the list, so it runs only when the
                                    // sentence changes, not on every 500 ms poll.
                                    if (currentIndex != lastIndex) {
                                        highlightCurrent();
                                    }
                                    lastIndex = position;
                                    // The poll is re-armed only when a match breaks the loop. If
                                    // no gap matches before the last entry, the else branch below
                                    // cancels the sentence updates.
                                    handler.sendEmptyMessageDelayed(MSG_CHANGE_RECYCLERVIEW, 500);
                                    break;
                                }
                                // A position before this entry's time puts the highlight back on
                                // the first sentence and keeps polling.
                                if (current < currentTime) {
                                    currentIndex = 0;
                                    highlightCurrent();

                                    handler.sendEmptyMessageDelayed(MSG_CHANGE_RECYCLERVIEW, 500);
                                    break;
                                }
                            } else {
                                currentIndex = recInfos.size() - 1;
                                highlightCurrent();
                                handler.removeMessages(MSG_CHANGE_RECYCLERVIEW);//主动取消，以免浪费资源
                            }
                        }
                    }
                    break;
                case MSG_CHANGE_SEEKBAR:
                    if (seekBar != null) {
                        // Uses the player field, whose duration became the seek bar max in
                        // onPrepared, so progress and position share units.
                        int currentPosition = player.getCurrentPosition();
                        LogUtil.logError("seekbar", "current:" + currentPosition);
                        seekBar.setProgress(currentPosition);
                        // Re-arms this poll and also queues another sentence check 500 ms out. The
                        // sentence poll can therefore start again after it has cancelled itself at
                        // the last entry.
                        scheduleProgressUpdate();
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };
    private int currentIndex;//当前播放的item标识
    private int lastIndex;
    private boolean seeking;
    private ContentInfo contentInfo;
    SimpleAdapter simpleAdapter = new SimpleAdapter(this, false);
    /**
     * Speed factor passed to the player. applySpeed overwrites it from the saved index.
     */
    private float playSpeed = 1.0f;

    @Override
    protected void initPreData() {
        // Requires a ContentInfo extra under "content_info". Without it, contentInfo is null and
        // the next line throws NullPointerException.
        contentInfo = (ContentInfo) getIntent().getSerializableExtra("content_info");
        contentId = contentInfo.ori_id;
        lrcUrl = contentInfo.mp3lrc;
        mp3Url = contentInfo.mp3url;
        title = contentInfo.title;
        LogUtil.logError("content_id", "contentId" + contentId);
    }


    @Override
    protected void initViews() {
        //加载播放速度
        int speed = SharedPrefUtil.getInt(ContentActivity.this, "play_speed", 3);
        LogUtil.logError("playspeed", "playspeed:" + speed);
        // Sets the icon and playSpeed. The player is applied only if it is already set, and
        // loadData applies playSpeed again once it has the player.
        applySpeed(speed);
        //设置界面标题
        if (titleView != null && contentInfo != null) {
            String title = contentInfo.title;
            String name = contentInfo.name;
            if (title != null) {
                // Keeps the text after the last full-width colon and drops the final character.
                // For example, "Lesson 1：Hello!" becomes "Hello". With no colon, lastIndexOf gives
                // -1 and the text starts at 0. An empty title throws
                // StringIndexOutOfBoundsException.
                title = title.substring(title.lastIndexOf("：") + 1, title.length() - 1);
                titleView.setText(title);
            } else {
                // Used only when title is null. It keeps the text after the last full-width colon
                // and does not trim the end; a null name throws here.
                name = name.substring(name.lastIndexOf("：") + 1);
                titleView.setText(name);
            }
        }
    }

    /**
     * Maps a speed index from 0 to 7 to a factor and a matching icon. Any other value leaves both
     * unchanged, but the current playSpeed is still reapplied to the player.
     */
    private void applySpeed(int speed) {
        switch (speed) {
            case 0:
                setSpeedIcon(R.drawable.play_container_speed_0_5);
                playSpeed = 0.5f;
                break;
            case 1:
                setSpeedIcon(R.drawable.play_container_speed_0_65);
                playSpeed = 0.65f;
                break;
            case 2:
                setSpeedIcon(R.drawable.play_container_speed_0_8);
                playSpeed = 0.8f;
                break;
            case 3:
                setSpeedIcon(R.drawable.play_container_speed_1_0);
                playSpeed = 1.0f;
                break;
            case 4:
                setSpeedIcon(R.drawable.play_container_speed_1_2);
                playSpeed = 1.2f;
                break;
            case 5:
                setSpeedIcon(R.drawable.play_container_speed_1_4);
                playSpeed = 1.4f;
                break;
            case 6:
                setSpeedIcon(R.drawable.play_container_speed_1_6);
                playSpeed = 1.6f;
                break;
            case 7:
                setSpeedIcon(R.drawable.play_container_speed_1_8);
                playSpeed = 1.8f;
                break;
        }
        if (player != null) player.setPlaybackSpeed(playSpeed);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content;
    }


    @Override
    protected void setListeners() {
        if (seekBar != null) {//进度条监听
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    protected void loadData() {

        if (mediaUtil == null) {
            mediaUtil = MediaUtil.getInstance();
            LogUtil.logError("ExtendedPlayer", "创建了mediaUtil");
        }

        if (player == null) {
            player = mediaUtil.getPlayer();
            LogUtil.logError("ExtendedPlayer", "拿到了mPlayer");
        }

        if (player != null) player.setPlaybackSpeed(playSpeed);

        // Binding is asynchronous, so musicPlayInterface stays null until onServiceConnected runs.
        // Until then, play, pause and resume only log.
        bindMusicService();

        playState = 0;
        // The default of 0 matches no content id unless the id really is 0. In that case the saved
        // record is also read.
        int lastId = SharedPrefUtil.getInt(ContentActivity.this, "last_play_id", 0);
        //加载列表数据
        loadContentInfo();

        //如果上次播放的音频id和当前一致，读取上次播放进度
        if (lastId == contentId) {
            //加载上次播放信息
            LastPlayInfo info = DataSupport.find(LastPlayInfo.class, 1L);
            if (info != null) {
                playState = info.playState;
                int playPos = info.playPos;
                int maxProgress = info.maxProgress;
                // Uses the saved duration as the max, so the seek bar and the A-B flags scale
                // correctly before the audio is prepared again.
                seekBar.setMax(maxProgress);
                switch (playState) {
                    case 0://还没点播放键
                        if (mediaUtil == null) mediaUtil = MediaUtil.getInstance();
                        if (player == null) player = mediaUtil.getPlayer();
                        seekBar.setProgress(0);
                        break;
                    case 1://播放器在播放状态
                        // Playback may still be running from an earlier visit, so the live
                        // position is read and the polls are restarted.
                        if (player != null) {
                            int current = player.getCurrentPosition();
                            seekBar.setProgress(current);
                            scheduleProgressUpdate();
                        }
                        break;
                    case 2://暂停状态，将记录的播放位置赋值
                        seekBar.setProgress(playPos);
                        break;
                }
                //改变图标
                updatePlayButton();
                // Re-registers the completion listener so that it refers to this activity
                // instance.
                setPlayerListener();
            }
        }
    }

    /**
     * 上一句
     */
    public void playPrevious() {
        if (recInfos != null) {
            // Steps back one sentence while the index is in range. Index 0, or any index outside
            // the list, lands on 0.
            if (currentIndex >= 1 && currentIndex <= recInfos.size() - 1) {
                currentIndex--;
            } else {
                currentIndex = 0;
            }
            //定位，设置滚动，加载播放
            seekAndPlay();
        }
    }

    /**
     * 下一句
     */
    public void playNext() {

        if (recInfos != null) {
            // Steps forward unless the index is already on the last sentence, where it stays.
            if (currentIndex != recInfos.size() - 1) {
                currentIndex++;
            } else {
                currentIndex = recInfos.size() - 1;
            }
            seekAndPlay();
        }
    }

    public void toggleContainer() {
        // The show animation scales from 0 to 1 around the centre over 800 ms, and the hide
        // animation scales from 1 to 0 over 500 ms. Visibility is set straight away in both cases.
        containerShown = !containerShown;
        if (containerShown) {
            containerAnimation = new ScaleAnimation(
                    0, 1,
                    0, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            containerAnimation.setDuration(800);
            container.setAnimation(containerAnimation);
            container.startAnimation(containerAnimation);
            container.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);

        } else {
            containerAnimation = new ScaleAnimation(
                    1, 0,
                    1, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            containerAnimation.setDuration(500);
            container.setAnimation(containerAnimation);
            container.startAnimation(containerAnimation);
            container.setVisibility(View.GONE);
            container.setVisibility(View.GONE);

        }
    }

    public void toggleSingleLoop() {
        singleLoop = !singleLoop;
        // Only changes the flag and the icon. The completion listener reads singleLoop when
        // playback ends.
        if (singleLoop) {
            singleButton.setBackgroundResource(R.drawable.play_container_loop_selected_selectorr);
            showToast("单曲循环开启");
        } else {
            singleButton.setBackgroundResource(R.drawable.play_container_loop_selectorr);
            showToast("单曲循环关闭");

        }
    }

    /**
     * 改变显示文本（中文、英文、全部）
     */
    public void toggleSubtitleMode() {
        // Cycles 0 to 1 to 2 and back to 0, with the icon showing the new mode. A value outside 0
        // to 2 is left unchanged.
        switch (subtitleMode) {
            case 0:
                subtitleMode = 1;
                setSubtitleIcon(R.drawable.play_container_btn_en);
                break;
            case 1:
                subtitleMode = 2;
                setSubtitleIcon(R.drawable.play_container_btn_cn);
                break;
            case 2:
                subtitleMode = 0;
                setSubtitleIcon(R.drawable.play_container_btn_two);
                break;
        }
        if (adapter != null) adapter.setDisplayMode(subtitleMode);
    }

    public void openGendu() {
        checkRecordPermission();
    }

    /**
     * 检查录音权限
     */
    private void checkRecordPermission() {
        // If the permission is granted, playback is paused and the speaking screen opens. If it is
        // denied, a dialog offers either to ask again or to open the settings page.
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                if (player != null && player.isPlaying()) {
                    pausePlayback();
                    playState = 2;
                    updatePlayButton();
                    // pausePlayback cancels the polls only when the service interface is bound, so
                    // this call stops them in every case.
                    cancelProgressUpdate();
                }
                if (contentInfo == null) {
                    showToast("null");
                } else {
                    CommonUtil.openSpeakActivity(ContentActivity.this, contentInfo);
                }
            }

            @Override
            public void onPermissionDenied(Permission permission) {
                if (permission.shouldRationale()) {
                    new AlertDialog.Builder(ContentActivity.this)
                            .setTitle("提示")
                            .setMessage("如果你拒绝了权限，你将无法打分")
                            .setPositiveButton("授予", (dialog, i) -> checkRecordPermission()).create().show();
                } else {
                    new AlertDialog.Builder(ContentActivity.this)
                            .setTitle("提示")
                            .setMessage("本次录音权限授权失败,请去设置页打开权限")
                            .setPositiveButton("授予", (dialog, i) -> SoulPermission.getInstance().goPermissionSettings())
                            .create().show();
                }
            }
        });
    }

    /**
     * 设置速度
     */
    public void selectPlaySpeed() {
        showSpeedDialog();
    }

    public void toggleRepeatContainer() {
        // Takes its value from containerShown rather than from its own previous value, so the
        // repeat panel is shown exactly when the control container is marked shown.
        repeatContainerShown = !containerShown;
        if (containerShown) {
            repeatContainer.setVisibility(View.VISIBLE);
        } else {
            repeatContainer.setVisibility(View.GONE);
        }
    }

    public void exitRepeatMode() {
        resetRepeat();
        repeatContainer.setVisibility(View.GONE);

    }

    /**
     * 设置A、B点，设置A、B点后定位
     */
    public void cycleAbSetting() {
        // abMode is 1 while waiting for A, 2 while waiting for B, and 0 once both are set.
        // resetRepeat returns it to 1.
        switch (abMode) {
            case 0://已设置AB点
                repeatActive = true;
                abButton.setEnabled(false);
                break;
            case 1:
                // setPointA runs twice: the first result is discarded and the second decides. Both
                // calls read the same progress, and removeView before addView keeps a single flag.
                setPointA();
                //代表设置A点成功
                if (setPointA()) {
                    abMode = 2;
                    abButton.setBackgroundResource(R.drawable.play_container_b_normol);
                }
                break;
            case 2:
                // The same two-call pattern as for A. On success, the button is disabled until
                // resetRepeat and playback jumps to A.
                setPointB();
                //代表设置B点成功
                if (setPointB()) {
                    abMode = 0;
                    abButton.setBackgroundResource(R.drawable.play_container_ab);
                    abButton.setEnabled(false);
                    repeatActive = true;
                    seekToPointA();
                }
                break;
        }
    }

    private void seekToPointA() {
        // Moves both the seek bar and the player to A. Changing the progress calls
        // onProgressChanged with pointA, which counts as outside the range and seeks to A once
        // more.
        if (repeatActive) {
            seekBar.setProgress(pointA);
            player.seekTo(pointA);
        }
    }

    private void clearRepeatState() {

    }

    /**
     * 设置B点
     */
    private boolean setPointB() {
        boolean flag = false;
        if (flagB == null) {
            flagB = new FlagView(ContentActivity.this);
            flagB.setFlag("b");
        }
        // The width is the seek bar's full view width in pixels. It is used as the left margin of
        // the flag inside seekBarContainer.
        int barWidth = seekBar.getWidth();
        LogUtil.logError("ab_pos", barWidth + "&&" + seekBar.getLeft());
        //为B点赋值
        pointB = seekBar.getProgress();
        // B must lie strictly after A. If not, the method returns false and abMode stays 2.
        if (pointB <= pointA) {
            showToast("B点位置必须大于A点");
        } else {
            seekMax = seekBar.getMax();
            // A max of 0 would make the division below fail, so the method returns false and
            // places no flag.
            if (seekMax != 0) {
                // Converts a progress value to a pixel offset across the seek bar's width. For
                // example, a width of 600, pointB of 30000 and a max of 60000 give 300 px. The
                // multiplication happens first, so barWidth times pointB must fit in an int.
                flagBPos = (barWidth * pointB) / seekMax;
                FrameLayout.LayoutParams bParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bParams.setMargins(flagBPos, 0, 0, 0);
                flagB.setLayoutParams(bParams);
                if (seekBarContainer != null) {
                    // Removing the flag before adding it keeps exactly one copy of it, even when B
                    // is set again.
                    seekBarContainer.removeView(flagB);
                    seekBarContainer.addView(flagB);
                }

                flag = true;
            }
        }
        return flag;
    }

    /**
     * Removes both flags, restores the A icon, enables the button again and returns abMode to 1.
     * pointA and pointB keep their values, but repeatActive being false turns off the range check.
     */
    public void resetRepeat() {
        if (seekBarContainer != null) {
            seekBarContainer.removeView(flagA);
            seekBarContainer.removeView(flagB);
        }
        abButton.setBackgroundResource(R.drawable.play_container_a_normol);
        abButton.setEnabled(true);
        abMode = 1;
        repeatActive = false;
        clearRepeatState();
    }

    /**
     * 设置A点
     */
    private boolean setPointA() {
        boolean flag = false;
        if (flagA == null) {
            flagA = new FlagView(ContentActivity.this);
            flagA.setFlag("a");
        }
        int barWidth = seekBar.getWidth();
        seekBar.getTop();
        //为A点赋值
        pointA = seekBar.getProgress();
        seekMax = seekBar.getMax();
        if (seekMax != 0) {
            // Uses the same scaling as for B. For example, a width of 600, pointA of 15000 and a
            // max of 60000 give 150 px.
            flagAPos = (barWidth * pointA) / seekMax;

            FrameLayout.LayoutParams aParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            aParams.setMargins(flagAPos, 0, 0, 0);
            flagA.setLayoutParams(aParams);
            if (seekBarContainer != null) {
                seekBarContainer.removeView(flagA);
                seekBarContainer.addView(flagA);
            }

            flag = true;
        }

        return flag;
    }

    /**
     * 选择速度
     */
    private void showSpeedDialog() {
        // The position of the chosen text becomes the saved speed index, so this order must match
        // the cases in applySpeed.
        final String[] speedTexts = {"0.5x", "0.65x", "0.8x", "1.0x", "1.2x", "1.4x", "1.6x", "1.8x"};
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("选择播放速度");
        builder.setItems(speedTexts, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharedPrefUtil.putInt(ContentActivity.this, "play_speed", which);
                // The index is saved even when it is not applied now. initViews then loads it next
                // time.
                if (speedView != null && player != null) applySpeed(which);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Draws the icon above the text of speedView.
     */
    private void setSpeedIcon(int resId) {
        Drawable speedDrawable = ContextCompat.getDrawable(this, resId);
        speedView.setCompoundDrawablesWithIntrinsicBounds(null, speedDrawable, null, null);
    }

    private void setSubtitleIcon(int resId) {
        Drawable subtitleDrawable = ContextCompat.getDrawable(this, resId);
        enAndCnView.setCompoundDrawablesWithIntrinsicBounds(null, subtitleDrawable, null, null);
    }

    /**
     * 定位，设置滚动，加载播放
     */
    private void seekAndPlay() {
        // Highlights the sentence and records lastIndex, so the poll does not highlight it again.
        // It then seeks 600 ms before the sentence's start: a start of 4600 seeks to 4000, and a
        // start below 600 gives a negative target.
        highlightCurrent();
        lastIndex = currentIndex;
        long time = recInfos.get(currentIndex).start - 600;
        LogUtil.logError("time", "long:" + time);
        if (player != null) player.seekTo((int) time);
        LogUtil.logError("time", "int:" + ((int) time));
        // When not started, the source is loaded and played. When paused, playback resumes. While
        // playing, only the seek above takes effect.
        if (playState == 0) {
            playSource();
            playState = 1;
            updatePlayButton();
            scheduleProgressUpdate();
        }
        if (playState == 2) {
            resumePlayback();
            playState = 1;
            updatePlayButton();
            scheduleProgressUpdate();
        }
    }

    /**
     * 播放/暂停切换
     */
    public void togglePlay() {
        // Moves 0 to 1 by starting the source, 1 to 2 by pausing, and 2 to 1 by resuming. Starting
        // schedules the seek-bar poll only when onPrepared fires.
        hasPlayed = true;
        switch (playState) {
            case 0:
                playState = 1;
                updatePlayButton();
                playSource();
                break;
            case 1:
                playState = 2;
                updatePlayButton();
                pausePlayback();
                break;
            case 2:
                playState = 1;
                updatePlayButton();
                scheduleProgressUpdate();
                resumePlayback();
                break;
        }
    }

    private void resumePlayback() {
        if (musicPlayInterface == null) {
            LogUtil.logError("player", "musicPlayInterface == null");
        } else musicPlayInterface.resume();
    }

    private void pausePlayback() {
        if (musicPlayInterface == null) {
            LogUtil.logError("player", "musicPlayInterface == null");
        } else {
            musicPlayInterface.pause();
            // Stopping the polls here keeps the seek bar and the highlight from moving while
            // paused.
            cancelProgressUpdate();
        }
    }

    /**
     * 改变播放按钮图标
     */
    private void updatePlayButton() {
        // The play icon is shown for the not-started and paused states, and the stop icon while
        // playing.
        if (playButton != null) {
            switch (playState) {
                case 0:
                case 2:
                    playButton.setBackgroundResource(R.drawable.btn_play_selector);
                    break;
                case 1:
                    playButton.setBackgroundResource(R.drawable.btn_stop_selector);

                    break;
            }
        }
    }

    /**
     * 播放音频
     */
    public void playSource() {
        // The URL comes from native_mp3url when it is non-empty, and otherwise from the first
        // sentence's mp3_url. It needs recInfos with at least one element, since get(0) throws on
        // an empty list. Nothing plays until the service is bound.
        hasPlayed = true;
        String playing_url;
        if (recInfos != null) {
            RecInfo info = recInfos.get(0);
            if (info != null) {
                if (contentInfo != null && contentInfo.native_mp3url != null && !contentInfo.native_mp3url.isEmpty()) {
                    playing_url = contentInfo.native_mp3url;
                    LogUtil.logError("playsource", "本地播放...");
                } else {
                    playing_url = info.mp3_url;
                    LogUtil.logError("playsource", "网络播放...");
                }
                if (mediaUtil == null) mediaUtil = MediaUtil.getInstance();
                if (playing_url != null) {
                    if (musicPlayInterface == null) {
                        LogUtil.logError("player", "musicPlayInterface == null");
                    } else {
                        musicPlayInterface.play(playing_url, new MediaUtil.OnSeekEndListener() {
                            @Override
                            public void onComplete() {
                                LogUtil.logError("player", "canCountTime");
                            }

                            @Override
                            public void onStart() {
                                LogUtil.logError("player", "showTips");
                                showProgress();
                            }

                            @Override
                            public void onPrepared() {
                                LogUtil.logError("player", "finishTips");
                                // Once the player is prepared, the seek bar max becomes the
                                // duration, so progress, A-B points and seeks all use player
                                // positions.
                                hideProgress();
                                seekBar.setMax(player.getDuration());
                                LogUtil.logError("seekbar", "max:" + player.getDuration());
                                scheduleProgressUpdate();
                            }
                        });
                        //开始监听播放，同步歌词
                        handler.sendEmptyMessageDelayed(MSG_CHANGE_RECYCLERVIEW, 500);
                        CommonUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The completion listener is installed 500 ms after the play
                                // request, not right away.
                                setPlayerListener();
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    /**
     * 延期更新
     */
    private void scheduleProgressUpdate() {
        // While the user drags the thumb, nothing is re-armed. Because each seek-bar tick goes
        // through this method, the seek-bar poll stops until onStopTrackingTouch restarts it.
        if (!seeking) {
            handler.sendEmptyMessageDelayed(MSG_CHANGE_SEEKBAR, 200);
            handler.sendEmptyMessageDelayed(MSG_CHANGE_RECYCLERVIEW, 500);
            LogUtil.logError("seekbar", "发送消息MSG_CHANGE_SEEKBAR");
        }
    }

    private void cancelProgressUpdate() {
        if (handler != null) {
            // A null token removes every message and callback on this handler, which ends both
            // polls.
            handler.removeCallbacksAndMessages(null);//取消handler所有消息
        }
    }

    /**
     * 停止播放 并移除 handler 消息
     */
    public void stopPlayback() {
        Intent stopIntent = new Intent();
        // Tells listeners which content stopped playing by sending the content id with the
        // broadcast.
        stopIntent.setAction("cn.com.en8848.change.home.stop.palying.anim");
        stopIntent.putExtra("last_play_id", contentId);
        sendBroadcast(stopIntent);
        LogUtil.logError("tbno", "发送停止播放广播了" + contentId);
        if (mediaUtil == null) mediaUtil = MediaUtil.getInstance();
        cancelProgressUpdate();
        if (mediaUtil != null) {
            mediaUtil.stopPlayback();
        }
        // Resets the play state of PointReadForWorkActivity rather than this class's playState,
        // which the completion listener sets to 0 itself.
        PointReadForWorkActivity.playState = 0;
    }

    /**
     * 设置播放音频完成监听
     */
    public void setPlayerListener() {
        ExtendedPlayer player = MediaUtil.getInstance().getPlayer();
        if (player != null) {
            LogUtil.logError("play_end", "setPlayerListener");
            // The setter keeps one completion listener, so each call replaces the previous one
            // with a listener tied to this activity.
            MediaUtil.getInstance().getPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.logError("play_end", "onCompletion");
                    // With single loop on, the source is played again from the start. Otherwise
                    // playback stops, the highlight is cleared and the button shows play.
                    if (singleLoop) playSource();//单曲循环
                    else {
                        stopPlayback();
                        if (adapter != null) adapter.clearSelection();
                        playState = 0;
                        updatePlayButton();
                    }
                }
            });
        } else LogUtil.logError("play_end", "player==null");
    }

    /**
     * 标记播放item背景
     */
    private void highlightCurrent() {
        // Requires the adapter to exist. Index 0 is selected but not scrolled to.
        adapter.selectPosition(currentIndex);
        if (currentIndex != 0) {
            scrollToPosition(currentIndex, true);
        }
    }

    /**
     * 加载 展示数据
     * 将content_info转化为rec_info展示
     */
    private void loadContentInfo() {
        if (contentInfo != null) {
            // Content with a saved record is read back from the database. Otherwise, the lrc is
            // downloaded only when lrcUrl is set and no file exists at the bare file name. If that
            // file exists, recInfos stays null.
            if (CommonUtil.isContentSaved(contentInfo)) {
                LogUtil.logError("content_id", "有过记录");
                ContentInfo info = CommonUtil.getContentByOriId(contentId);
                if (info != null) {
                    recInfos = info.getQueryRecInfoList();
                    if (recInfos != null) {
                        setupRecyclerView();
                    }
                }
            } else {
                LogUtil.logError("content_id", "表里无记录的情况");
                String lrcFileName = contentId + ".lrc";
                File file = new File(lrcFileName);
                //如果本地不存在该lrc，再去加载网络lrc
                if (lrcUrl != null && !file.exists()) {
                    showProgress();
                    downloadLrc(lrcUrl, lrcFileName);
                    LogUtil.logError("TTTT", "here2");
                }
            }
        }
    }

    /**
     * 设置列表适配器
     */
    private void setupRecyclerView() {
        adapter = new ContentAdapter(this, recInfos, recyclerView, contentId);
        layoutManager = new LinearLayoutManager(this);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            // The scroll listener completes scrolls that scrollToPosition could not finish,
            // because the target was below the visible rows.
            recyclerView.addOnScrollListener(new RecyclerViewListener());
        }
        setAdapterListener();
    }

    /**
     * 条目点击监听
     */
    private void setAdapterListener() {
        adapter.setOnItemClickListener(new ContentAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int index) {
                // Tapping a sentence seeks to it and starts or resumes playback according to
                // playState.
                currentIndex = index;
                seekAndPlay();
            }

            @Override
            public void onItemLongClick(View view, Object o, int index) {
                showAddSentenceTip();
            }
        });
    }

    /**
     * 添加句子提示
     */
    private void showAddSentenceTip() {
        Toastutil.showToast(this, "添加句子");
    }

    /**
     * 下载 lrc 文件
     *
     * @param url   下载路径
     * @param fileName 要保存的文件名
     */
    private void downloadLrc(String url, String fileName) {
        String path = Environment.getExternalStorageDirectory()
                + "/mimenix/lrc/";

        LogUtil.logError("downloadLrc", "path1:" + path);
        if (url != null && !url.isEmpty()) {
            OkGo.get(url)
                    .execute(new FileCallback(path, fileName) {  //目标文件夹路径、文件名
                        @Override
                        public void onSuccess(File file, Call call, Response response) {
                            File lrcFile = new File(path, fileName);
                            try {
                                LrcParser parser = new LrcParser();
                                // Each line's index comes from indexOf, which returns the position
                                // of the first element equal to the item.
                                List<LrcItem> lrcItems = parser.parse(new FileInputStream(lrcFile)).infos;
                                for (LrcItem item : lrcItems) {
                                    String value = item.value;
                                    long time = item.time;
                                    int i = lrcItems.indexOf(item);
                                    addLrcItem(value, time, i);
                                }
                                // contentInfo is saved after every sentence has been added to its
                                // rec list.
                                contentInfo.save();
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtil.logError("downloadLrc", e);
                            }

                            // Rebuilds the adapter whether or not parsing succeeded, using
                            // whatever recInfos holds at that point.
                            adapter = new ContentAdapter(ContentActivity.this, recInfos, recyclerView, contentId);
                            setAdapterListener();
                            layoutManager = new LinearLayoutManager(ContentActivity.this);
                            if (recyclerView != null) {
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                recyclerView.addItemDecoration(new DividerItemDecoration(ContentActivity.this, LinearLayoutManager.VERTICAL));
                                recyclerView.addOnScrollListener(new RecyclerViewListener());
                                hideProgress();
                            }
                        }

                        @Override
                        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                            LogUtil.logError("downloadLrc", "progress:" + progress
                                    + "networkSpeed:" + networkSpeed);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // On a failed download, the spinner is hidden and the failure text is
                            // shown, and the list stays empty.
                            hideProgress();
                            showFailureTips();
                        }
                    });
        }
    }

    /**
     * 显示请求失败时的提示
     */
    private void showFailureTips() {
        if (failureTips != null) {
            failureTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.logError("ab_pos", "i:" + progress);
        // Bounds count as outside, so a progress equal to pointA or pointB also jumps to A. The
        // check acts only while the repeat is active.
        if (pointA >= progress || progress >= pointB) {
            if (repeatActive) {
                seekToPointA();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        // Seeks to the released position, resumes if paused and restarts the polls. When not
        // started, it only seeks.
        player.seekTo(this.seekBar.getProgress());
        if (playState == 2) {
            resumePlayback();
            playState = 1;
            updatePlayButton();
        }
        scheduleProgressUpdate();
    }

    /**
     * 移动至指定位置
     *
     * @param position     item索引
     * @param smoothScroll 是否平滑滚动
     */
    public void scrollToPosition(int position, boolean smoothScroll) {
        // A target at or above the first visible row is scrolled to directly. A visible target is
        // scrolled by its child's top so it lands at the top. A target below the visible rows is
        // scrolled into view, and pendingScroll lets the listener lift it to the top afterwards.
        this.smoothScroll = smoothScroll;
        if (adapter != null && recyclerView != null) {
            if (position >= 0 && position < adapter.getItemCount()) {
                scrollTarget = position;
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                if (position <= firstItem) {
                    this.recyclerView.smoothScrollToPosition(position);
                } else if (position <= lastItem) {
                    int movePosition = position - firstItem;
                    // Child indexes count from the first visible row. For example, with rows 3 to
                    // 8 visible, position 5 is child 2.
                    int top = recyclerView.getChildAt(movePosition).getTop();
                    if (this.smoothScroll) {
                        recyclerView.smoothScrollBy(0, top);
                    } else {
                        recyclerView.scrollBy(0, top);
                    }
                } else {
                    this.recyclerView.smoothScrollToPosition(position);
                    pendingScroll = true;
                }
            } else {
                Log.e("ScrollToPosition", "超出范围了");
            }
        }
    }

    /**
     * recycleView滚动监听
     */
    private class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The flag is cleared first, so only the next scroll event acts. The range check skips
            // the adjustment when the target is not yet a laid-out child.
            if (pendingScroll) {
                pendingScroll = false;
                int movePosition = scrollTarget - layoutManager.findFirstVisibleItemPosition();
                if (movePosition >= 0 && movePosition < ContentActivity.this.recyclerView.getChildCount()) {
                    int top = ContentActivity.this.recyclerView.getChildAt(movePosition).getTop();
                    if (smoothScroll) {
                        ContentActivity.this.recyclerView.smoothScrollBy(0, top);
                    } else {
                        ContentActivity.this.recyclerView.scrollBy(0, top);
                    }
                }
            }
        }
    }

    private void addLrcItem(String value, long time, int index) {
        saveSentence(value, time, index);
    }

    private void saveSentence(String value, long time, int lineIndex) {

        // Ideographs and characters from the punctuation blocks go to cn, and everything else
        // except '●' goes to en. ASCII punctuation is outside those blocks, so it lands in en.
        StringBuffer en = new StringBuffer();//英文
        StringBuffer cn = new StringBuffer();//中文
        String enText, cnText;
        for (int index = 0; index < value.length(); index++) {
            char tempChar = value.charAt(index);
            if (Character.UnicodeBlock.of(tempChar)
                    == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {//表意文字汉字
                cn.append(tempChar);
            } else if (!isPunctuation(tempChar)) {//非符号
                if (tempChar != '●') en.append(tempChar);
            } else {
                cn.append(tempChar);
            }
        }

        if (en.length() != 0) {
            String tempValue = en.substring(0, 1);
            // Only the first English character is checked. For "!Hi" followed by two ideographs,
            // enText becomes "Hi" and cnText the ideographs followed by "!".
            if (tempValue.equals("?") || tempValue.equals("!") || tempValue.equals(".")) {//特殊符号
                enText = en.substring(1);//取剩余部分
                cnText = cn.toString() + tempValue;
            } else {
                enText = en.toString();
                cnText = cn.toString();
            }
        } else {
            enText = en.toString();
            cnText = cn.toString();
        }

        RecInfo info = new RecInfo();
        info.entext = enText;
        info.cntext = cnText;
        info.start = time;
        // start and time hold the same lrc time. The poll reads time, while seekAndPlay seeks from
        // start.
        info.time = time;
        info.mp3_url = mp3Url;
        // Needs mp3Url to be at least 14 characters long. It drops the first 10 and last 4
        // characters and appends the line index. For example, with a 20-character url this keeps
        // characters 10 to 15 followed by lineIndex.
        String tempUrl = mp3Url.substring(10, mp3Url.length() - 4) + lineIndex;
        info.recId = CommonUtil.stripSpecialChars(tempUrl);
        if (recInfos == null) {
            recInfos = new ArrayList<>();
        }
        // The row is saved first and then appended both to contentInfo's list and to recInfos,
        // which the adapter shows.
        info.save();
        List<RecInfo> list = contentInfo.getRecInfoList();
        list.add(info);
        recInfos.add(info);

        LogUtil.logError("downloadLrc", "value:en:" + en.toString());
        LogUtil.logError("downloadLrc", "value:cn:" + cn.toString());
        LogUtil.logError("downloadLrc", "value:time:" + time);
        LogUtil.logError("downloadLrc", "value:recId:" + info.recId);
    }

    public boolean isPunctuation(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // True only for characters in five Unicode punctuation and form blocks, and only on API 19
        // or later. On older versions it returns false, so those characters go to en text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                    || ub == Character.UnicodeBlock.VERTICAL_FORMS) return true;
        }
        return false;
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            LogUtil.logError("player", "VISIBLE");
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            LogUtil.logError("player", "INVISIBLE");
        }
    }

    private void bindMusicService() {
        // The binder is cast to MusicPlayInterface when the connection arrives. On disconnect
        // nothing happens, so the old reference is kept.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                musicPlayInterface = (MusicPlayInterface) iBinder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        Intent service = new Intent(this, MusicService.class);
        // The service is started and then bound, so it keeps running after this activity unbinds.
        this.startService(service);
        this.bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    public void goBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
        // Stops both polls and unbinds from the service. The last-play record, the id and the
        // broadcast are written only if playback was requested during this visit.
        cancelProgressUpdate();
        if (serviceConnection != null) unbindService(serviceConnection);
        if (hasPlayed) {//如果点击过播放便保存上次播放信息，否则保持原状
            LogUtil.logError("lastplayid", "playId:" + contentId);
            saveLastPlayInfo();
            SharedPrefUtil.putInt(ContentActivity.this, "last_play_id", contentId);
            Intent intent = new Intent();
            intent.setAction("cn.com.en8848.change.home.palying.ui");
            intent.putExtra("last_play_id", contentId);
            sendBroadcast(intent);
        }
    }

    /**
     * 保存播放信息
     */
    private void saveLastPlayInfo() {
        // If the player is null, playPos and maxProgress keep their defaults. Writing with id 1
        // keeps the single row that loadData reads.
        LastPlayInfo info = new LastPlayInfo();
        info.contentId = contentId;
        info.playState = playState;
        info.title = title;
        LogUtil.logError("LastPlayInfo", "PLAY_STATE" + playState);
        if (player != null) {
            //记录播放的信息，以便下次打开可以回复进度
            info.playPos = player.getCurrentPosition();
            info.maxProgress = player.getDuration();
        }
        //通过id查找数据，如果数据id存在则更新,不存在则保存
        info.saveOrUpdate("id=?", "1");

    }

    public void shareContent() {
        showShareDialog();
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // Fills the share dialog with this content's title and fixed text, link and image, then
        // shows it over this activity.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.mimenix");
        oks.setText("美文尽在此，精彩你的生活！");
        oks.setImageUrl("http://media.example/app/update/yymw/ic_launcher.png");
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.mimenix");
        oks.setComment("这款小学英语APP不错哦");
        oks.setSite("小e小学英语");
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.com.mimenix");
        oks.show(this);
    }
}
