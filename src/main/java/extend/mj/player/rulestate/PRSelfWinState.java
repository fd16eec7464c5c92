package extend.mj.player.rulestate;

import com.game.Util;
import com.game.data.Player;
import com.game.state.StateBase;

import extend.mj.Config;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;

import java.util.Map;

public class PRSelfWinState extends StateBase<EXPlayer>{

	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) {

	}

	@Override
	public void enter(EXPlayer owner) {
		EXRoom room = owner.getRoom();
        owner.winCard = owner.drawCard;
        owner.winer = 1;

        Util.removeCard(owner.cardInhand,  owner.winCard, 1);

        room.addAllScore(owner, room.di_fen, 1);

        boolean wuguijiabei = room.config.getBoolean("wuguijiabei");
        if(wuguijiabei && room.config.getBoolean("laizi")){
            if (Util.cardNum(Config.HONGZHONG, owner.cardInhand) <= 0) {
            	room.addAllScore(owner, room.di_fen, 1);
            }
        }

        room.addAllPiaoNiaoScore(owner);

        for (Map.Entry<Integer, Player> entry : room.playerMapById.entrySet()) {
            if (entry.getKey().equals(owner.playerid)) continue;
            EXPlayer fromPlayer =(EXPlayer)entry.getValue();
            fromPlayer.winer = 2;
        }

        EXMainServer.gameCtr.winEvent(owner, owner.seat, owner.winCard);

        room.niao_selfWin(owner, owner.winCard);

        owner.room.bankerSeat = owner.seat;

        owner.settleLog.add("zimo");
        room.endGame();

	}

	@Override
	public void toNextState(EXPlayer owner) {

	}

	@Override
	public void exit(EXPlayer owner) {

	}

}
