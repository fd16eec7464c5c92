/*
 * Waits for the active player to discard. enter sends the discard prompt and starts the action
 * timer. A discard command, or the timer's automatic choice, plays a card through the controller,
 * and then the room checks whether others can act on it. When everyone passes, toNextState parks
 * this player and gives the next seat a draw.
 */
package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;

/**
 * 出牌状态
 */
public class EXPlayerDiscardState extends StateBase<EXPlayer> {

    @Override
    public void enter(EXPlayer owner) {
        EXMainServer.gameCtr.discardTipEvent(owner);
        owner.startActionTimer();
    }

    @Override
    public void exit(EXPlayer owner) {
        // Stopping here, and again before a discard, keeps the timer running only while the choice
        // is open.
        owner.stopActionTimer();
    }

    @Override
    public void execute(EXPlayer owner, String cmd, int gid, Object param) {
        if (cmd.equals("discard")) {
            discard(owner, ((ITObject) param).getInt("card"));
        } else if (cmd.equals("timer_auto")) {
            // 托管: 打出摸的牌, 没有就打最后一张
            int card = Util.checkCard(owner.drawCard, owner.cardInhand) ? owner.drawCard : owner.cardInhand.get(owner.cardInhand.size() - 1);
            discard(owner, card);
        } else if (cmd.equals("entrust")) {
            // entrust only restarts the timer; the automatic discard arrives later as timer_auto.
            owner.startActionTimer();
        }
    }

    private void discard(EXPlayer owner, int card) {
        EXRoom room = owner.getRoom();
        // 已经出过牌 (outCard 清了 currenDiscardSeat) 或手里没有这张牌
        if (room.currenDiscardSeat != owner.seat || !Util.checkCard(card, owner.cardInhand)) {
            // A rejected card is logged and ignored, leaving the state and timer as they were, so
            // the player can still send a valid card.
            Global.logger.error(owner + " can not discard " + card);
            return;
        }
        owner.stopActionTimer();
        EXMainServer.gameCtr.outCard(owner, card);
        // Runs after outCard so the room resolves other players' responses to this card.
        room.checkAction();
    }

    /**
     * 都过了: 下家摸牌
     */
    @Override
    public void toNextState(EXPlayer owner) {
        EXRoom room = owner.getRoom();
        // The discarder is parked before the next seat is activated.
        owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
        // Seats are 1-based and wrap around; with 4 players, seat 4 gives 4 % 4 + 1 = 1 and seat 2
        // gives 3.
        int seat = room.activeSeat % room.maxPlayers + 1;
        EXMainServer.gameCtr.changeActiveSeat(room, seat);
        room.playerMapBySeat.get(seat).stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
    }

    @Override
    public void reload(EXPlayer owner) {
        // On reconnect the prompt is resent only while currenDiscardSeat is still this seat, that
        // is, before this player has discarded.
        if (owner.getRoom().currenDiscardSeat == owner.seat) {
            EXMainServer.gameCtr.discardTipEvent(owner);
        }
    }
}
