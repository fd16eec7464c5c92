// Stand-in for the game server framework: an ITArray over a list.
package com.jalderen.core.entity;

import java.util.ArrayList;

public class TArray extends ArrayList<Object> implements ITArray {
    public static TArray newInstance() {
        return new TArray();
    }

    public int getInt(int index) {
        return ((Number) get(index)).intValue();
    }

    public void addInt(int value) { add(value); }
    public void addTObject(ITObject value) { add(value); }
}
