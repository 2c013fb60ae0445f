/*
 * Drives a word detail screen as a RecyclerView list: position 0 shows the word, its phonetic and
 * its joined meanings. Position 1 is a follow-read card with play, record-and-score and
 * listen-back buttons, 2 holds English definitions, 3 a divider, 4 the example heading, and each
 * later position one example. The adapter is also the click listener for that card and keeps three
 * pieces of shared state: playState with urlPlaying for the reference audio, listening for
 * playback of the learner's recording, and evaluating for scoring. The listen, play and repeat
 * handlers stop record playback or reference audio before acting. Scoring runs an iFlytek
 * SpeechEvaluator that writes the recording to recordPath, then the listener parses the final XML
 * result, shows the score scaled by 20, and saveScore stores it per word.
 */
package cn.com.mimenix.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.model.EnglishInfo;
import cn.com.mimenix.model.WordDetailInfo;
import cn.com.mimenix.model.WordSaveInfo;
import cn.com.mimenix.stone.card.FinalResult;
import cn.com.mimenix.stone.card.XmlResultParser;
import cn.com.mimenix.ui.widget.views.ExampleItemView;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.GoldMediaUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.MediaUtilOld;
import cn.com.mimenix.utils.RecordPlayerUtil;
import cn.com.mimenix.utils.Toastutil;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

import java.io.File;
import java.util.List;

public class WordDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Types are consecutive values starting at 0xff01; getItemViewType gives positions 0 to 4 one
     * type each and every later position TYPE_EXAMPLE.
     */
    private static final int TYPE_WORD = 0xff01;
    private static final int TYPE_READ = TYPE_WORD + 1;
    private static final int TYPE_TRANS = TYPE_READ + 1;
    private static final int TYPE_LINE = TYPE_TRANS + 1;
    private static final int TYPE_EXAMPLE_HEAD = TYPE_LINE + 1;
    private static final int TYPE_EXAMPLE = TYPE_EXAMPLE_HEAD + 1;

    private Context context;
    private WordDetailInfo wordInfo;
    /**
     * Kept so the follow-read holder can be looked up at adapter position 1 whenever a button,
     * player or evaluator callback needs to change its views.
     */
    private RecyclerView recyclerView;
    /**
     * Stays null until bindWordHolder finds at least one audio entry; playUrl toasts instead of
     * playing while it is null or empty.
     */
    private String audioUrl;
    private String word;

    /**
     * Frame animation taken from the listen button's drawable while a recording plays back;
     * stopRecordAnim stops it.
     */
    private AnimationDrawable recordAnim;

    //当前是否在回放录音
    private boolean listening;
    /**
     * Lazily set to the RecordPlayerUtil singleton, whose player both plays and stops the
     * learner's recording.
     */
    private RecordPlayerUtil recordPlayerUtil;
    /**
     * 0 means idle, 1 means playing, and 2 means paused. playCurrent dispatches on it, and
     * updatePlayIcon maps 0 and 2 to the play icon and 1 to the stop icon.
     */
    private int playState = 0;
    /**
     * Lazily set to the MediaUtilOld singleton; mediaPlayer below is that singleton's player, on
     * which the completion listeners that reset playState to 0 are installed.
     */
    private MediaUtilOld mediaUtil;
    private MediaPlayer mediaPlayer ;
    /**
     * Built from the word, so the word "apple" gives the external storage root followed by
     * /XXYY/msc/ise_apple.wav; the evaluator is pointed at this file, listen plays it back and
     * saveScore stores it.
     */
    private String recordPath;
    /**
     * Cached follow-read holder, filled on first use from position 1 rather than in
     * bindReadHolder.
     */
    private HolderRead holderRead;

    //是否在评测
    private boolean evaluating;

    /**
     * wordInfo must be non-null, since its word is read at once to build recordPath.
     */
    public WordDetailAdapter(Context context, WordDetailInfo wordInfo, RecyclerView recyclerView) {
        this.wordInfo = wordInfo;
        this.context = context;
        this.recyclerView = recyclerView;
        word = wordInfo.word;
         recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/XXYY/msc/ise_" + word + ".wav";
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_WORD;
        } else if (position == 1) {
            return TYPE_READ;
        } else if (position == 2) {
            return TYPE_TRANS;
        } else if (position == 3) {
            return TYPE_LINE;
        } else if (position == 4){
            return TYPE_EXAMPLE_HEAD;
        } else {
            return TYPE_EXAMPLE;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case TYPE_WORD:
                        case TYPE_READ:
                        case TYPE_TRANS:
                        case TYPE_LINE:
                        case TYPE_EXAMPLE_HEAD:
                        case TYPE_EXAMPLE:
                        case TYPE_EXAMPLE + 1:
                            return gridLayoutManager.getSpanCount();
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null;
        switch (viewType) {
            case TYPE_WORD:
                result = new HolderWord(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_word, parent, false));
                break;
            case TYPE_READ:
                result = new HolderRead(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_read, parent, false));
                break;
            case TYPE_TRANS:
                result = new HolderTrans(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_trans, parent, false));
                break;
            case TYPE_LINE:
                result = new HolderLine(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_line, parent, false));
                break;
            case TYPE_EXAMPLE_HEAD:
                result = new HolderExampleHead(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_example_head, parent, false));
                break;
            case TYPE_EXAMPLE:
                result = new HolderExample(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_example, parent, false));
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderWord) {
            bindWordHolder((HolderWord) holder, position);
        } else if (holder instanceof HolderRead) {
            bindReadHolder((HolderRead) holder, position);
        } else if (holder instanceof HolderTrans) {
            bindTransHolder((HolderTrans) holder, position);
        } else if (holder instanceof HolderLine) {
            bindLineHolder((HolderLine) holder, position);
        } else if (holder instanceof HolderExampleHead) {
            bindExampleHeadHolder((HolderExampleHead) holder, position);
        } else if (holder instanceof HolderExample) {
            bindExampleHolder((HolderExample) holder, position);
        }
    }

    //绑定ViewHolder -----------------------------
    //单词
    private void bindWordHolder(HolderWord holder, int position) {
        holder.wordText.setText(word);
        holder.phoneticText.setText(wordInfo.phonetic);
        String trans = joinMeanings();
        if (trans != null) {
            trans = trans.trim();
        }
        holder.transText.setText(trans);
        // Only the first audio entry is used. A word without audio keeps audioUrl null, and a tap
        // on its phonetic plays nothing.
        if (wordInfo.audio != null && !wordInfo.audio.isEmpty()) {
            audioUrl = "http://dict.learnsite.example/"+wordInfo.audio.get(0);
        }
        // Each tap plays through the MediaUtilOld singleton directly, outside playState, so the
        // play button icon is not changed by it.
        holder.phoneticText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioUrl == null) {
                    return;
                }
                MediaUtilOld.getInstance().play(audioUrl, new MediaUtilOld.OnPlayListener() {
                    @Override
                    public void onPlayStart() {

                    }

                    @Override
                    public void onPrepared() {

                    }
                });
            }
        });
    }

    //带评分点的跟读
    private void bindReadHolder(HolderRead holder, int position) {
        holder.playButton.setOnClickListener(this);
        holder.repeatButton.setOnClickListener(this);
        holder.listenButton.setOnClickListener(this);
        holder.voiceLine.setOnClickListener(this);

        WordSaveInfo saveInfo = CommonUtil.getWordSaveInfo(word);
        if (saveInfo != null) {
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.scoreText.setText(saveInfo.score);
        }
    }

    //英文释义
    private void bindTransHolder(HolderTrans holder, int position) {
        // Two entries give "1.title\nexplain\n\n2.title\nexplain", and no entries give the
        // placeholder text.
        String strTran = joinEnglishExamples();
        holder.transText.setText(strTran);
    }

    //分割线
    private void bindLineHolder(HolderLine holder, int position) {

    }

    //例句头
    private void bindExampleHeadHolder(HolderExampleHead holder, int position) {

    }
    //例句
    private void bindExampleHolder(HolderExample holder, int position) {
        // The first five rows are fixed, so position 5 shows example index 0 labelled 1, and
        // position 6 shows index 1 labelled 2.
        int index = position - 5;
        holder.exampleView.setExample(index + 1, wordInfo.example.get(index));
    }
    //绑定ViewHolder完结-----

    private String joinMeanings() {
        String strMeaning = "";
        List<String> meanings = wordInfo.mean;
        if (meanings == null || meanings.size() == 0) {
            strMeaning = "暂无释义";
        } else {
            for (int i = 0; i < meanings.size(); i++) {
                if (i != meanings.size() - 1) {
                    strMeaning += meanings.get(i) + "; ";
                } else {
                    strMeaning += meanings.get(i);
                }
            }
        }
        return strMeaning;
    }

    /**
     * Numbers each entry from 1, puts its title and explanation on separate lines and a blank line
     * between entries, with no trailing newline after the last.
     */
    private String joinEnglishExamples() {
        String strTran = "";
        List<EnglishInfo> englishInfos = wordInfo.english;
        if (englishInfos == null || englishInfos.size() == 0) {
            strTran = "暂无释义";
        } else {
            for (int i = 0; i < englishInfos.size(); i++) {
                if (i != englishInfos.size() - 1) {
                    strTran += (i + 1) + "." + englishInfos.get(i).title + "\n";
                    strTran += englishInfos.get(i).explain + "\n\n";
                } else {
                    strTran += (i + 1) + "." + englishInfos.get(i).title + "\n";
                    strTran += englishInfos.get(i).explain;
                }
            }
        }
        return strTran;
    }

    @Override
    public int getItemCount() {
        // Five fixed rows plus one per example, so three examples give eight rows;
        // wordInfo.example must be non-null.
        return wordInfo.example.size() + 5;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Toggles listening, pauses reference audio if it is playing, and resets the listen
            // icon, then starts or stops the recording playback according to the new flag.
            case R.id.btn_point_listen:
                listening = !listening;
                if(mediaPlayer != null && mediaPlayer.isPlaying()){
                    stopAudio();
                }
                resetRecordIcon();
                if (listening) {
                    startRecordPlayback();
                }else {
                    stopRecord();
                }
                break;
            // Record playback is stopped first, then playState decides whether this tap starts,
            // pauses or resumes the reference audio.
            case R.id.btn_point_play:
                if(listening){
                    stopRecord();
                }
                playCurrent();
                break;
            // Stops both kinds of playback before toggling evaluating, so that updateEvaluatingUi
            // starts or stops the evaluator with nothing else playing.
            case R.id.btn_point_repeat:
                if(listening){
                    stopRecord();
                }
                if(urlPlaying){
                    stopAudio();
                }
                evaluating = !evaluating;
                updateEvaluatingUi();
                break;
            // A tap on the waveform, which is only visible while evaluating, toggles the flag back
            // and so ends the recording early.
            case R.id.voice_line:
                evaluating = !evaluating;
                updateEvaluatingUi();
                break;
            default:
                break;
        }
    }

    private void startRecordPlayback() {
        //回放录音
        File file = new File(recordPath);
        if (file != null && !file.exists()) {
            showToast("你还没有录音哦");
            listening = false;
            return;
        }
        if(recordPlayerUtil == null){
            recordPlayerUtil = RecordPlayerUtil.getInstance();
        }
        recordPlayerUtil.play(recordPath);
        startRecordAnim();
        //播放完毕监听
        recordPlayerUtil.getPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopRecordAnim();
                resetRecordIcon();
                listening = false;
            }
        });
    }
    //重置录音播放icon
    private void resetRecordIcon(){
        if (holderRead == null) {
            holderRead = (HolderRead) recyclerView.findViewHolderForAdapterPosition(1);
        }
        holderRead.listenButton.setImageResource(R.drawable.btn_record_selector);
    }

    /**
     * Applies the current evaluating flag: when true it starts the evaluator and swaps the button
     * row for the waveform; when false it stops the evaluator if it is still running and swaps
     * back.
     */
    private void updateEvaluatingUi() {
        if (holderRead == null) {
            holderRead = (HolderRead) recyclerView.findViewHolderForAdapterPosition(1);
        }
        if (evaluating) {
            //开始评测
            if (holderRead.pointContainer != null && holderRead.lineContainer != null) {
                startEvaluation(holderRead);
                holderRead.pointContainer.setVisibility(View.INVISIBLE);
                holderRead.lineContainer.setVisibility(View.VISIBLE);
                holderRead.tipsText.setText("点击按钮停止录音");
            }
        } else {
            //停止评测
            if (holderRead.pointContainer != null && holderRead.voiceLine != null) {
                if (speechEvaluator != null && speechEvaluator.isEvaluating()) {
                    speechEvaluator.stopEvaluating();
                }
                holderRead.pointContainer.setVisibility(View.VISIBLE);
                holderRead.lineContainer.setVisibility(View.INVISIBLE);
                holderRead.tipsText.setText("点击按钮 看你能得多少分");
            }
        }
    }

    /**
     * True from playUrl until completion or stopAudio; the repeat handler reads it to pause
     * reference audio before scoring starts.
     */
    private boolean urlPlaying;
    /**
     * Successive play taps cycle through the states: 0 starts the audio from its url, 1 pauses it
     * and moves to 2, and 2 resumes it with startPlayback.
     */
    private void playCurrent(){
        HolderRead holderRead = (HolderRead) recyclerView.findViewHolderForAdapterPosition(1);
        switch (playState){
            case 0://开始播放音频
                playUrl();
                break;
            case 1://停止播放音频
                stopAudio();
                break;
            case 2://继续播放
                startPlayback();
                break;
        }
    }


    /**
     * Public entry point that does what the play button does: stops record playback, then starts,
     * pauses or resumes the reference audio.
     */
    public void playOrStop(){
        if(listening){
            stopRecord();
        }
        playCurrent();
    }
    /**
     * Resumes the shared player from where stopAudio paused it, and installs a new completion
     * listener that returns the state to 0.
     */
    public void startPlayback() {
        if(mediaUtil == null){
            mediaUtil = MediaUtilOld.getInstance();
        }
        if(mediaPlayer == null){
            mediaPlayer = mediaUtil.getPlayer();
        }
        mediaPlayer.start();
        playState = 1;
        updatePlayIcon();
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playState = 0;
                    updatePlayIcon();
                    urlPlaying = false;
                }
            });
        }
    }

    /**
     * Pauses rather than stops, and sets state 2 so that the next play tap resumes at the same
     * point instead of reloading the url.
     */
    private void stopAudio(){
        if(mediaUtil == null){
            mediaUtil = MediaUtilOld.getInstance();
        }
        if(mediaPlayer == null){
            mediaPlayer = mediaUtil.getPlayer();
        }
        mediaUtil.pause();
        playState = 2;
        updatePlayIcon();
        urlPlaying = false;
    }
    /**
     * Starts the reference audio from audioUrl and marks it playing; with no url the user gets a
     * toast and playState is left unchanged.
     */
    private void playUrl() {
        if(mediaUtil == null){
            mediaUtil = MediaUtilOld.getInstance();
        }
        if(mediaPlayer == null){
            mediaPlayer = mediaUtil.getPlayer();
        }
        if(audioUrl != null && !audioUrl.isEmpty()) {
            try {
                mediaUtil.play(audioUrl, new MediaUtilOld.OnPlayListener() {
                    @Override
                    public void onPlayStart() {

                    }

                    @Override
                    public void onPrepared() {

                    }
                });
            }catch (IllegalStateException ie){
                LogUtil.logError("continueTTT", "playUrl_error********************");
                mediaPlayer = null;
                mediaPlayer = mediaUtil.getPlayer();
            }
            playState = 1;
            urlPlaying = true;
            updatePlayIcon();
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playState = 0;
                        updatePlayIcon();
                        urlPlaying = false;
                    }
                });
            }
        }else{
            Toastutil.showToast(context, "播放文件错误");
        }
    }


    //停止录音回放
    public void stopRecord(){
        if(recordPlayerUtil == null){
            recordPlayerUtil = RecordPlayerUtil.getInstance();
        }
        recordPlayerUtil.getPlayer().stop();
        listening = false;
        stopRecordAnim();
    }

    /**
     * The record_play_anim drawable is set on the listen button and then read back as an
     * AnimationDrawable so it can be started.
     */
    private void startRecordAnim() {
        if (holderRead == null) {
            holderRead = (HolderRead) recyclerView.findViewHolderForAdapterPosition(1);
        }
        if (holderRead.listenButton != null) {
            holderRead.listenButton.setImageResource(R.drawable.record_play_anim);
            recordAnim = (AnimationDrawable) holderRead.listenButton.getDrawable();
        }
        if (recordAnim != null) {
            recordAnim.start();
        }
    }

    private void stopRecordAnim() {
        if (recordAnim != null) {
            // Frame 2 is selected before stopping so the icon rests on that frame instead of
            // wherever the animation happened to be.
            CommonUtil.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    recordAnim.selectDrawable(2);
                    recordAnim.stop();
                }
            });
        }
    }

    private void updatePlayIcon() {
        if (holderRead == null) {
            holderRead = (HolderRead) recyclerView.findViewHolderForAdapterPosition(1);
        }
        switch (playState) {
            case 0:
            case 2:
                if (holderRead.playButton != null) {
                    holderRead.playButton.setImageResource(R.drawable.btn_play_selector);
                }
                break;
            case 1:
                if (holderRead.playButton != null) {
                    holderRead.playButton.setImageResource(R.drawable.btn_stop_selector);
                }
                break;
        }
    }

    /**
     * Looks up its views once when created so binding only sets text.
     */
    public class HolderWord extends RecyclerView.ViewHolder {

        public TextView wordText;
        public TextView phoneticText;
        public TextView transText;

        public HolderWord(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.tv_word);
            phoneticText = itemView.findViewById(R.id.tv_yinbiao);
            transText = itemView.findViewById(R.id.tv_ch_trans);
        }
    }

    /**
     * Holds two alternate areas: pointContainer with the buttons, shown when idle, and
     * lineContainer with the voice waveform, shown while evaluating; updateEvaluatingUi swaps
     * their visibility.
     */
    public class HolderRead extends RecyclerView.ViewHolder {

        public LinearLayout pointContainer;
        public ImageView playButton;
        public ImageView repeatButton;
        public ImageView listenButton;
        public TextView tipsText;
        public TextView scoreText;

        public RelativeLayout lineContainer;
        public VoiceLineView voiceLine;
        public ImageView voiceLineCenter;

        public HolderRead(View itemView) {
            super(itemView);
            pointContainer = itemView.findViewById(R.id.pointread_container);
            playButton = itemView.findViewById(R.id.btn_point_play);
            repeatButton = itemView.findViewById(R.id.btn_point_repeat);
            listenButton = itemView.findViewById(R.id.btn_point_listen);
            tipsText = itemView.findViewById(R.id.tv_read_tips);
            scoreText = itemView.findViewById(R.id.tv_show_score);

            lineContainer = itemView.findViewById(R.id.line_container);
            voiceLine = itemView.findViewById(R.id.voice_line);
            voiceLineCenter = itemView.findViewById(R.id.voice_line_center);
        }
    }

    public class HolderTrans extends RecyclerView.ViewHolder {

        public TextView transText;

        public HolderTrans(View itemView) {
            super(itemView);
            transText = itemView.findViewById(R.id.tv_trans);
        }
    }

    public class HolderLine extends RecyclerView.ViewHolder {

        public HolderLine(View itemView) {
            super(itemView);
        }
    }

    public class HolderExampleHead extends RecyclerView.ViewHolder {

        public HolderExampleHead(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the view that shows one numbered example sentence.
     */
    public class HolderExample extends RecyclerView.ViewHolder {

        public ExampleItemView exampleView;

        public HolderExample(View itemView) {
            super(itemView);
            exampleView = itemView.findViewById(R.id.example_item_view);
        }
    }


    //讯飞评测部分 --------------------------------------
    private SpeechEvaluator speechEvaluator;

    /**
     * An empty word toasts and turns evaluating back off; otherwise the parameters are set anew
     * and the word, prefixed with "[word]", is sent to the evaluator with evaluatorListener
     * receiving results.
     */
    private void startEvaluation(HolderRead holderRead) {
        if (speechEvaluator == null) {
            speechEvaluator = SpeechEvaluator.createEvaluator(context, null);
        }
        if (word != null && word.isEmpty()) {
            showToast("获取文本失败，稍后重试");
            evaluating = false;
            updateEvaluatingUi();
        } else {
            evaluating = true;
            setEvaluatorParams();
            String text = "[word]" + word;
            speechEvaluator.startEvaluating(text, null, evaluatorListener);
        }
    }

    /**
     * Only the last result is parsed. Code 0 shows the score and plays a reward sound, each other
     * listed code shows its own toast, and any other code shows nothing.
     */
    private EvaluatorListener evaluatorListener = new EvaluatorListener() {

        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            LogUtil.logError("WordDetailAdapter", "evaluator result :" + isLast + result);
            if (isLast) {
                StringBuilder builder = new StringBuilder();
                builder.append(result.getResultString());
                String lastResult = builder.toString();
                LogUtil.logError("WordDetailAdapter", "mLastResult :" + lastResult);
                XmlResultParser parser = new XmlResultParser();
                FinalResult finalResult = parser.parse(lastResult);
                if (finalResult.resultCode == 0) {
                    showScore(finalResult);
                    GoldMediaUtil.getInstance().play("gold.mp3");
                } else if (finalResult.resultCode == 28673) {
                    showToast("宝贝,你的声音太小了~");
                } else if (finalResult.resultCode == 28676) {
                    showToast("乱读可不会给你分的");
                    GoldMediaUtil.getInstance().play("read_faiule.mp3");
                } else if (finalResult.resultCode == 28680) {
                    showToast("有点儿杂音，重新读一遍吧");
                } else if (finalResult.resultCode == 28690) {
                    showToast("语音出现截幅");
                } else if(finalResult.resultCode == 11201) {
                    showToast("你今天的打分次数用完了，明天再用吧");
                }

            }
        }

        @Override
        public void onError(SpeechError speechError) {
            LogUtil.logError("WordDetailAdapter", "evaluator over" + speechError.getErrorCode());
            if (speechError != null) {
                if(speechError.getErrorCode() == 11404){
                    showToast("该处暂不支持打分");
                }else if(speechError.getErrorCode() == 10109){
                    showToast("文本过长，暂不支持打分");
                }
                evaluating = false;
                updateEvaluatingUi();
            } else {
                LogUtil.logError("WordDetailAdapter", "evaluator over");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            LogUtil.logError("WordDetailAdapter", "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            LogUtil.logError("WordDetailAdapter", "evaluator stoped");
            evaluating = false;
            updateEvaluatingUi();

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (holderRead == null) {
                holderRead = (HolderRead) recyclerView.findViewHolderForAdapterPosition(1);
            }
            LogUtil.logError("WordDetailAdapter", "返回音频数据：" + data.length);
            if (holderRead.voiceLine != null) {
                holderRead.voiceLine.setVolume(volume);
            }

        }
    };

    /**
     * The total score is multiplied by 20 and rounded, so 4.37 becomes 87, shown as "87'" and kept
     * as "87" in lastScore for saveScore.
     */
    private void showScore(FinalResult result) {
        if (holderRead == null) {
            holderRead = (HolderRead) recyclerView.findViewHolderForAdapterPosition(1);
        }
        if (holderRead != null) {
            if(holderRead.scoreText != null){
                lastScore = Math.round(result.totalScore *20) +"";
                String shownScore = Math.round(result.totalScore *20)+"'";
                holderRead.scoreText.setText(shownScore);
                holderRead.scoreText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stays null until a result with code 0 arrives, and saveScore does nothing while it is null
     * or empty.
     */
    private String lastScore;

    //用于ISE的评测参数
    private void setEvaluatorParams() {
        //评测语言、种类、编码、超时时间、音频编码格式、最终结果级别
        speechEvaluator.setParameter("language", "en_us");
        speechEvaluator.setParameter("category", "read_word");
        speechEvaluator.setParameter("text_encoding", "utf-8");
        speechEvaluator.setParameter("vad_bos", "3000");
        speechEvaluator.setParameter("vad_eos", "1500");
        speechEvaluator.setParameter("speech_timeout", "-1");
        speechEvaluator.setParameter("result_level", "plain");
        speechEvaluator.setParameter("audio_format", "wav");
        speechEvaluator.setParameter("ise_audio_path", recordPath);
        LogUtil.logError("playRecord", recordPath);
    }


    private void showToast(String msg) {
        Toastutil.showToast(context, msg);
    }

    /**
     * Public and meant to be called by the owner. An existing row for the word gets only its score
     * updated, matched by word, while a new row stores the score, recording path and word.
     */
    public void saveScore(){
        if(lastScore == null || lastScore.isEmpty()){
            return;
        }
        //存储成绩
        if(CommonUtil.isWordSaved(word)){
            //已存在就更新
            WordSaveInfo saveInfo = new WordSaveInfo();
            saveInfo.score = lastScore;
            saveInfo.updateAll("word=?",word);
        }else{
            //不存在就存储
            WordSaveInfo saveInfo = new WordSaveInfo();
            saveInfo.score = lastScore;
            saveInfo.isepath = recordPath;
            saveInfo.word = word;
            saveInfo.save();
        }
    }
}
