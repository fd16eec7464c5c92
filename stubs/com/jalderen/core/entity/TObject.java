// Stand-in for the game server framework: an ITObject over a map, JSON through Gson.
package com.jalderen.core.entity;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class TObject extends LinkedHashMap<String, Object> implements ITObject {
    static final Gson GSON = new Gson();

    public static TObject newInstance() {
        return new TObject();
    }

    public static TObject newFromJsonData(String json) {
        return GSON.fromJson(json, TObject.class);
    }

    private Object read(String key) {
        // A missing key is the caller's error.
        if (!containsKey(key)) {
            throw new IllegalArgumentException("no key " + key);
        }
        return get(key);
    }

    public int getInt(String key) {
        return ((Number) read(key)).intValue();
    }

    public boolean getBoolean(String key) {
        return (Boolean) read(key);
    }

    public void putInt(String key, int value) { put(key, value); }
    public void putBoolean(String key, boolean value) { put(key, value); }
    public void putFloat(String key, float value) { put(key, value); }
    public void putLong(String key, long value) { put(key, value); }
    public void putTArray(String key, ITArray value) { put(key, value); }
    public void putTObject(String key, ITObject value) { put(key, value); }

    public String toJson() {
        return GSON.toJson(this);
    }
}
