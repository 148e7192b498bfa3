package net.dradevo.android.pme.data.models;

import com.google.gson.annotations.Expose;

import net.dradevo.android.pme.ui.activities.warning.WarningModel;

/**
 * The details of a warning asked for by its id (from a push notification).
 */
public class WarningNotificationModel extends BaseModel {

  @Expose
  private WarningModel warning;

  public WarningModel getWarning() {
    return warning;
  }
}
