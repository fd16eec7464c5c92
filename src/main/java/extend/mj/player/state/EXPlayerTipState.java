package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.tip.Tip;

/**
 * tip状态
 */
public abstract class EXPlayerTipState extends StateBase<EXPlayer> {
    @Override
    public void enter(EXPlayer owner) {
        if (owner.getRoom().config.getBoolean("bi_hu")) {
            Tip tip = owner.tipMgr.getTip(6);
            if (tip != null) {
                owner.startActionTimer(1000);
                return;
            }
        }
        if (!owner.isEntrust()) {
            EXMainServer.gameCtr.tipEvent(owner);
        }
        owner.startActionTimer();
    }

    @Override
    public void toNextState(EXPlayer owner) {

        owner.stateMachine.lastState.toNextState(owner);
    }

    @Override
    public void exit(EXPlayer owner) {
        owner.tipMgr.clean();
        owner.stopActionTimer();
    }

    @Override
    public void reload(EXPlayer owner) {
        super.reload(owner);
        enter(owner);
    }

    @Override
    public void execute(EXPlayer owner, String cmd, int gid, Object param) {
        if (cmd.equals("entrust")) {
            owner.startActionTimer();
        }
    }
}
