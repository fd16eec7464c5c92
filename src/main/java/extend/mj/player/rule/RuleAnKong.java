/*
 * Offers a concealed kong tip for each distinct card held four times. Config.HONGZHONG is skipped
 * when laizi is on. Choosing the tip switches the player to PRAnKongState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.player.rulestate.PRAnKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

import java.util.TreeSet;

/**
 * 暗杠: 自己手里四张一样的牌
 */
public class RuleAnKong implements IRuleBase {

    @Override
    public boolean condition(EXPlayer player) {
        boolean laizi = player.getRoom().config.getBoolean("laizi");
        boolean tip = false;
        // The TreeSet visits each distinct card once in ascending order, so four copies yield one
        // tip, not four, and tips are added in card order.
        for (int card : new TreeSet<Integer>(player.cardInhand)) {
            // Util.cardNum counts copies in the real hand, not in the set.
            if ((card == Config.HONGZHONG && laizi) || Util.cardNum(card, player.cardInhand) < 4) continue;
            ITArray opcard = TArray.newInstance();
            for (int i = 0; i < 4; i++) opcard.addInt(card);
            // Weight 4, type 4. opcard repeats the card four times, and PRAnKongState later takes
            // the card from opCard.get(0).
            player.tipMgr.addTip(new Tip(card, opcard, 4, this, 4));
            tip = true;
        }
        return tip;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        player.stateMachine.changeState(Global.getState(PRAnKongState.class));
    }
}
