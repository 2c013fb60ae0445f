/*
 * Shows one content item as a list of timed sentence rows, each split into English and Chinese
 * text, and highlights the row that matches the shared player's position. initArguments reads the
 * ContentInfo and its urls; loadData then either reads stored RecInfo rows or downloads the lyric
 * file with OkGo, parses it with LrcParser, turns each line into a saved RecInfo and attaches a
 * TextReadRecAdapter. Playback goes through the MusicPlayInterface bound from MusicService, and a
 * Handler polls the player every 500 ms to move the highlight and scroll the row to the top. Pause
 * and stop cancel that polling, reset the activity's play controls and send a broadcast, and
 * onDestroyView saves the adapter's records and unbinds the service.
 */
package cn.com.mimenix.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.TextReadRecAdapter;
import cn.com.mimenix.interf.MusicPlayInterface;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.LrcItem;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.service.MusicService;
import cn.com.mimenix.ui.activity.PointReadForWorkActivity;
import cn.com.mimenix.ui.widget.views.DividerItemDecoration;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.LrcParser;
import cn.com.mimenix.utils.MediaUtil;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.protyposis.android.mediaplayer.MediaPlayer;

import okhttp3.Call;
import okhttp3.Response;

public class PointReadTextFragment extends BaseFragment {

    /**
     * Built by setupAdapter or by a successful download, and null until then, so the public
     * methods check it before use.
     */
    public TextReadRecAdapter adapter;
    /**
     * One RecInfo per lyric line in parse order; the highlight search compares each entry's time
     * with the next, so it relies on times rising along the list.
     */
    private List<RecInfo> recInfoList;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    // 目标位置在可见区域之下时, 滚动结束后还需再对齐一次
    private boolean pendingScroll;
    private PointReadForWorkActivity workActivity;


    private String pageTag;
    /**
     * Set to this in initViews and handed to each adapter that gets created.
     */
    private PointReadTextFragment fragment;
    private MediaUtil mediaUtil;
    TextView failureTips;
    CircleProgressBar progressBar;
    /**
     * Taken from contentInfo.id in initArguments; it names the lyric file, keys the stored content
     * and records, and goes out in the stop broadcast.
     */
    private int contentId;
    private String lrc_url;
    private ContentInfo contentInfo;
    private MusicPlayInterface musicPlayInterface;
    private ServiceConnection serviceConnection;
    private String mp3_url;
    private boolean adapterReady;
    /**
     * Read by RecyclerViewListener to finish a scroll that scrollToPosition left pending.
     */
    private int scrollTargetPosition;
    private boolean isSmoothScroll;
    private int currentIndex;
    /**
     * The last row highlighted inside a time window; the handler skips re-highlighting while the
     * index is unchanged.
     */
    private int lastIndex;

    /**
     * The bundle should carry a ContentInfo under "content_info" and an int under "content_id";
     * initArguments reads both.
     */
    public static PointReadTextFragment newInstance(Bundle args) {
        PointReadTextFragment pointReadTextFragment = new PointReadTextFragment();
        pointReadTextFragment.setArguments(args);
        return pointReadTextFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text_read;
    }

    @Override
    protected void initViews() {
        fragment = this;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // musicPlayInterface stays null until onServiceConnected runs, and until then
        // startPlayback only logs.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                //绑定服务成功之后
                musicPlayInterface = (MusicPlayInterface) service;

            }
        };
        Intent intent = new Intent(getActivity(), MusicService.class);
        // Starting the service before binding keeps it running after onDestroyView unbinds.
        getActivity().startService(intent);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast needs the host to be a PointReadForWorkActivity, whose speechEvaluator,
        // fabFactory and player state this fragment uses.
        workActivity = (PointReadForWorkActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void initArguments() {
        Bundle arguments = getArguments();
        // content_info supplies the page's own id, while content_id names the item the caller
        // asked for; the two are compared below.
        contentInfo = (ContentInfo) arguments.getSerializable("content_info");
        int id = arguments.getInt("content_id");
        if (contentInfo != null) {
            this.contentId = contentInfo.id;
            lrc_url = contentInfo.mp3lrc;
            mp3_url = contentInfo.mp3url;
            // Resumes highlighting only when this page's content id matches the requested id and
            // the shared player reports isPlaying() as true.
            if (id == contentId) {
                if (MediaUtil.getInstance().getPlayer() != null
                    && MediaUtil.getInstance().getPlayer().isPlaying()) {
                    // The first poll runs 500 ms later; if recInfoList is still null then, that
                    // poll finds no rows and does not post another.
                    startHighlight();
                }
            }
            LogUtil.logError("pageContinue__", "contentId*****:" + contentInfo.id);
            LogUtil.logError("pageContinue__", "mp3_url*****:" + contentInfo.mp3url);
            LogUtil.logError("pageContinue__", "lrc_url*****:" + contentInfo.mp3lrc);

        }


    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        if (contentInfo == null) {
            LogUtil.logError("TTTT", "contentInfo == null");
        } else {
            // Saved content is read back from storage and no network request is made.
            if (CommonUtil.isContentSaved(contentInfo)) {
                ContentInfo content = CommonUtil.getContentByOriId(contentId);
                if (content != null) {
                    recInfoList = content.getQueryRecInfoList();
                    if (recInfoList != null) {
                        setupAdapter();
                    }
                }
            } else {
                // A bare relative name, while downloadLrc writes the file under the external lrc
                // directory.
                String fileName = contentId + ".lrc";
                File file = new File(fileName);
                // Without an lrc url nothing is requested and the progress bar stays hidden.
                if (lrc_url != null && !file.exists()) {
                    showProgress();
                    downloadLrc(lrc_url, fileName);
                    LogUtil.logError("TTTT", "here2");
                }

            }
        }

    }

    //重新加载数据.
    public void reloadLrc() {
        // Reuses the name loadData uses, so a retry writes over any partial file from the failed
        // attempt.
        String fileName = contentId + ".lrc";
        showProgress();
        //隐藏请求失败提示
        hideFailureTips();
        downloadLrc(lrc_url, fileName);
    }

    private void showFailureTips() {
        if (failureTips != null) {
            failureTips.setVisibility(View.VISIBLE);
        }
    }

    private void hideFailureTips() {
        if (failureTips != null) {
            failureTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 从网络下载歌词
     *
     * @param url      歌词地址
     * @param fileName 缓存文件名
     */
    private void downloadLrc(String url, final String fileName) {
        // FileCallback writes the response into this directory under fileName, and onSuccess
        // reopens it from the same two parts.
        String path = Environment.getExternalStorageDirectory() + "/mimenix/lrc/";
        LogUtil.logError("downloadLrc", "path1:" + path);
        // With a null or empty url it returns before any request; a progress bar already shown by
        // the caller stays visible.
        if (url == null || url.isEmpty()) {
            return;
        }
        OkGo.get(url).execute(new FileCallback(path, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {

                File lrcFile = new File(path, fileName);
                try (FileInputStream in = new FileInputStream(lrcFile)) {

                    LrcParser lrcParser = new LrcParser();
                    // Each parsed LrcItem holds a text line in value and its time in time.
                    List<LrcItem> lrcItemList = lrcParser.parse(in).infos;
                    for (LrcItem lrcItem : lrcItemList) {
                        String line = lrcItem.value;
                        long time = lrcItem.time;
                        // indexOf returns the first list element equal to lrcItem, and that index
                        // becomes part of the record id.
                        addLrcItem(line, time, lrcItemList.indexOf(lrcItem));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.logError("downloadLrc", e);
                }
                // Mirrors setupAdapter but also hides the progress bar; if recyclerView is null
                // here, the adapter is created but never attached.
                adapter = new TextReadRecAdapter(fragment, recInfoList,
                        recyclerView, workActivity.speechEvaluator, contentId);
                layoutManager = new LinearLayoutManager(getContext());
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                    recyclerView.addOnScrollListener(new RecyclerViewListener());

                    hideProgress();
                    adapterReady = true;
                }

            }

            @Override
            public void downloadProgress(long bytesRead, long contentLength, float progress, long networkSpeed) {
                super.downloadProgress(bytesRead, contentLength, progress, networkSpeed);
                LogUtil.logError("downloadLrc", "progress:" + progress + "networkSpeed:" + networkSpeed);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The failure tip shown here is clickable and calls reloadLrc.
                hideProgress();
                showFailureTips();
            }
        });


    }

    private void addLrcItem(String line, long time, int position) {
        createRecInfo(line, time, position);


    }

    /**
     * Splits one lyric line into English and Chinese text, saves it as a RecInfo and appends it to
     * recInfoList and the content's list. CJK ideographs and the punctuation matched by
     * isPunctuation go to the Chinese part, and every other character except '●' goes to the
     * English part. For "Hello, world. 你好。" the English part is "Hello, world. " and the Chinese
     * part is "你好。", because ASCII commas and periods are not matched by isPunctuation.
     */
    private void createRecInfo(String line, long time, int position) {
        String englishText;
        StringBuffer bufferEng = new StringBuffer();
        StringBuffer bufferCN = new StringBuffer();
        String chinese;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
            if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                if (isPunctuation(ch)) {
                    bufferCN.append(ch);
                } else {
                    if (ch != '●')
                        bufferEng.append(ch);
                }
            } else {
                bufferCN.append(ch);
            }
        }

        // Each ASCII character after the Chinese text is collected into the English part, so
        // "你好吗?How are you" first gives "?How are you"; a leading ?, ! or . is moved to the end of
        // the Chinese part, giving "How are you" and "你好吗?".
        if (bufferEng.length() != 0) {
            String first = bufferEng.substring(0, 1);
            if (first.equals("?") || first.equals("!") || first.equals(".")) {
                englishText = bufferEng.substring(1);
                chinese = bufferCN.toString() + first;
            } else {
                englishText = bufferEng.toString();
                chinese = bufferCN.toString();
            }
        } else {
            englishText = bufferEng.toString();
            chinese = bufferCN.toString();

        }
        RecInfo info = new RecInfo();
        info.entext = englishText;
        info.cntext = chinese;
        info.start = time;
        info.time = time;
        info.mp3_url = mp3_url;
        // Drops the first 10 and the last 4 characters of mp3_url, appends the line index and
        // strips special characters; mp3_url must be non-null and at least 14 characters long, or
        // substring throws.
        info.recId = CommonUtil.stripSpecialChars(mp3_url.substring(10, mp3_url.length() - 4) + position);

        if (recInfoList == null) {
            recInfoList = new ArrayList<>();
        }
        // ori_id is set to contentId before the content is saved; the saved branch of loadData
        // later looks it up with getContentByOriId(contentId).
        info.save();
        contentInfo.getRecInfoList().add(info);
        contentInfo.ori_id = contentId;
        contentInfo.save();
        recInfoList.add(info);
        // Sets contentInfo.id back to the original content id after the save.
        contentInfo.id = contentInfo.ori_id;
        LogUtil.logError("downloadLrc", "value:en:" + bufferEng.toString());
        LogUtil.logError("downloadLrc", "value:cn:" + bufferCN.toString());
        LogUtil.logError("downloadLrc", "value:time:" + time);
        LogUtil.logError("downloadLrc", "value:recId:" + info.recId);
    }

    /**
     * 判断是否是中英文标点符号
     *
     * @param codePoint 字符
     */
    public boolean isPunctuation(char codePoint) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(codePoint);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
            || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
            || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
            || ub == Character.UnicodeBlock.VERTICAL_FORMS);
    }

    private void setupAdapter() {
        // The adapter needs workActivity.speechEvaluator, so nothing is built while the activity
        // is not set.
        if (workActivity != null) {
            adapter = new TextReadRecAdapter(fragment, recInfoList,
                    recyclerView, workActivity.speechEvaluator, contentId);
            layoutManager = new LinearLayoutManager(getContext());
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                // Each call adds another divider and another scroll listener to the same
                // RecyclerView.
                recyclerView.addOnScrollListener(new RecyclerViewListener());
                adapterReady = true;
            }
        }
    }

    /**
     * 将 position 对应的条目滚动到列表顶部;
     * 目标在可见区域之下时先滚动过去, 在 RecyclerViewListener 中再对齐.
     */
    public void scrollToPosition(int position, boolean smoothScroll) {
        this.isSmoothScroll = smoothScroll;
        if (adapter == null || recyclerView == null) {
            return;
        }
        // An index outside the adapter's range is logged and ignored.
        if (position < 0 || position >= adapter.getItemCount()) {
            Log.e("CSDN_LQR", "超出范围了");
            return;
        }
        scrollTargetPosition = position;
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible row is scrolled upward, which leaves it at the
        // top edge, so no second step is needed.
        if (position <= firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // Child views are indexed from the first visible row: with rows 5 to 9 visible and
            // position 8, child 3 is used, and a top of 240 px scrolls the list by 240 px so that
            // row reaches the top.
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            if (isSmoothScroll) {
                recyclerView.smoothScrollBy(0, top);
            } else {
                recyclerView.scrollBy(0, top);
            }
        } else {
            // Scrolling down only brings the row in at the bottom edge, so the listener does a
            // second, aligning scroll.
            recyclerView.smoothScrollToPosition(position);
            pendingScroll = true;
        }

    }

    /**
     * Turns on continuous mode in the adapter; before the adapter exists the call only logs.
     */
    public void enableContinue() {
        if (adapter != null) {
            adapter.continuousMode = true;
            LogUtil.logError("continueTTT", "mAdapter.isContinue = true;");
        } else {
            LogUtil.logError("continueTTT", "mAdapter==null;");
        }

    }

    /**
     * At the end of playback the completion listener stops playback and clears the highlight;
     * startPlayback calls this 500 ms after starting to play.
     */
    public void setPlayerListener() {
        if (MediaUtil.getInstance().getPlayer() != null) {
            LogUtil.logError("play_end", "setPlayerListener");
            MediaUtil.getInstance().getPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtil.logError("play_end", "onCompletion");
                    stopPlayback();//停止录音和界面的更新
                    if (adapter != null) {
                        adapter.clearHighlight();
                    }
                }
            });
        } else {
            LogUtil.logError("play_end", "player==null");
        }
    }

    /**
     * Clears the activity's playing flag, stops playback and asks the activity to prepare its
     * player again.
     */
    public void stopContinuePlay() {
        if (workActivity != null) {
            workActivity.isPlaying = false;
            LogUtil.logError("continueTTT", "pointReadActivity.isContinue = false;");
            stopPlayback();
            workActivity.preparePlayer();
        }

    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.collapseAll();
        }
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Queues the first position poll 500 ms later; each poll then queues the next while the
     * position falls before the last row.
     */
    public void startHighlight() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Plays the content from the first record. A stored native_mp3url takes priority, and
     * otherwise the first record's mp3_url is streamed. An empty recInfoList makes get(0) throw.
     */
    public void startPlayback() {
        if (recInfoList != null) {
            RecInfo recInfo = recInfoList.get(0);
            if (recInfo != null) {
                String playSource = null;
                ContentInfo content = CommonUtil.getContentByOriId(contentId);
                if (content != null && content.native_mp3url != null && !content.native_mp3url.isEmpty()) {
                    playSource = content.native_mp3url;
                    LogUtil.logError("playsource", "本地播放...");
                } else {
                    playSource = recInfo.mp3_url;
                    LogUtil.logError("playsource", "网络播放...");
                }

                if (mediaUtil == null) {
                    mediaUtil = MediaUtil.getInstance();
                }
                if (playSource != null) {
                    if (musicPlayInterface == null) {
                        LogUtil.logError("player", "musicPlayInterface == null");
                    } else {

                        musicPlayInterface.play(playSource, new MediaUtil.OnSeekEndListener() {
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
                                hideProgress();

                            }
                        });

                        // Polling and the completion listener both start 500 ms after play is
                        // requested; onDestroy cancels that delayed runnable through
                        // CommonUtil.cancelPendingRunnable.
                        handler.sendEmptyMessageDelayed(0, 500);
                        CommonUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setPlayerListener();//控制播放结束
                            }
                        }, 500);
                    }
                }


            }
        }
    }

    /**
     * Pausing cancels polling and pauses the player, resets the activity's fab controls, sets
     * playState to 2 and sends the same broadcast action as stopPlayback, but without
     * last_play_id.
     */
    public void pausePlayback() {
        if (mediaUtil == null) {
            mediaUtil = MediaUtil.getInstance();
            LogUtil.logError("mFabTest", "mediaUtil == null");
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mediaUtil.pause();
        LogUtil.logError("mFabTest", " mediaUtil.pause()");
        if (workActivity != null) {
            LogUtil.logError("mFabTest", " qsFabFactory.stop()");
            workActivity.fabFactory.reset();
            PointReadForWorkActivity.playState = 2;
            Intent pauseIntent = new Intent();
            pauseIntent.setAction("cn.com.en8848.change.home.stop.palying.anim");
            getActivity().sendBroadcast(pauseIntent);
        }
    }

    /**
     * getActivity() is dereferenced right away, so the fragment must still be attached.
     */
    public void stopPlayback() {

        Intent stopIntent = new Intent();
        stopIntent.setAction("cn.com.en8848.change.home.stop.palying.anim");
        stopIntent.putExtra("last_play_id", contentId);
        getActivity().sendBroadcast(stopIntent);
        LogUtil.logError("tbno", "发送停止播放广播了" + contentId + "");

        if (mediaUtil == null) {
            mediaUtil = MediaUtil.getInstance();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaUtil != null) {
            mediaUtil.stopPlayback();
        }

        if (workActivity != null) {
            if (workActivity.mFabAbove != null) {
                workActivity.mFabAbove.setVisibility(View.VISIBLE);
            }
            if (workActivity.fabFactory != null) {
                workActivity.fabFactory.reset();
            }
            // playState 0 marks stopped, while pausePlayback uses 2.
            PointReadForWorkActivity.playState = 0;
        }

    }

    /**
     * Message 0 reads the player position and finds the row whose window from its own time to the
     * next row's time contains it. With times 0, 2000 and 5000 ms, a position of 3000 selects row
     * 1 and posts the next poll. A position of 6000 falls past every window, so the last row is
     * highlighted and polling stops. A position before the first row's time selects row 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // MediaUtil must hold a player whenever a poll runs, since getPlayer() is used
                    // without a null check.
                    int current = MediaUtil.getInstance().getPlayer().getCurrentPosition();
                    LogUtil.logError("colorTest", current + "current");
                    if (recInfoList != null) {
                        for (int i = 0; i < recInfoList.size(); i++) {
                            // A list with one row goes straight to the last-row branch, which
                            // highlights row 0 and ends polling.
                            if (i != recInfoList.size() - 1) {
                                RecInfo info1 = recInfoList.get(i);
                                RecInfo info2 = recInfoList.get(i + 1);
                                if (current < info2.time && current > info1.time) {
                                    currentIndex = i;
                                    LogUtil.logError("colorTest", currentIndex + "index");
                                    if (currentIndex != lastIndex) {
                                        updateHighlight();
                                    }

                                    lastIndex = i;
                                    sendEmptyMessageDelayed(0, 500);
                                    break;
                                } else if (current < info1.time) {
                                    currentIndex = 0;
                                    LogUtil.logError("colorTest", currentIndex + "index");
                                    updateHighlight();
                                    sendEmptyMessageDelayed(0, 500);
                                    break;
                                }
                            } else {
                                currentIndex = recInfoList.size() - 1;
                                updateHighlight();
                                // Clears all queued polls, so highlighting only starts again
                                // through startHighlight or startPlayback.
                                removeCallbacksAndMessages(null);
                            }

                        }
                    }
                    // An empty or null list leaves the loop without posting, which also ends
                    // polling.
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * adapter must already exist; row 0 is highlighted without scrolling, because it is already
     * the first row in the list.
     */
    private void updateHighlight() {
        adapter.highlightItem(currentIndex);
        if (currentIndex != 0) {
            scrollToPosition(currentIndex, true);
        }

    }

    /**
     * Finishes a scroll started by scrollToPosition for a target below the visible area. Once the
     * target row is laid out, it scrolls once by that row's top offset so the row sits at the top.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pendingScroll) {
                // Converts the adapter position into a child index counted from the first visible
                // row.
                int position = scrollTargetPosition - layoutManager.findFirstVisibleItemPosition();
                // The target may still be off screen when a scroll event arrives; then the
                // alignment waits for a later event.
                if (position >= 0 && position < PointReadTextFragment.this.recyclerView.getChildCount()) {
                    pendingScroll = false;
                    int top = PointReadTextFragment.this.recyclerView.getChildAt(position).getTop();
                    if (isSmoothScroll) {
                        PointReadTextFragment.this.recyclerView.smoothScrollBy(0, top);
                    } else {
                        PointReadTextFragment.this.recyclerView.scrollBy(0, top);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the delayed setPlayerListener runnable so it does not run after the fragment is
        // gone.
        CommonUtil.cancelPendingRunnable();
        super.onDestroy();
        LogUtil.logError("ccc", "onDestroy！" + pageTag);
    }

    /**
     * Pending highlight polls are dropped here; the handler stays, so a view made again can
     * highlight once playback starts again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        LogUtil.logError("ccc", "onDestroyView！" + contentId);
        if (adapter != null) {
            // The adapter's records are saved under the content id as a string before the view
            // goes away.
            adapter.saveRecords(String.valueOf(contentId));
        }
        if (serviceConnection != null) {
            // Only unbinds; the service started in onActivityCreated keeps running.
            getActivity().unbindService(serviceConnection);
        }
    }
}
