/*
 * Backs a refreshable list of content items: each row shows a title, a category, a playing or
 * last-position marker, a download icon and a progress bar. The row's download button takes one of
 * two paths. Items already stored fetch only their mp3 and update the stored record. Other items
 * fetch the mp3 and the lrc side by side, and two id sets record which half has finished so that
 * applyLrc can save each lyric line as a RecInfo once both are in. A broadcast receiver,
 * registered in the constructor, moves the marker and refreshes the rows; the owner must later
 * call unregisterPlayingReceiver. Download requests are tagged with the row position, so tapping a
 * row whose state is 1 cancels its mp3 request.
 */
package cn.com.mimenix.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.global.Constants;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.DownContentInfo;
import cn.com.mimenix.model.LrcItem;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.LrcParser;
import cn.com.mimenix.utils.MediaUtil;
import cn.com.mimenix.utils.SharedPrefUtil;
import cn.com.mimenix.utils.Toastutil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class BookContentRecAdapter extends BaseRecyclerAdapter {
    /**
     * Kept as a field so unregisterPlayingReceiver can remove the same instance that the
     * constructor registered.
     */
    private final ShowPlayingPositionReceiver playingReceiver;

    private OnRecyclerViewItemClickListener itemClickListener = null;
    private Context context;
    /**
     * Ids whose mp3 has finished in downloadContent; applyLrc removes an id only when
     * lrcDownloaded holds it too.
     */
    private final Set<Integer> mp3Downloaded = new HashSet<>();
    /**
     * Looks up every row view once, at creation, so binding a recycled row only sets values.
     */
    public static class ViewHolderContent extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, sizeView, catView;
        public RelativeLayout itemContainer;
        public ImageView downIcon, cacheIcon;
        public ImageView playAnimView;
        public LinearLayout progressContainer;

        public LinearLayout downButtonContainer;
        public NumberProgressBar progressBar;

        public ViewHolderContent(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_title);
            timeView = itemView.findViewById(R.id.tv_item_time);
            sizeView = itemView.findViewById(R.id.tv_item_size);
            catView = itemView.findViewById(R.id.tv_item_cat);
            itemContainer = itemView.findViewById(R.id.rl_itme_container);
            downIcon = itemView.findViewById(R.id.iv_itme_down);
            cacheIcon = itemView.findViewById(R.id.iv_item_cache);
            playAnimView = itemView.findViewById(R.id.iv_play_anim);
            progressContainer = itemView.findViewById(R.id.progress_container);
            downButtonContainer = itemView.findViewById(R.id.ll_item_down);
            progressBar = itemView.findViewById(R.id.number_progress_bar);

        }
    }

    /**
     * Held by reference and not copied. getAdapterItemCount treats null as empty, but bindItem
     * indexes it directly.
     */
    private List<ContentInfo> contents ;
    /**
     * Id of the row that carries the marker. It starts from the stored "last_play_id" (0 if
     * absent) and changes when the receiver gets the playing-ui broadcast.
     */
    private int lastPlayId;

    public BookContentRecAdapter(Context context, List<ContentInfo> contents) {
        this.context = context;
        this.contents =contents;
        // The receiver matches all three actions, but only the first two cause a refresh.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.en8848.change.home.palying.ui");
        filter.addAction("cn.com.en8848.change.home.stop.palying.anim");
        filter.addAction("cn.com.en8848.change.home.stop.showposition.anim");
        playingReceiver = new ShowPlayingPositionReceiver();
        if (this.context != null) {
            this.context.registerReceiver(playingReceiver, filter);
        }
        // With the default 0, no row is marked unless an item's id is 0.
        lastPlayId = SharedPrefUtil.getInt(this.context, "last_play_id", 0);
    }


    /**
     * Call once when the adapter is discarded. Android throws IllegalArgumentException if the
     * receiver is not currently registered, so a second call fails.
     */
    public void unregisterPlayingReceiver(){
        if (this.context != null) {
            this.context.unregisterReceiver(playingReceiver);
        }
    }
    /**
     * viewType and isItem are ignored; every row uses the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return inflateViewHolder(parent, viewType, isItem);
    }

    /**
     * Wraps a view that is already inflated in the same holder type.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    /**
     * The cast holds because every holder this adapter creates is a ViewHolderContent.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItem((ViewHolderContent)holder, position, isItem);

    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getAdapterItemCount() {
        return contents ==null ? 0:contents.size();
    }

    public ViewHolderContent newViewHolder(View view) {
        return new ViewHolderContent(view);
    }

    public ViewHolderContent inflateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // attachToRoot is false so that RecyclerView adds the view itself; the parent supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.book_content_item, viewGroup, false);
        return new ViewHolderContent(view);
    }

    /**
     * Rows are recycled, so every visible part and listener is set again on each bind. The
     * listeners capture this item and position as they are at bind time.
     */
    public void bindItem(final ViewHolderContent holder, final int position, boolean isItem) {
        final ContentInfo item = contents.get(position);
        if (item.title != null) {
            String ttl = item.title;
            LogUtil.logError("title@@", ttl);
            // Keeps the text after the last full-width colon: "Unit 1：Hello" gives "Hello". With
            // no colon, lastIndexOf returns -1, +1 gives 0, and the whole title is shown.
            String ptitle = ttl.substring(ttl.lastIndexOf("：") + 1);
            holder.titleView.setText(ptitle);
            if (item.id == lastPlayId) {
                // The marker animates only while the player exists and is playing. Otherwise the
                // same row shows a static last-position image.
                if (MediaUtil.getInstance().getPlayer()!=null && MediaUtil.getInstance().getPlayer().isPlaying()) {
                    holder.playAnimView.setVisibility(View.VISIBLE);
                    holder.playAnimView.setBackgroundResource(R.drawable.playing_anim);
                    // The cast relies on playing_anim being an animation drawable.
                    AnimationDrawable animation = (AnimationDrawable) holder.playAnimView.getBackground();
                    animation.start();
                   LogUtil.logError("tbno","正在播放");

                } else {
                    // Sets the animated drawable first so that an animation still running on this
                    // recycled view can be stopped before the static image replaces it.
                    holder.playAnimView.setVisibility(View.VISIBLE);
                    holder.playAnimView.setBackgroundResource(R.drawable.playing_anim);
                    AnimationDrawable animation = (AnimationDrawable) holder.playAnimView.getBackground();
                    if (animation != null && animation.isRunning()) {
                        animation.stop();
                    }
                    holder.playAnimView.setBackgroundResource(R.drawable.iv_last_pos);
                }
            }
            else  holder.playAnimView.setVisibility(View.GONE);
        }

        holder.catView.setText(item.pclassname);

        // Decided on each bind by asking CommonUtil whether a local mp3 exists.
        if (CommonUtil.hasNativeMp3(item)) {
            updateDownloadIcon(holder.downIcon,holder.cacheIcon, true);
        } else {
            updateDownloadIcon(holder.downIcon,holder.cacheIcon, false);
        }

        // down_state 1 means a download is running. The download methods use 0 for idle and 2 for
        // finished.
        if(item.down_state ==1){
            holder.progressContainer.setVisibility(View.VISIBLE);
        }else {
            holder.progressContainer.setVisibility(View.INVISIBLE);

        }
        // Listeners are attached only if one was set before binding; a listener set later applies
        // from the next bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row that is downloading cancels the requests tagged with its
                    // position instead of opening the item.
                    if (item.down_state == 1){
                        OkGo.getInstance().cancelTag(position);
                        holder.progressContainer.setVisibility(View.INVISIBLE);
                        holder.progressBar.setProgress(0);
                    }else {
                        itemClickListener.onItemClick(v, item, position);
                    }

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(v, item, position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        holder.downButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An mp3 already on disk stops here, before either download path runs.
                if(CommonUtil.hasNativeMp3(item)){
                    Toastutil.showToast(context, "您已经下载过啦~");
                    return;
                }

                // Stored items fetch only audio and update the stored record. Others go through
                // downloadContent, which also fetches the lrc and creates the record along with
                // its lines.
                if (CommonUtil.isContentSaved(item)){
                  downloadAudio(item,position,holder);
                }else {
                  downloadContent(item,position,holder);
                }
                DownContentInfo info =new DownContentInfo();
            }

        });
    }

    /**
     * Works on the stored copy found by the item's id and keeps its state in step with the
     * in-memory item, which bindItem reads. If no stored copy exists, nothing happens.
     */
    private void downloadAudio(final ContentInfo item, final int position,
                               final ViewHolderContent holder) {
        final ContentInfo dbContent = CommonUtil.getContentByOriId(item.id);
        if(dbContent==null){
            return;
        }else {
            // State 1 cancels and resets the bar, 2 shows a toast, 0 becomes 1 and shows progress.
            // Any other value starts the download without changing the state.
            if(dbContent.down_state ==1){
                OkGo.getInstance().cancelTag(position);
                holder.progressContainer.setVisibility(View.INVISIBLE);
                holder.progressBar.setProgress(0);
                return;
            }else if(dbContent.down_state ==2){
                Toastutil.showToast(context, "您已经下载过啦~");
                return;
            }else if(dbContent.down_state ==0){
                dbContent.down_state=1;
                item.down_state=1;
                holder.progressContainer.setVisibility(View.VISIBLE);
            }
        }

        String path = Constants.mp3DownloadDir;
        // With no download directory, nothing is fetched.
        if (!TextUtils.isEmpty(path)) {
            LogUtil.logError("downMp3",path);
            String mp3Url = dbContent.mp3url;
            // The saved file name is the URL's text after its last '/': ".../a/x.mp3" gives
            // "x.mp3". localSaveUrl joins the parts directly, so it matches where FileCallback
            // saves only if the directory ends with a separator.
            final String destfileName = mp3Url.substring(mp3Url.lastIndexOf('/') + 1);
            final String localSaveUrl = path + destfileName;
            if (mp3Url.isEmpty()) {
                Toastutil.showToast(context, "获取地址失败，稍后重试~");
                return;
            }
                // Tagging with the position lets cancelTag(position) reach this request.
                OkGo.get(dbContent.mp3url).tag(position)
                        .execute(new FileCallback(path, destfileName) {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                // Records the local path and state 2, then writes the record
                                // through update(dbContent.id).
                                dbContent.native_mp3url = localSaveUrl;
                                dbContent.down_state=2;
                                item.down_state=2;
                                dbContent.update(dbContent.id);
                                holder.progressContainer.setVisibility(View.INVISIBLE);
                                updateDownloadIcon(holder.downIcon, holder.cacheIcon,true);

                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                                // progress is a fraction: 0.375 becomes 37 on the bar.
                                holder.progressBar.setProgress((int)(progress*100));
                                dbContent.down_state=1;
                                item.down_state=1;
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                holder.progressContainer.setVisibility(View.INVISIBLE);
                                // Resetting to 0 lets the next tap start again.
                                dbContent.down_state=0;
                                item.down_state=0;
                            }
                        });
        }
    }

    /**
     * Works on the in-memory item only. The mp3 and lrc requests run side by side, and each
     * success callback calls applyLrc.
     */
    private void downloadContent(final ContentInfo item, final int position,
                                 final ViewHolderContent holder) {
        // Same state handling as downloadAudio, applied to the item alone.
        if(item.down_state ==1){
            OkGo.getInstance().cancelTag(position);
            holder.progressContainer.setVisibility(View.INVISIBLE);
            holder.progressBar.setProgress(0);
            return;
        }else if(item.down_state ==2){
            Toastutil.showToast(context, "您已经下载过啦~");
            return;
        }else if(item.down_state ==0){
            item.down_state=1;
            holder.progressContainer.setVisibility(View.VISIBLE);
        }

        String path = Constants.mp3DownloadDir;
        if (!TextUtils.isEmpty(path)) {
            LogUtil.logError("downMp3",path);
            String mp3Url = item.mp3url;
            final String destfileName = mp3Url.substring(mp3Url.lastIndexOf('/') + 1);
            final String localSaveUrl = path + destfileName;
            if (mp3Url.isEmpty()) {
                Toastutil.showToast(context, "获取地址失败，稍后重试~");
                return;
            }
                // Only this mp3 request carries the position tag; the lrc request is untagged, so
                // cancelTag(position) does not reach it.
                OkGo.get(item.mp3url).tag(position)
                        .execute(new FileCallback(path, destfileName) {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                // Marks only that this item's mp3 has finished. The item becomes
                                // state 2 only after applyLrc sees that its lrc has finished too.
                                mp3Downloaded.add(item.id);
                                applyLrc(holder, item, localSaveUrl);
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                                // Same fraction-to-percent scaling as in downloadAudio.
                                holder.progressBar.setProgress((int)(progress*100));
                                item.down_state=1;

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                holder.progressContainer.setVisibility(View.INVISIBLE);
                                // Only the item's state is reset; any mark already in
                                // lrcDownloaded stays.
                                item.down_state=0;
                            }
                        });

                // The existence check uses a relative name, while the lrc itself is saved under
                // the external-storage lrc directory. An item with no lrc to fetch counts its lrc
                // as done, so the mp3 alone completes it.
                String sdName= item.id+".lrc";
                File sdLrc=new File(sdName);
                if (!TextUtils.isEmpty(item.mp3lrc)&&!sdLrc.exists()) {
                    downloadLrc(holder,item,localSaveUrl);
                } else {
                    lrcDownloaded.add(item.id);
                }
        }
    }

    /**
     * Counterpart of mp3Downloaded: ids whose lrc has finished or needs no fetch.
     */
    private final Set<Integer> lrcDownloaded = new HashSet<>();
    /**
     * Saves the lrc as "<id>.lrc" in the external-storage lrc directory. Only success is handled:
     * it sets the lrc mark and calls applyLrc.
     */
    private void downloadLrc(final ViewHolderContent holder,final ContentInfo content, final String localSaveUrl) {

        String lrcName = content.id + ".lrc";
        final String lrcUrl =  content.mp3lrc;

        File file = new File(lrcName);
        if (!file.exists()) {
            String lrcDir = Environment.getExternalStorageDirectory() + "/mimenix/lrc/";
            LogUtil.logError("downloadLrc", "path1:" + lrcDir);
            // A null or empty lrc URL fetches nothing, so no mark is set here.
            if (lrcUrl!=null&&!lrcUrl.isEmpty()) {
                OkGo.get(lrcUrl).execute(new FileCallback(lrcDir, lrcName) {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                lrcDownloaded.add(content.id);
                                applyLrc(holder, content, localSaveUrl);
                            }
                        });
            }
        }
    }

    // Runs once both the mp3 and the lrc file have finished downloading
    private void applyLrc(final ViewHolderContent holder, ContentInfo content, String localSaveUrl ) {
        // Proceeds only once both this item's mp3 and lrc are marked done, so whichever of its
        // two callbacks finishes second does the saving. The marks are cleared before the lines
        // are read, so a later download of the item starts afresh.
        if(lrcDownloaded.contains(content.id)&&mp3Downloaded.contains(content.id)) {
            // Clearing the marks before the lines are read means a failure below cannot leave the
            // item half-marked.
            lrcDownloaded.remove(content.id);
            mp3Downloaded.remove(content.id);
            String lrcDir = Environment.getExternalStorageDirectory() + "/mimenix/lrc/";
            String lrcName = content.id + ".lrc";
            // Reads from the same directory and name that downloadLrc wrote to.
            File file = new File(lrcDir, lrcName);
            content.down_state = 2;
            content.native_mp3url = localSaveUrl;
            // ori_id is filled in before the per-line saves, because saveLrcLine copies it back
            // into id after each content.save().
            content.ori_id = content.id;
            try {
                // A missing file throws FileNotFoundException, which is an IOException, so no
                // lines are saved, yet the row is still shown as done.
                List<LrcItem> infos = new LrcParser().parse(new FileInputStream(file)).infos;
                for (LrcItem info : infos) {
                    // location is the line's index from indexOf and is appended to the recId.
                    saveLrcLine(info.value, info.time, infos.indexOf(info), content);
                }

            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.logError("downloadLrc", e);
            }
            // Runs whether or not parsing succeeded: hides progress and shows the finished icon.
            holder.progressContainer.setVisibility(View.INVISIBLE);
            updateDownloadIcon(holder.downIcon, holder.cacheIcon, true);
        }
    }

    /**
     * Splits one lyric line into English and Chinese text, saves it as a RecInfo, adds it to the
     * content's list, saves the content again and then restores its id.
     */
    private void saveLrcLine(String value, long time,int location, ContentInfo content) {
        RecInfo recInfo;


        StringBuffer enBuilder = new StringBuffer();
        StringBuffer cnBuilder = new StringBuffer();
        // CJK ideographs and characters in the punctuation blocks go to the Chinese part. Every
        // other character goes to the English part, except code 9679.
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            //增加是汉字的判断
            if (Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {//不是汉字
                if (!isPunctuation(ch)) {
                    if (ch != 9679)//9679是lrc种●的英文表示
                        enBuilder.append(ch);
                } else
                    cnBuilder.append(ch);
            } else
                cnBuilder.append(ch);
        }
        String entext = "", cntext = "";
        if (enBuilder.length() != 0) {
            // A leading '?', '!' or '.' moves to the end of the Chinese part. For "你好?Hi", '?' is
            // ASCII and not in a punctuation block, so English is "?Hi" and Chinese is "你好". The
            // result is entext "Hi" and cntext "你好?".
            String first = enBuilder.substring(0, 1);
            if (first.equals("?") || first.equals("!") || first.equals(".")) {
                entext = enBuilder.substring(1);
                cntext = cnBuilder.toString() + first;
            } else {
                entext = enBuilder.toString();
                cntext = cnBuilder.toString();
            }
        } else {
            entext = enBuilder.toString();
            cntext = cnBuilder.toString();
        }

        recInfo = new RecInfo();
        recInfo.entext =entext;
        recInfo.cntext=cntext;
        recInfo.start=time;
        // start and time both take the line's timestamp.
        recInfo.time=time;
        String mp3url=content.mp3url;
        recInfo.mp3_url=mp3url;
        // Keeps the characters from index 10 up to four before the end. mp3url needs at least 14
        // characters, or substring throws.
        String idString = mp3url.substring(10,mp3url.length()-4);
        recInfo.recId= CommonUtil.stripSpecialChars(idString+location);
        recInfo.save();
        content.getRecInfoList().add(recInfo);
        // The content record is saved once per line, each time with one more RecInfo in its list.
        content.save();
        content.id=content.ori_id;

    }

    /**
     * True only for the five listed Unicode blocks, and only on KitKat (API 19) or later; on
     * earlier versions it is always false. ASCII punctuation such as ',' or '?' is in Basic Latin,
     * so it returns false.
     */
    public boolean isPunctuation(final char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        boolean asPunctuation = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            asPunctuation = (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                    || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                    || ub == Character.UnicodeBlock.VERTICAL_FORMS);
        }
        return asPunctuation;
    }

    /**
     * The extra cache icon appears only together with the finished download image.
     */
    private void updateDownloadIcon(ImageView downIcon, ImageView cacheIcon, boolean downloaded) {
        if (downloaded) {
            downIcon.setImageResource(R.drawable.iv_down_finish);
            cacheIcon.setVisibility(View.VISIBLE);
        } else {
            downIcon.setImageResource(R.drawable.iv_down);
            cacheIcon.setVisibility(View.GONE);
        }
    }

    /**
     * onItemClick and onItemLongClick
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data, int position);

        public void onItemLongClick(View v, Object data, int position);
    }

    /**
     * Used only by bindItem, so it takes effect for rows bound after the call.
     */
    public void setOnItemClickListener(
            OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

   public class ShowPlayingPositionReceiver extends BroadcastReceiver {
       @Override
       public void onReceive(Context context, Intent intent) {
           switch (intent.getAction()) {
               case "cn.com.en8848.change.home.palying.ui":
                   // A missing extra gives 0. notifyDataSetChanged rebinds every row, so the
                   // marker moves to the new id.
                   lastPlayId = intent.getIntExtra("last_play_id", 0);
                   notifyDataSetChanged();
                   break;
               case "cn.com.en8848.change.home.stop.palying.anim":
                   // Rebinds without changing lastPlayId, so bindItem checks the player again and
                   // shows the static image if it has stopped.
                   notifyDataSetChanged();
                   break;
               case "cn.com.en8848.change.home.stop.showposition.anim":
                   // Accepted by the filter but has no effect.
                   break;
           }
       }
   }
}
