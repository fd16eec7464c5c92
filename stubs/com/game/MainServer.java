// Stand-in for the game server framework: the base of a module's entry class. The server creates
// the module from its class name and asks it for the controller, rooms, players and the state a
// round starts in.
package com.game;

import com.game.data.Player;
import com.game.data.Room;
import com.game.state.StateBase;

import java.util.Map;

public abstract class MainServer {
    /** The module hands its states and rules to the server here. */
    public void onStart() {
    }

    public abstract GameController getController();

    public abstract Room newRoom(String roomid, Map<String, String> redis_room_map);

    public abstract Player newPlayer(int playerid, Room room);

    public abstract StateBase<? extends Room> getRoomStartState();
}
