/*
 * Shows the saved sentences from the AddSentenceInfo table, newest first, in a RecyclerView with
 * sticky headers and dividers. A tap opens the ContentInfo whose ori_id matches the sentence's
 * sourceId, and a long press asks whether to delete it. Loading is deferred: initView sets
 * dataPending and onVisible loads only when userVisible is also true, then clears the flag. A
 * confirmed delete removes the matching rows from the database, then the entry from the sentences
 * list passed to the adapter, and notifyDataSetChanged makes the registered observer invalidate
 * the sticky headers.
 */
package cn.com.mimenix.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.NoteSentenceHeaderAdapter;
import cn.com.mimenix.model.AddSentenceInfo;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.ui.widget.views.DividerItemDecoration;
import cn.com.mimenix.utils.CommonUtil;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.Toastutil;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NoteSentenceFragment extends LazyFragment {

    /**
     * Assigned by NoteSentenceFragment$$ViewInjector.inject and set to null by its reset, which
     * needs package access to these two fields.
     */
    RecyclerView recyclerView;

    TextView requestFailureView;
    private NoteSentenceHeaderAdapter adapter;
    /**
     * Null until loadData runs; each load replaces it with a fresh query result.
     */
    private List<AddSentenceInfo> sentences;

    /**
     * True from initView until onVisible has loaded, so a later onVisible call does not load again
     * unless initView runs again.
     */
    private boolean dataPending = false;

    @Override
    protected int getLayoutId() {
        // Same layout resource as NoteWordFragment; the injector looks up recy_word and
        // request_failure in it.
        return R.layout.fragment_note_word;
    }

    @Override
    protected void initView() {
        // The flag is set before calling onVisible so that, if the fragment is already
        // user-visible, the data loads right away.
        dataPending = true;
        onVisible();
    }

    @Override
    protected void initData() {
        getArguments();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        sentences = DataSupport.findAll(AddSentenceInfo.class);
        // A null result leaves the previous adapter and list in place.
        if (sentences != null) {
            // newest entries first
            Collections.reverse(sentences);
            showSentences();
        }
    }

    /**
     * Each call replaces the list's item decorations with a new header and divider pair.
     */
    private void showSentences() {
        // A new adapter is built on every load, so the click listener and data observer below
        // belong to this adapter only.
        adapter = new NoteSentenceHeaderAdapter(getActivity(), sentences);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(
                adapter);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        // Removing index 0 until the count reaches zero clears every decoration, so repeated loads
        // from doRequestAgain do not stack extra headers or dividers.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(headersDecor);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL));
        adapter.setItemClickListener(new NoteSentenceHeaderAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, Object object, int position) {
                AddSentenceInfo info = (AddSentenceInfo) object;


                // The sentence's sourceId is matched as text against ori_id, e.g. sourceId 42
                // becomes "42"; with no matching row the tap does nothing.
                List<ContentInfo> contents = DataSupport.where("ori_id=?",
                        info.sourceId + "").find(ContentInfo.class);

                if (contents != null && !contents.isEmpty()) {
                    // If several rows share that ori_id, only the first one returned is opened.
                    ContentInfo content = contents.get(0);
                    CommonUtil.openContentByType(getActivity(), content);

                }
            }

            @Override
            public void onItemLongClick(View view, Object object, int position) {
                AddSentenceInfo info = (AddSentenceInfo) object;
                //如果确认删除，执行删除操作
                confirmDelete(info);

            }
        });
        // A notifyDataSetChanged after a delete calls onChanged here, and invalidateHeaders drops
        // the decoration's cached headers so they are rebuilt for the shifted positions.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                LogUtil.logError("updataUI", "headersDecor");
                headersDecor.invalidateHeaders();
            }
        });
    }

    /**
     * Only the positive button deletes; the neutral button's empty handler just lets the dialog
     * close.
     */
    private void confirmDelete(final AddSentenceInfo info) {
        //弹出删除确认对话框，执行删除操作
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("确定要删除此句子吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (info != null) {
                    if (deleteSentence(info)) {
                        Toastutil.showToast(getActivity(), "删除成功");
                        // The in-memory entry is removed only after the database delete succeeded,
                        // so the list never drops a sentence that is still stored.
                        sentences.remove(info);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toastutil.showToast(getActivity(), "删除失败");
                    }
                }
            }
        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        dialog.show();
    }

    private boolean deleteSentence(AddSentenceInfo info) {
        // Deletes every row with this sentenceId, so duplicates go together; e.g. 2 rows deleted
        // returns true, while 0 returns false and the failure toast is shown.
        int deleted = DataSupport.deleteAll(AddSentenceInfo.class, "sentenceId=?", info.sentenceId);
        return deleted >= 1;
    }

    @Override
    public void onVisible() {
        // Before the fragment is user-visible nothing happens and dataPending stays true, so a
        // later call can still load.
        if (dataPending && userVisible) {
            loadData();
            dataPending = false;
            Log.i("haha", "load data");
        }
    }


    // retry after a failed request: hide the failure view and reload
    public void doRequestAgain() {
        // Reached from the failure view's click listener; loadData runs directly here, without
        // checking dataPending or visibility.
        hideRequestFailure();
        loadData();
    }

    private void hideRequestFailure() {
        // The field is null after the injector's reset, and the check keeps this call from
        // throwing then.
        if (requestFailureView != null) {
            requestFailureView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {

        // Resuming only logs; sentences saved while the fragment was paused appear only after
        // another load.
        super.onResume();
        LogUtil.logError("NoteSentenceFragment", "onresume");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
