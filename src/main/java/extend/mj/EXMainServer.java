/*
 * Plugs the mahjong module into the game server. The base MainServer asks this class for the
 * controller, for new rooms and players built as EX subclasses, and for the room's first state,
 * which is the deal state. onStart registers EXPlayerWaitState under the PlayerWaitState.class
 * key. The player states here pass that key to Global.getState when they park a player.
 */
package extend.mj;

import com.game.GameController;
import com.game.Global;
import com.game.MainServer;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;

import extend.mj.player.state.EXPlayerWaitState;
import extend.mj.room.state.EXRoomDealState;

import java.util.Map;

/**
 * 红中麻将模块入口
 */
public class EXMainServer extends MainServer {
    /**
     * Static, so rule and state classes reach the controller and the rule manager without holding
     * a room reference. One instance of each serves every room.
     */
    public static EXGameController gameCtr = new EXGameController();
    public static PlayerRuleManager playerRuleMgr = new PlayerRuleManager();

    @Override
    public void onStart() {
        // 等待中的玩家要接收别人的出牌
        Global.registerState(PlayerWaitState.class, new EXPlayerWaitState());
    }

    @Override
    public GameController getController() {
        return gameCtr;
    }

    @Override
    public Room newRoom(String roomid, Map<String, String> redis_room_map) {
        return new EXRoom(roomid, redis_room_map);
    }

    @Override
    public Player newPlayer(int playerid, Room room) {
        return new EXPlayer(playerid, room);
    }

    @Override
    public StateBase<EXRoom> getRoomStartState() {
        return Global.getState(EXRoomDealState.class);
    }
}
