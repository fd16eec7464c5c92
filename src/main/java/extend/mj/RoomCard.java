/*
 * Builds and hands out the wall for one EXRoom. init fills 108 tiles (suits 100/200/300, ranks
 * 1–9, four of each), adds 4 or 8 HONGZHONG when laizi is on, then shuffles. reInitCards moves
 * chosen cards into subCardList; pop prefers the main list and popsub the sub list, each falling
 * back to the other. With both empty, they return 0 and set the banker to the active seat.
 */
package extend.mj;

import com.game.Global;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomCard {

	public List<Integer> cardList = new ArrayList<Integer>(); // 随机牌
	EXRoom room;
	public ArrayList<Integer> subCardList = new ArrayList<Integer>();// 模式：重新发牌
	/** 牌墙里的红中张数, 每个房间各自一份 */
	public int zhongWinNum = 4;

	public RoomCard(EXRoom table) {
		this.room = table;
	}

	public void init() {
		this.cardList.clear();
		this.subCardList.clear();
		this.initCard();
		this.shuffle();
	}

	private void initCard() {
		for (int i = 1; i <= 9; i++) {
			for (int j = 0; j < 4; j++) {
				cardList.add(100 + i);
				cardList.add(200 + i);
				cardList.add(300 + i);
			}
		}

		boolean laizi = this.room.config.getBoolean("laizi");
		boolean laizi8 = this.room.config.getBoolean("laizi8");
		if (laizi) {
			int laiziNum = 4;
			if (laizi8)
				laiziNum = 8;

			// Records this wall's HONGZHONG count; without laizi it keeps its earlier value.
			this.zhongWinNum = laiziNum;

			for (int i = 0; i < laiziNum; i++) {
				this.cardList.add(Config.HONGZHONG);
			}
		}

	}

	private void shuffle() {
		Collections.shuffle(this.cardList);
	}
	
	
	
	/**
	 * Each listed card removes one matching copy, searched from the back; cards missing from the
	 * main list are skipped.
	 */
	public void reInitCards(List<Integer> cards){
		for(Integer card:cards){

			for(int c=this.cardList.size()-1;c>=0;c--){
				if(this.cardList.get(c).intValue()==card.intValue()){
					int tmp = this.cardList.remove(c);
					if(tmp>0)this.subCardList.add(card);
					break;
				}
			}
			
		}
	}

	public int pop() {
		Global.logger.info("pop cardlist size=>" + this.cardList.size() + ":sub size==>" + this.subCardList.size());
		int card = 0;
		if (cardList.size() == 0) {
			if (subCardList.size() > 0) {
				card = this.subCardList.remove(0);
			} else {
				this.room.bankerSeat = this.room.activeSeat;
				
			}
		} else {
			card = this.cardList.remove(0);
		}
		return card;
	}

	public int popsub() {
		Global.logger.info("pop sub cardlist size=>" + this.cardList.size() + ":sub size==>" + this.subCardList.size());
		int card = 0;
		if (subCardList.size() == 0) {
			if (cardList.size() == 0) {
				this.room.bankerSeat = this.room.activeSeat;
			} else {
				card = this.cardList.remove(0);
			}
		} else {
			card = this.subCardList.remove(0);
		}
		return card;
	}

	public int getCount() {
		return cardList.size() + subCardList.size();
	}

	/**
	 * Draws 13 through pop, so 0 values appear if the wall runs dry.
	 */
	public List<Integer> deal() {
		List<Integer> dealCards = new ArrayList<Integer>();
		for (int i = 0; i < 13; i++) {
			dealCards.add(this.pop());
		}
		return dealCards;
	}

}
