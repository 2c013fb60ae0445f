/*
 * Builds the home list from three requests chained one after another: slides, then books, then the
 * first page of news. Each step goes on even when the one before it fails. The lists are shared
 * with HomeRecyAdapter, which is made once the first news answer arrives. Later news pages are
 * appended to the same list and reported to the adapter as an inserted range. loadingNews and
 * noMoreNews gate the scroll listener so that only one page request runs at a time and paging
 * stops after an empty page. Every request carries one tag, so onDestroyView can cancel them all.
 */
package cn.com.mimenix.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.mimenix.R;
import cn.com.mimenix.adapter.HomeRecyAdapter;
import cn.com.mimenix.http.callback.JsonCallback;
import cn.com.mimenix.http.httpParams.HomeBookParams;
import cn.com.mimenix.http.httpParams.ListNewsParams;
import cn.com.mimenix.model.CommonResponse;
import cn.com.mimenix.model.ContentInfo;
import cn.com.mimenix.model.HomeBookInfo;
import cn.com.mimenix.utils.LogUtil;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页: slides, recommended books and news, loaded in that order; more news is paged in by lastid
 * when the list is scrolled to its end.
 */
public class ConceptHomeFragment extends BaseFragment {

    RecyclerView recyclerView;

    private HomeRecyAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * These four list instances are handed to the adapter, which reads them directly. They are
     * only cleared and filled in place, never reassigned.
     */
    private List<Object> items = new ArrayList<>();
    private List<ContentInfo> slides = new ArrayList<>();
    private List<HomeBookInfo> books = new ArrayList<>();
    private List<ContentInfo> news = new ArrayList<>();
    /**
     * True while a news request is in flight. It is set before the request starts and reset in
     * loadData as a new view starts.
     */
    private boolean loadingNews;
    /**
     * Set once a news page comes back null or empty. It stays set until loadData starts over from
     * scratch.
     */
    private boolean noMoreNews;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concept_home;
    }

    @Override
    protected void initArguments() {

    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.recy_home);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only when the last adapter row is visible, no request is
                // running, no empty page has been seen, and at least one news item exists to page
                // from.
                if (adapter != null && !loadingNews && !noMoreNews && !news.isEmpty()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // The id of the last loaded news item is the paging cursor for the next page.
                    loadNews(new ListNewsParams(news.get(news.size() - 1).id));
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadingNews = false;
        // The view is made again after a tab switch: show what was loaded before.
        if (adapter != null) {
            showList();
            return;
        }
        slides.clear();
        books.clear();
        news.clear();
        noMoreNews = false;
        loadSlides();
    }

    private void loadSlides() {
        OkGo.post("http://api.content.example/home/slide")
                .tag("ConceptHomeFragment")
                .execute(new JsonCallback<CommonResponse<List<ContentInfo>>>() {
                    @Override
                    public void onSuccess(CommonResponse<List<ContentInfo>> response, Call call, Response rawResponse) {
                        if (response.data != null) {
                            slides.addAll(response.data);
                        }
                        // The chain continues with no slides too. Each path ends in loadNews, and
                        // that is where the adapter is first made.
                        loadBooks();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.logError("ConceptHomeFragment", e.toString());
                        loadBooks();
                    }
                });
    }

    private void loadBooks() {
        OkGo.post("http://api.content.example/home/book")
                .tag("ConceptHomeFragment")
                .params(new HomeBookParams())
                .execute(new JsonCallback<CommonResponse<List<HomeBookInfo>>>() {
                    @Override
                    public void onSuccess(CommonResponse<List<HomeBookInfo>> response, Call call, Response rawResponse) {
                        if (response.data != null) {
                            books.addAll(response.data);
                        }
                        // Parameters built without an id ask for the first page of news.
                        loadNews(new ListNewsParams());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        LogUtil.logError("ConceptHomeFragment", e.toString());
                        loadNews(new ListNewsParams());
                    }
                });
    }

    private void loadNews(ListNewsParams params) {
        // Set before the request goes out so that scrolling cannot start a second request
        // meanwhile.
        loadingNews = true;
        OkGo.post("http://api.content.example/home/news")
                .tag("ConceptHomeFragment")
                .params(params)
                .execute(new JsonCallback<CommonResponse<List<ContentInfo>>>() {
                    @Override
                    public void onSuccess(CommonResponse<List<ContentInfo>> response, Call call, Response rawResponse) {
                        loadingNews = false;
                        List<ContentInfo> page = response.data;
                        // A null or empty page ends paging. It is replaced by an empty list so the
                        // first load still makes the adapter, with zero news.
                        if (page == null || page.isEmpty()) {
                            noMoreNews = true;
                            page = new ArrayList<>();
                        }
                        // Adapter position of the first new item, which assumes 4 adapter rows
                        // ahead of the news. For example, with 10 news items already loaded, the
                        // new page starts at 14.
                        int start = news.size() + 4;
                        news.addAll(page);
                        // The first answer creates the adapter. Later pages only report the
                        // inserted range, and an empty page reports a range of size 0.
                        if (adapter == null) {
                            showList();
                        } else {
                            adapter.notifyItemRangeInserted(start, page.size());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        loadingNews = false;
                        LogUtil.logError("ConceptHomeFragment", e.toString());
                        // A failed first page still shows the slides and books. A failed later
                        // page leaves the list as it is; loadingNews is now false and noMoreNews
                        // is unchanged, so the next scroll to the end retries.
                        if (adapter == null) {
                            showList();
                        }
                    }
                });
    }

    /**
     * The slider builds its pages once, when its view is first made, so the adapter is set only
     * after the slides have arrived.
     */
    private void showList() {
        adapter = new HomeRecyAdapter(getActivity(), items, slides, books, news, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels slide, book and news requests alike, since all of them share this tag.
        OkGo.getInstance().cancelTag("ConceptHomeFragment");
    }
}
