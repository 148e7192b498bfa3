package net.dradevo.android.pme.data.models.responses.media.video;

import com.google.gson.annotations.Expose;

import net.dradevo.android.pme.data.models.responses.BaseResponse;

/**
 * A Response Handler for one video of the media centre.
 */
public class VideoModel extends BaseResponse {

  @Expose
  private Media media;

  public Media getMedia() {
    return media;
  }
}
