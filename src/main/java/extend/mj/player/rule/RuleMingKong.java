package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.rulestate.PRMingKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

/**
 * 明杠: 杠别人打的牌
 */
public class RuleMingKong implements IRuleBase {

    @Override
    public boolean condition(EXPlayer player) {
        EXRoom room = player.getRoom();
        int card = room.activeCard;
        if (card == 412 && room.config.getBoolean("laizi")) return false;
        if (Util.cardNum(card, player.cardInhand) < 3) return false;

        ITArray opcard = TArray.newInstance();
        for (int i = 0; i < 3; i++) opcard.addInt(card);
        player.tipMgr.addTip(new Tip(card, opcard, 4, this, 3));
        return true;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        player.stateMachine.changeState(Global.getState(PRMingKongState.class));
    }
}
