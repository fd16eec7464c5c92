// Stand-in for the game server framework: the state machine of a room or a player.
package com.game.state;

@SuppressWarnings({"rawtypes", "unchecked"})
public class StateMachine {
    public StateBase curState;
    public StateBase lastState;
    private final Object owner;

    public StateMachine(Object owner, StateBase state) {
        this.owner = owner;
        this.curState = state;
    }

    /** The new state is current before its enter runs, so enter may change state again. */
    public void changeState(StateBase state) {
        curState.exit(owner);
        lastState = curState;
        curState = state;
        state.enter(owner);
    }

    public void execute(String cmd, int gid, Object param) {
        curState.execute(owner, cmd, gid, param);
    }

    public void toNextState() {
        curState.toNextState(owner);
    }

    public void reload() {
        curState.reload(owner);
    }
}
