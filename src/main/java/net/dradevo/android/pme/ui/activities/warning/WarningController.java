/*
 * Runs warning-detail requests off the main thread through one shared instance. requestWarning
 * posts GET_WARNING_DETAILS with the base parameters plus warningId. It passes a non-null
 * WarningNotificationModel to notifySuccess, or an ApplicationException to notifyError, and tags
 * both with WarningResponseListener.class.
 */
package net.dradevo.android.pme.ui.activities.warning;

import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.controllers.BaseController;
import net.dradevo.android.pme.data.exceptions.ApplicationException;
import net.dradevo.android.pme.data.models.WarningNotificationModel;
import net.dradevo.android.pme.data.network.RESTRequestExecutor;

public class WarningController extends BaseController {

    private static WarningController instance;

    private int warningID;

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static WarningController getInstance() {
        if (instance == null)
            instance = new WarningController();
        return instance;
    }

    public void requestWarning(int warningID) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    WarningNotificationModel warningResponse = RESTRequestExecutor.post(Config.Methods.GET_WARNING_DETAILS,
                            getWarningParam(warningID),
                            WarningNotificationModel.class);
                    // A null response calls neither notifySuccess nor notifyError, so a waiting
                    // listener gets no callback.
                    if (warningResponse != null) {
                        notifySuccess(warningResponse, WarningResponseListener.class);
                    }
                } catch (ApplicationException e) {
                    e.printStackTrace();
                    notifyError(e, WarningResponseListener.class);
                }
            }

            // Starts from the controller's base parameter map from getParams and adds the warning
            // id under warningId.
            private Map<String, Object> getWarningParam(int warningID) {
                Map<String, Object> params = WarningController.this.getParams();
                params.put("warningId", warningID);
                return params;
            }
        });

    }
}
