/*
 * Wraps one shared Gson instance. parseToObjectList is the method the HTTP handlers use to turn a
 * reply's "data" array into beans.
 */
package com.dalviren.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps beans to and from JSON; the JSON keys are the beans' field names.
 */
public class UtilJson {
    private static Gson gson = new Gson();

    public static String parseToJson(Object object, Class<?> cls) {
        return gson.toJson(object, cls);
    }

    public static <T> String parseToJsonList(List<T> list, Class<T> cls) {
        return gson.toJson(list);
    }

    public static <T> T parseToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Each element is converted with cls directly, so the list really holds T despite erasure. The
     * result is an ArrayList, which HttpHandlerScoreGnerExam's cast relies on. JSON that is not an
     * array makes getAsJsonArray throw IllegalStateException.
     */
    public static <T> List<T> parseToObjectList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
