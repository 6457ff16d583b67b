/*
 * Shared static state: every field belongs to the class, so only one set of parameters exists for
 * the whole process and each new action overwrites the last. Writers assign fields directly and
 * clear restores the defaults; a screen reading these values sees whatever the latest action left.
 */
package br.com.bradafen.model.ws.contents;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The parameters of the action being run, read by the screen it opens. ActionDTO clears them and
 * fills them from the action's ParameterDTOs (by title) before each run.
 */
public class ParametersValue implements Serializable {

    public static String text;
    /** Never null: ActionDTO appends to it ("open-att-attendances", "open-frm-submissionform"). */
    public static String queryString = "";
    public static String header;
    public static String userDefaultSearch;
    public static String initialSearchForm;
    public static String actionConfirmation;
    public static boolean isScreenRotation;
    public static boolean screenSwipeRefresh;
    public static String checkin;
    public static String url;
    public static String formParameters;
    public static String userAgent;
    public static String syncScreenTitle;
    public static String conferenceSessionId;
    public static String conferenceToken;
    public static boolean openInsideApp;
    public static String attendanceId;
    public static boolean isRascunho;
    public static String contextId;
    public static String threadId;
    public static ArrayList<FormAnswers> FormAnswers;

    /**
     * Resets every field: strings and the answer list to null, flags to false and queryString to
     * an empty string. A field added to the class needs a line here too, or its value would carry
     * into the next action.
     */
    public static void clear() {
        text = null;
        // Back to an empty string, not null, so text appended after a clear starts from nothing.
        queryString = "";
        header = null;
        userDefaultSearch = null;
        initialSearchForm = null;
        actionConfirmation = null;
        isScreenRotation = false;
        screenSwipeRefresh = false;
        checkin = null;
        url = null;
        formParameters = null;
        userAgent = null;
        syncScreenTitle = null;
        conferenceSessionId = null;
        conferenceToken = null;
        openInsideApp = false;
        attendanceId = null;
        isRascunho = false;
        contextId = null;
        threadId = null;
        FormAnswers = null;
    }
}
