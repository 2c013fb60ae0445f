/*
 * Lists a lesson's sentences as expandable RecyclerView rows and drives three actions per row:
 * playing the sentence's slice of a shared audio track, scoring the learner's reading of the
 * English text with an iFlytek SpeechEvaluator, and playing back the learner's own recording.
 * Expanding a row collapses the previous one. The first expansion loads the track through
 * playFromUrl and later ones seek with playLocal, and a delayed task pauses the player when the
 * next sentence's time is reached. Scoring records to a wav file keyed by recId, and the listen
 * action replays that same file through RecordPlayerUtil. Play state lives in the static playState
 * and is copied into each RecInfo.state. continuousMode, selectedItem, isEvaluating and
 * isRepeating coordinate the actions, and a button tap during continuous reading resets them.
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
import cn.com.mimenix.play.ExtendedPlayer;
import cn.com.mimenix.stone.card.FinalResult;
import cn.com.mimenix.stone.card.XmlResultParser;
import cn.com.mimenix.ui.activity.PointReadForWorkActivity;
import cn.com.mimenix.ui.fragment.PointReadTextFragment;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.GoldMediaUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.MediaUtil;
import cn.com.mimenix.utils.RecordPlayerUtil;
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

public class TextReadRecAdapter extends RecyclerView.Adapter<TextReadRecAdapter.MyViewHolder> {

    private List<RecInfo> recInfos;
    /**
     * Static, so every adapter instance shares it. It holds the state of the row last acted on:
     * updatePlayIcon and togglePlay load it from RecInfo.state, and saveState writes it back, so
     * the field and the per-row state only stay in step through those calls.
     */
    public static int playState = 0;//播放状态：0 未播放，1 播放中，2 暂停
    private RecyclerView recyclerView;
    /**
     * A value of -1 means no row is expanded. onExpandClick compares the tapped position with it
     * to choose between collapsing and expanding, and uses it to find the previously expanded
     * holder.
     */
    public int selectedItem = -1;//展开的item的位置
    private int lastPosition = -1;
    /**
     * Once true, onExpandClick seeks within the already loaded source with playLocal instead of
     * handing the URL to the player again.
     */
    public boolean hasPlayUrl;//是否调用过playUrl
    /**
     * True while the learner's own recording is being played back. The listen button toggles it,
     * and stopRecordPlayback, a missing recording file or playback completion clear it.
     */
    private boolean isRepeating;
    /**
     * Taken lazily from MediaUtil's shared player, and looked up again after an
     * IllegalStateException.
     */
    private ExtendedPlayer player;
    /**
     * The frame animation last started on a listen button. It is kept as a field so
     * stopPlayAnimation can still reach it after the row that started it has scrolled away or been
     * rebound.
     */
    private AnimationDrawable playAnimation;
    /**
     * True while the evaluator is recording. It selects which branch updateButtons takes for
     * R.id.voice_line, and expand taps are ignored while it is set.
     */
    private boolean isEvaluating;
    /**
     * onExpandClick rebinds the highlighted row once and then sets this flag. Leaving continuous
     * mode through a row tap sets it back to false.
     */
    private boolean itemsReset;//点读点击后,隐藏从连读带过来的背景颜色
    /**
     * Together with highlightPosition, marks the one collapsed row whose English text bind colours
     * with global_bg.
     */
    private boolean hasHighlight;
    /**
     * While set, bind collapses every row it binds. A tap on a row clears it.
     */
    private boolean allCollapsed;
    private int highlightPosition;
    /**
     * An empty value makes setEvaluatorParams use the read_sentence category. Any other value is
     * passed to the evaluator unchanged.
     */
    private String category = "";
    private int unusedCount = 0;
    /**
     * May be null, in which case startEvaluation stops after pausing playback.
     */
    private SpeechEvaluator evaluator;
    /**
     * The row whose reading is being scored. The listener callbacks, updateButtons and showScore
     * use it to find that row's holder and RecInfo, so it must be set before startEvaluating is
     * called.
     */
    private int evaluatingPosition;
    private PointReadTextFragment fragment;
    private MyViewHolder currentHolder;
    /**
     * True while the fragment plays the sentences in sequence. Any row button tap ends it by
     * calling fragment.stopContinuePlay, and while it is set the repeat button's entrance
     * animation is suppressed.
     */
    public boolean continuousMode;
    /**
     * Used by playFromUrl to look up a ContentInfo. When that ContentInfo has a local mp3 path,
     * the path replaces the row's URL.
     */
    private int contentId;

    /**
     * Keeps references only; the media player is fetched from MediaUtil on first use.
     */
    public TextReadRecAdapter(PointReadTextFragment fragment, List<RecInfo> recInfos, RecyclerView recyclerView, SpeechEvaluator evaluator, int contentId) {
        this.fragment = fragment;
        this.recInfos = recInfos;
        this.recyclerView = recyclerView;
        this.evaluator = evaluator;
        this.contentId = contentId;

        LogUtil.logError("continueTTT", "adapter_creat");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Inflates text_read_item without attaching it to parent, as RecyclerView requires, and
     * remembers the new holder in currentHolder.
     */
    public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.text_read_item, parent, false);
        currentHolder = new MyViewHolder(view);
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }


    public void bindHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return recInfos == null ? 0 : recInfos.size();
    }

    /**
     * Flags the row, then rebinds the whole list so bind can recolour the highlighted row and
     * restore the others.
     */
    public void highlightItem(int position) {
        hasHighlight = true;
        highlightPosition = position;
        notifyDataSetChanged();
    }


    public void clearHighlight() {
        hasHighlight = false;
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag and calls no notify method, so rows collapse only as bind runs for them.
     */
    public void collapseAll() {
        allCollapsed = true;
    }


    /**
     * The id is only logged. Every item in the list is written back through updateRecords, and a
     * null list writes nothing.
     */
    public void saveRecords(String id) {
        LogUtil.logError("ccc", "写入文件！！！" + id);
        if (recInfos != null) {
            updateRecords();
        }
    }

    /**
     * For each item, a new RecInfo is filled with score, isScored and isExpanded=false. updateAll
     * then applies it to the stored records whose recId matches the item's, leaving the in-memory
     * list unchanged.
     */
    private void updateRecords() {
        for (RecInfo info : recInfos) {
            RecInfo values = new RecInfo();
            values.score = info.score;
            values.isScored = info.isScored;
            values.isExpanded = false;
            values.updateAll("recId=?", info.recId);
        }
    }

    /**
     * Receives the evaluator's callbacks for the row at evaluatingPosition. Recording mode ends
     * through onEndOfSpeech or a non-null error in onError; both clear isEvaluating and restore
     * the row's buttons.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            LogUtil.logError("TextReadRecAdapter", "evaluator result :" + isLast + result);
            // Only the last callback is parsed; earlier ones are only logged.
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());
                String lastResult = builder.toString();

                /*Xml解析数据*/
                LogUtil.logError("TextReadRecAdapter", "mLastResult :" + lastResult);
                XmlResultParser resultParser = new XmlResultParser();
                FinalResult finalResult = resultParser.parse(lastResult);
                // Result code 0 stores and shows the score and plays gold.mp3. Each listed
                // non-zero code shows its toast, and one of them also plays read_faiule.mp3. Codes
                // not listed give no feedback.
                switch (finalResult.resultCode) {
                    case 0:
                        showScore(finalResult);
                        GoldMediaUtil.getInstance().play("gold.mp3");
                        break;
                    case 28673:
                        showToast("宝贝,你的声音太小了~");
                    break;
                    case 28680:
                        showToast("有点儿杂音，重新读一遍吧");
                    break;
                    case 28690:
                        showToast("语音出现截幅");
                        break;
                    case 28676:
                        showToast("乱读可不会给你分的");
                        GoldMediaUtil.getInstance().play("read_faiule.mp3");
                        break;
                    case 11201:
                        showToast("你今天的打分次数用完了，明天再用吧");
                        break;
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // A null error is only logged. A non-null error shows a toast for two known codes,
            // stays silent for others, and in every such case ends recording mode so the row's
            // buttons come back.
            LogUtil.logError("TextReadRecAdapter", "evaluator over" + (speechError != null ? speechError.getErrorCode() : ""));
            if (speechError != null) {
                if (speechError.getErrorCode() == 11404) {
                    showToast("该处暂不支持打分");
                } else if (speechError.getErrorCode() == 10109) {
                    showToast("文本过长，暂不支持打分");
                }
                // Must be cleared before updateButtons, which picks the restoring branch from
                // isEvaluating and there also stops the evaluator if it still reports evaluating.
                isEvaluating = false;
                updateButtons(R.id.voice_line, evaluatingPosition);
            } else {
                LogUtil.logError("TextReadRecAdapter", "evaluator over");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            LogUtil.logError("TextReadRecAdapter", "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            LogUtil.logError("TextReadRecAdapter", "evaluator stoped");
            // Same reset as in onError: the row leaves recording mode when speech ends, while the
            // score still arrives through onResult.
            isEvaluating = false;
            updateButtons(R.id.voice_line, evaluatingPosition);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // The row may have scrolled out of view, which gives a null holder; the volume update
            // is then dropped.
            MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(evaluatingPosition);
            if (holder != null) {
                LogUtil.logError("TextReadRecAdapter", "返回音频数据：" + data.length);
                if (holder.voiceLine != null) {
                    holder.voiceLine.setVolume(volume);
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    };

    /**
     * Pauses any clip playing on the shared player first, marking this row as paused. Without an
     * evaluator, a list or an item it returns without recording; an empty English text shows a
     * notice instead.
     */
    private void startEvaluation(int position) {
        stopPlayback(position);
        if (evaluator == null) {
            return;
        }
        if (recInfos == null) {
            return;
        }

        RecInfo info = recInfos.get(position);
        if (info == null) {
            return;
        }
        String entext = getEntext(info);
        if (entext != null) {
            if (entext.isEmpty()) {
                Toastutil.showToast(fragment.getContext(), "该教材的打分功能近期上线,敬请期待...");
                return;
            }
        }
        // Set before updateButtons so the voice_line branch hides the buttons and shows the volume
        // line.
        isEvaluating = true;
        updateButtons(R.id.voice_line, position);
        if (!isEvaluating) {
            return;
        }
        this.evaluatingPosition = position;
        // The recording is saved under a path built from recId, which playRecording later opens.
        setEvaluatorParams(info.recId);
        evaluator.startEvaluating(entext, null, evaluatorListener);
    }

    /**
     * Called before each startEvaluating, so the category and the audio path always match the
     * current row.
     */
    private void setEvaluatorParams(String recId) {
        // 设置评测语种
        evaluator.setParameter("language", "en_us");
        // 设置评测题型
        if (category.isEmpty()) {
            evaluator.setParameter("category", "read_sentence");
        } else {
            evaluator.setParameter("category", category);
        }
        // 设置待评测文本内容编码
        evaluator.setParameter("text_encoding", "utf-8");
        // 设置前端点静音超时，单位ms
        evaluator.setParameter("vad_bos", "3000");
        // 设置后端点静音超时，单位ms
        evaluator.setParameter("vad_eos", "1500");
        // 设置评测超时时间，-1 表示不限制
        evaluator.setParameter("speech_timeout", "-1");
        // 设置评测结果级别
        evaluator.setParameter("result_level", "plain");
        // 设置音频保存格式和路径
        evaluator.setParameter("audio_format", "wav");
        // playRecording builds the same path; the two must stay identical or the listen button
        // cannot find the recording.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/mimenix/msc/ise_" + recId + ".wav";
        evaluator.setParameter("ise_audio_path", path);
        LogUtil.logError("playRecord", path);
    }

    /**
     * Acts only when the shared clip player is playing. It pauses the player, sets playState to 2
     * and, through updateButtons, shows the play icon and saves the paused state on the given row.
     */
    private void stopPlayback(int position) {
        ExtendedPlayer extendedPlayer = MediaUtil.getInstance().getPlayer();
        if (extendedPlayer.isPlaying()) {
            MediaUtil.getInstance().pause();
            playState = 2;
            updateButtons(R.id.btn_point_play, position);
        }
    }

    /**
     * A null list, a null item, or a null or empty recId returns without any feedback. A missing
     * recording file shows a toast and resets isRepeating.
     */
    private void playRecording(int position) {
        if (recInfos != null) {
            RecInfo info = recInfos.get(position);
            if (info == null)
                return;

            if (info.recId == null) {
                return;
            }
            if (info.recId.isEmpty()) {
                return;
            }

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/mimenix/msc/ise_" + info.recId + ".wav";
            LogUtil.logError("playRecord", path + "path");
            File file = new File(path);
            if (file != null) {
                if (!file.exists()) {
                    showToast("你还没有录音哦");
                    isRepeating = false;
                    return;
                }
            }

            RecordPlayerUtil.getInstance().play(path);
            // An error during playback shows the same "no recording" toast as a missing file.
            RecordPlayerUtil.getInstance().getPlayer().setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    showToast("你还没有录音哦");
                    return false;
                }
            });
            startPlayAnimation(position);
            // When playback of the recording ends, the animation stops, the listen icon returns
            // to its idle image and the next tap on listen plays again.
            RecordPlayerUtil.getInstance().getPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayAnimation();
                    updateButtons(R.id.btn_point_listen, position);
                    isRepeating = false;
                }
            });

        }
    }


    /**
     * Stops the recording only if it is playing, but always clears isRepeating and freezes the
     * animation, so it can be called when nothing is playing.
     */
    public void stopRecordPlayback() {
        if (RecordPlayerUtil.getInstance().getPlayer().isPlaying()) {
            RecordPlayerUtil.getInstance().getPlayer().stop();
        }
        isRepeating = false;
        stopPlayAnimation();
    }


    /**
     * Swaps the row's listen image for record_play_anim and starts it; the cast requires that
     * drawable to be an AnimationDrawable. If the row is not on screen nothing starts, and
     * playAnimation keeps any earlier value.
     */
    private void startPlayAnimation(int position) {
        if (recInfos != null) {
            RecInfo info = recInfos.get(position);
            if (info == null)
                return;

            MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                if (holder.listenButton != null) {
                    holder.listenButton.setImageResource(R.drawable.record_play_anim);
                    playAnimation = (AnimationDrawable) holder.listenButton.getDrawable();
                }

                if (playAnimation != null) {
                    playAnimation.start();
                }
            }
        }
    }


    /**
     * The frame change and the stop are posted through CommonUtil.postOnMainThread instead of
     * running in the caller. The animation is left on frame index 2.
     */
    private void stopPlayAnimation() {
        if (playAnimation != null) {
            CommonUtil.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    playAnimation.selectDrawable(2);
                    playAnimation.stop();
                }
            });
        }
    }


    /**
     * Also loads the row's saved state into the static playState, so a later togglePlay or
     * updateButtons starts from this row's state. States 0 and 2 show the play image and 1 shows
     * stop; any other value leaves the image unchanged.
     */
    private void updatePlayIcon(RecInfo info, ImageView button) {
        playState = info.state;
        switch (playState) {
            case 0:
                if (button != null) button.setImageResource(R.drawable.btn_play_selector);
                break;

            case 1:
                if (button != null) button.setImageResource(R.drawable.btn_stop_selector);
                break;

            case 2:
                if (button != null) button.setImageResource(R.drawable.btn_play_selector);
                break;
        }
    }

    /**
     * Advances the row's saved state: 0 seeks and plays the clip, 1 pauses, 2 resumes. saveState
     * writes the new state back, and onClick then refreshes the icon with updateButtons.
     */
    private void togglePlay(int position) {
        RecInfo info = recInfos.get(position);
        if (info == null)
            return;
        if (player == null) {
            player = MediaUtil.getInstance().getPlayer();
        }
        playState = info.state;
        switch (playState) {
            case 0://未播放状态，点立即播放
                // Uses playLocal, which only seeks within the source already in the player.
                playLocal(position);
                playState = 1;
                updateButtons(R.id.btn_point_play, position);
                LogUtil.logError("plays", "STATE_PLAY");
                break;

            case 1://播放状态，点暂停
                player.pause();
                // Cancelling the pending end-of-clip task stops it from pausing the player and
                // resetting the row while the clip is paused.
                CommonUtil.cancelPendingRunnable();
                LogUtil.logError("mediapause:", "pause调用了adapter");
                playState = 2;
                break;

            case 2://暂停状态，点播放
                player.start();
                // The state changes to "playing" only if start() actually took effect. Otherwise
                // it stays at "paused". The end-of-clip pause cancelled on pause is set again for
                // what is left of the clip; the last item still ends on the player's completion.
                if (player.isPlaying()) {
                    playState = 1;
                    if (position < recInfos.size() - 1) {
                        // Example: with the next sentence at 12000 and the player at 9500, the
                        // pause is scheduled after 2500.
                        CommonUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                player.pause();
                                onPlayComplete(position);
                            }
                        }, recInfos.get(position + 1).time - player.getCurrentPosition());
                    }
                }
                LogUtil.logError("plays", "STATE_PAUSE");
                break;
        }
        saveState(position);
    }

    /**
     * Loads the audio and plays this row's slice. The source is ContentInfo.native_mp3url when the
     * content has a non-empty one, otherwise the row's trimmed mp3_url. Nothing plays when the
     * list, the item or mp3_url is null.
     */
    private void playFromUrl(final int position) {
        if (player == null) {
            player = MediaUtil.getInstance().getPlayer();
        }
        if (recInfos != null) {
            final RecInfo recInfo = recInfos.get(position);//根据指定位置获取到对象，其中包含了mp3的URL地址
            long endTime;
            if (position < recInfos.size() - 1) {//设置结束时间，最后一个设置为100000，非最后一个为下一个片段的time
                endTime = recInfos.get(position + 1).time;
            } else {
                endTime = 100000;
            }

            if (recInfo != null) {
                if (recInfo.mp3_url != null) {
                    ContentInfo info = CommonUtil.getContentByOriId(contentId);
                    String url;
                    if (info != null) {
                        if (info.native_mp3url != null && !info.native_mp3url.isEmpty()) {
                            url = info.native_mp3url;
                            LogUtil.logError("playsource", "本地播放");
                        } else {
                            url = recInfo.mp3_url.trim();
                            LogUtil.logError("playsource", "网络播放");
                        }
                    } else {
                        url = recInfo.mp3_url.trim();
                        LogUtil.logError("playsource", "网络播放");
                    }
                    try {
                        final long finalTime = endTime;
                        // The duration is endTime minus start. Example: start 4000 with the next
                        // sentence at 7500 plays 3500, and the pause is scheduled 3500 after the
                        // seek completes.
                        MediaUtil.getInstance().playFromPosition(url, (int) recInfo.start,
                                endTime - recInfo.start, new MediaUtil.OnSeekEndListener() {
                                    @Override
                                    public void onComplete() {
                                        LogUtil.logError("playTest", "计时开始...time:" + (finalTime - recInfo.start));
                                        // The last row gets no timer; its end comes from the
                                        // player's completion listener instead.
                                        if (position != recInfos.size() - 1) {
                                            CommonUtil.postDelayed(new Runnable() {

                                                @Override
                                                public void run() {
                                                    MediaUtil.getInstance().pause();
                                                    onPlayComplete(position);
                                                }
                                            }, finalTime - recInfo.start);
                                        } else {
                                            if (player != null) {
                                                player.setOnCompletionListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(net.protyposis.android.mediaplayer.MediaPlayer mp) {
                                                        LogUtil.logError("player", "changeBtnStausOnComplete_TextReadRecAdapter");
                                                        onPlayComplete(position);
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onStart() {
                                        LogUtil.logError("playTest", "显示提示");
                                        fragment.showProgress();
                                    }

                                    @Override
                                    public void onPrepared() {
                                        LogUtil.logError("playTest", "提示消失");
                                        fragment.hideProgress();
                                    }
                                });

                        // The source is loaded, so later expansions only seek within it.
                        hasPlayUrl = true;
                        LogUtil.logError("continuesss", "info.time" + recInfo.time);
                        LogUtil.logError("continuesss", " info.end_int" + (int) recInfo.end);
                        LogUtil.logError("continuesss", " info.end" + recInfo.end);
                        // Marks the row as playing only if the player already reports playing
                        // right after the call.
                        if (player.isPlaying()) {
                            setPlaying(position);//将adapter中的playstate变更为播放中
                        }
                    } catch (IllegalStateException e) {
                        LogUtil.logError("continueTTT", "playUrl_error********************");
                        player = null;
                        player = MediaUtil.getInstance().getPlayer();
                    }
                }
            }
        }
    }

    /**
     * Reached when a clip's timer fires or the last clip completes. It resets the state to 0,
     * restores and saves the play icon, and plays the repeat button's entrance animation.
     */
    private void onPlayComplete(int position) {
        playState = 0;
        updateButtons(R.id.btn_point_play, position);
        animateRepeatButton(position);
    }

    private void setPlaying(int position) {
        playState = 1;
        updateButtons(R.id.btn_point_play, position);
    }

    /**
     * Writes the static playState into the row. bind reads it back through updatePlayIcon when the
     * row is expanded.
     */
    private void saveState(int position) {
        if (recInfos != null) {
            RecInfo info = recInfos.get(position);
            info.state = playState;
        }
    }

    /**
     * Skipped when the row is off screen or continuous mode is on.
     */
    private void animateRepeatButton(int position) {
        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null && holder.repeatButton != null) {
            if (!continuousMode) {
                CommonUtil.playEntranceAnimation(holder.repeatButton);
            }
        }
    }

    /**
     * Refreshes one control of the row at position. Rows off screen are left alone, and for
     * btn_point_play that also means their state is not saved. Ids other than the three handled
     * change nothing.
     */
    public void updateButtons(int resId, int position) {
        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            switch (resId) {
                case R.id.btn_point_play:
                    // 没有播放按钮时不保存状态
                    switch (playState) {
                        case 0:
                            if (holder.playButton == null)
                                return;
                            holder.playButton.setImageResource(R.drawable.btn_play_selector);
                            break;

                        case 1:
                            if (holder.playButton == null)
                                return;
                            holder.playButton.setImageResource(R.drawable.btn_stop_selector);
                            break;

                        case 2:
                            if (holder.playButton == null)
                                return;
                            holder.playButton.setImageResource(R.drawable.btn_play_selector);
                            break;
                    }
                    saveState(position);
                    break;

                case R.id.btn_point_listen:
                    if (holder.listenButton != null) {
                        holder.listenButton.setImageResource(R.drawable.btn_record_selector);
                    }
                    break;

                case R.id.voice_line:
                    if (isEvaluating) {
                        if (holder.buttonContainer != null && holder.voiceLine != null) {
                            holder.buttonContainer.setVisibility(View.INVISIBLE);
                            holder.voiceLine.setVisibility(View.VISIBLE);
                            holder.voiceLineCenter.setVisibility(View.VISIBLE);
                            holder.stopRepeatView.setVisibility(View.VISIBLE);
                        }

                    } else {//已经停止打分
                        // Leaving recording mode also stops the evaluator if it still reports
                        // evaluating, which is how a tap on the volume line ends a recording.
                        if (holder.buttonContainer != null && holder.voiceLine != null) {
                            if (evaluator != null) {
                                if (evaluator.isEvaluating()) {
                                    evaluator.stopEvaluating();
                                }
                            }
                            holder.buttonContainer.setVisibility(View.VISIBLE);
                            holder.voiceLine.setVisibility(View.INVISIBLE);
                            holder.voiceLineCenter.setVisibility(View.INVISIBLE);
                            holder.stopRepeatView.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Holds one row's views and handles all of its taps through the adapter's shared fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView playButton;
        private ImageView repeatButton;
        private ImageView listenButton;
        private ExpandableLayout expandableLayout;

        private LinearLayout expandButton;
        private CircleImageView userHead;
        private TextView enTextView;
        private TextView cnTextView;
        private TextView progressView;
        public LinearLayout buttonContainer;

        public VoiceLineView voiceLine;
        public ImageView voiceLineCenter;
        private TextView stopRepeatView;
        private TextView showScoreView;
        private TextView expandScoreView;
        /**
         * Set by bind and used by onClick to know which item the tapped row shows.
         */
        private int position;

        /**
         * Click listeners are attached without null checks, so the layout must contain all five
         * clickable views.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            expandableLayout.setInterpolator(new OvershootInterpolator());
            expandButton = itemView.findViewById(R.id.expand_button);

            enTextView = itemView.findViewById(R.id.tv_entext);
            cnTextView = itemView.findViewById(R.id.tv_cntext);
            progressView = itemView.findViewById(R.id.tv_bottom_progress);

            userHead = itemView.findViewById(R.id.iv_user_head);
            playButton = itemView.findViewById(R.id.btn_point_play);
            repeatButton = itemView.findViewById(R.id.btn_point_repeat);
            listenButton = itemView.findViewById(R.id.btn_point_listen);

            buttonContainer = itemView.findViewById(R.id.ll_btn_container);
            voiceLine = itemView.findViewById(R.id.voice_line);
            voiceLineCenter = itemView.findViewById(R.id.voice_line_center);
            stopRepeatView = itemView.findViewById(R.id.tv_stop_repeating);
            showScoreView = itemView.findViewById(R.id.tv_show_score);
            expandScoreView = itemView.findViewById(R.id.tv_expand_score);

            playButton.setOnClickListener(this);
            repeatButton.setOnClickListener(this);
            listenButton.setOnClickListener(this);
            voiceLine.setOnClickListener(this);
            expandButton.setOnClickListener(this);

        }

        /**
         * Fills the row from its item. The progress label is 1-based: position 2 of 10 shows
         * "3/10". Expanded rows show black text, the avatar and the saved play icon; collapsed
         * rows use the highlight or normal colours.
         */
        public void bind(final int position) {
            this.position = position;
            LogUtil.logError("jjyy", "position" + position);
            if (recInfos != null) {
                final RecInfo info = recInfos.get(position);
                if (info != null) {
                    enTextView.setText(getEntext(info));
                    cnTextView.setText(getCntext(info));
                    // A null or empty score hides the expanded score label and blanks the
                    // collapsed one, so a recycled view does not keep another row's score.
                    if (info.score != null && !info.score.isEmpty()) {
                        showScoreView.setText(info.score);
                        expandScoreView.setText(info.score);
                        expandScoreView.setVisibility(View.VISIBLE);
                    } else {
                        expandScoreView.setVisibility(View.INVISIBLE);
                        showScoreView.setText("");
                    }
                    // allCollapsed overrides isExpanded, so rows stay collapsed until a tap clears
                    // the flag.
                    if (allCollapsed) {
                        expandableLayout.collapse();
                        expandableLayout.setSelected(false);
                    }
                    if (info.isExpanded && !allCollapsed) {
                        updatePlayIcon(info, playButton);
                        LogUtil.logError("hihi", "state:" + playState + " " + position);
                        expandableLayout.expand();
                        expandButton.setSelected(true);
                        userHead.setVisibility(View.VISIBLE);
                        enTextView.setTextColor(CommonUtil.getColor(R.color.black));
                        cnTextView.setTextColor(CommonUtil.getColor(R.color.black));
                    } else {
                        if (hasHighlight && highlightPosition == position) {
                            LogUtil.logError("colortest", "red");
                            enTextView.setTextColor(CommonUtil.getColor(R.color.global_bg));
                        } else {
                            enTextView.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                            cnTextView.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                        }
                        expandableLayout.collapse();
                        expandButton.setSelected(false);
                        userHead.setVisibility(View.GONE);
                    }
                }
                progressView.setText((position + 1) + "/" + recInfos.size());
            }


        }


        /**
         * A tap in continuous mode first stops the fragment's sequence and resets the selection,
         * highlight and collapse flags, then is handled as an ordinary point-reading tap.
         */
        @Override
        public void onClick(View v) {
            /*判断连读模式*/
            if (continuousMode) {
                LogUtil.logError("continueTTT", "连读模式下,切换到点读");
                fragment.stopContinuePlay();//切换到点读
                continuousMode = false;
                selectedItem = -1;
                hasHighlight = false;
                allCollapsed = false;
                itemsReset = false;
            }
            switch (v.getId()) {
                case R.id.btn_point_listen:
                    MobclickAgent.onEvent(fragment.getActivity(), "repeat_button");
                    stopPlayback(position);
                    // Toggles listening. The icon is reset to idle first, and playRecording then
                    // replaces it with the animation.
                    isRepeating = !isRepeating;
                    updateButtons(R.id.btn_point_listen, position);
                    if (isRepeating) {
                        playRecording(position);
                    } else {
                        stopRecordPlayback();
                    }
                    break;

                case R.id.btn_point_play:
                    // After the clip state changes, any playback of the learner's recording is
                    // stopped.
                    togglePlay(position);
                    if (isRepeating) {
                        stopRecordPlayback();
                    }
                    updateButtons(R.id.btn_point_play, position);
                    break;

                case R.id.btn_point_repeat:
                    if (isRepeating) {
                        stopRecordPlayback();
                    }
                    // Any playback of the learner's recording is stopped before a new recording
                    // starts.
                    startEvaluation(position);
                    break;

                case R.id.expand_button:
                    // Expanding or collapsing is blocked while recording.
                    if (!isEvaluating) {
                        continuousMode = false;
                        allCollapsed = false;
                        stopRecordPlayback();
                        onExpandClick(position, expandButton, expandableLayout, userHead, enTextView, cnTextView);
                    }
                    break;

                case R.id.voice_line:
                    // Flips recording mode; turning it off stops the evaluator through
                    // updateButtons.
                    isEvaluating = !isEvaluating;
                    updateButtons(R.id.voice_line, position);
                    break;
            }
        }
    }

    /**
     * Makes position the only expanded row, or collapses it if it was already expanded. Every
     * item's isExpanded and state are reset first. The cast requires the fragment to be hosted by
     * PointReadForWorkActivity.
     */
    private void onExpandClick(int position, LinearLayout expandButton, ExpandableLayout expandableLayout,
                               CircleImageView userHead, TextView enText, TextView cnText) {
        continuousMode = false;//选中，收起，则连读模式改为点读
        ((PointReadForWorkActivity) fragment.getActivity()).isPlaying = false;
        LogUtil.logError("continueTTT", "expand_button");
        LogUtil.logError("continueTTT", "position***" + position);
        // Looked up before selectedItem changes, so this is the previously expanded row.
        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedItem);
        for (int i = 0; i < recInfos.size(); i++) {
            recInfos.get(i).isExpanded = false;
            recInfos.get(i).state = 0;//点击展开的item后,其余所有状态变为未播放
            if (enText != null) {
                enText.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                cnText.setTextColor(CommonUtil.getColor(R.color.home_text_color));
                LogUtil.logError("colortest", "title_bg" + i);
            }
        }
        if (!itemsReset) {
            // Rebinds the row highlighted during continuous reading once, so its colour is
            // cleared.
            notifyItemChanged(highlightPosition);
            itemsReset = true;
        }

        if (holder != null) {
            LogUtil.logError("continueTTT", "holder != null");
            holder.expandButton.setSelected(false);
            holder.expandableLayout.collapse();
            holder.userHead.setVisibility(View.GONE);
            holder.enTextView.setTextColor(CommonUtil.getColor(R.color.home_text_color));
            holder.cnTextView.setTextColor(CommonUtil.getColor(R.color.home_text_color));
        }
        // Tapping the already expanded row collapses it, and pauses the player if it is playing.
        if (position == selectedItem) {
            selectedItem = -1;
            LogUtil.logError("continueTTT", "position == selectedItem");
            LogUtil.logError("continueTTT", "selectedItem@@@" + selectedItem);
            if (player.isPlaying()) {//如果播放器正在播放
                player.pause();          //先暂停
                LogUtil.logError("mediapause:", "pause调用了adapter_selectedItem");
                playState = 0;
            }
        } else {
            LogUtil.logError("continueTTT", "position ==else");
            expandButton.setSelected(true);
            expandableLayout.expand();
            selectedItem = position;
            LogUtil.logError("continueTTT", "selectedItem***" + selectedItem);
            fragment.scrollToPosition(selectedItem, false);
            recInfos.get(position).isExpanded = true;
            userHead.setVisibility(View.VISIBLE);
            // Expanding a row leaves recording mode.
            isEvaluating = false;
            updateButtons(R.id.btn_point_repeat, position);
            if (enText != null) {
                enText.setTextColor(CommonUtil.getColor(R.color.black));
                cnText.setTextColor(CommonUtil.getColor(R.color.black));
                LogUtil.logError("colortest", "expand_red");
            }
            // Cancels the previous clip's end-of-clip task so it cannot pause the new clip early.
            CommonUtil.cancelPendingRunnable();
            // The first expanded item loads the URL through playFromUrl, which sets hasPlayUrl
            // once the source is handed to the player. After that the same source is only sought
            // with playLocal.
            if (hasPlayUrl) {                    //第一次播放加载url，其余时间seekTo
                playLocal(position);
                LogUtil.logError("player", "isHasPlayUrl");
            } else {
                playFromUrl(position);
                LogUtil.logError("player", "isHasPlayUrl==false");
            }
            // Set to playing whether or not playback has begun yet; updateButtons then saves it
            // into the row.
            playState = 1;//更改item状态为播放中
            updateButtons(R.id.btn_point_play, position);//更改Item的播放按钮
        }
    }


    /**
     * Seeks the shared player to this row's start and lets it play up to the next row's time.
     * Timing and the last-row completion work as in playFromUrl. It loads no source; it only seeks
     * within the player's current one.
     */
    private void playLocal(final int position) {
        if (player == null) {
            player = MediaUtil.getInstance().getPlayer();
        }
        if (recInfos != null) {
            final RecInfo recInfo = recInfos.get(position);//根据指定位置获取到对象，其中包含了mp3的URL地址

            if (recInfo != null) {
                long endTime;
                if (position < recInfos.size() - 1) {//设置结束时间，最后一个设置为100000，非最后一个为下一个片段的time
                    endTime = recInfos.get(position + 1).time;
                } else {
                    endTime = 100000;
                }
                LogUtil.logError("playTest", "end:" + endTime);
                try {
                    final long finalTime = endTime;
                    MediaUtil.getInstance().seekTo(player, (int) recInfo.start, new MediaUtil.OnSeekEndListener() {
                        @Override
                        public void onComplete() {
                            LogUtil.logError("playTest", "计时开始...time:" + (finalTime - recInfo.start));
                            if (position != recInfos.size() - 1) {
                                // Example: start 20000 with the next sentence at 23500 pauses the
                                // player 3500 after the seek ends.
                                CommonUtil.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        player.pause();
                                        LogUtil.logError("mediapause:", "pause调用了计时结束");
                                        onPlayComplete(position);
                                    }
                                }, finalTime - recInfo.start);
                            } else {
                                if (player != null) {
                                    player.setOnCompletionListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(net.protyposis.android.mediaplayer.MediaPlayer mp) {
                                            onPlayComplete(position);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onStart() {
                            LogUtil.logError("playTest", "显示提示");
                            fragment.showProgress();
                        }

                        @Override
                        public void onPrepared() {
                            LogUtil.logError("playTest", "提示消失");
                            fragment.hideProgress();
                        }
                    });
                    // Player errors are only logged here.
                    player.setOnErrorListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(net.protyposis.android.mediaplayer.MediaPlayer mp, int what, int extra) {
                            LogUtil.logError("continueTTT", "playUrl_error=======================");
                            return false;
                        }
                    });
                } catch (IllegalStateException e) {
                    LogUtil.logError("continueTTT", "playUrl_error********************");
                    e.printStackTrace();
                    player = null;
                    player = MediaUtil.getInstance().getPlayer();
                }
            }
        }
    }

    private String getEntext(RecInfo recInfo) {
        return recInfo.entext;
    }

    private String getCntext(RecInfo recInfo) {
        return recInfo.cntext;
    }

    /**
     * No toast is shown when the fragment or its activity is gone.
     */
    private void showToast(String message) {
        if (fragment == null) return;
        if (fragment.getActivity() == null) return;
        Toastutil.showToast(fragment.getActivity(), message);
    }


    private void showScore(FinalResult result) {
        MyViewHolder holder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(evaluatingPosition);
        // Example: a totalScore of 4.36 gives 87.2, which rounds to 87 and is shown as "87'".
        int score = Math.round(result.totalScore * 20.0F);
        String scoreText = score + "'";
        if (recInfos != null) {
            // The score is written back into the list item, even when the row is off screen, so a
            // later bind() of this row shows it again. updateRecords() also copies it into the
            // saved record.
            RecInfo info = recInfos.get(evaluatingPosition);
            if (info != null) {
                info.score = scoreText;
            }
        }
        // A row that is off screen only gets the stored score, which bind shows later.
        if (holder == null) {
            return;
        }
        if (holder.showScoreView == null) {
            return;
        }
        holder.showScoreView.setText(scoreText);
        holder.expandScoreView.setText(scoreText);
        holder.expandScoreView.setVisibility(View.VISIBLE);
    }

}
