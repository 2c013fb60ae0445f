/*
 * Shows a RecyclerView of sentence rows, each with English and Chinese text. Expanding a row plays
 * that row's slice of one shared audio track through SpeakMediaUtil, with the slice ending at the
 * next row's start time. A row can also start a speech evaluator that records the reader and
 * writes a wav file; the result is shown as a score and cached on the RecInfo, and the wav can be
 * played back through RecordPlayerUtil. The rows share state through adapter fields: the single
 * expanded row (selectedPosition), the static playState (copied into each RecInfo.state by
 * saveState), the evaluation flags and the playback flag. Views are refreshed through
 * updateButtons, which looks up the on-screen holder for a position and does nothing when that row
 * is not visible.
 */
package cn.com.mimenix.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.stone.card.FinalResult;
import cn.com.mimenix.stone.card.XmlResultParser;
import cn.com.mimenix.ui.fragment.SpeakFragment;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.GoldMediaUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.RecordPlayerUtil;
import cn.com.mimenix.utils.SpeakMediaUtil;
import cn.com.mimenix.utils.Toastutil;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds the rows and also acts as their controller: playback, evaluation, recording playback and
 * their callbacks all live here and are started from clicks in MyViewHolder.
 */
public class SpeakFragmentAdapter extends RecyclerView.Adapter<SpeakFragmentAdapter.MyViewHolder> {

    /**保存播放的状态（0 停止，1 播放，2 暂停）   默认是停止状态*/
    public static int playState = 0;
    /**
     * Index of the one expanded row, or -1 when none is expanded; toggleExpand compares the
     * clicked position with it to choose between collapsing and expanding.
     */
    private int selectedPosition = -1;
    /**
     * True while a row shows the voice line in place of its buttons. It is set by startEvaluation
     * and voice-line clicks, cleared by the evaluator's end and error callbacks and by expanding a
     * row, and while true it blocks expand clicks.
     */
    private boolean evaluating;
    /**
     * Row whose evaluation is running; the evaluator callbacks carry no position, so they use this
     * to find the holder to redraw and the RecInfo to score.
     */
    private int evaluatingPosition;
    /**
     * When true, bind collapses every row whatever its isExpanded flag says; expandFirst and
     * expand clicks reset it to false.
     */
    private boolean clearing;
    /**
     * True while a saved recording is being played back; the listen button flips it, and
     * completion, a missing file or stopRecordPlayback reset it.
     */
    private boolean repeating;
    /**
     * An empty value makes configureEvaluator fall back to the "read_sentence" category.
     */
    private String evaluationCategory = "";
    private SpeakFragment fragment;
    private RecyclerView recyclerView;
    private SpeechEvaluator evaluator;
    private List<RecInfo> recInfos;
    /**
     * Shared track player, fetched lazily from SpeakMediaUtil; it stays null until the first play,
     * toggle or expand, and is refetched after an IllegalStateException.
     */
    private MediaPlayer player;
    /**
     * Animation of the last row that started recording playback; stopRecordAnimation acts on this
     * drawable, not on a position, so it reaches that row even after it scrolls away.
     */
    private AnimationDrawable recordAnimation;
    /**
     * False until the first expansion loads the track through playSegment; after that, expansions
     * seek in the already loaded player through playContinuously.
     */
    public boolean hasPlayUrl;
    /**
     * Key passed to CommonUtil.getContentByOriId when looking for a local copy of the track.
     */
    private int contentId;
    private MyViewHolder lastHolder;
    private int pendingPosition = -1;
    private int pendingCount = 0;
    /**
     * Row whose English text bind colors when highlightActive is true and the row is not expanded.
     */
    private int highlightedPosition;
    private boolean highlightActive;
    /**
     * 通过标志来控制是否更新之前选中的cell
     */
    private boolean hasNotified = false;

    /**
     * Only stores references. A null evaluator makes startEvaluation return early, and a null list
     * makes getItemCount report zero rows.
     */
    public SpeakFragmentAdapter(SpeakFragment speakFragment, List<RecInfo> recInfos,
                                RecyclerView recyclerView, SpeechEvaluator evaluator, int contentId) {
        this.fragment = speakFragment;
        this.recInfos = recInfos;
        this.recyclerView = recyclerView;
        this.evaluator = evaluator;
        this.contentId = contentId;
        LogUtil.logError("continueTTT", "adapter_creat");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so RecyclerView itself attaches the row; the new holder
        // is also kept in lastHolder.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.text_read_item, parent, false);
        lastHolder = new MyViewHolder(view);
        return lastHolder;
    }

    public void bindHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list can be missing without the RecyclerView
        // failing.
        return recInfos == null ? 0 : recInfos.size();
    }

    /**
     * oriId is only logged; nothing is written when the list is null.
     */
    public void saveRecords(String oriId) {
        LogUtil.logError("ccc", "写入文件！！！" + oriId);
        if (recInfos != null) {
            persistRecInfos();
        }
    }

    /**
     * For each row, builds a fresh RecInfo holding only score, isScored and isExpanded, and passes
     * it to updateAll with a recId condition, so stored rows are matched by recId and not by list
     * position. isExpanded is always written as false.
     */
    private void persistRecInfos() {
        for (RecInfo info : recInfos) {
            RecInfo recInfo = new RecInfo();
            recInfo.score = info.score;
            recInfo.isScored = info.isScored;
            recInfo.isExpanded = false;
            recInfo.updateAll("recId=?", info.recId);
        }
    }

    /**
     * Uses stop, not pause, and does nothing if the player was never fetched; a stopped
     * MediaPlayer must be prepared again before it can start.
     */
    public void stopPlayback() {

        if (player != null) {
            player.stop();
        }
    }

    /**
     * Loads the track at row 0 and then expands row 0. Row 0 must already be on screen:
     * findViewHolderForAdapterPosition returns null otherwise, and reading holder.expandButton
     * would then throw.
     */
    public void expandFirst() {
        clearing = false;
        playSegment(0);
        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        toggleExpand(0, holder.expandButton, holder.expandableLayout, holder.headView, holder.entextView, holder.cntextView);
    }

    /**
     * 评测播放
     *
     * @param position
     */
    private void startEvaluation(int position) {
        // Pauses the shared track first so that it is not playing while the microphone records.
        stopMediaAt(position);
        if (evaluator == null || recInfos == null) {
            return;
        }
        RecInfo info = recInfos.get(position);
        if (info == null) {
            return;
        }
        String entext = getEnglishText(info);
        // An empty English text means the row cannot be scored; the user gets a toast and no
        // evaluation starts.
        if (entext != null && entext.isEmpty()) { // 不支持打分
            Toastutil.showToast(fragment.getContext(), "该教材的打分功能近期上线,敬请期待...");
            return;
        }
        // evaluating must be true before updateButtons runs, because its voice_line branch decides
        // from this flag whether to show the voice line or restore the buttons.
        evaluating = true;
        updateButtons(R.id.voice_line, position);
        if (!evaluating) {
            return;
        }
        // Recorded before the start call so that every callback from this evaluation targets this
        // row.
        evaluatingPosition = position;
        configureEvaluator(info.recId);
        // The second argument is null and results go to the shared evaluatorListener field, which
        // reads evaluatingPosition to find its row.
        evaluator.startEvaluating(entext, null, evaluatorListener);
    }

    /**
     * 配置评测参数.
     *
     * @param recId id标识
     */
    private void configureEvaluator(String recId) {
        // 设置评测语言
        evaluator.setParameter("language", "en_us");
        // 设置需要评测的类型
        if (evaluationCategory.isEmpty()) {
            // Every call sets the category again, so changing evaluationCategory takes effect on
            // the next evaluation without any other reset.
            evaluator.setParameter("category", "read_sentence");
        } else {
            evaluator.setParameter("category", evaluationCategory);
        }
        // 设置文本编码格式
        evaluator.setParameter("text_encoding", "utf-8");
        // 设置静默时间
        evaluator.setParameter("vad_bos", "3000");
        evaluator.setParameter("vad_eos", "1500");
        // 设置最长录音时间
        evaluator.setParameter("speech_timeout", "-1");
        // 设置返回结果格式
        evaluator.setParameter("result_level", "plain");
        // 语音保存路径
        evaluator.setParameter("audio_format", "wav");
        // The wav path is built only from recId; playRecording builds the same string to find the
        // file, so the two must stay identical or playback reports that no recording exists.
        String audioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/readingapp/msc/" + "ise_" + recId + ".wav";
        evaluator.setParameter("ise_audio_path", audioPath);
        LogUtil.logError("playRecord",audioPath);
    }

    /**
     * 暂停播放
     *
     * @param position
     */
    private void stopMediaAt(int position) {
        // Acts only while the shared track is audibly playing. It pauses the track, sets playState
        // to 2 and redraws the play icon, and that redraw also stores state 2 on the row if the
        // row is visible.
        if (SpeakMediaUtil.getInstance().getMediaPlayer().isPlaying()){
            SpeakMediaUtil.getInstance().pause();
            playState = 2;
            updateButtons(R.id.btn_point_play, position);
        }
    }

    /**
     * Plays this row's saved evaluation wav. A missing file gives a toast and clears repeating so
     * that the next listen click starts playback again instead of stopping it.
     */
    private void playRecording(int position) {

        if (recInfos != null) {
            RecInfo recInfo = recInfos.get(position);
            if (recInfo != null && recInfo.recId != null && !recInfo.recId.isEmpty()) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/readingapp/msc/" + "ise_" + recInfo.recId + ".wav";
                LogUtil.logError("playRecord", path + "path");
                File file = new File(path);
                if (file != null && !file.exists()) {
                    showToast("你还没有录音哦");
                    repeating = false;
                    return;
                }
                RecordPlayerUtil.getInstance().play(path);
                // The listeners are attached after play is called. Because the error listener
                // returns false, MediaPlayer then also calls the completion listener, which stops
                // the animation and clears repeating on errors too.
                RecordPlayerUtil.getInstance().getPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        showToast("你还没有录音哦");
                        return false;
                    }
                });
                // The animation is shown on the row's listen button until completion puts the
                // static record icon back through updateButtons.
                startRecordAnimation(position);
                RecordPlayerUtil.getInstance().getPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopRecordAnimation();
                        updateButtons(R.id.btn_point_listen, position);
                        repeating = false;
                    }
                });
            }
        }
    }


    /**
     * Can be called when nothing is playing. It always clears repeating and stops the animation,
     * which is why clicks call it before switching rows or starting an evaluation.
     */
    public void stopRecordPlayback() {

        if (RecordPlayerUtil.getInstance().getPlayer().isPlaying()) {
            RecordPlayerUtil.getInstance().getPlayer().stop();
        }
        repeating = false;
        stopRecordAnimation();
    }

    /**
     * 播放动画
     *
     * @param position
     */
    private void startRecordAnimation(int position) {

        if (recInfos == null) {
            return;
        }

        RecInfo recInfo = recInfos.get(position);
        if (recInfo == null) {
            return;
        }

        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            if (holder.listenButton != null) {
                holder.listenButton.setImageResource(R.drawable.record_play_anim);
                recordAnimation = (AnimationDrawable) holder.listenButton.getDrawable();
            }
            if (recordAnimation != null) {
                recordAnimation.start();
            }
        }
    }

    /**
     * 停止动画
     */
    private void stopRecordAnimation() {

        if (recordAnimation != null) {
            // The frame change runs inside a Runnable handed to CommonUtil.postOnMainThread, not
            // inline, because this is reached from player callbacks as well as clicks.
            CommonUtil.postOnMainThread(new Runnable() {
                @Override
                public void run() {

                    // Frame 2 is selected before stopping, so the animation rests on that frame
                    // instead of wherever it happened to be.
                    recordAnimation.selectDrawable(2);
                    recordAnimation.stop();
                }
            });
        }
    }

    /**
     * Copies the row's stored state into the static playState and picks the icon: 1 shows the stop
     * icon, 0 and 2 show the play icon, and any other value leaves the icon as it is. Only bind
     * calls it, for expanded rows.
     */
    private void updatePlayButton(RecInfo recInfo, ImageView playButton) {

        playState = recInfo.state;
        switch (playState) {
            case 0:

                if (playButton != null) {
                    playButton.setImageResource(R.drawable.btn_play_selector);
                }
                break;
            case 1:
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.btn_stop_selector);
                }
                break;
            case 2:
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.btn_play_selector);
                }
                break;
        }
    }

    /**
     * 设置播放状态
     *
     * @param position
     */
    private void togglePlay(int position) {

        final RecInfo recInfo = recInfos.get(position);
        if (recInfo != null) {
            // The player is fetched lazily here as well, because a toggle can be the first use of
            // the player.
            if (null == player) {
                player = SpeakMediaUtil.getInstance().getMediaPlayer();
            }
            playState = recInfo.state;
            // This is a three-state cycle driven by the item's stored state, where 0 means
            // stopped, 1 playing and 2 paused. Stopped plays from the item's start, playing pauses
            // and cancels the segment timer, and paused resumes and sets the timer again for what
            // is left of the segment.
            switch (playState) {
                case 0:
                    // Stopped state seeks in the already loaded player through playContinuously,
                    // so the track must have been loaded by playSegment beforehand.
                    playContinuously(position);
                    playState = 1;
                    updateButtons(R.id.btn_point_play, position);
                    LogUtil.logError("plays", "STATE_PLAY");
                    break;
                case 1:
                    // The pending segment-end timer is cancelled along with the pause; otherwise
                    // it would fire later and pause the track again after a resume.
                    player.pause();
                    CommonUtil.cancelPendingRunnable();
                    LogUtil.logError("mediapause:","pause调用了adapter");
                    playState = 2;
                    break;
                case 2:
                    player.start();
                    // 状态校准
                    if (player.isPlaying()) {
                        playState = 1;
                        // The last segment still ends on the player's completion.
                        if (position < recInfos.size() - 1) {
                            // The delay is what is left of the slice: if the next row starts at
                            // 12000 and the player is at 9500, the timer fires after 2500 ms of
                            // the player's time.
                            CommonUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    player.pause();
                                    onSegmentEnd(position);
                                }
                            }, recInfos.get(position + 1).time - player.getCurrentPosition());
                        }
                    }
                    LogUtil.logError("plays", "STATE_PAUSE");
                    break;
            }
            // Writes the new state back onto the row, so a rebind after scrolling shows the right
            // icon through updatePlayButton.
            saveState(position);
        }
    }


    /**
     * 首次播放使用，加载音频资源后播放该条录音.
     *
     * @param position
     */
    private void playSegment(int position) {

        if (null == player) {
            player = SpeakMediaUtil.getInstance().getMediaPlayer();
        }

        if (recInfos != null) {
            final RecInfo recInfo = recInfos.get(position);
            long time = 0L;
            // The slice ends where the next row begins; the last row uses 100000 as its end and
            // stops on the player's completion instead of a timer.
            if (position < recInfos.size() - 1) {
                time = recInfos.get(position + 1).time;
            }
            else {
                time = 100000;
            }
            if (recInfo != null && recInfo.mp3_url != null) {
                //优先加载本地资源
                ContentInfo contentInfo = CommonUtil.getContentByOriId(contentId);
                String playUrl = null;
                if (contentInfo != null && contentInfo.native_mp3url != null && !contentInfo.native_mp3url.isEmpty()) {
                    playUrl = contentInfo.native_mp3url;
                    LogUtil.logError("playsource", "本地播放");
                } else {
                    playUrl = recInfo.mp3_url.trim();
                    LogUtil.logError("playsource", "网络播放");
                }
                try {
                    final long endTime = time;
                    // The third argument is the slice length: with start 4000 and next row time
                    // 9000, 5000 is passed, and the timer set once seeking finishes also waits
                    // 5000.
                    SpeakMediaUtil.getInstance().play(playUrl, (int) recInfo.start, time - recInfo.start, new SpeakMediaUtil.OnSeekEndListener() {
                        @Override
                        public void onSeekFinished() {

                            LogUtil.logError("playTest", "计时开始...time:" + (endTime - recInfo.start));
                            // Only rows before the last get a timer, and it pauses through
                            // SpeakMediaUtil rather than through the player field.
                            if (position != recInfos.size() - 1) {
                                CommonUtil.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SpeakMediaUtil.getInstance().pause();
                                        onSegmentEnd(position);
                                    }
                                }, endTime - recInfo.start);
                            }
                            else {
                                // For the last row, the completion listener replaces the timer, so
                                // onSegmentEnd runs when the track itself ends.
                                if (player != null) {
                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            onSegmentEnd(position);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onPrepareStart() {

                            LogUtil.logError("playTest", "显示提示");
                            fragment.showProgress();
                        }

                        @Override
                        public void onSeekStart() {

                            LogUtil.logError("playTest", "提示消失");
                            fragment.hideProgress();
                        }
                    });
                    LogUtil.logError("continuesss", "info.time" + recInfo.time);
                    LogUtil.logError("continuesss", " info.end_int" + (int) recInfo.end);
                    LogUtil.logError("continuesss", " info.end" + recInfo.end);
                    // The button is marked playing only if the player already reports playing when
                    // play returns; toggleExpand sets playState and the icon afterwards anyway.
                    if (player.isPlaying()) {
                        markPlaying(position);
                    }
                }
                catch (IllegalStateException e) {
                    LogUtil.logError("continueTTT", "playUrl_error********************");
                    player = null;
                    player = SpeakMediaUtil.getInstance().getMediaPlayer();
                }
            }
        }
    }

    /**
     * Runs from the segment timer or the completion listener. It resets playState to stopped,
     * redraws and stores the play icon, and plays the entrance animation on the repeat button.
     */
    private void onSegmentEnd(int position) {

        playState = 0;
        updateButtons(R.id.btn_point_play, position);
        animateRepeatButton(position);
    }

    private void markPlaying(int position) {

        playState = 1;
        updateButtons(R.id.btn_point_play, position);
    }

    /**
     * 保存状态
     *
     * @param position
     */
    private void saveState(int position) {

        if (recInfos != null) {
            recInfos.get(position).state = playState;
        }
    }

    private void animateRepeatButton(int position) {

        // Off-screen rows get no animation, because findViewHolderForAdapterPosition returns null
        // for them.
        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            if (holder.repeatButton != null) {
                CommonUtil.playEntranceAnimation(holder.repeatButton);
            }
        }
    }

    /**
     * The id chooses which control to redraw; ids outside the three cases, and positions with no
     * visible holder, change nothing. For the play button, the icon follows the static playState
     * and the state is saved only when the button exists.
     */
    public void updateButtons(int id, int position) {

        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            switch (id) {
                case R.id.btn_point_listen:
                    if (holder.listenButton != null) {
                        holder.listenButton.setImageResource(R.drawable.btn_record_selector);
                    }
                    break;
                case R.id.btn_point_play:

                    switch (playState) {
                        case 0:

                            if (holder.playButton != null) {
                                holder.playButton.setImageResource(R.drawable.btn_play_selector);
                            } else {
                                return; // 按钮为空时不保存状态
                            }
                            break;
                        case 1:

                            if (holder.playButton != null) {
                                holder.playButton.setImageResource(R.drawable.btn_stop_selector);
                            } else {
                                return;
                            }

                            break;
                        case 2:
                            if (holder.playButton != null) {
                                holder.playButton.setImageResource(R.drawable.btn_play_selector);
                            } else {
                                return;
                            }
                            break;
                    }
                    saveState(position);
                    break;
                case R.id.voice_line:

                    // Showing the voice line hides the whole button container and shows the
                    // stop-repeating view; the views are swapped only when both the container and
                    // the voice line exist.
                    if (evaluating) {
                        if (holder.buttonContainer != null && holder.voiceLine != null) {
                            holder.buttonContainer.setVisibility(View.INVISIBLE);
                            holder.voiceLine.setVisibility(View.VISIBLE);
                            holder.voiceLineCenter.setVisibility(View.VISIBLE);
                            holder.stopRepeatingView.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        if (holder.buttonContainer != null && holder.voiceLine != null) {
                            // Restoring the buttons also stops a running evaluator, so clicking
                            // the voice line off or the evaluator's own end callback both end the
                            // recording.
                            if (evaluator != null && evaluator.isEvaluating()) { // 如果打分器还处于打分状态，则下发停止指令
                                evaluator.stopEvaluating();
                            }
                            holder.buttonContainer.setVisibility(View.VISIBLE);
                            holder.voiceLine.setVisibility(View.INVISIBLE);
                            holder.voiceLineCenter.setVisibility(View.INVISIBLE);
                            holder.stopRepeatingView.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 展开/收缩事件.
     *
     * @param position
     * @param expandButton     button
     * @param expandableLayout expandableLayout
     * @param headView         headview
     * @param enText           entext
     * @param cnText           chinese
     */
    private void toggleExpand(int position, LinearLayout expandButton, ExpandableLayout expandableLayout,
                              CircleImageView headView, TextView enText, TextView cnText) {

        // The previously expanded holder is looked up before selectedPosition changes; with -1, or
        // when that row is off screen, it is null and only the stored flags get reset.
        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        // All rows are reset to collapsed and stopped first, so at most one RecInfo has isExpanded
        // set when this method returns.
        for (int i = 0; i < recInfos.size(); i++)// 展开某个条目时，先重置所有条目的展开状态和播放状态
        {
            recInfos.get(i).isExpanded = false;
            recInfos.get(i).state = 0;
            if (enText != null) {
                enText.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                cnText.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                LogUtil.logError("colortest", "title_bg" + i);
            }
        }
        // hasNotified is set to true here and never set back in this class, so highlightedPosition
        // is rebound only on the first toggle.
        if (!hasNotified) {
            notifyItemChanged(highlightedPosition);
            hasNotified = true;
        }
        // The previous row is collapsed directly, because its RecInfo flag has already been
        // cleared and no rebind has been requested for it.
        if (holder != null) {
            LogUtil.logError("continueTTT", "holder != null");
            holder.expandButton.setSelected(false);
            holder.expandableLayout.collapse();
            holder.headView.setVisibility(View.GONE);
            holder.entextView.setTextColor(CommonUtil.getColor(R.color.home_text_color));
            holder.cntextView.setTextColor(CommonUtil.getColor(R.color.home_text_color));
        }

        // Clicking the open row collapses it and pauses the track, but playState becomes 0 only if
        // the track was playing. The player must already exist, since isPlaying is called on it.
        if (position == selectedPosition) {
            selectedPosition = -1;
            LogUtil.logError("continueTTT", "position == selectedItem");
            LogUtil.logError("continueTTT", "selectedItem@@@" + selectedPosition);
            if (player.isPlaying()) {
                player.pause();
                LogUtil.logError("mediapause:","pause调用了adapter_selectedItem");
                playState = 0;
            }
        }
        else {
            LogUtil.logError("continueTTT", "position ==else");
            // Expanding marks the row as selected and expanded, scrolls it into view and shows the
            // head view, so bind restores the same look after recycling.
            expandButton.setSelected(true);
            expandableLayout.expand();
            selectedPosition = position;
            LogUtil.logError("continueTTT", "selectedItem***" + selectedPosition);
            fragment.scrollToPosition(selectedPosition, false);
            recInfos.get(position).isExpanded = true;
            headView.setVisibility(View.VISIBLE);

            // Expanding cancels evaluating so that the new row starts with its buttons showing.
            evaluating = false;
            updateButtons(R.id.btn_point_repeat, position);
            if (enText != null) {
                enText.setTextColor(CommonUtil.getColor(R.color.black));
                cnText.setTextColor(CommonUtil.getColor(R.color.black));
                LogUtil.logError("colortest", "expand_red");
            }
            // A timer from the previous row's slice is cancelled before the new slice starts;
            // otherwise it could pause the new row early.
            CommonUtil.cancelPendingRunnable();
            // The first expansion loads the track through playSegment and sets hasPlayUrl; later
            // ones only seek, which avoids reloading the URL.
            if (hasPlayUrl) {
                playContinuously(position);
                LogUtil.logError("player", "isHasPlayUrl");
            }
            else {
                playSegment(position);
                hasPlayUrl = true;
                LogUtil.logError("player", "isHasPlayUrl==false");
            }
            // The play state and icon are set straight after the play call, whether or not
            // playback has actually started yet.
            playState = 1;
            updateButtons(R.id.btn_point_play, position);
        }
    }

    /**
     * 复用已加载的播放器播放音频 非第一次
     *
     * @param position
     */
    private void playContinuously(int position) {

        if (null == player) {
            player = SpeakMediaUtil.getInstance().getMediaPlayer();
        }
        if (recInfos != null) {
            final RecInfo recInfo = recInfos.get(position);
            if (recInfo != null) {
                long time = 0L;
                if (position < recInfos.size() - 1) {
                    time = recInfos.get(position + 1).time;
                }
                else {
                    time = 100000;
                }
                LogUtil.logError("playTest", "end:" + time);

                try {
                    final long endTime = time;
                    SpeakMediaUtil.getInstance().seekAndPlay(player, (int) recInfo.start, new SpeakMediaUtil.OnSeekEndListener() {
                        @Override
                        public void onSeekFinished() {

                            LogUtil.logError("playTest", "计时开始...time:" + (endTime - recInfo.start));
                            if (position != recInfos.size() - 1) {
                                CommonUtil.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        player.pause();
                                        LogUtil.logError("mediapause:","pause调用了计时结束");
                                        onSegmentEnd(position);
                                    }
                                }, endTime - recInfo.start);
                            }
                            else {
                                if (player != null) {
                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            onSegmentEnd(position);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onPrepareStart() {

                            LogUtil.logError("playTest", "显示提示");
                            fragment.showProgress();
                        }

                        @Override
                        public void onSeekStart() {

                            LogUtil.logError("playTest", "提示消失");
                            fragment.hideProgress();
                        }
                    });

                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, so the last row still reaches onSegmentEnd.
                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

                            LogUtil.logError("continueTTT", "playUrl_error=======================");
                            return false;
                        }
                    });
                }
                catch (IllegalStateException e) {
                    LogUtil.logError("continueTTT", "playUrl_error********************");
                    e.printStackTrace();
                    player = null;
                    player = SpeakMediaUtil.getInstance().getMediaPlayer();
                }
            }
        }
    }

    private String getEnglishText(RecInfo recInfo) {

        return recInfo.entext;
    }

    private String getChineseText(RecInfo recInfo) {

        return recInfo.cntext;
    }

    /**
     * Skips the toast when the fragment is not attached to an activity, since callbacks can arrive
     * after the screen has gone.
     */
    private void showToast(String content) {

        if (fragment != null && fragment.getActivity() != null) {
            Toastutil.showToast(fragment.getActivity(), content);
        }
    }

    /**
     * Shared listener for every evaluation; each callback works on evaluatingPosition, not on the
     * row that was clicked last.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult evaluatorResult, boolean isLast) {

            LogUtil.logError("SpeakFragmentAdapter", "evaluator result :" + isLast + evaluatorResult);
            // Only the last result is parsed; the builder just wraps that single result string.
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(evaluatorResult.getResultString());

                String lastResult = builder.toString();
                LogUtil.logError("SpeakFragmentAdapter", "mLastResult :" + lastResult);

                FinalResult result = new XmlResultParser().parse(lastResult);
                // Code 0 shows the score and plays gold.mp3; each of the other listed codes shows
                // its own toast, and any other code is dropped without a message.
                if (result.resultCode == 0) {
                    showScore(result);
                    GoldMediaUtil.getInstance().play("gold.mp3");
                }
                else if (result.resultCode == 28673) {
                    showToast("宝贝,你的声音太小了~");
                }
                else if (result.resultCode == 28676) {
                    showToast("乱读可不会给你分的");
                    GoldMediaUtil.getInstance().play("read_faiule.mp3");
                }
                else if (result.resultCode == 28680) {
                    showToast("有点儿杂音，重新读一遍吧");
                }
                else if (result.resultCode == 28690) {
                    showToast("语音出现截幅");
                }
                else if (result.resultCode == 11201) {
                    showToast("你今天的打分次数用完了，明天再用吧");
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {

            LogUtil.logError("SpeakFragmentAdapter", "evaluator over" + (speechError != null ? speechError.getErrorCode() : ""));
            // The two listed codes get toasts; any non-null error ends evaluating and restores the
            // row's buttons, while a null error is only logged.
            if (speechError != null) {
                if (speechError.getErrorCode() == 11404) {
                    showToast("该处暂不支持打分");
                }
                else if (speechError.getErrorCode() == 10109) {
                    showToast("文本过长，暂不支持打分");
                }

                evaluating = false;
                updateButtons(R.id.voice_line, evaluatingPosition);
            }
            else {
                LogUtil.logError("SpeakFragmentAdapter", "evaluator over");
            }
        }

        @Override
        public void onEndOfSpeech() {

            LogUtil.logError("SpeakFragmentAdapter", "evaluator stoped");
            // Clearing evaluating before updateButtons makes its voice_line branch stop the
            // evaluator if it still reports evaluating, and bring back the buttons.
            evaluating = false;
            updateButtons(R.id.voice_line, evaluatingPosition);
        }

        @Override
        public void onBeginOfSpeech() {

            LogUtil.logError("SpeakFragmentAdapter", "evaluator begin");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

            // Feeds the live volume to the voice line of the evaluating row; if that row is off
            // screen the value is dropped.
            MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(evaluatingPosition);
            if (holder != null) {
                LogUtil.logError("SpeakFragmentAdapter", "返回音频数据：" + data.length);
                if (holder.voiceLine != null) {
                    holder.voiceLine.setVolume(volume);
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int agr2, Bundle bundle) {

        }
    };

    /**
     * 显示打分内容.
     *
     * @param result the result
     */
    private void showScore(FinalResult result) {

        // The holder can be null when the row has scrolled away; the score is still cached on the
        // RecInfo below.
        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(evaluatingPosition);
        // totalScore is scaled by 20 and rounded, so a totalScore of 4.37 is shown as "87'". The
        // same string is cached on the RecInfo even when the row is off screen, so bind can
        // restore it after recycling and persistRecInfos can save it.
        String wholeScore = Math.round(result.totalScore * 20.0F) + "'";
        if (recInfos != null && recInfos.get(evaluatingPosition) != null) {
            recInfos.get(evaluatingPosition).score = wholeScore;
        }
        // Both score views are written only when showScoreView exists, and expandScoreView is made
        // visible just as bind does for a cached score.
        if (holder != null) {
            if (holder.showScoreView != null) {
                holder.showScoreView.setText(wholeScore);
                holder.expandScoreView.setText(wholeScore);
                holder.expandScoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds one row's views and sends its clicks to the adapter methods, using the position stored
     * at bind time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout expandButton;
        private ExpandableLayout expandableLayout;
        private TextView entextView;
        private TextView cntextView;
        private TextView progressView;
        private ImageView playButton;
        private ImageView repeatButton;
        private ImageView listenButton;
        private CircleImageView headView;
        /**
         * Set in bind and read by onClick; it stays the bind-time position until the holder is
         * bound again.
         */
        private int position;

        public LinearLayout buttonContainer;
        public VoiceLineView voiceLine;
        public ImageView voiceLineCenter;
        private TextView stopRepeatingView;
        private TextView showScoreView;
        private TextView expandScoreView;

        public MyViewHolder(View itemView) {

            // Every id looked up here must be in text_read_item; the five controls that get click
            // listeners throw if they are missing.
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);//可展开view

            // The overshoot interpolator makes the expand animation pass its end and settle back.
            expandableLayout.setInterpolator(new OvershootInterpolator());//设置动画

            expandButton = itemView.findViewById(R.id.expand_button);// 展开按钮

            entextView = itemView.findViewById(R.id.tv_entext);
            cntextView = itemView.findViewById(R.id.tv_cntext);
            progressView = itemView.findViewById(R.id.tv_bottom_progress);
            headView = itemView.findViewById(R.id.iv_user_head);

            playButton = itemView.findViewById(R.id.btn_point_play); // 条目播放按钮
            repeatButton = itemView.findViewById(R.id.btn_point_repeat);
            listenButton = itemView.findViewById(R.id.btn_point_listen);

            buttonContainer = itemView.findViewById(R.id.ll_btn_container);
            voiceLine = itemView.findViewById(R.id.voice_line);
            voiceLineCenter = itemView.findViewById(R.id.voice_line_center);

            stopRepeatingView = itemView.findViewById(R.id.tv_stop_repeating);
            showScoreView = itemView.findViewById(R.id.tv_show_score);
            expandScoreView = itemView.findViewById(R.id.tv_expand_score);

            playButton.setOnClickListener(this);
            repeatButton.setOnClickListener(this);
            listenButton.setOnClickListener(this);
            voiceLine.setOnClickListener(this);
            expandButton.setOnClickListener(this);
        }

        /**
         * Redraws a recycled holder entirely from its RecInfo: text, score, expansion, colors and
         * progress. Every branch sets both states, so nothing is left over from the row this
         * holder showed before.
         */
        public void bind(int position) {

            this.position = position;
            LogUtil.logError("jjyy", "position" + position);
            if (recInfos != null) {
                RecInfo recInfo = recInfos.get(position);
                if (recInfo != null) {
                    entextView.setText(getEnglishText(recInfo));
                    cntextView.setText(getChineseText(recInfo));
                    // An empty score clears the text and hides the expanded score view, so a
                    // recycled holder does not show another row's score.
                    if (recInfo.score != null && !recInfo.score.isEmpty()) {
                        showScoreView.setText(recInfo.score);
                        expandScoreView.setText(recInfo.score);
                        expandScoreView.setVisibility(View.VISIBLE);
                    }
                    else {
                        expandScoreView.setVisibility(View.INVISIBLE);
                        showScoreView.setText("");
                    }
                    // While clearing is set, rows are collapsed and the else branch below
                    // collapses them again.
                    if (clearing) {
                        expandableLayout.collapse();//收缩
                        expandableLayout.setSelected(false);//设置未被选中
                    }

                    // An expanded row restores its play icon through updatePlayButton, which also
                    // overwrites the static playState with this row's stored state.
                    if (recInfo.isExpanded && !clearing) {
                        updatePlayButton(recInfo, playButton);
                        LogUtil.logError("hihi", "state:" + playState + " " + position);
                        expandableLayout.expand();
                        expandButton.setSelected(true);
                        headView.setVisibility(View.VISIBLE);
                        entextView.setTextColor(CommonUtil.getColor(R.color.black));
                        cntextView.setTextColor(CommonUtil.getColor(R.color.black));
                    }
                    else {
                        // The highlight colors only the English text; the Chinese text is set only
                        // in the plain branch.
                        if (highlightActive && highlightedPosition == position) {
                            LogUtil.logError("colortest", "red");
                            entextView.setTextColor(CommonUtil.getColor(R.color.global_bg));
                        }
                        else {
                            entextView.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                            cntextView.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                        }

                        expandableLayout.collapse();
                        expandButton.setSelected(false);
                        headView.setVisibility(View.GONE);
                    }
                }

                // Shows the 1-based position over the row count, so position 2 of 10 reads "3/10".
                progressView.setText((position + 1) + "/" + recInfos.size());
            }
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.expand_button:
                    // Expand clicks are ignored while the voice line is showing; the expand path
                    // also stops any recording playback before switching rows.
                    if (!evaluating) { // 打分时停止点击展开事件
                        clearing = false; // 直接展开 ，重置清空标志
                        stopRecordPlayback();
                        toggleExpand(position, expandButton, expandableLayout, headView, entextView, cntextView);
                    }
                    break;
                case R.id.btn_point_play:
                    // Toggles the track first, then stops any recording playback, then redraws the
                    // play icon from the new playState.
                    togglePlay(position);
                    if (repeating) {
                        stopRecordPlayback();
                    }

                    updateButtons(R.id.btn_point_play, position);
                    break;
                case R.id.btn_point_repeat: // 跟读
                    // A running playback is stopped before the evaluator starts recording into the
                    // same row's wav path.
                    if (repeating) {
                        stopRecordPlayback();
                    }
                    startEvaluation(position);
                    break;
                case R.id.voice_line:
                    // Flips evaluating and swaps the views; turning it off stops the evaluator
                    // through updateButtons, while turning it on does not call startEvaluation.
                    evaluating = !evaluating;
                    updateButtons(R.id.voice_line, position);
                    break;
                case R.id.btn_point_listen: // 回放
                    // Logs a "repeat_button" analytics event, then pauses the track before the
                    // recording is played or stopped.
                    MobclickAgent.onEvent(fragment.getActivity(), "repeat_button");
                    stopMediaAt(position);
                    // Flipping repeating first decides the branch: a click that turns it on starts
                    // playback, and a click that turns it off stops playback.
                    repeating = !repeating;
                    updateButtons(R.id.btn_point_listen, position);
                    if (repeating) {
                        playRecording(position);
                    }
                    else {
                        stopRecordPlayback();
                    }
                    break;
            }
        }
    }
}
