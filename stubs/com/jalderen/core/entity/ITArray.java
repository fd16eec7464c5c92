// Stand-in for the game server framework: list data sent to clients.
package com.jalderen.core.entity;

public interface ITArray {
    int size();
    int getInt(int index);
    void addInt(int value);
    void addTObject(ITObject value);
}
