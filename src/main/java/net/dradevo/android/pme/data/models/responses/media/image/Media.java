/*
 * Carries one media-centre image. SerializedName maps the JSON's snake_case keys, such as
 * "media_url", to the camelCase fields. OneMediaResponse wraps one of these.
 */
package net.dradevo.android.pme.data.models.responses.media.image;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.dradevo.android.pme.data.models.BaseModel;

/**
 * One image of the media centre; uploadeAt is in epoch milliseconds.
 */
public class Media extends BaseModel {

  @Expose
  @SerializedName("media_url")
  private String mediaUrl;
  @Expose
  @SerializedName("city_name")
  private String cityName;
  @Expose
  @SerializedName("description")
  private String description;
  /**
   * A boxed Long, so a missing "uploade_at" stays null rather than 0; check for null before
   * unboxing.
   */
  @Expose
  @SerializedName("uploade_at")
  private Long uploadeAt;

  public String getMediaUrl() {
    return mediaUrl;
  }

  public String getCityName() {
    return cityName;
  }

  public String getDescription() {
    return description;
  }

  public Long getUploadeAt() {
    return uploadeAt;
  }
}
