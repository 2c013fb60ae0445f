/*
 * Shows a content item's lyric lines as a scrollable list and keeps the list scrolled to a chosen
 * line. The ContentInfo comes from the arguments. loadData either rebuilds the list from records
 * already saved for oriId, or downloads the .lrc file with OkGo, splits each line into English and
 * Chinese text and saves each line as a RecInfo. Both paths then build a SpeakFragmentAdapter and,
 * when the list view is bound, attach a vertical layout manager, a divider, a scroll listener and
 * a delayed expandFirst. scrollToPosition and the inner listener share targetPosition,
 * scrollPending and smoothScroll to finish scrolls whose target is not yet laid out.
 */
package cn.com.mimenix.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.SpeakFragmentAdapter;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.LrcItem;
import cn.com.mimenix.model.RecInfo;
import cn.com.mimenix.ui.activity.SpeakActivity;
import cn.com.mimenix.ui.widget.views.DividerItemDecoration;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.LrcParser;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SpeakFragment extends BaseFragment {

    /**
     * The three views are set by SpeakFragment$$ViewInjector and are null before injection and
     * after reset, so every helper that touches them checks for null first.
     */
    RecyclerView recyclerView;

    TextView failureTips;

    CircleProgressBar progressBar;

    /**
     * Null until setupAdapter or the download callback creates it; scrollToPosition,
     * refreshAdapter and onDestroyView all check for that.
     */
    public SpeakFragmentAdapter adapter;
    private int oriId;
    private String lrcUrl;
    private String mp3Url;
    private ContentInfo contentInfo;
    private SpeakActivity speakActivity;
    private LinearLayoutManager layoutManager;
    /**
     * Set in initViews so the anonymous download callback can hand this fragment to the adapter
     * constructor.
     */
    private SpeakFragment self;
    /**
     * Filled either from saved content or one line at a time by parseLrcLine, which creates the
     * list on first use.
     */
    private List<RecInfo> recInfos;
    private boolean lrcLoaded;
    /**
     * These fields carry a scroll started by scrollToPosition over to RecyclerViewListener.
     */
    private boolean scrollPending;
    private int targetPosition;
    private boolean smoothScroll;

    private class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // finish a scroll that had to wait until the target item was laid out
            if (scrollPending) {
                // Index of the target among the attached children, e.g. target 12 with first
                // visible 9 gives child 3. Outside the child range nothing is adjusted yet.
                int childIndex = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (childIndex >= 0 && childIndex < SpeakFragment.this.recyclerView.getChildCount()) {
                    // Cleared before scrolling, so the onScrolled calls caused by the adjustment
                    // below do not adjust again.
                    scrollPending = false;
                    View child = SpeakFragment.this.recyclerView.getChildAt(childIndex);
                    // The child's top offset inside the list; scrolling by it brings the target
                    // item to the top edge.
                    int top = child.getTop();
                    if (smoothScroll) {
                        SpeakFragment.this.recyclerView.smoothScrollBy(0, top);
                    } else {
                        SpeakFragment.this.recyclerView.scrollBy(0, top);
                    }
                }
            }
        }
    }

    /**
     * The bundle is expected to hold a serializable ContentInfo under "content_info", which
     * initArguments reads.
     */
    public static SpeakFragment newInstance(Bundle bundle) {
        SpeakFragment fragment = new SpeakFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_speak;
    }

    @Override
    protected void initViews() {
        // Kept for the anonymous callbacks, where this refers to the callback rather than the
        // fragment.
        self = this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a SpeakActivity, otherwise this cast throws; its speechEvaluator is
        // passed to the adapter.
        speakActivity = (SpeakActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initArguments() {
        // Arguments must be set, as newInstance does; without a ContentInfo the URLs stay null and
        // loadData returns early.
        contentInfo = (ContentInfo) getArguments().getSerializable("content_info");
        if (contentInfo != null) {
            oriId = contentInfo.ori_id;
            lrcUrl = contentInfo.mp3lrc;
            mp3Url = contentInfo.mp3url;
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
            return;
        }
        // If the saved content is not found or has no record list, no adapter is built and no
        // progress is shown.
        if (CommonUtil.isContentSaved(contentInfo)) {
            LogUtil.logError("TTTT", "here1");
            ContentInfo ci = CommonUtil.getContentByOriId(oriId);
            if (ci != null) {
                recInfos = ci.getQueryRecInfoList();
                if (recInfos != null) {
                    setupAdapter();
                }
            }
        } else {
            // The download starts only when lrcUrl is set and no file with this bare name exists,
            // e.g. oriId 42 gives "42.lrc".
            String lrc_name = oriId + ".lrc";
            File lrcFile = new File(lrc_name);
            if (lrcUrl != null && !lrcFile.exists()) {
                showProgress();
                downloadLrc(lrcUrl, lrc_name);
                LogUtil.logError("TTTT", "here2");
            }
        }
    }

    /**
     * Waits 300 ms through CommonUtil before expanding the first item; does nothing while adapter
     * is null.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            CommonUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.expandFirst();
                }
            }, 300);
        }
    }

    /**
     * Runs when the failure text is tapped; it uses the same file name as loadData and swaps the
     * tip for the progress bar before downloading again.
     */
    public void retryDownload() {
        String lrcName = oriId + ".lrc";
        showProgress();
        hideFailureTips();
        downloadLrc(lrcUrl, lrcName);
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

    private void downloadLrc(String lrcUrl, final String fileName) {
        final String lrcDir = Environment.getExternalStorageDirectory() + "/mimenix/lrc/";
        LogUtil.logError("downloadLrc", "path1:" + lrcDir);
        if (lrcUrl == null || lrcUrl.isEmpty()) {
            return;
        }
        OkGo.get(lrcUrl).execute(new FileCallback(lrcDir, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                // The file is reopened from the directory and name passed to FileCallback rather
                // than from the callback's file argument.
                File lrcFile = new File(lrcDir, fileName);
                try (FileInputStream in = new FileInputStream(lrcFile)) {
                    List<LrcItem> infos = new LrcParser().parse(in).infos;
                    for (LrcItem lrcItem : infos) {
                        String line = lrcItem.value;
                        long time = lrcItem.time;
                        // Each item's list index becomes the position that parseLrcLine appends to
                        // the record id.
                        addLrcLine(line, time, infos.indexOf(lrcItem));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.logError("downloadLrc", e);
                }
                // The adapter is built even without a list view; attaching it, hiding the progress
                // and the delayed expand happen only when recyclerView is bound.
                adapter = new SpeakFragmentAdapter(self, recInfos, recyclerView, speakActivity.speechEvaluator, oriId);
                layoutManager = new LinearLayoutManager(getContext());
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                    recyclerView.addOnScrollListener(new RecyclerViewListener());
                    hideProgress();
                    lrcLoaded = true;
                    refreshAdapter();
                }
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                LogUtil.logError("downloadLrc", "progress:" + progress + "networkSpeed:" + networkSpeed);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Hides the spinner and shows the tap-to-retry text.
                hideProgress();
                showFailureTips();
            }
        });
    }

    private void addLrcLine(String line, long time, int position) {
        parseLrcLine(line, time, position);
    }

    // splits a lyric line into its English part and its Chinese part (CJK characters and punctuation)
    private void parseLrcLine(String line, long time, int position) {
        StringBuffer en_buffer = new StringBuffer();
        StringBuffer cn_buffer = new StringBuffer();
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(ch);
            // Characters outside the CJK ideograph block go to the English part unless
            // isPunctuation accepts them. '●' is dropped entirely, e.g. "Hi!你好" gives English
            // "Hi!" and Chinese "你好", because the ASCII '!' is not in any of the checked
            // punctuation blocks.
            if (unicodeBlock != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                if (!isPunctuation(ch)) {
                    if (ch != '●') {
                        en_buffer.append(ch);
                    }
                } else {
                    cn_buffer.append(ch);
                }

            } else {
                cn_buffer.append(ch);
            }
        }
        String enText, cnText;
        if (en_buffer.length() != 0) {
            // a leading sentence mark belongs to the end of the Chinese text
            String sub = en_buffer.substring(0, 1);
            // E.g. "你好!Hi" first yields English "!Hi"; the leading '!' moves, giving English "Hi"
            // and Chinese "你好!".
            if (sub.equals("?") || sub.equals("!") || sub.equals(".")) {
                enText = en_buffer.substring(1);
                cnText = cn_buffer.toString() + sub;
            } else {
                enText = en_buffer.toString();
                cnText = cn_buffer.toString();
            }
        } else {
            enText = en_buffer.toString();
            cnText = cn_buffer.toString();
        }
        RecInfo recInfo = new RecInfo();
        recInfo.entext = enText;
        recInfo.cntext = cnText;
        recInfo.start = time;
        recInfo.time = time;
        recInfo.mp3_url = mp3Url;
        // Takes mp3Url from index 10 up to four characters before its end, so mp3Url must be at
        // least 14 characters long; the line position is appended to this part to form recId.
        String mp3UrlSub = mp3Url.substring(10, mp3Url.length() - 4);
        recInfo.recId = CommonUtil.stripSpecialChars(mp3UrlSub + position);
        if (recInfos == null) {
            recInfos = new ArrayList<>();
        }
        // The saved record object is appended both to the ContentInfo's list and to recInfos.
        recInfo.save();
        contentInfo.getRecInfoList().add(recInfo);
        recInfos.add(recInfo);
        LogUtil.logError("downloadLrc", "value:en:" + en_buffer.toString());
        LogUtil.logError("downloadLrc", "value:cn:" + cn_buffer.toString());
        LogUtil.logError("downloadLrc", "value:time:" + time);
        LogUtil.logError("downloadLrc", "value:recId:" + recInfo.recId);
    }

    /**
     * Tests only the Unicode block of c; below KitKat it always returns false, so there all
     * punctuation goes to the English part.
     */
    public boolean isPunctuation(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS
                || ub == Character.UnicodeBlock.VERTICAL_FORMS);
    }

    /**
     * Same list setup as the download callback, but without hiding the progress bar; it needs
     * speakActivity for the speech evaluator.
     */
    private void setupAdapter() {
        if (speakActivity != null) {
            adapter = new SpeakFragmentAdapter(self, recInfos, recyclerView, speakActivity.speechEvaluator, oriId);
            layoutManager = new LinearLayoutManager(getContext());
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                recyclerView.addOnScrollListener(new RecyclerViewListener());
                lrcLoaded = true;
                refreshAdapter();
            }
        }
    }

    /**
     * E.g. with items 5 to 10 visible: position 3 scrolls smoothly to it, position 7 scrolls by
     * child 2's top, and position 14 scrolls smoothly to it and leaves scrollPending set, so the
     * listener aligns item 14's top once it appears.
     */
    public void scrollToPosition(int position, boolean smooth) {
        // Stored before the early returns, so the value also applies to a scroll that is still
        // pending.
        smoothScroll = smooth;
        if (adapter == null || recyclerView == null) {
            return;
        }
        if (position < 0 || position >= adapter.getItemCount()) {
            Log.e("SpeakScroll", "超出范围了");
            return;
        }
        targetPosition = position;
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // A partly visible first item also takes this path instead of being aligned by offset.
        if (position <= firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            View child = recyclerView.getChildAt(position - firstItem);
            int top = child.getTop();
            if (smoothScroll) {
                recyclerView.smoothScrollBy(0, top);
            } else {
                recyclerView.scrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            scrollPending = true;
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

    @Override
    public void onDestroy() {
        CommonUtil.cancelPendingRunnable();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logError("ccc", "onDestroyView！" + oriId);
        // Saves the records under oriId as a string and stops playback each time the view is torn
        // down, while the adapter still exists.
        if (adapter != null) {
            adapter.saveRecords(String.valueOf(oriId));
            adapter.stopPlayback();
        }
    }
}
