package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;
import com.jalderen.core.entity.ITObject;

import extend.mj.Config;
import extend.mj.EXGameController;
import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.uitl.WinCard;

import java.util.ArrayList;

/**
 * 摸牌状态
 */
public class EXPlayerDrawState extends StateBase<EXPlayer> {
	//判断是否是好牌，true -->> 好牌
	private boolean IsGoodCard(EXPlayer player, int drawCard, boolean qidui, boolean hz_hu, boolean laizi){
		if(drawCard == Config.HONGZHONG){
			return true;
		}
		int count = Util.cardNum(drawCard, player.cardInhand);
		if(count >= 2){
			return true;
		}else{
			for (int[] ints : player.pongGroup) {
                if (drawCard == ints[0]) {
                    return true;
                }
            }
			WinCard win = new WinCard(player.cardInhand, drawCard, Config.HONGZHONG, laizi, qidui);
			if (!((hz_hu && win.zhong_count > 0) || !(win.checkQidui() || win.tryWin(player.getRoom())))){ // 胡了返回true,  没胡返回false
				return true;
			}else{
				if(drawCard < 400){
					if(drawCard%100 <=7 && Util.cardNum(drawCard + 1, player.cardInhand) >= 1  && Util.cardNum(drawCard + 2, player.cardInhand) >= 1){
						return true;
					}
					if(drawCard%100 >=3 && Util.cardNum(drawCard - 1, player.cardInhand) >= 1 && Util.cardNum(drawCard - 2, player.cardInhand) >= 1){
						return true;
					}
					if(drawCard%100 >=2 && drawCard%100 <= 8 && Util.cardNum(drawCard - 1, player.cardInhand) >= 1 && Util.cardNum(drawCard + 1, player.cardInhand) >= 1 ){
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void toNextState(EXPlayer owner) {
		owner.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));

	}

	@Override
	public void enter(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		// 漏胡到自己下次摸牌为止
		owner.louhu = false;
		if (room.card.cardList.size() == 0) {
			room.liuju = true;
			room.endGame();
			return;
		}

		ITObject config = room.config;
		boolean qidui = config.getBoolean("qidui");
		boolean hz_hu = config.getBoolean("hz_hu");

		boolean laizi = room.config.getBoolean("laizi");

		if(owner.seat == owner.room.adminSeat){

			double rand = Math.random()%100;
			rand = rand * 100;
			if(room.while_list == true && owner.is_white == false ){ //黑名单
				if(rand > room.white_value){
					//随机给一张不可以的牌
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					int card;
					while(true){
						card = room.card.popsub();
						owner.drawCard = card;
						WinCard win = new WinCard(owner.cardInhand, owner.drawCard, Config.HONGZHONG, laizi, qidui);
						boolean cannotWin = (hz_hu && win.zhong_count > 0) || !(win.checkQidui() || win.tryWin(room));
		                if(cannotWin || room.card.cardList.size() == 0 || count++ > 5){
		                	break;
		                }
						tempCardList.add(card);
					}
					owner.drawCard = card;
					room.card.cardList.addAll(tempCardList);
				}else{
					owner.drawCard = room.card.popsub();
				}
			}else{
				owner.drawCard = room.card.popsub();
			}
		}else{
			double rand = Math.random()%100;
			rand = rand * 100;
			if(room.while_list == true && owner.is_white == true && rand > room.white_value){
				ArrayList<Integer> tempCardList = new ArrayList<Integer>();
				int count = 0;
				int card;
				while(true){
					card = room.card.pop();
					if(IsGoodCard(owner, card, qidui, hz_hu, laizi) || room.card.cardList.size() == 0 || count++ > 5){
						break;
					}
					tempCardList.add(card);
					Global.logger.info("no white to hu:" + card);
				}
				owner.drawCard = card;
				room.card.cardList.addAll(tempCardList);
			}else if(owner.black_white_status == 2){
				rand = Math.random()%100;
				rand = rand * 100;
				double cur = owner.black_white_rate;
				if(rand <= cur){
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					int card;
					while(true){
						card = room.card.pop();
						if(IsGoodCard(owner, card, qidui, hz_hu, laizi) || room.card.cardList.size() <= 0 || count++ > 5){
							break;
						}
						tempCardList.add(card);
					}
					owner.drawCard = card;
					room.card.cardList.addAll(tempCardList);
				}else{
					owner.drawCard = room.card.pop();
				}
			}else if(owner.black_white_status == 1){
				rand = Math.random()%100;
				rand = rand * 100;
				double cur = owner.black_white_rate;
				if(rand <= cur){
					ArrayList<Integer> tempCardList = new ArrayList<Integer>();
					int count = 0;
					int card;
					while(true){
						card = room.card.pop();

						if(!IsGoodCard(owner, card, qidui, hz_hu, laizi) || room.card.cardList.size() <= 0 || count++ > 5){
							break;
						}
						tempCardList.add(card);
					}
					owner.drawCard = card;
					room.card.cardList.addAll(tempCardList);
				}else{
					owner.drawCard = room.card.pop();
				}
			}else{
				owner.drawCard = room.card.pop();
			}
		}
		int count = room.card.getCount();
		((EXGameController) Global.gameCtr).getCard(owner, count);

        EXMainServer.playerRuleMgr.condition(1, owner);
	}
}
