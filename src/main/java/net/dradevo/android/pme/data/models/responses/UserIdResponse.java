package net.dradevo.android.pme.data.models.responses;

import com.google.gson.annotations.Expose;

/**
 * A Response Handler for a new user id given by the server.
 */
public class UserIdResponse extends BaseResponse {

  @Expose
  private String userId;

  public String getUserId() {
    return userId;
  }
}
