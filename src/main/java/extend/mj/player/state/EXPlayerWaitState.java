/*
 * Extends the base wait state so that an other_discard command makes the waiting player run the
 * type 2 rules. Any tip moves the player to the discard tip state; with none it stays waiting.
 * Other commands do nothing here.
 */
package extend.mj.player.state;

import com.game.data.Player;
import com.game.player.state.PlayerWaitState;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;

/**
 * 等待状态: 别人出牌时检查自己能不能胡
 */
public class EXPlayerWaitState extends PlayerWaitState {

    @Override
    public void execute(Player owner, String cmd, int gid, Object param) {
        if (cmd.equals("other_discard")) {
            EXMainServer.playerRuleMgr.condition(2, (EXPlayer) owner);
        }
    }
}
