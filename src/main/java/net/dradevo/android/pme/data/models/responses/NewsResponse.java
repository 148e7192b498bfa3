package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;

import java.util.List;

import net.dradevo.android.pme.data.models.NewsModel;

/**
 * A Response Handler for a page of news.
 */
public class NewsResponse extends BaseResponse {

  @Expose
  private List<NewsModel> news;

  public List<NewsModel> getNews() {
    return news;
  }
}
