package net.dradevo.android.pme.data.models.responses.media.image;

import com.google.gson.annotations.Expose;

import net.dradevo.android.pme.data.models.responses.BaseResponse;

/**
 * A Response Handler for one image of the media centre.
 */
public class OneMediaResponse extends BaseResponse {

  @Expose
  private Media media;

  public Media getMedia() {
    return media;
  }
}
