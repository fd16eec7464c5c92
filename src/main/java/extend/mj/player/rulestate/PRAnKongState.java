/*
 * Carries out a chosen concealed kong. Four copies leave the hand for a new kong group, and the
 * action is broadcast as type 4 with the player's own seat as the source. Each other player pays,
 * and the player goes back to drawing for a replacement card without discarding.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;

import extend.mj.Config;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerDrawState;

public class PRAnKongState extends StateBase<EXPlayer> {

    @Override
    public void enter(EXPlayer owner) {
        EXRoom room = owner.getRoom();
        int card = owner.opCard.get(0);
        // Four copies are removed, so this state assumes RuleAnKong found four.
        Util.removeCard(owner.cardInhand, card, 4);
        owner.kongGroup.add(new int[]{card, card, card, card});
        // The player's own seat is passed as the source seat because no one else gave the card.
        EXMainServer.gameCtr.actionCard(owner, card, 4, owner.seat, Util.toTArray(owner.opCard));
        // 每家付 2 分
        room.addAllScore(owner, 2, 2);
        owner.settleLog.add(Config.SETTLE_AN_KONG);
        owner.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
    }
}
