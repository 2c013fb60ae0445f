/*
 * Lists the saved words from the AddWordInfo table, newest first, in a RecyclerView with sticky
 * headers and dividers. A tap starts WordsDetailActivity with the word as the "word" extra, and a
 * long press asks whether to delete it. Loading waits until initView has set dataPending and
 * onVisible sees userVisible, after which the flag is cleared. A confirmed delete removes every
 * row with that word, then the entry from the words list given to the adapter, and the data
 * observer invalidates the sticky headers.
 */
package cn.com.mimenix.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.NoteWordHeaderAdapter;
import cn.com.mimenix.model.AddWordInfo;
import cn.com.mimenix.ui.activity.WordsDetailActivity;
import cn.com.mimenix.ui.widget.views.DividerItemDecoration;
import cn.com.mimenix.utils.LogUtil;
import cn.com.mimenix.utils.Toastutil;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NoteWordFragment extends LazyFragment {
	/**
	 * Assigned by NoteWordFragment$$ViewInjector.inject and nulled by its reset, both of which
	 * need package access.
	 */
	RecyclerView recyclerView;

	TextView requestFailureView;
	private NoteWordHeaderAdapter adapter;
	private List<AddWordInfo> words;

	/**
	 * Set by initView and cleared once onVisible has loaded the words.
	 */
	private boolean dataPending = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_note_word;
	}

	@Override
	protected void initView() {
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
		words = DataSupport.findAll(AddWordInfo.class);
		// With a null result nothing is rebuilt and the previous adapter stays.
		if (words != null) {
			// newest entries first
			Collections.reverse(words);
			showWords();
		}
	}

	/**
	 * Each call replaces the list's item decorations with a new header and divider pair.
	 */
	private void showWords() {
		// Each load creates a new adapter, so the listener and observer registered below attach
		// only to it.
		adapter = new NoteWordHeaderAdapter(getActivity(), words);
		final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(
				adapter);
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Every existing decoration is removed first, so reloading through doRequestAgain does not
		// add a second header or divider decoration.
		while (recyclerView.getItemDecorationCount() > 0) {
			recyclerView.removeItemDecorationAt(0);
		}
		recyclerView.addItemDecoration(headersDecor);
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
				LinearLayoutManager.VERTICAL));
		adapter.setListener(new NoteWordHeaderAdapter.OnRecyclerViewItemClickListener() {

			@Override
			public void onItemClick(View view, Object object, int position) {
				AddWordInfo info = (AddWordInfo)object;
				String word = info.word;
				Intent intent = new Intent(getActivity(), WordsDetailActivity.class);
				// Only the word text is passed; WordsDetailActivity reads it under the "word" key.
				intent.putExtra("word", word);
				startActivity(intent);
			}

			@Override
			public void onItemLongClick(View view, Object object, int position) {

				AddWordInfo info = (AddWordInfo) object;
				//如果确认删除，执行删除操作
				confirmDelete(info);

			}
		});
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				LogUtil.logError("updataUI", "headersDecor");
				headersDecor.invalidateHeaders();
			}
		});
	}

	private void confirmDelete(final AddWordInfo info) {
		//弹出删除确认对话框，执行删除操作
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("确定要删除此单词吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (info != null) {
					if (deleteWord(info)) {
						Toastutil.showToast(getActivity(), "删除成功");
						// Removed from memory only after the database delete succeeded, keeping
						// the list in step with the table.
						words.remove(info);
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

	private boolean deleteWord(AddWordInfo info) {
		// Matches on the word text, so if "apple" was saved twice both rows are deleted and the
		// result is true; 0 rows deleted gives false.
		int deleted = DataSupport.deleteAll(AddWordInfo.class, "word=?", info.word);
		return deleted >= 1;
	}

	@Override
	public void onVisible() {
		// Returns without loading while either flag is false, leaving dataPending set for a later
		// call.
		if (dataPending && userVisible) {
			loadData();
			dataPending = false;
			Log.i("haha", "load data");
		}
	}


	// retry after a failed request: hide the failure view and reload
	public void doRequestAgain() {
		// Reloads unconditionally, without checking dataPending or visibility.
		hideRequestFailure();
		loadData();
	}

	private void hideRequestFailure() {
		if (requestFailureView != null) {
			requestFailureView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Resuming only logs, so words added elsewhere appear only after another load.
		LogUtil.logError("NoteWordFragment", "onresume");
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
