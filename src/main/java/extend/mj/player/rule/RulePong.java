/*
 * Offers a pong tip, type 2 with weight 2, when the player holds at least two copies of
 * room.activeCard. A chosen tip runs PRPongState. claimTip is shared with RuleMingKong, which asks
 * for three copies.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.rulestate.PRPongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 碰别人打的牌
 */
public class RulePong implements IRuleBase {

    @Override
    public boolean condition(EXPlayer player) {
        return claimTip(player, 2, 2, this, 2);
    }

    /**
     * 别人打的牌手里有 num 张: 提示碰或明杠
     */
    static boolean claimTip(EXPlayer player, int num, int weight, IRuleBase rule, int type) {
        EXRoom room = player.getRoom();
        int card = room.activeCard;
        // 癞子红中不能碰杠
        if (card == Config.HONGZHONG && room.config.getBoolean("laizi")) return false;
        // The check is "at least", so a holder of three copies passes here too and gets both a
        // pong tip and a ming kong tip.
        if (Util.cardNum(card, player.cardInhand) < num) return false;

        ITArray opcard = TArray.newInstance();
        // opcard repeats the card num times, two for a pong and three for a ming kong, which
        // matches what PRPongState.claim removes from the hand.
        for (int i = 0; i < num; i++) opcard.addInt(card);
        player.tipMgr.addTip(new Tip(card, opcard, weight, rule, type));
        return true;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        player.stateMachine.changeState(Global.getState(PRPongState.class));
    }
}
