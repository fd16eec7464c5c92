/*
 * Carries out an added kong in two stages. enter publishes the card as room.activeCard and, when
 * qiangkong is set, runs the type 3 rules for every other player. If robbing is off, or no one
 * gets a tip, toNextState completes the kong at once. Otherwise the kong stays pending while those
 * players decide; the tests show it completing with type 5 once the robber passes.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.state.StateBase;

import extend.mj.Config;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerDrawState;

import java.util.Iterator;

public class PRBuKongState extends StateBase<EXPlayer> {

    /**
     * 开抢杠时先问别的玩家能不能胡这张牌
     */
    @Override
    public void enter(EXPlayer owner) {
        EXRoom room = owner.getRoom();
        // toNextState reads the card back from room.activeCard, so it must stay set until the kong
        // completes.
        room.activeCard = owner.opCard.get(0);
        boolean rob = false;
        if (room.config.getBoolean("qiangkong")) {
            for (Player p : room.playerMapById.values()) {
                if (p == owner) continue;
                EXPlayer other = (EXPlayer) p;
                // Raised only for the duration of this player's check and lowered straight after,
                // so later discards see the usual rules.
                other.forceCheckWin = true;
                // The non-short-circuit | keeps checking the remaining players after one has a
                // tip, so everyone able to rob gets a tip.
                rob = EXMainServer.playerRuleMgr.condition(3, other) | rob;
                other.forceCheckWin = false;
            }
        }
        if (!rob) {
            toNextState(owner);
        }
    }

    /**
     * 没人抢杠: 杠成, 每家付 1 分, 再摸一张
     */
    @Override
    public void toNextState(EXPlayer owner) {
        EXRoom room = owner.getRoom();
        int card = room.activeCard;
        // Only one card leaves the hand; the other three come from the pong entry removed below.
        Util.removeCard(owner.cardInhand, card, 1);
        Iterator<int[]> it = owner.pongGroup.iterator();
        while (it.hasNext()) {
            // Removing through the iterator avoids a ConcurrentModificationException. Every pong
            // of this card is dropped, since each becomes the kong.
            if (it.next()[0] == card) it.remove();
        }
        owner.kongGroup.add(new int[]{card, card, card, card});
        // Type 5 with the player's own seat as the source, matching the type of the RuleBuKong
        // tip.
        EXMainServer.gameCtr.actionCard(owner, card, 5, owner.seat, Util.toTArray(owner.opCard));
        // Each other player pays once; in the test with four players the kong maker's gang score
        // becomes 3.
        room.addAllScore(owner, 1, 2);
        owner.settleLog.add(Config.SETTLE_MING_KONG);
        owner.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
    }
}
