/*
 * Shows a paged grid of images served by the MediaCenterController singleton. init registers this
 * fragment as a controller listener and asks for page 1, and the controller reports each result
 * through onSuccess or onError. onRefresh asks for page 1 again, and onMoreAsked asks for the next
 * page. Two flags, isRefreshing and isLoadingMore, are shared by these callbacks: they decide
 * whether a result replaces the grid or is appended, and whether a failure takes back the page
 * count. The listener is removed again in onDetach.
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
import net.dradevo.android.pme.data.models.ImageModel;
import net.dradevo.android.pme.interfaces.listeners.BaseListener;
import net.dradevo.android.pme.interfaces.listeners.MediaCenterListener;
import net.dradevo.android.pme.ui.activities.BaseActivity;
import net.dradevo.android.pme.ui.adapters.MediaCenterImagesAdapter;
import net.dradevo.android.pme.ui.fragments.BaseFragment;
import net.dradevo.android.pme.util.NetworkingUtils;
import net.dradevo.android.pme.util.PaddingItemDecoration;
import net.dradevo.android.pme.util.UiUtils;

public class MediaCenterImagesFragment extends BaseFragment implements MediaCenterListener, SwipeRefreshLayout.OnRefreshListener, OnMoreListener, BaseListener {


    /**
     * Sent with every controller request alongside the page number.
     */
    public static String TYPE = "image";
    private SuperRecyclerView imagesGrid;
    private List<ImageModel> mImages;
    private MediaCenterImagesAdapter mediaCenterImagesAdapter;
    /**
     * Page numbers start at 1 and are sent to the controller as a string. A refreshed page 1 resets
     * this to 1, each accepted load-more request adds one, and a failed one takes it back.
     */
    private int pageNumber = 1;
    /**
     * Screen size in pixels, measured in init and used to size the progress dialog.
     */
    private int width, height;
    /**
     * Set by onRefresh and cleared when onSuccess gets a list or when onError runs. While it is
     * true, onMoreAsked refuses to advance the page.
     */
    private boolean isRefreshing = false;
    /**
     * Set after a load-more request and cleared when it ends. It tells onError whether pageNumber
     * has to be taken back.
     */
    private boolean isLoadingMore = false;
    private final String EMPTY_TAG = "empty_container";
    /**
     * Tags that find child views inside the grid's empty view. The offline view is shown after a
     * network error when the grid is empty, and the progress view is kept hidden.
     */
    private final String OFFLINE_TAG = "offline_view";
    private final String PROGRESS_TAG = "progress_container";




    @Override
    public Dialog getProgressDialog() {
        // Uses the width and height measured in init, so it is only sized to the screen once init
        // has run.
        return UiUtils.getProgressDialog(getActivity(), true, width, height);
    }

    public static Fragment newInstance() {
        return new MediaCenterImagesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_media_center_images, container, false);
        init(rootView);
        return rootView;
    }

    // initialize fragment's views
    private void init(View view) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Needs the fragment to be attached, because getActivity is dereferenced here.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        imagesGrid = (SuperRecyclerView) view.findViewById(R.id.images_grid);

        // Must run before the controller call below, because both the offline branch and the
        // callbacks use the adapter created in setupGrid.
        setupGrid();

        // Registered before the first request so that the controller can report that request's
        // result to this fragment.
        MediaCenterController.getInstance().addListener(this);

        // The returned list is put in the adapter right away only when offline. When online,
        // onSuccess fills the adapter instead.
        mImages = MediaCenterController.getInstance().getImages(String.valueOf(pageNumber), TYPE);
        if(!NetworkingUtils.isNetworkConnected())
            mediaCenterImagesAdapter.insertItems(mImages);
        UiUtils.overrideFonts(getActivity(),view);
        // The dialog stays up until onSuccess or onError calls hideProgressDialog.
        showProgressDialog();
    }

    // this method responsible for grid layout and infinite scroll
    private void setupGrid() {
        RecyclerView.LayoutManager manager;
        // Large and extra-large screens get 5 columns; all other screens get 3.
        if (UiUtils.isLargeScreen(getActivity()) || UiUtils.isXLargeScreen(getActivity())) {
            manager = new GridLayoutManager(getContext(), 5);
        } else {
            manager = new GridLayoutManager(getContext(), 3);
        }
        imagesGrid.setLayoutManager(manager);
        imagesGrid.addItemDecoration(new PaddingItemDecoration());
        imagesGrid.setRefreshingColorResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_red_light);
        imagesGrid.setRefreshListener(this);
        // Makes onMoreAsked the infinite-scroll callback, with a threshold of 1.
        imagesGrid.setupMoreListener(this, 1);
        mediaCenterImagesAdapter = new MediaCenterImagesAdapter(getContext());
        imagesGrid.setAdapter(mediaCenterImagesAdapter);
        // Hides the spinner in the empty view so that an empty grid does not look busy.
        imagesGrid.getEmptyView().findViewWithTag(PROGRESS_TAG).setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A refresh stops any load-more indicator and asks for page 1. isRefreshing then makes
        // onSuccess clear the adapter and restart the page count before inserting.
        if (isLoadingMore) {
            imagesGrid.setLoadingMore(false);
        }
        isRefreshing = true;
        // The list returned here is ignored; the refreshed page arrives through onSuccess.
        MediaCenterController.getInstance().getImages("1", TYPE);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // A pending refresh refuses load-more and stops its indicator. For example, with
        // pageNumber at 3 and a refresh in flight, scrolling to the end leaves it at 3, and
        // onSuccess then sets it to 1.
        if (!isRefreshing) {
            // After page 1 has loaded, the first load-more asks for "2". isLoadingMore is set only
            // after the request has been sent.
            pageNumber++;
            MediaCenterController.getInstance().getImages(String.valueOf(pageNumber), TYPE);
            isLoadingMore = true;
        } else {
            imagesGrid.setLoadingMore(false);
        }
    }

    @Override
    public void onError(Object object) {
        // The controller must pass an ApplicationException here, because any other object fails
        // this cast.
        ApplicationException applicationException = (ApplicationException) object;
        // Any error ends the pending refresh or load-more and stops the spinners; a failed page is
        // asked for again by the next load-more.
        isRefreshing = false;
        if (isLoadingMore) {
            isLoadingMore = false;
            // For example, if a load-more for page 3 fails, pageNumber goes back to 2, so the next
            // load-more asks for "3" again.
            pageNumber--;
        }
        imagesGrid.getSwipeToRefresh().setRefreshing(false);
        imagesGrid.setLoadingMore(false);
        imagesGrid.hideMoreProgress();
        // Only network errors change the views. Every error closes the progress dialog.
        if (applicationException.getType() == ApplicationException.NETWORK_EXCEPTION) {
            // When items are already on screen, the activity shows its offline footer while the
            // grid keeps its content.
            if (mediaCenterImagesAdapter.getItemCount() > 0) {
                ((BaseActivity)getActivity()).showOfflineFooterView();
            }else {
                // The spinner is hidden and the offline view is shown in its place. Tapping the
                // offline view retries.
                imagesGrid.getEmptyView().findViewWithTag(PROGRESS_TAG).setVisibility(View.GONE);
                imagesGrid.getEmptyView().findViewWithTag(OFFLINE_TAG).setVisibility(View.VISIBLE);
                imagesGrid.getEmptyView().findViewWithTag(OFFLINE_TAG).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry goes through onRefresh, so its result replaces the grid
                        // content. The offline view is then hidden until the next network error.
                        MediaCenterImagesFragment.this.onRefresh();
                        imagesGrid.getEmptyView().findViewWithTag(OFFLINE_TAG).setVisibility(View.GONE);

                    }
                });

            }
        }
        hideProgressDialog();
    }

    @Override
    public void onSuccess(Object object) {
        ((BaseActivity)getActivity()).hideOfflineFooterView();
        // A result that is not a list only closes the dialog.
        if (object instanceof List) {
            if (isRefreshing) {
                mediaCenterImagesAdapter.clear();
                // A refresh restarts paging. For example, after pages 1 to 4 have been loaded, a
                // refresh clears the grid and sets pageNumber back to 1, so the next load-more
                // asks for "2".
                pageNumber = 1;
                isRefreshing = false;
            }
            isLoadingMore = false;
            List<ImageModel> list = (List<ImageModel>) object;
            // An empty page only stops the load-more indicator. The page count stays advanced and
            // the more listener stays set, so a later scroll asks for the following page.
            if (list.size() > 0) {
                mediaCenterImagesAdapter.insertItems(list);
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
        // Matches the addListener call in init, so the controller stops calling back a fragment
        // that has been detached.
        MediaCenterController.getInstance().removeListener(this);
    }

}
