// Stand-in for the game server framework: the server's shared values.
package com.game;

import com.game.state.StateBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class Global {
    public static final Logger logger = LoggerFactory.getLogger("game");
    public static boolean loggerDebug = false;
    public static int gameId = 0;
    public static GameController gameCtr;
    public static MainServer mainServer;

    private static final Map<Class<?>, StateBase<?>> states = new HashMap<Class<?>, StateBase<?>>();

    /** A module puts its own state in place of the server's one. */
    public static synchronized void registerState(Class<?> type, StateBase<?> state) {
        states.put(type, state);
    }

    /** One shared instance per state class. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends StateBase<?>> T getState(Class<T> type) {
        StateBase<?> state = states.get(type);
        if (state == null) {
            try {
                state = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            states.put(type, state);
        }
        return (T) state;
    }
}
