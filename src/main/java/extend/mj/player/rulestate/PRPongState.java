/*
 * Carries out a pong. claim moves the discard and two hand cards into a pong group and makes the
 * claimer the active seat. The claimer then goes straight to the discard state without drawing.
 * claim is shared with PRMingKongState, which passes three cards and type 3.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerDiscardState;

import java.util.Arrays;

public class PRPongState extends StateBase<EXPlayer> {

    @Override
    public void enter(EXPlayer owner) {
        claim(owner, 2, 2);
        owner.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
    }

    /**
     * 要别人打的牌: 出牌的人不再等, 牌从他的出牌里拿走, 和手里 num 张成一组, 轮到自己
     */
    static EXPlayer claim(EXPlayer owner, int num, int type) {
        EXRoom room = owner.getRoom();
        int card = room.activeCard;
        // activeSeat still names the discarder here, so it must be read before changeActiveSeat
        // moves it to the claimer.
        EXPlayer discarder = (EXPlayer) room.playerMapBySeat.get(room.activeSeat);
        // The discarder is parked so its discard state cannot carry on to the next seat.
        discarder.stateMachine.changeState(Global.getState(PlayerWaitState.class));
        // Drops the last entry, which is the claimed card. In the pong test the discarder's
        // outcardList ends empty.
        discarder.outcardList.remove(discarder.outcardList.size() - 1);

        Util.removeCard(owner.cardInhand, card, num);
        // num + 1 cards, so 3 for a pong and 4 for a kong, all the same card.
        int[] meld = new int[num + 1];
        Arrays.fill(meld, card);
        (num == 2 ? owner.pongGroup : owner.kongGroup).add(meld);

        EXMainServer.gameCtr.changeActiveSeat(room, owner.seat);
        // from_seat is the discarder's seat; in the pong test seat 3 claims from seat 1.
        EXMainServer.gameCtr.actionCard(owner, card, type, discarder.seat, Util.toTArray(owner.opCard));
        return discarder;
    }
}
