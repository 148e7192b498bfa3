package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import net.dradevo.android.pme.data.models.ImageModel;

/**
 * A Response Handler for the media list response.
 *
 */
public class AllMediaResponse extends BaseResponse {

  /**
   * A flag designate whether there are more media (images or clips) to load or not
   */
  @SerializedName("isNext")
  @Expose
  private int isNext;
  /**
   * A list of returned media (images and videos)
   */
  @SerializedName("image")
  @Expose
  private List<ImageModel> image = new ArrayList<>();

  /**
   * @return A list of returned media (images and videos)
   */

  public List<ImageModel> getImage() {
    // The list starts empty, so a response without an "image" key gives an empty list rather than
    // null.
    return image;
  }

  /**
   *
   * @param image A list of returned media (images and videos)
   */

  public void setImage(List<ImageModel> image) {
    this.image = image;
  }


  /**
   * @return A flag designate whether there are more media (images or clips) to load or not
   */
  public int getIsNext() {
    // This flag is an int rather than a boolean. It stays 0 when the key is absent.
    return isNext;
  }

  /**
   * @param isNext A flag designate whether there are more media (images or clips) to load or not
   */
  public void setIsNext(int isNext) {
    this.isNext = isNext;
  }
}
