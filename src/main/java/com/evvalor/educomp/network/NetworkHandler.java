/*
 * Base Retrofit callback that sends each reply to one of three overridable hooks: handleResponse,
 * handleError or handleFailure. A successful HTTP reply is cast to BaseResponse. A warning in it
 * is shown first, either as a blocker dialog or as a message. The warning is then cleared and the
 * same reply goes back through onResponse, which passes a server error to handleError and any
 * other body to handleResponse. Unsuccessful HTTP replies and transport errors go to onFailure,
 * which logs them, hides the loader, shows a message chosen by cause type and calls handleFailure.
 * A hook returns true once it has dealt with its input; false only produces a log line.
 */
package com.evvalor.educomp.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evvalor.educomp.core.AppLogManager;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.Warning;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkHandler<T> implements Callback<T> {
    /**
     * Compared as the string "514" against the error code in the body, not against the HTTP
     * status.
     */
    private final static int SESSION_TIMEOUT_CODE = 514;
    public final static int FORCE_UPGRADE_CODE = 4030;
    public final static int CART_MAX_QUANTITY_CODE = 454;

    public final Context context;
    private final MasterView masterView;

    public NetworkHandler(Context context, MasterView masterView) {
        this.context = context;
        this.masterView = masterView;
    }

    /**
     * The default returns false, so onResponse logs the body as unhandled; subclasses override
     * this and return true once they have consumed it.
     */
    public boolean handleResponse(Request request, BaseResponse response) {
        return false;
    }

    /**
     * Handles only the session-timeout code: it logs the user out, shows a toast through the
     * application context and returns true. Any other code returns false, so an override can call
     * super first and deal with the rest.
     */
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        boolean errorHandled = false;
        if (error != null) {
            if (error.errorCode.equals(String.valueOf(SESSION_TIMEOUT_CODE))) {
                //session is expired
                UserAgent.getInstance().logout(FliplearnApp.getInstance());
                Toast.makeText(FliplearnApp.getInstance(), "Your session has expired. Sign in again to continue.", Toast.LENGTH_SHORT).show();
                errorHandled = true;
            }
        }
        return errorHandled;
    }

    /**
     * The default returns false, so onFailure logs the failure as unhandled.
     */
    public boolean handleFailure(Request request, Exception exception) {
        return false;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Success needs a non-null reply, a 2xx status and no error body; anything else goes down
        // the failure path.
        if (isRequestSuccessful(response)) {
            // Without a MasterView, a successful reply reaches none of the hooks.
            if (masterView != null) {
                // T must be a BaseResponse subtype, or this cast throws ClassCastException.
                final BaseResponse baseResponse = (BaseResponse) response.body();
                if (baseResponse.warning != null) {
                    // A warning takes precedence; handleWarning ends by clearing it and calling
                    // onResponse again, and that second pass reaches the error or response branch.
                    handleWarning(baseResponse.warning, call, response);
                } else{
                    if (baseResponse.error != null) {
                        // The error is logged with the screen's class name before the hook runs,
                        // whether or not the hook handles it.
                        AppLogManager.getInstance().saveErrorLogs(call.request(), response, masterView.getClass().getSimpleName());
                        boolean isErrorHandled = handleError(call.request(), baseResponse.error);
                        if (!isErrorHandled) {
                            Log.e(getClass().getSimpleName(), String.format("Request: (%s), Error not handled: (%s)", call.request().url(), baseResponse.toString()));
                        }
                    } else {
                        boolean isHandled = handleResponse(call.request(), baseResponse);
                        if (!isHandled) {
                            Log.e(getClass().getSimpleName(), String.format("Request: (%s), Response not handled: (%s)", call.request().url(), baseResponse.toString()));
                        }
                    }
                }
            }
        } else {
            // The error body text is wrapped in ApiErrorException, so onFailure shows the
            // invalid-response message; if reading the body fails, the IOException becomes the
            // cause instead.
            Throwable throwable;
            try {
                throwable = new ErrorUtils.ApiErrorException(response.errorBody().string());
            } catch (IOException e) {
                throwable = e;
                e.printStackTrace();
            }
            onFailure(call, throwable);
        }
    }

    private boolean isRequestSuccessful(Response<T> response) {
        return response != null && response.isSuccessful() && response.errorBody() == null;
    }

    /**
     * Clearing the warning before re-entering onResponse stops the warning branch from running
     * again, which would otherwise repeat without end.
     */
    private void sendResponseBackToHandle(Call<T> call, Response<T> response) {
        ((BaseResponse) response.body()).warning = null;
        onResponse(call, response);
    }

    private void handleWarning(final Warning warning, final Call<T> call, final Response<T> response) {
        // With no screen to show on, or a blank warning type, nothing is displayed and the reply
        // carries on at once.
        if (context == null || masterView == null || DisplayUtils.isEmptyOrNull(warning.type)) {
            sendResponseBackToHandle(call, response);
        } else if (warning.type.equalsIgnoreCase("blocker")) {
            if (!PreferenceUtils.isWarningAlertShown(context))
            DisplayUtils.showWarningAlert(context, warning, new WarningDialogListener() {

                @Override
                public void onCancelWarning() {
                    sendResponseBackToHandle(call, response);
                }
            });
            else
                sendResponseBackToHandle(call, response);
        } else {
            //non blocker warning type
            masterView.showMessage(warning.message);
            sendResponseBackToHandle(call, response);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
        // Every failure is logged, even without a screen; the screen name is then an empty string.
        AppLogManager.getInstance().saveErrorLogs(call.request(), throwable.toString(), masterView != null ? masterView.getClass().getSimpleName() : "");

        // UI feedback and handleFailure run only when both a screen and a context exist.
        if (masterView != null && context != null) {
            masterView.hideLoader();
            // Wrapping makes the original throwable the cause and gives handleFailure an Exception
            // even for ApiErrorException, which extends Throwable directly.
            Exception exception = new Exception(throwable);
            // Only the direct cause is checked. For example, an error body wrapped above shows
            // "Server sent an invalid response", while a plain IOException shows no message but
            // still reaches handleFailure.
            if (exception.getCause() instanceof UnknownHostException) {
                masterView.showMessage("Unable to connect. Please make sure you are connected to a network.");
            } else if (exception.getCause() instanceof MalformedJsonException) {
                masterView.showMessage("Server sent an invalid response. Please try again later.");
            } else if (exception.getCause() instanceof SSLHandshakeException) {
                masterView.showMessage("Server sent an invalid response. Please try again later.");
            } else if (exception.getCause() instanceof ErrorUtils.ApiErrorException) {
                masterView.showMessage("Server sent an invalid response. Please try again later.");
            } else if (exception.getCause() instanceof SocketTimeoutException) {
                masterView.showMessage("Timeout occurred. Please try again later.");
            }

            boolean isHandled = handleFailure(call.request(), exception);
            if (!isHandled) {
                Log.e(getClass().getSimpleName(), String.format("Request: (%s), Failure not handled: (%s)", call.request().url(), throwable.getMessage()));
            }
        }
    }

    //region Alert Dialog
    public interface WarningDialogListener {
        /**
         * handleWarning passes an implementation of this to DisplayUtils.showWarningAlert, and
         * that implementation resumes the held reply when called.
         */
        void onCancelWarning();
    }

    //endregion
}
