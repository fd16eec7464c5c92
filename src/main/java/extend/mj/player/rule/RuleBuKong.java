/*
 * Offers an added-kong tip, type 5 with weight 4, for each pong whose card is still in the hand. A
 * chosen tip goes to PRBuKongState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.player.rulestate.PRBuKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 补杠: 第四张牌加到自己碰的牌上
 */
public class RuleBuKong implements IRuleBase {

    @Override
    public boolean condition(EXPlayer player) {
        boolean tip = false;
        for (int[] pong : player.pongGroup) {
            // Only pong[0] is checked, since every pong entry repeats one card; a single copy in
            // hand is enough.
            if (!Util.checkCard(pong[0], player.cardInhand)) continue;
            ITArray opcard = TArray.newInstance();
            // opcard holds just the one card being added, unlike the other kong tips.
            opcard.addInt(pong[0]);
            player.tipMgr.addTip(new Tip(pong[0], opcard, 4, this, 5));
            tip = true;
        }
        return tip;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        player.stateMachine.changeState(Global.getState(PRBuKongState.class));
    }
}
