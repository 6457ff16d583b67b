/*
 * OkHttp interceptor that first adds headers from the static header string to each request. It
 * then passes the call on unchanged, or, when both its own enabled flag and
 * FrameworkApp.deviceLogEnabled are true, records the request and the response in a LogDTO. Every
 * record goes to FrameworkApp.queuedParams. It is also stored in Realm as JSON when the user id
 * and the company id are both known.
 */
package br.com.bradafen.conn;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.LogDTO;
import br.com.bradafen.model.realmobjects.UserLogRealm;
import com.google.gson.Gson;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp interceptor that adds the headers set by an action's "header" parameter to every request
 * and, while device logging is on, keeps each call in FrameworkApp.queuedParams for the log
 * screens.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Headers from an action, as "name=value" pairs joined by '&'; null or empty adds none.
     */
    public static String header;

    /**
     * Per-instance switch. When it is false nothing is logged, but the header pairs are still
     * applied.
     */
    public boolean enabled = true;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // With a null or empty header, the request object is passed on as it came.
        if (header != null && !header.isEmpty()) {
            Request.Builder builder = request.newBuilder();
            // Example: "a=1&b=x=y&=z&c" sets a to "1" and b to "x=y". "=z" is skipped because its
            // '=' is at index 0, and "c" is skipped because it has no '='.
            for (String pair : header.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0) {
                    // header() replaces any earlier value with that name, so a name repeated in
                    // the string keeps its last pair.
                    builder.header(pair.substring(0, index), pair.substring(index + 1));
                }
            }
            request = builder.build();
        }

        if (!enabled || !FrameworkApp.deviceLogEnabled) {
            return chain.proceed(request);
        }

        // A new formatter is made on each call, because SimpleDateFormat instances are not
        // thread-safe and calls can be intercepted on several threads at once.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        LogDTO.Request logRequest = new LogDTO.Request();
        long requestTime = System.currentTimeMillis();
        logRequest.setTime(requestTime);
        logRequest.setRequestDate(format.format(new Date(requestTime)));
        HashMap<String, String> requestHeaders = new HashMap<>();
        // request.header(name) gives one value per name, so a header sent more than once keeps
        // only its last value in the log.
        for (String name : request.headers().names()) {
            requestHeaders.put(name, request.header(name));
        }
        logRequest.setRequestHeaders(requestHeaders);
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The whole request body is written into memory to read it as UTF-8 text.
            request.body().writeTo(buffer);
            logRequest.setRequestBody(buffer.readUtf8());
        }

        // If this throws, the exception goes to the caller and nothing is logged for the call.
        Response response = chain.proceed(request);

        LogDTO.Response logResponse = new LogDTO.Response();
        long responseTime = System.currentTimeMillis();
        logResponse.setTime(responseTime);
        logResponse.setResponseDate(format.format(new Date(responseTime)));
        logResponse.setStatusCode(response.code());
        HashMap<String, String> responseHeaders = new HashMap<>();
        // The same one-value-per-name rule as for the request headers applies here.
        for (String name : response.headers().names()) {
            responseHeaders.put(name, response.header(name));
        }
        logResponse.setResponseHeaders(responseHeaders);
        // peekBody leaves the body unread for the caller.
        logResponse.setResponseBody(response.peekBody(Long.MAX_VALUE).string());

        LogDTO log = new LogDTO(logRequest, logResponse);
        log.setMethod(request.method());
        log.setUrl(request.url().toString());
        // The creation time is the formatted request time, not the response time.
        log.setCreateAt(logRequest.getRequestDate());
        log.setUserId(FrameworkApp.appPrefs.getUserId());
        // The place the menu has open.
        log.setAppCompanyId(NewMenuPrincipalActivity.companyInfo != null ? NewMenuPrincipalActivity.companyInfo.getId() : null);
        // Every logged call is queued here, including those skipped by the Realm condition below.
        FrameworkApp.queuedParams.add(log);
        // Kept in Realm as well, where the support log is sent from (FrameworkApp.disableDebug).
        if (log.getUserId() != null && log.getAppCompanyId() != null) {
            // A new random UUID string is passed with each entry, and the Realm handle comes from
            // the app's static instance.
            new UserLogRealm().insert(FrameworkApp.openRealm(FrameworkApp.instance), new Gson().toJson(log),
                    UUID.randomUUID().toString(), log.getUserId(), log.getAppCompanyId());
        }

        return response;
    }
}
