/*
 * Shows a paged grid of videos served by the MediaCenterController singleton, following the same
 * request and callback flow as the images tab. init registers this fragment as a listener and asks
 * for page 1, and the results arrive in onSuccess or onError. onRefresh asks for page 1, and
 * onMoreAsked asks for the next page. The isRefreshing and isLoadingMore flags decide whether a
 * result replaces the grid or is appended, and whether a failure takes back the page count. The
 * grid always has 3 columns, and onSuccess leaves the offline footer as it is.
 */
package net.dradevo.android.pme.ui.fragments.drawer;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.controllers.MediaCenterController;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.responses.media.video.Media;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.VideoListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.adapters.MediaCenterVideoAdapter;
import net.dradevo.android.pme.ui.fragments.BaseFragment;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.PaddingItemDecoration;
import net.dradevo.android.pme.util.UiUtils;

public class MediaCenterVideoFragment extends BaseFragment implements VideoListener, BaseListener, OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Sent with every getVideos request alongside the page number.
     */
    public static String TYPE = "video";
    private SuperRecyclerView imagesGrid;
    private MediaCenterVideoAdapter mediaCenterVideoAdapter;
    private List<Media> videosList;
    /**
     * Starts at 1 and is sent as a string. A refreshed page 1 resets it to 1, each accepted
     * load-more adds one, and a failed load-more takes one back.
     */
    private int pageNumber = 1;
    /**
     * Screen size in pixels, set in init and used by getProgressDialog.
     */
    int width, height;
    /**
     * While a refresh is pending, onMoreAsked refuses to advance the page. onSuccess with a list,
     * or onError, clears this flag.
     */
    private boolean isRefreshing = false;
    /**
     * Marks a load-more request in flight, so that onError can undo its page increment.
     */
    private boolean isLoadingMore = false;
    private final String EMPTY_TAG = "empty_container";
    private final String OFFLINE_TAG = "offline_view";
    private final String PROGRESS_TAG = "progress_container";

    @Override
    public Dialog getProgressDialog() {
        return UiUtils.getProgressDialog(getActivity(), true, width, height);
    }

    public static Fragment newInstance() {
        return new MediaCenterVideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the images layout; the video grid is found under the images_grid id.
        View rootView = inflater.inflate(R.layout.fragment_media_center_images, container, false);
        init(rootView);
        // Shown after init has sent the first request. onSuccess or onError hides it.
        showProgressDialog();
        return rootView;
    }

    private void init(View view) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        imagesGrid = (SuperRecyclerView) view.findViewById(R.id.images_grid);

        setupGrid();

        // Registered before the first getVideos call so that the result can reach this fragment.
        MediaCenterController.getInstance().addListener(this);

        // The returned list is shown right away only when offline. When online, onSuccess fills
        // the adapter.
        videosList = MediaCenterController.getInstance().getVideos(String.valueOf(pageNumber), TYPE);
        if(!NetworkingUtils.isNetworkConnected())
            mediaCenterVideoAdapter.insertItems(videosList);
        UiUtils.overrideFonts(getActivity(), view);

    }

    private void setupGrid() {
        RecyclerView.LayoutManager manager;
        // The column count does not depend on screen size here.
        manager = new GridLayoutManager(getContext(), 3);

        imagesGrid.setLayoutManager(manager);
        imagesGrid.addItemDecoration(new PaddingItemDecoration());
        imagesGrid.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        imagesGrid.setRefreshListener(this);
        // Makes onMoreAsked the infinite-scroll callback, with a threshold of 1.
        imagesGrid.setupMoreListener(this, 1);
        mediaCenterVideoAdapter = new MediaCenterVideoAdapter(getContext());
        imagesGrid.setAdapter(mediaCenterVideoAdapter);
        // Keeps the empty view's spinner hidden; onError toggles the offline view next to it.
        imagesGrid.getEmptyView().findViewWithTag(PROGRESS_TAG).setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        // Asks for page 1. isRefreshing makes the next onSuccess clear the adapter and restart the
        // page count first.
        if (isLoadingMore) {
            imagesGrid.setLoadingMore(false);
        }
        isRefreshing = true;
        MediaCenterController.getInstance().getVideos("1", TYPE);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // A pending refresh refuses load-more. For example, with pageNumber at 2 and a refresh in
        // flight, the page count stays at 2, and onSuccess then resets it to 1.
        if (!isRefreshing) {
            // After page 1 has loaded, this asks for "2".
            pageNumber++;
            MediaCenterController.getInstance().getVideos(String.valueOf(pageNumber), TYPE);
            isLoadingMore = true;
        } else {
            imagesGrid.setLoadingMore(false);
        }
    }

    @Override
    public void onError(Object object) {
        // The controller must pass an ApplicationException, because any other object fails this
        // cast.
        ApplicationException applicationException = (ApplicationException) object;
        // Any error ends the pending refresh or load-more and stops the spinners; a failed page is
        // asked for again by the next load-more.
        isRefreshing = false;
        if (isLoadingMore) {
            isLoadingMore = false;
            // For example, if page 4 fails to load, pageNumber goes back to 3, and the next
            // load-more asks for "4" again.
            pageNumber--;
        }
        imagesGrid.getSwipeToRefresh().setRefreshing(false);
        imagesGrid.setLoadingMore(false);
        imagesGrid.hideMoreProgress();
        // Only network errors change the views. Every error closes the dialog.
        if (applicationException.getType() == ApplicationException.NETWORK_EXCEPTION) {
            // With videos on screen, the offline footer is shown.
            if (mediaCenterVideoAdapter.getItemCount() > 0) {
                ((BaseActivity)getActivity()).showOfflineFooterView();
            }else {
                // With nothing loaded, the offline view replaces the spinner, and tapping it
                // retries.
                imagesGrid.getEmptyView().findViewWithTag(PROGRESS_TAG).setVisibility(View.GONE);
                imagesGrid.getEmptyView().findViewWithTag(OFFLINE_TAG).setVisibility(View.VISIBLE);
                imagesGrid.getEmptyView().findViewWithTag(OFFLINE_TAG).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry is a refresh, so a successful result replaces the grid
                        // content.
                        MediaCenterVideoFragment.this.onRefresh();
                        imagesGrid.getEmptyView().findViewWithTag(OFFLINE_TAG).setVisibility(View.GONE);

                    }
                });
            }
        }
        hideProgressDialog();
    }

    @Override
    public void onSuccess(Object object) {
        // A result that is not a list only closes the dialog.
        if (object instanceof List) {
            if (isRefreshing) {
                mediaCenterVideoAdapter.clear();
                // After a refresh, the grid is cleared and paging restarts, so the next load-more
                // asks for "2".
                pageNumber = 1;
                isRefreshing = false;
            }
            isLoadingMore = false;
            List<Media> list = (List<Media>) object;
            // An empty page stops the load-more indicator but keeps the advanced page count and
            // the more listener.
            if (list.size() > 0) {
                mediaCenterVideoAdapter.insertItems(list);
            } else {
                imagesGrid.setLoadingMore(false);
                imagesGrid.hideMoreProgress();
            }
        }
        hideProgressDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the addListener call in init.
        MediaCenterController.getInstance().removeListener(this);

    }


}
