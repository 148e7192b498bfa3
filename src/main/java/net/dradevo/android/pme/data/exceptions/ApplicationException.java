/*
 * Checked exception that carries an integer type code, a message and an optional JSON object of
 * validation errors. Constructors that take a type get their message from getExceptionMsg unless
 * the caller supplies one. getAppException converts arbitrary exceptions into this type, so
 * controllers can catch a single class and branch on getType.
 */
package net.dradevo.android.pme.data.exceptions;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class to represent the main exception in the application.
 */
public class ApplicationException extends Exception {

    /**
     * The codes are not contiguous, and getExceptionMsg has no case for 0, 401 or 422, so those
     * types get the unknown-error message.
     */
    public static final int UNKNOWN_EXCEPTION = 0;
    public static final int NETWORK_EXCEPTION = 1;
    public static final int JSON_PARSING_EXCEPTION = 2;
    public static final int WS_PARAM_EXCEPTION = 3;
    public static final int WS_SERVER_EXCEPTION = 4;
    public static final int OBJECT_INSTANTIATION_EXCEPTION = 5;
    public static final int DATE_PARSING_EXCEPTION = 6;
    public static final int FALIED_LOGIN_EXCEPTION = 8;
    public static final int WRONNG_CREDNTIALS_EXCEPTION = 401;
    public static final int VALIDATION_ERRORS = 422;

    public static final int NO_INFLATER_FOUND_EXCEPTION = 9;
    public static final int NO_ACTIVITY_FOUND_EXCEPTION = 11;
    public static final int NO_SECTION_ID_ADDED_FOR_ACTIVITY_EXCEPTION = 12;
    public static final int WRONNG_APP_CODE_EXCEPTION = 25;
    public static final int TIMEOUT_EXCEPTION = 26;


    public static final int APPENDING_TO_NULL_URL_EXCEPTION = 160;
    public static final int NO_DATA_EXCEPTION = 161;
    /**
     * This var to store type of the exceptions that occurred in the
     * application to be handled correctly in the app.
     */
    private int type;
    /**
     * Only set by the JSONObject constructor, so it is null for every other constructor.
     */
    private JSONObject errors;


    /**
     * The caller's message is used as given and no errors object is kept.
     */
    public ApplicationException(int type, String detailMessage) {
        super(detailMessage);
        this.type = type;
    }

    /**
     * The message comes from the type, while the JSON object is kept for getErrors.
     */
    public ApplicationException(int type, JSONObject detailMessage) {
        super(getExceptionMsg(type));
        this.type = type;
        this.errors = detailMessage;
    }

    /**
     * The type is left at its default of 0, which equals UNKNOWN_EXCEPTION.
     */
    public ApplicationException(String detailMessage) {
        super(detailMessage);
    }

    public ApplicationException(int type) {
        super(getExceptionMsg(type));
        this.type = type;
    }


    /**
     * @return type of this exception.
     */
    public int getType() {
        return type;
    }

    /**
     * @return The description of the validation errors.
     */
    public JSONObject getErrors() {
        return errors;
    }

    /**
     * @param type type of exception.
     * @return msg to be used for this exception
     */
    private static String getExceptionMsg(int type) {
        // Any code without a case below keeps this default, for example 7, 401 or 422.
        String msg = "An unknown error has occurred";

        switch (type) {
            case NETWORK_EXCEPTION:
                msg = "No internet connection";
                break;
            case JSON_PARSING_EXCEPTION:
                msg = "An error has ocurred while parsing JSON";
                break;
            case WS_PARAM_EXCEPTION:
                msg = "A WS parameter is missing or invalid";
                break;
            case WS_SERVER_EXCEPTION:
                msg = "A server side has ocurred";
                break;
            case OBJECT_INSTANTIATION_EXCEPTION:
                msg = "An exception has ocurred while instantiating an object from its Class object";
                break;
            case APPENDING_TO_NULL_URL_EXCEPTION:
                msg = "You tried to append null to a url";
                break;
            case DATE_PARSING_EXCEPTION:
                msg = "An error has ocurred while parsing string into date";
                break;
            case NO_SECTION_ID_ADDED_FOR_ACTIVITY_EXCEPTION:
                msg = "A section id must be added for the intent builder";
                break;
            case NO_ACTIVITY_FOUND_EXCEPTION:
                msg = "No activity found to handle this action";
                break;
            case NO_INFLATER_FOUND_EXCEPTION:
                msg = "No inflater was found for the requested view type";
                break;
            case FALIED_LOGIN_EXCEPTION:
                // These two types use their constant names as the message.
                msg = "FALIED_LOGIN_EXCEPTION";
                break;
            case WRONNG_APP_CODE_EXCEPTION:
                msg = "WRONNG_APP_CODE_EXCEPTION";
                break;
            case NO_DATA_EXCEPTION:
                msg = "No data available at server";
                break;
            case TIMEOUT_EXCEPTION:
                msg = "Server Error";
                break;

        }
        return msg;
    }

    /**
     * Used to get the correct application exception from a normal exception,
     * so we can show specific messages for each exception that may happen
     * in the app.
     *
     * @param e the exception that occurred in the application.
     * @return the correct application exception for the input exception.
     */
    public static ApplicationException getAppException(Exception e) {
        // The order matters: SocketTimeoutException is a subclass of IOException, so it has to be
        // tested first, or timeouts would be reported as NETWORK_EXCEPTION.
        if (e instanceof ApplicationException) {
            return (ApplicationException) e;
        } else if (e instanceof InstantiationException || e instanceof IllegalAccessException) {
            return new ApplicationException(OBJECT_INSTANTIATION_EXCEPTION);
        }else if (e instanceof SocketTimeoutException) {
            return new ApplicationException(TIMEOUT_EXCEPTION);
        } else if (e instanceof IOException) {
            return new ApplicationException(NETWORK_EXCEPTION);
        } else if (e instanceof JSONException || e instanceof JsonSyntaxException) {
            return new ApplicationException(JSON_PARSING_EXCEPTION);
        } else if (e instanceof ParseException) {
            return new ApplicationException(DATE_PARSING_EXCEPTION);
        } else {
            // Anything else, such as a NullPointerException, becomes UNKNOWN_EXCEPTION with the
            // default message, and the original exception is not attached as the cause.
            return new ApplicationException(UNKNOWN_EXCEPTION);
        }

    }
}
