/*
 * Asks each player to choose a piao niao amount. enter sends the prompt and starts the timer. An
 * action command or a timeout then records the amount, lowers the room's count of pending choices
 * and broadcasts the choice. Finally it parks the player and signals the room with piao_niao.
 */
package extend.mj.player.state;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;

/**
 * 飘鸟提示状态: 玩家用 612 的 id 报飘几
 */
public class EXPlayerPiaoNiaoTipState extends StateBase<EXPlayer> {

    @Override
    public void enter(EXPlayer owner) {
        EXMainServer.gameCtr.piaoNiaoTipEvent(owner);
        owner.startActionTimer();
    }

    @Override
    public void exit(EXPlayer owner) {
        owner.stopActionTimer();
    }

    @Override
    public void execute(EXPlayer owner, String cmd, int gid, Object param) {
        if (cmd.equals("action")) {
            // The tip id is stored directly as the piao amount.
            piao(owner, ((ITObject) param).getInt("id"));
        } else if (cmd.equals("timer_auto")) {
            // A timeout chooses 0.
            piao(owner, 0);
        } else if (cmd.equals("entrust")) {
            owner.startActionTimer();
        }
    }

    private void piao(EXPlayer owner, int num) {
        EXRoom room = owner.getRoom();
        owner.piaoNiao = num;
        // Lowered once per player, since the player leaves this state right after and cannot
        // choose again.
        room.piaoNiaoCount--;
        EXMainServer.gameCtr.piaoNiaoEvent(owner);
        // The player is parked before the room is signalled, so whatever the room does next finds
        // this player already out of this state.
        owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
        room.stateMachine.execute("piao_niao", 0, null);
    }

    @Override
    public void reload(EXPlayer owner) {
        // A reconnecting player gets the prompt again, but the timer is not restarted.
        EXMainServer.gameCtr.piaoNiaoTipEvent(owner);
    }
}
