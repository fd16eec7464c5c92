// Stand-in for the game server framework: routes a client request to the controller method whose
// @ActionKey names its code.
package com.game;

import com.game.data.Player;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.routes.ActionKey;
import com.jalderen.permanent.data.Session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GameController {
    public void route(Session sender, String cmd, ITObject data, Player owner) throws Throwable {
        for (Method method : getClass().getMethods()) {
            ActionKey key = method.getAnnotation(ActionKey.class);
            if (key != null && key.value().equals(cmd)) {
                try {
                    method.invoke(this, sender, data, Global.gameId, owner);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                return;
            }
        }
        throw new IllegalArgumentException("no action " + cmd);
    }
}
