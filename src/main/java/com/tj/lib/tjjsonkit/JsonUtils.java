/*
 * Converts between JSON text and Java objects with Gson, creating a fresh Gson instance on every
 * call.
 */
package com.tj.lib.tjjsonkit;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Json to object util
 */
public class JsonUtils {

    /**
     * @param jsonData  a string
     * @param className the class
     * @param <T>       return object
     * @return the object
     */
    public static <T> T json2Object(String jsonData, Class<T> className) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, className);
    }

    /**
     * @param object
     * @return the json string
     */
    public static String object2Json(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> ArrayList<T> json2List(String jsonData, Class<T> clazz) {
        Gson gson = new Gson();
        ArrayList<T> mList = new ArrayList<>();

        // The whole input must be a JSON array, otherwise getAsJsonArray throws. Each element is
        // then converted with the Class token, which keeps the element type that a generic list
        // type would lose to erasure.
        JsonArray array = new JsonParser().parse(jsonData).getAsJsonArray();

        for (final JsonElement elem : array) {
            T t = gson.fromJson(elem, clazz);
            mList.add(t);
        }
        return mList;
    }

    @SuppressWarnings("unchecked")
    public static <T> HashMap<String, T> json2Map(String jsonData) {
        Gson gson = new Gson();
        // T is erased inside the TypeToken, so Gson fills the map with its default types for
        // Object, such as Double for numbers.
        return gson.fromJson(jsonData, new TypeToken<HashMap<String, T>>() {
        }.getType());
    }

}
