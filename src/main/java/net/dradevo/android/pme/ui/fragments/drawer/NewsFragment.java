/*
 * Shows the news feed from the NewsController singleton in a vertical list, with swipe-to-refresh
 * and infinite scroll. onCreateView registers this fragment as a listener and asks for the news
 * with getNewsList(true). onRefresh repeats that call, and onMoreAsked calls getNewsList(false).
 * The controller answers through onSuccess, which either replaces the list after a refresh or
 * appends to it, or through onError. An empty page removes the more listener, which ends infinite
 * scroll for this view. The listener is removed in onDestroy.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.NewsController;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.NewsModel;
import net.dradevo.android.pme.interfaces.listeners.NewsListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.adapters.NewsAdapter;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.UiUtils;

public class NewsFragment extends DrawerActivityFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener, NewsListener {

    private SuperRecyclerView mNewsList;
    private NewsAdapter newsAdapter;
    /**
     * Set back to 1 by onRefresh and raised by one for each accepted load-more. It is not sent
     * with the controller calls made in this class.
     */
    private int pageNumber = 1;
    /**
     * Set by onRefresh and cleared by onSuccess with a list. While it is true, load-more is
     * refused and the next list replaces the adapter content.
     */
    private boolean isRefreshing = false;
    /**
     * Set after a load-more request. While it is true, onRefresh stops the load-more indicator.
     */
    private boolean isLoadingMore = false;
    private List<NewsModel> newsList;
    private final String EMPTY_TAG = "empty_container";
    private final String OFFLINE_TAG = "offline_view";
    private final String PROGRESS_TAG = "progress_container";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        getActivity().setTitle(getString(R.string.news));
        initList(rootView);
        // Registered before the request below so that its result reaches onSuccess or onError.
        NewsController.getInstance().addListener(this);
        // The returned list is shown right away only when offline. When online, onSuccess fills
        // the adapter.
        newsList = NewsController.getInstance().getNewsList(true);
        showProgressDialog();
        if (!NetworkingUtils.isNetworkConnected())
            newsAdapter.insertItems(newsList);
        googleAnalytics("Latest News");
        return rootView;
    }

    private void initList(View rootView) {
        mNewsList = (SuperRecyclerView) rootView.findViewById(R.id.news_list);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsList.setRefreshListener(this);
        // Makes onMoreAsked the infinite-scroll callback, with a threshold of 1. onSuccess removes
        // it after an empty page.
        mNewsList.setupMoreListener(this, 1);
        mNewsList.setLayoutManager(llm);
        newsAdapter = new NewsAdapter(getContext());
        mNewsList.setAdapter(newsAdapter);
        // Keeps the empty view's spinner hidden; onError shows the offline view when the list is
        // empty.
        mNewsList.getEmptyView().findViewWithTag(PROGRESS_TAG).setVisibility(View.GONE);
        UiUtils.overrideFonts(getActivity(), rootView);

    }


    @Override
    public void onRefresh() {
        if (isLoadingMore) {
            mNewsList.setLoadingMore(false);
        }
        // Paging restarts on refresh, so the next load-more raises pageNumber to 2.
        pageNumber = 1;
        isRefreshing = true;
        // Passing true asks for the news again, the same call onCreateView makes. onSuccess then
        // clears the adapter because isRefreshing is set.
        NewsController.getInstance().getNewsList(true);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // While a refresh is pending, the load-more indicator is stopped and no request is sent.
        if (!isRefreshing) {
            pageNumber++;
            // Passing false asks the controller for the next news page.
            NewsController.getInstance().getNewsList(false);
            isLoadingMore = true;
        } else {
            mNewsList.setLoadingMore(false);
        }
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void onSuccess(Object result) {
        ((BaseActivity) getActivity()).hideOfflineFooterView();
        if (result instanceof List) {
            // Only the first list after a refresh replaces the content; every other list is
            // appended.
            if (isRefreshing) {
                newsAdapter.clear();
                isRefreshing = false;
            }
            List<NewsModel> list = (List<NewsModel>) result;
            if (list.size() > 0) {
                newsAdapter.insertItems((List<NewsModel>) result);
            } else {
                // An empty page removes the more listener, so scrolling to the end sends no
                // further getNewsList(false) calls for this view.
                mNewsList.removeMoreListener();
                mNewsList.setLoadingMore(false);
                mNewsList.hideMoreProgress();

            }
        }
        // Both the refresh and load-more indicators are stopped after every success, list or not.
        mNewsList.getSwipeToRefresh().setRefreshing(false);
        mNewsList.setLoadingMore(false);
        hideProgressDialog();
    }

    @Override
    public void onError(Object result) {
        // Every error closes the progress dialog and stops the spinners, so a later load-more asks
        // for the page again. Only a network ApplicationException changes the views.
        hideProgressDialog();
        mNewsList.getSwipeToRefresh().setRefreshing(false);
        mNewsList.setLoadingMore(false);
        mNewsList.hideMoreProgress();
        // Errors that are not ApplicationException only stop the spinners and close the dialog.
        if (result instanceof ApplicationException) {
            ApplicationException applicationException = (ApplicationException) result;
            if (applicationException.getType() == ApplicationException.NETWORK_EXCEPTION) {
                // With news already on screen, the offline footer is shown while the list stays.
                if (newsAdapter.getItemCount() > 0) {
                    ((BaseActivity) getActivity()).showOfflineFooterView();
                } else {
                    mNewsList.getEmptyView().findViewWithTag(PROGRESS_TAG).setVisibility(View.GONE);
                    mNewsList.getEmptyView().findViewWithTag(OFFLINE_TAG).setVisibility(View.VISIBLE);
                    mNewsList.getEmptyView().findViewWithTag(OFFLINE_TAG).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The retry goes through onRefresh, which resets paging and asks for
                            // the news again.
                            NewsFragment.this.onRefresh();
                            mNewsList.getEmptyView().findViewWithTag(OFFLINE_TAG).setVisibility(View.GONE);

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener call in onCreateView, so a destroyed fragment is no longer
        // called back.
        NewsController.getInstance().removeListener(this);
    }
}
