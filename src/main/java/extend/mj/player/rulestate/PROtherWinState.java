package extend.mj.player.rulestate;

import com.game.state.StateBase;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;

public class PROtherWinState extends StateBase<EXPlayer> {

    @Override
    public void enter(EXPlayer owner) {
        EXRoom room = owner.getRoom();
        EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(owner.room.activeSeat);
        int score = room.di_fen;

        if (!room.config.getBoolean("qianggang_dianpao") && owner.winType == 1) {
            score = room.di_fen * (room.maxPlayers - 1);
        }

        room.addScore(owner, activePlayer, score, 1);
        room.addPiaoNiaoScore(owner, activePlayer);

        activePlayer.settleLog.add("dian_pao");
        activePlayer.winer = 2;

        owner.settleLog.add("jie_pao");
        EXMainServer.gameCtr.winEvent(owner, activePlayer.seat, room.activeCard);
        room.bankerSeat = owner.seat;
        room.winCount++;
        owner.winer = 1;
        owner.winCard = room.activeCard;

        room.winCallback(owner, owner.winCard);
    }
}
