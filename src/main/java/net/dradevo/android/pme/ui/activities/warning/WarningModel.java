package net.dradevo.android.pme.ui.activities.warning;

import com.google.gson.annotations.Expose;

import net.dradevo.android.pme.data.models.BaseModel;

/**
 * A weather warning in Arabic and English: its level (type), where it was announced, the region,
 * the phenomenon (status) and its description; the starting and ending dates are epoch
 * milliseconds as text.
 */
public class WarningModel extends BaseModel {

  @Expose
  private String type;
  @Expose
  private String typeEn;
  @Expose
  private String announcementLocation;
  @Expose
  private String announcementLocationEn;
  @Expose
  private String region;
  @Expose
  private String regionEn;
  @Expose
  private String status;
  @Expose
  private String statusEn;
  @Expose
  private String statusDescription;
  @Expose
  private String statusDescriptionEn;
  @Expose
  private String startingDate;
  @Expose
  private String endingDate;

  public String getType() {
    return type;
  }

  public String getTypeEn() {
    return typeEn;
  }

  public String getAnnouncementLocation() {
    return announcementLocation;
  }

  public String getAnnouncementLocationEn() {
    return announcementLocationEn;
  }

  public String getRegion() {
    return region;
  }

  public String getRegionEn() {
    return regionEn;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusEn() {
    return statusEn;
  }

  public String getStatusDescription() {
    return statusDescription;
  }

  public String getStatusDescriptionEn() {
    return statusDescriptionEn;
  }

  public String getStartingDate() {
    return startingDate;
  }

  public String getEndingDate() {
    return endingDate;
  }
}
