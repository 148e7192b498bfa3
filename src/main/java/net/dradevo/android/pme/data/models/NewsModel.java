/*
 * Holds one news item parsed with Gson from the server's news answers. Only the four @Expose
 * fields are read.
 */
package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;

/**
 * A news item; publishDate is in epoch milliseconds.
 */
public class NewsModel extends BaseModel {

  @Expose
  private String newsTitle;
  @Expose
  private String description;
  @Expose
  private String imageUrl;
  /**
   * A primitive long, so a missing value reads as 0.
   */
  @Expose
  private long publishDate;

  public String getNewsTitle() {
    return newsTitle;
  }

  public String getDescription() {
    return description;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public long getPublishDate() {
    return publishDate;
  }
}
