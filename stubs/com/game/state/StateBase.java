// Stand-in for the game server framework: a state of a room or a player.
package com.game.state;

public abstract class StateBase<T> {
    public void enter(T owner) {
    }

    public void exit(T owner) {
    }

    public void execute(T owner, String cmd, int gid, Object param) {
    }

    public void toNextState(T owner) {
    }

    public void reload(T owner) {
    }
}
