/*
 * Makes one blocking HTTP exchange per call with HttpURLConnection, sent to Config.BASE_URL
 * followed by the method name. The answer body becomes the caller's response class through
 * DataHelper. get and post differ only in where execute puts the encoded parameters. Exceptions
 * raised inside the exchange, including those built from error statuses, pass through
 * ApplicationException.getAppException before they leave, and the connection is closed whether the
 * call succeeds or fails.
 */
package net.dradevo.android.pme.data.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import net.dradevo.android.pme.app.Config;
import net.dradevo.android.pme.data.exceptions.ApplicationException;

/**
 * Calls a server method on the calling thread and reads its JSON answer into the response class.
 * GET sends the parameters in the query, POST as a form. Every failure is an ApplicationException:
 * no connection, a timeout, an answer that is not the expected JSON, or an error status of the
 * server (400: WS_PARAM_EXCEPTION, 401 and 422: their own types with the error details, 404:
 * NO_DATA_EXCEPTION, others: WS_SERVER_EXCEPTION).
 */
public class RESTRequestExecutor {

    /**
     * One minute, used for the connect and for the read separately, so one request can wait about
     * two minutes in all.
     */
    private static final int TIMEOUT_MILLIS = 60 * 1000;

    public static <T> T get(String method, Map<String, Object> params, Class<T> responseType) throws ApplicationException {
        return execute("GET", method, params, responseType);
    }

    public static <T> T post(String method, Map<String, Object> params, Class<T> responseType) throws ApplicationException {
        return execute("POST", method, params, responseType);
    }

    private static <T> T execute(String verb, String method, Map<String, Object> params, Class<T> responseType) throws ApplicationException {
        // Checked before the try, so this exception is thrown as it is, without going through
        // getAppException.
        if (method == null) {
            throw new ApplicationException(ApplicationException.APPENDING_TO_NULL_URL_EXCEPTION);
        }
        HttpURLConnection connection = null;
        try {
            // Encoded for both verbs. An empty map gives "", which leaves a GET address ending in
            // a bare "?".
            String form = encode(params);
            boolean isGet = verb.equals("GET");
            // The method is appended with no separator, so the slash must come from BASE_URL or
            // from the method string.
            connection = (HttpURLConnection) new URL(Config.BASE_URL + method + (isGet ? "?" + form : "")).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(verb);
            if (!isGet) {
                // Must be set before getOutputStream is called.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                // Encoded in UTF-8 to match the charset declared in the header above.
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Sends the request, which is the point where a GET actually leaves, and waits for the
            // status.
            int status = connection.getResponseCode();
            // From 400 upward the body is on the error stream. That stream can be null, and read
            // then returns "".
            String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                // Thrown inside the try, so execute's catch passes it to getAppException as well.
                throw statusException(status, body);
            }
            // An empty body deserializes to null, so a 200 answer with no content ends in
            // NO_DATA_EXCEPTION.
            T response = DataHelper.deserialize(body, responseType);
            if (response == null) {
                throw new ApplicationException(ApplicationException.NO_DATA_EXCEPTION);
            }
            return response;
        } catch (Exception e) {
            // Covers I/O errors, timeouts, Gson parse errors and the ApplicationExceptions built
            // above.
            throw ApplicationException.getAppException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Declares Exception because new JSONObject throws on a body that is not JSON. execute's catch
     * then turns that into an ApplicationException.
     */
    private static ApplicationException statusException(int status, String body) throws Exception {
        switch (status) {
            // Per the class comment, these are 401 and 422. Their body is parsed so that the error
            // details go into the exception.
            case ApplicationException.WRONNG_CREDNTIALS_EXCEPTION:
            case ApplicationException.VALIDATION_ERRORS:
                return new ApplicationException(status, new JSONObject(body));
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return new ApplicationException(ApplicationException.WS_PARAM_EXCEPTION, body);
            case HttpURLConnection.HTTP_NOT_FOUND:
                return new ApplicationException(ApplicationException.NO_DATA_EXCEPTION, body);
            default:
                return new ApplicationException(ApplicationException.WS_SERVER_EXCEPTION, body);
        }
    }

    /**
     * Joins the entries with '&' in the map's iteration order and URL-encodes each key and value.
     * For example, a value "a b" becomes "a+b", and a null value becomes the text "null" through
     * String.valueOf.
     */
    private static String encode(Map<String, Object> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return form.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The null test in the loop condition turns a missing error stream into an empty body.
        for (int n; in != null && (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        if (in != null) {
            in.close();
        }
        // Decodes the collected bytes as UTF-8, whatever charset the server declares.
        return bytes.toString("UTF-8");
    }
}
