/*
 * Offers an exposed kong on another player's discard when three copies are in hand. It uses
 * RulePong.claimTip with weight 4 and type 3, and a chosen tip runs PRMingKongState.
 */
package extend.mj.player.rule;

import com.game.Global;

import extend.mj.EXPlayer;
import extend.mj.player.rulestate.PRMingKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 明杠: 杠别人打的牌
 */
public class RuleMingKong implements IRuleBase {

    @Override
    public boolean condition(EXPlayer player) {
        return RulePong.claimTip(player, 3, 4, this, 3);
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        player.stateMachine.changeState(Global.getState(PRMingKongState.class));
    }
}
