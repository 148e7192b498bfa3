/*
 * Loads news a page at a time in a background task, keeping the running list in newsList and the
 * first page in StoragePreferences. getNewsList returns the current list at once and queues the
 * next request; pageNum tracks the next page to ask for and is advanced only after a response that
 * carries news. One selected item is also held for later reads.
 */
package net.dradevo.android.pme.controllers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.NewsModel;
import net.dradevo.android.pme.data.models.responses.NewsResponse;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;
import net.dradevo.android.pme.data.sharedpreferences.StoragePreferences;
import net.dradevo.android.pme.interfaces.listeners.NewsListener;

public class NewsController extends BaseController {

    private static NewsController instance;
    /**
     * Page to request next; starts at 1, is reset to 1 by a refresh and rises by one after each
     * response with news.
     */
    private int pageNum = 1;
    private List<NewsModel> newsList;
    private NewsModel selectedNewsModel;

    private NewsController() {
        newsList = getCachedNewsList();
        if (newsList == null) {
            newsList = new ArrayList<>();
        }
    }

    public static NewsController getInstance() {
        if (instance == null) {
            instance = new NewsController();
        }
        return instance;
    }

    private List<NewsModel> getCachedNewsList() {
        return StoragePreferences.getCachedNews();
    }

    /**
     * Returns the list before the request finishes. New items reach NewsListener. refresh resets
     * to page 1 and the cached list, so the next response replaces the list and the cache instead
     * of appending.
     */
    public List<NewsModel> getNewsList(boolean refresh) {
        if (refresh) {
            pageNum = 1;
            newsList = getCachedNewsList();
        }

        requestNews();
        return newsList;
    }

    private void requestNews() {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsResponse newsResponse = RESTRequestExecutor.post(Config.Methods.GET_NEWS,
                            getNewsParams(), NewsResponse.class);
                    // A null response or null news list notifies nobody and leaves pageNum
                    // unchanged, so the next call asks for the same page again.
                    if (newsResponse != null && newsResponse.getNews() != null) {
                        // Example: refresh sets pageNum to 1; the reply replaces newsList with a
                        // copy and caches it, pageNum becomes 2, and the next call appends page 2
                        // and moves to 3. A list returned before the reply is not the new object,
                        // so it does not see that page 1.
                        if (pageNum == 1) {
                            newsList = new ArrayList<>(newsResponse.getNews());
                            cacheNews(newsList);
                        } else {
                            newsList.addAll(newsResponse.getNews());
                        }
                        pageNum++;
                        notifySuccess(newsResponse.getNews(), NewsListener.class);
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, NewsListener.class);
                }
            }

            private Map<String, Object> getNewsParams() {
                Map<String, Object> params = getParams();
                // Read when the task runs, so it sends pageNum as it stands at that moment.
                params.put("page", pageNum);
                return params;
            }
        });

    }

    private void cacheNews(List<NewsModel> newsList) {
        StoragePreferences.cacheNews(newsList);
    }

    public void setSelectedNews(NewsModel newsModel) {
        selectedNewsModel = newsModel;
    }

    public NewsModel getSelectedNews() {
        return selectedNewsModel;
    }
}
