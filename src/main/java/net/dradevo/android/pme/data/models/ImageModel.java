package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * model class that represents a single Image or Media item.
 */
public class ImageModel extends BaseModel {

  //A string represents image id
  @SerializedName("media_id")
  @Expose
  private String mediaId;
  //A string represents image code
  @SerializedName("media_code")
  @Expose
  private String mediaCode;
  //A string represents image city id
  @SerializedName("media_city_id")
  @Expose
  private String mediaCityId;
  //A string represents image city name
  @SerializedName("city_name")
  @Expose
  private String cityName;
  //A string represents image type
  @SerializedName("media_type")
  @Expose
  private String mediaType;
  //A string represents image url
  @SerializedName("media_url")
  @Expose
  private String mediaUrl;
  //A string represents image uploaded location
  @SerializedName("uploade_location")
  @Expose
  private String uploadeLocation;
  //A string represents uploaded by
  @SerializedName("uploade_by")
  @Expose
  private String uploadeBy;
  //A string represents upload date
  @SerializedName("uploade_at")
  @Expose
  private String uploadeAt;
  //A string represents image approval
  @SerializedName("media_approve")
  @Expose
  private String mediaApprove;
//A string represents image display
  @SerializedName("media_display")
  @Expose
  private String mediaDisplay;
//A string represents image description
  @SerializedName("description")
  @Expose
  private String mediaDescription;

  // a flag to determine whether the current item is a youtube clip or not
  @SerializedName("isYoutube")
  @Expose
  private String isYoutube;

  /**
   * This is serialized as "thumbnail". Like every field here it is null when the server omits the
   * key.
   */
  @SerializedName("thumbnail")
  @Expose
  private String thumbnail;

  /**
   * @return The mediaId
   */
  public String getMediaId() {
    return mediaId;
  }

  /**
   * @param mediaId The media_id
   */
  public void setMediaId(String mediaId) {
    this.mediaId = mediaId;
  }

  /**
   * @return The mediaCode
   */
  public String getMediaCode() {
    return mediaCode;
  }

  /**
   * @param mediaCode The media_code
   */
  public void setMediaCode(String mediaCode) {
    this.mediaCode = mediaCode;
  }

  /**
   * @return The mediaCityId
   */
  public String getMediaCityId() {
    return mediaCityId;
  }

  /**
   * @param mediaCityId The media_city_id
   */
  public void setMediaCityId(String mediaCityId) {
    this.mediaCityId = mediaCityId;
  }

  /**
   * @return The mediaType
   */
  public String getMediaType() {
    return mediaType;
  }

  /**
   * @param mediaType The media_type
   */
  public void setMediaType(String mediaType) {
    this.mediaType = mediaType;
  }

  /**
   * @return The mediaUrl
   */
  public String getMediaUrl() {
    return mediaUrl;
  }

  /**
   * @param mediaUrl The media_url
   */
  public void setMediaUrl(String mediaUrl) {
    this.mediaUrl = mediaUrl;
  }

  /**
   * @return The uploadeLocation
   */
  public String getUploadeLocation() {
    // The JSON keys are spelled "uploade_location", "uploade_by" and "uploade_at", and parsing
    // depends on that exact spelling. The Java names may change, but the @SerializedName values
    // must not.
    return uploadeLocation;
  }

  /**
   * @param uploadeLocation The uploade_location
   */
  public void setUploadeLocation(String uploadeLocation) {
    this.uploadeLocation = uploadeLocation;
  }

  /**
   * @return The uploadeBy
   */
  public String getUploadeBy() {
    return uploadeBy;
  }

  /**
   * @param uploadeBy The uploade_by
   */
  public void setUploadeBy(String uploadeBy) {
    this.uploadeBy = uploadeBy;
  }

  /**
   * @return The uploadeAt
   */
  public String getUploadeAt() {
    return uploadeAt;
  }

  /**
   * @param uploadeAt The uploade_at
   */
  public void setUploadeAt(String uploadeAt) {
    this.uploadeAt = uploadeAt;
  }

  /**
   * @return The mediaApprove
   */
  public String getMediaApprove() {
    // Approval and display are also strings rather than booleans, kept exactly as the server sends
    // them.
    return mediaApprove;
  }

  /**
   * @param mediaApprove The media_approve
   */
  public void setMediaApprove(String mediaApprove) {
    this.mediaApprove = mediaApprove;
  }

  /**
   * @return The mediaDisplay
   */
  public String getMediaDisplay() {
    return mediaDisplay;
  }

  /**
   * @param mediaDisplay The media_display
   */
  public void setMediaDisplay(String mediaDisplay) {
    this.mediaDisplay = mediaDisplay;
  }

  /**
   * @return The mediaDescription
   */
  public String getMediaDescription() {
    // This field reads the JSON key "description", not "media_description", so its name does not
    // follow the key pattern of its neighbours.
    return mediaDescription;
  }

  /**
   * @param mediaDescription The mediaDescription
   */
  public void setMediaDescription(String mediaDescription) {
    this.mediaDescription = mediaDescription;
  }

  /**
   * @return {@link ImageModel#isYoutube}
   */
  public String getIsYoutube() {
    // The flag is held as a String, not a boolean, so any check has to compare its text. It is
    // null when the key is absent.
    return isYoutube;
  }

  /**
   * @param isYoutube {@link ImageModel#isYoutube}
   */
  public void setIsYoutube(String isYoutube) {
    this.isYoutube = isYoutube;
  }

  /**
   * @return {@link ImageModel#thumbnail}
   */
  public String getThumbnail() {
    return thumbnail;
  }

  /**
   * @param thumbnail {@link ImageModel#thumbnail}
   */
  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  /**
   * @return The cityName
   */
  public String getCityName() {
    // This field reads "city_name", which has no "media_" prefix, unlike mediaCityId.
    return cityName;
  }

  /**
   * @param cityName The cityName
   */
  public void setCityName(String cityName) {
    this.cityName = cityName;
  }
}
