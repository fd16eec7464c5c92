// Stand-in for the game server framework: keyed data sent to clients and read from requests.
package com.jalderen.core.entity;

public interface ITObject {
    boolean containsKey(Object key);
    int getInt(String key);
    boolean getBoolean(String key);
    void putInt(String key, int value);
    void putBoolean(String key, boolean value);
    void putFloat(String key, float value);
    void putLong(String key, long value);
    void putTArray(String key, ITArray value);
    void putTObject(String key, ITObject value);
    String toJson();
}
