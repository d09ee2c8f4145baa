/*
 * Null-tolerant emptiness checks and conversion of a list into a JSONArray through a
 * caller-supplied converter.
 */
package com.evrovan.translator.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 列表工具类
 *
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }


    /**
     * The cast sends the call to the generic overload; without it, overload resolution would
     * choose this method again and it would call itself.
     */
    @NonNull
    public static <T> JSONArray toJsonArray(@Nullable List<T> list, @NonNull JSONConverter<T> converter) {
        return toJsonArray(list, (Converter<T, JSONObject>) converter);
    }

    @NonNull
    public static <I, O> JSONArray toJsonArray(@Nullable List<I> list, @NonNull Converter<I, O> converter) {
        JSONArray arr = new JSONArray();
        // The converter is checked only for a non-empty list, so a null or empty list returns an
        // empty array even when the converter is null.
        if (isNotEmpty(list)) {
            if (converter == null) {
                throw new IllegalArgumentException("converter cannot be null");
            }
            for (int i = 0, size = list.size(); i < size; ++i) {
                O jo = converter.convert(list.get(i));
                // Null conversion results are skipped, so the array can be shorter than the list.
                if (jo != null) {
                    arr.put(jo);
                }
            }
        }
        return arr;
    }

    public interface Converter<I, O> {
        O convert(I input);
    }

    public interface JSONConverter<T> extends Converter<T, JSONObject> {
    }

}
