/*
 * Checks after a draw whether the hand wins, either as seven pairs or as a standard hand through
 * WinCard. If it does, it offers a win tip of type 6 with weight 8, higher than the weight of any
 * pong or kong tip here. Choosing the tip enters PRSelfWinState, and EXPlayerDrawTipState picks
 * type 6 on timeout.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.rulestate.PRSelfWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;
import java.util.List;

public class RuleSelfWin implements IRuleBase {

    @Override
    public boolean condition(EXPlayer player) {
        EXRoom room = player.getRoom();
        ITObject config = room.config;
        boolean qidui = config.getBoolean("qidui");
        boolean laizi = config.getBoolean("laizi");

        // 摸的牌已经在手牌里
        List<Integer> hand = new ArrayList<Integer>(player.cardInhand);
        // WinCard appends the card again itself. For example, 14 cards in hand become 13 plus
        // drawCard, so the total stays 14 and no card is counted twice.
        Util.removeCard(hand, player.drawCard, 1);
        WinCard win = new WinCard(hand, player.drawCard, Config.HONGZHONG, laizi, qidui);

        // checkQidui runs first; it returns false at once unless qidui is set and all 14 cards are
        // in hand, and then tryWin decides.
        boolean canWin = win.checkQidui() || win.tryWin(room);
        if (!canWin) return false;

        ITArray opcard = TArray.newInstance();
        // opcard holds just the drawn card, which becomes opCard.get(0) for PRSelfWinState.
        opcard.addInt(player.drawCard);
        Tip tip = new Tip(player.drawCard, opcard, 8, this, 6);
        player.tipMgr.addTip(tip);

        return true;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        player.stateMachine.changeState(Global.getState(PRSelfWinState.class));
    }
}
