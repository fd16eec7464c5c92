/*
 * Starts play after dealing. It marks the banker's seat active and puts the banker into the draw
 * state, which begins the cycle of draw, tip and discard.
 */
package extend.mj.room.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerDrawState;

/**
 * 发牌后开始行牌: 庄家先摸牌
 */
public class EXRoomSetpState extends StateBase<EXRoom> {

    @Override
    public void enter(EXRoom owner) {
        // The active seat is set before the draw so that later turn changes count on from the
        // banker.
        EXMainServer.gameCtr.changeActiveSeat(owner, owner.bankerSeat);
        owner.playerMapBySeat.get(owner.bankerSeat).stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
    }
}
