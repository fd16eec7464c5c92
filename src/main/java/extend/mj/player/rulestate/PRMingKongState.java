/*
 * Carries out an exposed kong on a discard. claim forms a four-card kong from the discard and
 * three hand cards and broadcasts it as type 3. The discarder alone pays 3, and the claimer then
 * draws a replacement card.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.state.StateBase;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.player.state.EXPlayerDrawState;

public class PRMingKongState extends StateBase<EXPlayer> {

    @Override
    public void enter(EXPlayer owner) {
        EXPlayer discarder = PRPongState.claim(owner, 3, 3);
        // 点杠的人付 3 分
        owner.getRoom().addScore(owner, discarder, 3, 2);
        owner.settleLog.add(Config.SETTLE_MING_KONG);
        owner.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
    }
}
