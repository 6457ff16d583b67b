/*
 * Static helpers for form views, with no shared state, so they can be called in any order. They
 * sum protobuf varint sizes, join strings and numbers, read a binder wrapper out of a parcel,
 * build a one-entry read-only map, colour a text view with the company colour, test a sub-form's
 * read-only behavior and log a message built in the caller's StringBuilder. A capacity argument
 * only sizes the new StringBuilder; the output is never padded or cut to it. Methods that take a
 * StringBuilder change it in place, so the caller sees the added text after the call.
 */
package br.com.bradafen.forms;

import android.os.Parcel;

import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.widgets.TextViewPlus;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.microsoft.identity.common.logging.Logger;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

import retrofit2.Response;

/**
 * Static helpers shared by form views. Several only join strings or add precomputed byte sizes;
 * the fail* methods never return normally and always throw NullPointerException.
 */
public abstract class FormUtils2 {
    /**
     * The value is read as an unsigned 32-bit number, so a negative int always counts as 5 bytes;
     * for example (-1, 0, 0, 0) gives 5.
     */
    public static int sumUInt32Sizes(int value, int size1, int size2, int size3) {
        // Size of value as an unsigned protobuf varint, plus three precomputed sizes; for example,
        // 300 takes 2 bytes, so (300, 1, 2, 3) gives 8.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + size1 + size2 + size3;
    }

    public static int stringLengthPlus(int extra, String str) {
        // String.valueOf turns null into "null", so a null str counts as 4 characters rather than
        // throwing.
        return String.valueOf(str).length() + extra;
    }

    /**
     * Stores the caller's status code and the body on the task. The returned value is the HTTP
     * code from the response, which may differ from statusCode.
     */
    public static int applyResponse(RestApiTask restApiTask, int statusCode, Response response) {
        // The task is given the status first and the result second, and only then is the HTTP code
        // read. Retrofit's body() is null for a response that was not successful, so the task then
        // holds a null result while the returned code shows the failure.
        restApiTask.setStatusCode(statusCode);
        restApiTask.setResult(response.body());
        return response.code();
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        // The binder is read out before the recycle below, because a recycled parcel goes back to
        // a pool and its data can no longer be relied on.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read from or reuse it after this
        // call.
        parcel.recycle();
        return asInterface;
    }

    public static Object failObject() {
        // Throwing null raises NullPointerException; this method never returns.
        throw null;
    }

    public static Object getFromEnd(int offset, List list) {
        // Counts from the end with offset 1 meaning the last element. Offset 0 or offset > size()
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static String concatWithNumber(int capacity, int number, String str) {
        // capacity is only the builder's starting capacity. The result is str followed by the
        // decimal form of number.
        return new StringBuilder(capacity).append(str).append(number).toString();
    }

    /**
     * A null argument is appended as the text "null", not skipped; for example (0, null, "a")
     * gives "nulla".
     */
    public static String concatTwo(int capacity, String str, String str2) {
        return new StringBuilder(capacity).append(str).append(str2).toString();
    }

    /**
     * Joins the three strings in argument order, with the same null rule as concatTwo.
     */
    public static String concatThree(int capacity, String str, String str2, String str3) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
    }

    /**
     * The text goes into the caller's builder, so the returned string includes whatever sb held
     * before the call. getName gives the binary name, with '$' before a nested class's name.
     */
    public static String appendClassName(Class cls, StringBuilder sb, String str) {
        sb.append(cls.getName());
        sb.append(str);
        return sb.toString();
    }

    public static String concatWithNumbers(String str, int capacity, int number, int number2, String str2) {
        // Output order is str, number, str2, number2; capacity is only the starting capacity.
        return new StringBuilder(capacity).append(str).append(number).append(str2).append(number2).toString();
    }

    /**
     * Returns the builder rather than a String, so the caller can keep appending before calling
     * toString.
     */
    public static StringBuilder newSizedBuilder(String str, int capacity, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }

    /**
     * The builder is seeded with new StringBuilder(str), so a null str throws
     * NullPointerException, while a null in any later argument is appended as "null".
     */
    public static StringBuilder newBuilder(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static Iterator failIterator() {
        throw null;
    }

    /**
     * Builds a read-only map of exactly one entry. A null key or null value throws
     * NullPointerException.
     */
    public static Map singletonMap(String str, Serializable serializable) {
        Map.Entry[] entryArr = {new AbstractMap.SimpleEntry(str, serializable)};
        HashMap hashMap = new HashMap(1);
        Map.Entry entry = entryArr[0];
        Object key = entry.getKey();
        Objects.requireNonNull(key);
        Object value = entry.getValue();
        Objects.requireNonNull(value);
        // This check cannot fire for a single entry. It only matters if more entries are ever
        // added to the array.
        if (hashMap.put(key, value) != null) {
            throw new IllegalArgumentException("duplicate key: " + key);
        }
        // The returned map rejects writes with UnsupportedOperationException.
        return Collections.unmodifiableMap(hashMap);
    }

    /**
     * Utils.parseColor adds a missing '#' and gives black for anything it cannot parse, including
     * a null colour, so a bad company colour shows black text instead of throwing. A null
     * companyInfo or view still throws NullPointerException.
     */
    public static void applyCompanyColor(CompanyInfo companyInfo, TextViewPlus textViewPlus) {
        textViewPlus.setTextColor(Utils.parseColor(companyInfo.getColor()));
    }

    public static void failWith(Object obj) {
        throw null;
    }

    public static void appendFormatted(String str, long number, String str2, StringBuilder sb) {
        // The long is written in decimal between the two strings.
        sb.append(new StringBuilder(str).append(number).append(str2).toString());
    }

    /**
     * sb keeps str and str2 after the call, so reusing the same builder for a second message also
     * repeats the first one.
     */
    public static void logWarning(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        // The full message is whatever sb already held, followed by str and str2; str3 is passed
        // to Logger.warn as its second argument.
        Logger.warn(sb.toString(), str3);
    }

    /**
     * The strings are appended in argument order, and a null one is written as "null".
     */
    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    public static void failThrowable(Throwable throwable) {
        throw null;
    }

    /**
     * A null string is stored as a null element, which HashSet allows once.
     */
    public static void addAllFour(HashSet hashSet, String str, String str2, String str3, String str4) {
        // Duplicate or already present strings are ignored by the set.
        hashSet.add(str);
        hashSet.add(str2);
        hashSet.add(str3);
        hashSet.add(str4);
    }

    public static void failConsumer(BiConsumer biConsumer) {
        throw null;
    }

    public static boolean isReadOnlyBehavior(SubFormDTO subFormDTO, String behavior) {
        // Throws NullPointerException if the rule config or its read-only behavior is null; the
        // comparison is exact and case-sensitive.
        return subFormDTO.getRuleConfig().getReadOnlyBehavior().equals(behavior);
    }


    public static void logVerbose(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        // Same as logWarning, but logs at verbose level.
        Logger.verbose(sb.toString(), str3);
    }
}
