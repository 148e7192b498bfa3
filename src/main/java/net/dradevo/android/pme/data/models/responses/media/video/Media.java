/*
 * Carries one media-centre video read from JSON. SerializedName maps the snake_case keys to the
 * fields. It is the item type of VideoResponse's list and the single item of VideoModel.
 */
package net.dradevo.android.pme.data.models.responses.media.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.dradevo.android.pme.data.models.BaseModel;

/**
 * One video of the media centre; isYoutube is "1" for a YouTube address, and uploadeAt is in epoch
 * milliseconds.
 */
public class Media extends BaseModel {

  @Expose
  @SerializedName("media_id")
  private String mediaId;
  @Expose
  @SerializedName("media_url")
  private String mediaUrl;
  /**
   * Kept as text, so compare it with the string "1", not with a number.
   */
  @Expose
  @SerializedName("isYoutube")
  private String isYoutube;
  /**
   * Declared as Object, so Gson fills it with whatever the JSON holds there: a string, a number, a
   * map, a list or null.
   */
  @Expose
  @SerializedName("city_name")
  private Object cityName;
  @Expose
  @SerializedName("description")
  private String description;
  /**
   * A boxed Long that stays null when "uploade_at" is missing.
   */
  @Expose
  @SerializedName("uploade_at")
  private Long uploadeAt;

  public String getMediaId() {
    return mediaId;
  }

  public String getMediaUrl() {
    return mediaUrl;
  }

  public String getIsYoutube() {
    return isYoutube;
  }

  public Object getCityName() {
    return cityName;
  }

  public String getDescription() {
    return description;
  }

  public Long getUploadeAt() {
    return uploadeAt;
  }
}
