package app.api;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import android.content.Context;

import app.network.error.ErrorParser;
import app.network.security.SslSockets;

import com.smarthome.stratus.rest.exception.ActionForbiddenException;
import com.smarthome.stratus.rest.exception.InvalidCertificatesException;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.PPToSException;
import com.smarthome.stratus.rest.exception.UserNotAuthorizedException;
import com.smarthome.utils.logger.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Interceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retrofit client with interceptors for session handling and headers.
 */
public class ApiClient {

    /**
     * Supplies and renews the session ID that SessionInterceptor sends. An IOException from
     * renewSession is handled in the interceptor like any other I/O failure.
     */
    public interface SessionStore {
        String getSessionId();
        void setError(String error);
        void renewSession(String sessionId) throws IOException;
    }

    public static final Logger logger = Logger.create(ApiClient.class);
    /**
     * Static and replaced on every init, so it always refers to the jar of the most recently built
     * client.
     */
    public static MemoryCookieJar cookieJar;

    public static OkHttpClient.Builder clientBuilder;
    /**
     * Read on every request by sendWithHeaders for the "lbCookie" and "ssoLevel" header entries. A
     * null value is sent as an empty string.
     */
    public static String lbCookie;
    public static String ssoLevel;

    /**
     * Returns current cookie jar
     *
     * @return The cookie jar
     */
    public static MemoryCookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * Returns the logger
     *
     * @return The logger
     */
    public static Logger getLogger() {
        return logger;
    }

    /**
     * Constructs a Retrofit builder for the given URL
     *
     * @param context Android context
     * @param url Base URL of the API
     * @param store The instance of the session client
     * @param apiHeaders Additional headers
     * @return The Retrofit builder
     */
    public static Retrofit.Builder buildRetrofit(final Context context, final String url, final SessionStore store, final String[] apiHeaders) {
        // Runs on every call and overwrites the static builder and cookie jar.
        init(context, store, apiHeaders);

        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(clientBuilder.build());
    }

    /**
     * Creates API interface for the given URL
     *
     * @param context Android context
     * @param interfaceClass The interface to generate requests with
     * @param url Base URL of the API
     * @param store The instance of the session client
     * @param apiHeaders Additional headers
     * @return The API interface
     */
    public static <S> S createService(final Context context, Class<S> interfaceClass, final String url, final SessionStore store, final String[] apiHeaders) {
        return buildRetrofit(context, url, store, apiHeaders).build().create(interfaceClass);
    }

    /**
     * Initializes interceptors and cookie jar.
     *
     * @param context Android context
     * @param store The instance of the session client
     * @param addHeaders Additional headers
     */
    public static void init(final Context context, final SessionStore store, final String[] addHeaders) {
        clientBuilder = new OkHttpClient.Builder();
        cookieJar = new MemoryCookieJar();
        SslSockets.initRestSocketFactory(context, clientBuilder);

        // The lambda keeps a reference to addHeaders and reads the array again on each request.
        clientBuilder.addInterceptor(chain -> interceptWithHeaders(addHeaders, chain));

        clientBuilder.addInterceptor(new SessionInterceptor(store));
        clientBuilder.cookieJar(cookieJar);
        clientBuilder.connectTimeout(25, TimeUnit.SECONDS);
        clientBuilder.readTimeout(25, TimeUnit.SECONDS);
    }

    /**
     * An interceptor adding the session ID to requests and handling session related error responses
     */
    public static class SessionInterceptor implements Interceptor {

        public final SessionStore store;
        // The jar of the client this interceptor was built for; init sets cookieJar first.
        private final MemoryCookieJar jar = cookieJar;

        public SessionInterceptor(SessionStore store) {
            this.store = store;
        }

        /**
         * Adds session ID to the request header and maps error responses
         */
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // request keeps the unmodified original. The retry below rebuilds its header from
            // request, not from method.
            Request method = chain.request();
            getLogger().debug("Intercept: Request URL: " + request.url());

            // Any URL containing "auth/login" counts as the login route. It goes out without
            // sessionId, and only it gets the 300 handling.
            if (!request.url().toString().contains("auth/login")) {
                getLogger().debug("Intercept: Add Session to Header to NON Login Routes!");
                method = request.newBuilder().header("sessionId", store.getSessionId()).build();
            }

            try {
                okhttp3.Response response = chain.proceed(method);

                // The error is stored before PPToSException is thrown, so the store already holds
                // it when the caller sees the exception.
                if (response.code() == 300 && request.url().toString().contains("auth/login")) {
                    // PPToS
                    store.setError(ErrorParser.getError(response));
                    jar.clear();
                    throw new PPToSException();
                }

                // A 401, 403 or 404 on a non-login route is retried exactly once with the store's
                // current session ID. The retry's response is returned whatever its status. A
                // response whose q() is "Not Found" is returned as is.
                if ((response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_NOT_FOUND || response.code() == HttpURLConnection.HTTP_FORBIDDEN) &&
                        !request.url().toString().contains("auth/login") &&
                        !response.message().equals("Not Found")) {
                    String errorMessage = ErrorParser.getMessage(response);
                    if (errorMessage.equals("Action forbidden")) {
                        throw new ActionForbiddenException();
                    }
                    // Only 403 renews the session. 401 and 404 retry with the unchanged ID.
                    if (response.code() == HttpURLConnection.HTTP_FORBIDDEN) { // Sesssion expired
                        store.renewSession(store.getSessionId());
                    }
                    method = request.newBuilder().header("sessionId", store.getSessionId()).build();
                    return chain.proceed(method);
                }

                return response;

            } catch (IOException e) {
                getLogger().error("Intercept: " + e.getMessage());
                // This check runs first, so a certificate failure becomes
                // InvalidCertificatesException even if it is one of the types passed through
                // below.
                if (e.getMessage() != null && e.getMessage().contains("security.cert.")) {
                    throw new InvalidCertificatesException(e.getMessage());
                }
                // Exceptions thrown inside the try block also land in this catch. Listing them
                // here keeps them unchanged instead of turning them into NoInternetException.
                if (e instanceof ActionForbiddenException
                        || e instanceof PPToSException
                        || e instanceof UserNotAuthorizedException
                        || e instanceof SocketTimeoutException
                        ) {
                    throw e;
                }
                throw new NoInternetException(e.getMessage());
            }
        }
    }

    /**
     * An interceptor adding headers to the next request
     */
    public static okhttp3.Response interceptWithHeaders(String[] addHeaders, Interceptor.Chain chain) throws IOException {
        return sendWithHeaders(chain, addHeaders);
    }

    /**
     * Adds Headers to the next Request
     */
    public static okhttp3.Response sendWithHeaders(Interceptor.Chain chain, String[] additionalHeaders) throws IOException {
        // Every request gets Accept: application/json, then the extra entries.
        Request.Builder addHeaders = chain.request()
                .newBuilder()
                .header("Accept", "application/json");
        for (String headerString : additionalHeaders) {

            // Each entry is "name;value", so "X-Client;android" gives X-Client: android. An entry
            // with nothing after ";", such as "X-Client;", throws ArrayIndexOutOfBoundsException.
            // Text after a second ";" is dropped.
            String headerName = headerString.split(";")[0];
            String headerValue = headerString.split(";")[1];

            // For these two names the value in the entry is ignored and the current static value
            // is used. A setCookies call therefore applies to the next request without rebuilding
            // the client.
            if (headerName.equals("lbCookie")) {
                headerValue = ApiClient.lbCookie;
            } else if (headerName.equals("ssoLevel")) {
                headerValue = ApiClient.ssoLevel;
            }
            if (headerValue == null) {
                headerValue = "";
            }
            addHeaders.header(headerName, headerValue);

        }

        Request header = addHeaders.build();
        okhttp3.Response response = chain.proceed(header);

        return response;
    }

    /**
     * Receives and stores special cookies
     *
     * @param newSsoLevel ssoLevel String
     * @param newLbCookie lbCookie String
     */
    public static void setCookies(String newSsoLevel, String newLbCookie) {
        // Takes ssoLevel first and lbCookie second.
        lbCookie = newLbCookie;
        ssoLevel = newSsoLevel;
    }

    /**
     * Parses a JSON Object out of string
     *
     * @param jsonDirty The string to parse
     *
     * @return The JSON Object or <code>null</code> in case no object could be found
     */
    public static JSONObject parseJson(String jsonDirty) {
        JSONObject json =null;
        try {
            json= new JSONObject(jsonDirty);
        } catch (JSONException e) {
            try {
                // The second attempt drops the first and last characters, so "[{"a":1}]" parses as
                // {"a":1}. Strings shorter than one character for this make substring throw, which
                // is caught, and the method returns null.
                json= new JSONObject(jsonDirty.substring(1, jsonDirty.length()-1));
            } catch (JSONException | IndexOutOfBoundsException ee) {

            }
        }
        return json;
    }
}
