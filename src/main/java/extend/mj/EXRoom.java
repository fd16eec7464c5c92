/*
 * Keeps one mahjong room's round state on top of Room. The constructor fills in missing config
 * keys and turns option indexes into the base score, the niao value and the cap. Player responses
 * go through addAction, which keeps only the heaviest actions and runs them once isWeightestAction
 * finds that no pending TipManager can outrank them, or advances the active player when everyone
 * passed. Hu points (type 1) and niao points (type 3) are first collected per payer in each
 * winner's HUScore list. winCallback then draws niao through __zhuaNiao, and endGame applies the
 * optional cap and moves the totals into round and total scores.
 */
package extend.mj;

import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.jalderen.core.entity.ITObject;

import extend.mj.EXScore.HUScore;
import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.tip.Action;
import extend.mj.tip.TipManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EXRoom extends Room {
	
	/** 存储TipManager player为key **/
	public Map<Integer, TipManager> tipMap;
	/**
	 * Holds only actions that share the highest tip weight seen so far. winCallback compares its
	 * size with winCount to tell when every winning action has reported.
	 */
	public List<Action> actionList;
	public RoomCard card;
	public int activeCard; // 当前出的牌
	public int currenDiscardSeat; // 当前出牌用户
	public int lastDiscardSeat;
	/**
	 * Compared with actionList.size() in winCallback; reset to 0 by clear().
	 */
	public int winCount = 0;
	public boolean liuju = false;
	/**
	 * Cards drawn by the latest __zhuaNiao call, which clears it first; the scoring methods set a
	 * card's score to 0 when nobody was charged for it.
	 */
	public ArrayList<CardNiao> niao;
	/**
	 * Per-card niao value outside all mode: 2 by default, or 1 when niao is on and niao_opt_score
	 * is 2.
	 */
	public int niao_score;
	public int piaoNiaoCount;
	public int adminSeat=0;
	/**
	 * Base score taken from the di_fen config index: 0→2, 1→4, 2→6, 3→8; any other index keeps 2.
	 */
	public int di_fen=2;
	public int niao_fen=2;
	/**
	 * Cap used by endGame; a value of 0 turns capping off even when the fengding option is true.
	 */
	public int fengdingScore=0;
	/**
	 * Defaults are written only for missing keys, so stored room settings are kept. The exceptions
	 * are none_is_all, qianggang_type and niao_score, which are overwritten on every construction.
	 */
	public EXRoom(String roomid, Map<String, String> redis_room_map) {
		super(roomid, redis_room_map);
		card = new RoomCard(this);
		tipMap = new HashMap<Integer, TipManager>();
		actionList = new ArrayList<Action>();
		niao = new ArrayList<CardNiao>();
		this.fengdingScore=0;
		//封顶
		//封顶分数 0：不封顶   1：封顶-> 35   2：封顶—>40  3：封顶—>45
		if(!this.config.containsKey("fengding")){
			this.config.putBoolean("fengding", false);
		}
		// A missing fengding_score is stored as 0 and leaves fengdingScore at 0; stored values
		// outside 0–3 also leave it at 0.
		if(!this.config.containsKey("fengding_score")){
			this.config.putInt("fengding_score", 0);
		}else{
			int fengding_score = this.config.getInt("fengding_score");
			if(fengding_score==0){
				this.fengdingScore = 0;
			}
			if(fengding_score==1){
				this.fengdingScore = 35;
			}
			if(fengding_score==2){
				this.fengdingScore = 40;
			}
			if(fengding_score==3){
				this.fengdingScore = 45;
			}
		}
		if(!this.config.containsKey("piao_niao")){
			this.config.putBoolean("piao_niao", false);
		}
		if(!this.config.containsKey("wuguijiabei")){
			this.config.putBoolean("wuguijiabei", false);
		}
		if(!this.config.containsKey("laizi4_hu")){
			config.putBoolean("laizi4_hu", false);
		}
		if(!this.config.containsKey("niao_opt_score")){
			this.config.putInt("niao_opt_score", 1);
		}
		if(!this.config.containsKey("niao")){	
			this.config.putInt("niao", 0);
		}
		if(!this.config.containsKey("niao_opt")){
			this.config.putInt("niao_opt", 0);
		}
		//奖码
		if(!this.config.containsKey("jiangma")){
			this.config.putInt("jiangma", 0);
		}
		
		if(!this.config.containsKey("qiangkong")){
			this.config.putBoolean("qiangkong", false);
		}
		
		if(!this.config.containsKey("laizi8")){
			config.putBoolean("laizi8", false);
		}
		if(!this.config.containsKey("zhuangxian")){
			this.config.putBoolean("zhuangxian", false);
		}
		
		if(!this.config.containsKey("qiangkong_niao")){
			this.config.putBoolean("qiangkong_niao", false);
		}
		
		
		// Forced on every construction, so the none_is_all bonus in the niao methods is off unless
		// config changes later; the niao_score field below does not read this config key.
		this.config.putBoolean("none_is_all", false);
		this.config.putInt("qianggang_type", 0);
		this.config.putInt("niao_score", 0);
		if(!this.config.containsKey("hz_hu")){
			this.config.putBoolean("hz_hu", false);
		}
		
		
		// Halved to 1 only when niao is on and niao_opt_score is 2; for example, a 159 hit then
		// scores 1 instead of 2.
		this.niao_score=2;
		
		if(this.config.getInt("niao")>0){
			int opt = this.config.getInt("niao_opt_score");
			if(opt==2){
				this.niao_score=1;
			}
		}
		if(!this.config.containsKey("qianggang_dianpao")){
			this.config.putBoolean("qianggang_dianpao", false);
		}
		if(!this.config.containsKey("bi_hu")){
			this.config.putBoolean("bi_hu", false);
		}
		if(!this.config.containsKey("laizi")){
			this.config.putBoolean("laizi", false);
		}
		if(!this.config.containsKey("dianpao")){			
			this.config.putBoolean("dianpao", false);
		}
		if(!this.config.containsKey("hz_hu")){			
			this.config.putBoolean("hz_hu", false);
		}
		// When the key is missing, config stores 0 but the inherited field is set to 1; otherwise
		// the field copies the stored value.
		if(!this.config.containsKey("xi_pai_score")){
			this.config.putInt("xi_pai_score",0);
			this.xi_pai_score=1;
		}else{
			this.xi_pai_score=this.config.getInt("xi_pai_score");
		}
		// Same pattern as xi_pai_score: when the key is absent, the default is stored as 0 and the
		// field is set to 1.
		if(!this.config.containsKey("an_chou_score")){
			this.config.putFloat("an_chou_score",0);
			this.an_chou_score=1;
		}else{
			this.an_chou_score=this.config.getInt("an_chou_score");
		}
		if(!this.config.containsKey("xi_pai")){			
			this.config.putBoolean("xi_pai", false);
		}
		if(!this.config.containsKey("qidui")){			
			this.config.putBoolean("qidui", false);
		}
		if(!this.config.containsKey("di_fen")){	
			this.config.putInt("di_fen", 0);
			this.di_fen=2;
		}else{
			int di_index = this.config.getInt("di_fen");
			if(di_index==0){
				this.di_fen=2;
			}else if(di_index==1){
				this.di_fen=4;
			}else if(di_index==2){
				this.di_fen=6;
			}else if(di_index==3){
				this.di_fen=8;
			}
		}
		this.isEntrust=true;
		this.adminSeat=0;
	}

	/**
	 * A heavier action replaces the list, an equal one joins it (for example, two simultaneous
	 * hu), and a lighter one is dropped; checkAction runs on every call, even after a drop.
	 */
	public void addAction(Action action) {
		if (actionList.size() == 0) {
			actionList.add(action);
		} else {
			if (action.tip.weight > actionList.get(0).tip.weight) {
				actionList.clear();
				actionList.add(action);
			} else if (action.tip.weight == actionList.get(0).tip.weight) {
				actionList.add(action);
			}
		}
		this.checkAction();
	}

	/**
	 * Does nothing until no outstanding tip can outrank the queue. If all passed, the active
	 * player's state machine moves on; otherwise every queued action runs and the list is emptied
	 * so none runs twice.
	 */
	public void checkAction() {
		if (!this.isWeightestAction())
			return;
		if (isAllPass()) {
			Player activePlayer = playerMapBySeat.get(this.activeSeat);
			activePlayer.stateMachine.toNextState();
		} else {
			for (Action action : actionList) {
				action.run();
			}
			actionList.clear();
		}
	}

	/** 全部pass **/
	public boolean isAllPass() {
		return (actionList.size() == 0 && tipMap.size() == 0);
	}

	/**
	 * 检测当前action是否是最高权重
	 */
	public boolean isWeightestAction() {
		// An all-pass counts as ready so that checkAction can advance the turn.
		if (this.isAllPass())
			return true;
		// Tips are still pending but nobody has acted, so nothing can run yet.
		if (actionList.size() == 0)
			return false;
		Action curaction = actionList.get(0);

		for (Entry<Integer, TipManager> entry : tipMap.entrySet()) {
			TipManager tip = entry.getValue();
			// The <= makes a tie block as well; for example, a queued weight 3 waits for a pending
			// tip whose top weight is 3.
			if (curaction.tip.weight <= tip.getWeightest()) {
				// 小于最高权重操作
				return false;
			}
		}

		// curaction 是最高权重的操作
		// 等待状态的玩家恢复打牌状态
		for (Entry<Integer, Player> entry : playerMapById.entrySet()) {
			EXPlayer player = (EXPlayer) entry.getValue();
			if (player.stateMachine.curState instanceof EXPlayerDisCardTipState) {
				player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			}
		}
		return true;
	}
	
	@Override
	public ITObject getReloadInfo(Player player) {
		// Adds only the requesting player's own hand, the remaining wall count (main plus sub
		// list) and both discard seats to the base reload data.
		ITObject data = super.getReloadInfo(player);
		EXPlayer p = (EXPlayer) player;
		data.putTArray("hand_card", Util.toTArray(p.cardInhand));
		data.putInt("left_card", this.card.getCount());
		data.putInt("curren_outcard_seat", this.currenDiscardSeat);
		data.putInt("last_outcard_seat", this.lastDiscardSeat);
		return data;
	}

	/**
	 * Types 1 and 3 are only collected into destPlayer's HUScore entry for fromPlayer and reach
	 * the scores later in endGame, where the cap can apply. Any other type moves the points at
	 * once and is logged in round_log under that type.
	 */
	public void addScore(EXPlayer destPlayer,EXPlayer fromPlayer,int score,int type){
		boolean zhuangxian=this.config.getBoolean("zhuangxian");
		if(type==1){
			// With zhuangxian on, a hu with the banker on either side gains 1 point; for example,
			// 4 becomes 5.
			if(zhuangxian){
				if(destPlayer.seat==this.bankerSeat||fromPlayer.seat==this.bankerSeat){
					score++;
				}
			}
			EXScore exscore=(EXScore) destPlayer.score;
			// One HUScore per paying player, created on first use, so repeated calls for the same
			// payer add up.
			HUScore hu_score = exscore.getHuScore(fromPlayer);
			if(hu_score==null){
				hu_score = new HUScore();
				hu_score.player=fromPlayer;
				exscore.hu_score.add(hu_score);	
			}
			hu_score.score+=score;
		}else if(type==3){
			EXScore exscore=(EXScore) destPlayer.score;
			HUScore hu_score = exscore.getHuScore(fromPlayer);
			if(hu_score==null){
				hu_score = new HUScore();
				hu_score.player=fromPlayer;
				exscore.hu_score.add(hu_score);	
			}
			hu_score.niao_score+=score;
		}
		
		if(type!=1&&type!=3){
			// round_log must already hold an entry for this type before the addition.
			destPlayer.score.round_log.put(type,destPlayer.score.round_log.get(type)+score);
			fromPlayer.score.round_log.put(type,fromPlayer.score.round_log.get(type)-score);
			
			destPlayer.score.round_score+=score;
			destPlayer.score.total_score+=score;
			fromPlayer.score.round_score-=score;
			fromPlayer.score.total_score-=score;
		}
	}
	
	public void addAllScore(EXPlayer destPlayer,int socre,int type){
		// Charges every other player the same amount; destPlayer is skipped by id.
		for(Entry<Integer, Player> entry:playerMapById.entrySet()){
			if(entry.getKey().equals(destPlayer.playerid)){
				continue;
			}
			EXPlayer fromPlayer=(EXPlayer) entry.getValue();
			this.addScore(destPlayer, fromPlayer, socre, type);
		}
	}
	
	//------------ niao base method-----------//
	public void addNiaoScore(EXPlayer destPlayer,EXPlayer fromPlayer,int score){
		this.addScore(destPlayer, fromPlayer, score, 3);
	}
	
	public void addAllNiaoScore(EXPlayer destPlayer,int score){
		// Also counts one niao against each payer by raising that payer's niaoCount.
		for(Entry<Integer, Player> entry:playerMapById.entrySet()){
			if(entry.getKey().equals(destPlayer.playerid)){
				continue;
			}
			EXPlayer fromPlayer=(EXPlayer) entry.getValue();
			fromPlayer.niaoCount++;
			this.addNiaoScore(destPlayer, fromPlayer, score);
		}
	}
	
	/**
	 * 底 数量积分
	 */
	public void addPiaoNiaoScore(EXPlayer destPlayer,EXPlayer fromPlayer){
		boolean piao_niao = this.config.getBoolean("piao_niao");
		if(!piao_niao){
			return;
		}
		// The amount is the sum of both players' piaoNiao values and settles at once as type 4;
		// for example, 1 and 2 move 3 points.
		this.addScore(destPlayer, fromPlayer, destPlayer.piaoNiao+fromPlayer.piaoNiao, 4);
	}
	
	/**
	 *底 数量积分
	 */
	public void addAllPiaoNiaoScore(EXPlayer destPlayer){
		boolean piao_niao = this.config.getBoolean("piao_niao");
		if(!piao_niao){
			return;
		}
		for(Entry<Integer, Player> entry:playerMapById.entrySet()){
			if(entry.getKey().equals(destPlayer.playerid)){
				continue;
			}
			EXPlayer fromPlayer=(EXPlayer) entry.getValue();
			this.addPiaoNiaoScore(destPlayer, fromPlayer);
		}
	}
	
	/**
	 * 159 mode draws twice niao_opt, all mode draws one card, and wowo mode draws the winning
	 * card's rank (10 for HONGZHONG); any other mode, including 0, draws none. For example,
	 * niao_opt 3 gives 6, and card 207 in wowo gives 7.
	 */
	private int getNiaoNum(int card, boolean isDianPao) {
		int niao_num = 0;
		// 抓鸟模式
		int niao = this.config.getInt("niao");
		switch (niao) {
		case Config.NIAO_TYPE_159:
			// 码数 :
			int opt = this.config.getInt("niao_opt");
			niao_num = opt * 2;
			break;
		case Config.NIAO_TYPE_ALL:
			niao_num = 1;
			break;
		case Config.NIAO_TYPE_WOWO:
			// 末尾数字
			int rank=card%100;
			niao_num=card==Config.HONGZHONG?10:rank;
			break;
		}
		return niao_num;
	}
	
	/**
	 * 通炮赢家积分
	 */
	public void niao_tongPao(int card) {
		
		// Several winners on one discard: the active seat is the discarder, who pays every winner.
		EXPlayer dianPaoPlayer = (EXPlayer) this.playerMapBySeat.get(this.activeSeat);
		
		// Cards that hit are tagged with the discarder's id, so in the loop below each such card
		// charges the discarder once per winner.
		this.__zhuaNiao(dianPaoPlayer,getNiaoNum(card,false));
		
		List<EXPlayer> winPlayerList=new ArrayList<EXPlayer>();
		for(Entry<Integer, Player> entry : this.playerMapById.entrySet()){
			Player player = entry.getValue();
			if(player.winer==1){
				((EXPlayer)player).niaoCount = 0;
				winPlayerList.add((EXPlayer)player);
			}
		}
		
		for (CardNiao cn : this.niao) {		
			boolean not_niao=true;
			//点炮
			if(dianPaoPlayer.playerid!=cn.playerId){
				for(EXPlayer winer : winPlayerList){
					if(winer.playerid==cn.playerId){
						int score=cn.score;
						// Outside gameId 1, a winner with winType 1 multiplies each niao by
						// maxPlayers-1; for example, 2 becomes 6 in a four-player room.
						if(Global.gameId!=1&&winer.winType==1){
							score=score*(this.maxPlayers-1);
						}
						this.addNiaoScore(winer, dianPaoPlayer, score);
						not_niao = false;
						winer.niaoCount++;
						break;
					}
				}
			}else{
				for(EXPlayer winer : winPlayerList){
					int score = cn.score;
					if(Global.gameId!=1&&winer.winType==1){
						score=score*(this.maxPlayers-1);
					}
					winer.niaoCount ++;
					this.addNiaoScore(winer, dianPaoPlayer, score);
				}
				not_niao = false;
			}
			
			// A card that charged nobody keeps score 0 in niao.
			if(not_niao){
				cn.score = 0;
			}
			
		}
		
		//全中鸟（一鸟全中）
		boolean none_all=this.config.getBoolean("none_is_all");
		// The bonus is niao_score*6 when a winner hit 6 niao or none; for example, 12 with
		// niao_score 2.
		if(none_all){
			for(EXPlayer winer : winPlayerList){
				if(winer.niaoCount==6||winer.niaoCount==0){
					this.addNiaoScore(winer, dianPaoPlayer, this.niao_score*6);
				}
			}
		}
		EXMainServer.gameCtr.sendNiaoEvt(dianPaoPlayer, dianPaoPlayer.seat);
	}
	
	
	
	
	/**
	 * 点炮抓鸟
	 */
	public void niao_dianPao(EXPlayer owner,int card) {
		
		
		// Single winner on a discard: the active seat is the discarder, who pays.
		EXPlayer dianPaoPlayer = (EXPlayer) this.playerMapBySeat.get(this.activeSeat);
		
		EXPlayer winer = owner;

		int num=getNiaoNum(card, true);
			

		boolean hongzhong =  Util.checkCard(Config.HONGZHONG, owner.cardInhand);
		int jm_num = this.config.getInt("jiangma");
		// jiangma adds extra draws only when neither the winning card nor the winner's hand holds
		// HONGZHONG; for example, 159 mode with niao_opt 2 and jiangma 2 draws 6.
		if(card!=Config.HONGZHONG && !hongzhong){
			if(jm_num>0){
				num+=jm_num;
			}
		}
		
		
		this.__zhuaNiao(winer,num);
		winer.niaoCount=0;
		for (CardNiao cn : this.niao) {	
			
			// A card tagged with the winner or the discarder scores for the winner; in all mode
			// every drawn card carries the winner's id, so every card pays.
			if(cn.playerId==winer.playerid||dianPaoPlayer.playerid==cn.playerId){
				int score = cn.score;
				if(Global.gameId!=1&&owner.winType==1){
					score=score*(this.maxPlayers-1);
				}
				winer.niaoCount++;
				this.addNiaoScore(winer, dianPaoPlayer, score);
			} else {
				cn.score = 0;
			}
		}
		
		boolean none_all=this.config.getBoolean("none_is_all");
		if(none_all){
			if(winer.niaoCount==6||winer.niaoCount==0){
				this.addNiaoScore(winer, dianPaoPlayer, this.niao_score*6);
			}
		}
		EXMainServer.gameCtr.sendNiaoEvt(winer, winer.seat);
	}
	
	public void niao_selfWin(EXPlayer owner,int card) {
		
		int niao = this.config.getInt("niao");
		
		// Niao mode 0 skips the draw and all niao scoring for a self-drawn win.
		if(niao==0){
			return;
		}
		
		int num=this.getNiaoNum(card, false);
		
		boolean hongzhong =  Util.checkCard(Config.HONGZHONG, owner.cardInhand);
		int jm_num = this.config.getInt("jiangma");
		if(card!=Config.HONGZHONG && !hongzhong){
			if(jm_num>0){
				num+=jm_num;
			}
		}
		
		this.__zhuaNiao(owner,num);
		// Every player's count is reset, not just the owner's, because any other player can be
		// charged below.
		for(Entry<Integer, Player> entry:owner.room.playerMapById.entrySet()){
			
			EXPlayer fromPlayer=(EXPlayer) entry.getValue();
			//每人0 鸟
			fromPlayer.niaoCount=0;
		}
		
		boolean jiabei=false;
		for (CardNiao cn : this.niao) {	
			boolean none_niao=true;
			// A card tagged with another player charges only that player; a card tagged with the
			// owner charges all others through addAllNiaoScore, which also raises their niaoCount.
			if(cn.playerId!=owner.playerid){
				for(Entry<Integer, Player> entry:owner.room.playerMapById.entrySet()){
					EXPlayer fromPlayer=(EXPlayer) entry.getValue();
					if(fromPlayer.playerid==cn.playerId){
						
						fromPlayer.niaoCount++;
						//中鸟人赔钱
						if(jiabei){
							this.addNiaoScore(owner, fromPlayer, cn.score*2);
						}else{
							this.addNiaoScore(owner, fromPlayer, cn.score);
						}
						none_niao=false;
						break;
					}
				}
			}else{
				if(jiabei){
					this.addAllNiaoScore(owner, cn.score*2);
				}else{
					this.addAllNiaoScore(owner,cn.score);
				}
				none_niao=false;
			}
			if(none_niao){
				cn.score = 0;
			}
		}
		//全中鸟（一鸟全中）
		boolean none_all=this.config.getBoolean("none_is_all");
		if(none_all){
			for(Entry<Integer, Player> entry:owner.room.playerMapById.entrySet()){
				EXPlayer player=(EXPlayer) entry.getValue();
				if(player.niaoCount==6||player.niaoCount==0){
					if(jiabei){
						this.addNiaoScore(owner, player, this.niao_score*6*2);
					}else{
						this.addNiaoScore(owner, player, this.niao_score*6);
					}
				}
			}
		}
		
		EXMainServer.gameCtr.sendNiaoEvt(owner, owner.seat);
	}
	
	/**
	 * 抓鸟私有方法
	 */
	private final void __zhuaNiao(EXPlayer owner,int niao_num){
		
		// Clears the previous draw so niao holds only this call's cards, taken from the front of
		// the main wall by pop.
		this.niao.clear();
		
		boolean niao_all=this.config.getInt("niao")==Config.NIAO_TYPE_ALL;
		
		
		for (int index = 0; index < niao_num; index++) {
			// 没有牌了
			if (this.card.cardList.size() == 0) {
				break;
			}
			int card = this.card.pop();
			CardNiao cn=new CardNiao();
			cn.card=card;
			this.niao.add(cn);
			
			int rank=card%100;
			// All mode credits every card to owner at its rank, or 10 for HONGZHONG and, in gameId
			// 1, for rank 1; for example, 305 scores 5.
			if(niao_all){
				cn.playerId=owner.playerid;
				if(card==Config.HONGZHONG||(Global.gameId==1&&rank==1)){
					cn.score=10;
				}else{
					cn.score=rank;
				}
				
			}else{
				// Otherwise only HONGZHONG and ranks 1, 5 and 9 are credited to owner at
				// niao_score; other cards keep CardNiao's initial playerId and score.
				if(card==Config.HONGZHONG){
					cn.playerId=owner.playerid;
					cn.score=this.niao_score;
				}else{
					if(rank==1||rank==5||rank==9){
						cn.playerId=owner.playerid;
						cn.score=this.niao_score;
					}	
				}
			}
		}
	}
	
	public void winCallback(EXPlayer owner,int card) {
		// Settles once wins reported reach the queued action count. Several actions mean several
		// winners: the banker moves to the discarder's seat and tongPao niao apply. A single
		// action uses dianPao niao.
		if(this.winCount>=this.actionList.size()){
			//post winer
			if(this.actionList.size() > 1){
				this.bankerSeat=this.activeSeat;
				this.niao_tongPao(card);
			}else{
				this.niao_dianPao(owner,card);
			}
			this.endGame();
		}
	}
	
	@Override
	public void endGame(){
		
		//封顶
		boolean fengding=this.config.getBoolean("fengding");
		// Only winners carry HUScore entries. round_log records hu and niao uncapped, but the cap
		// applies to their sum per payer; for example, hu 30 plus niao 12 with cap 40 settles 40
		// and sets fengding.
		for(Entry<Integer, Player> entry : this.playerMapById.entrySet()){
			EXPlayer player = (EXPlayer) entry.getValue();
			if(player.winer==1){
				
				List<HUScore> list = ((EXScore)player.score).hu_score;
				for(HUScore hu_score:list){
					int hu_num=hu_score.score;
					int niao_num=hu_score.niao_score;
					int sum_score=hu_num+niao_num;
					EXPlayer destPlayer=player;
					EXPlayer fromPlayer=hu_score.player;
					destPlayer.score.round_log.put(1,destPlayer.score.round_log.get(1)+hu_num);
					fromPlayer.score.round_log.put(1,fromPlayer.score.round_log.get(1)-hu_num);
					destPlayer.score.round_log.put(3,destPlayer.score.round_log.get(3)+niao_num);
					fromPlayer.score.round_log.put(3,fromPlayer.score.round_log.get(3)-niao_num);
					
					if(fengding&&this.fengdingScore>0){
						if(sum_score>fengdingScore){
							sum_score=this.fengdingScore;
							player.fengding=true;
						}
					}
					
					destPlayer.score.round_score+=sum_score;
					destPlayer.score.total_score+=sum_score;
					fromPlayer.score.round_score-=sum_score;
					fromPlayer.score.total_score-=sum_score;
				}
			}
		}
		// Runs after every winner's points are moved, so totals are already updated when the base
		// class proceeds.
		super.endGame();
	}
	
	@Override
	public void saveMilitaryTotal(boolean dissmiss) {
		super.saveMilitaryTotal(dissmiss);
		EXMainServer.gameCtr.roomTotalResult(this, dissmiss);
	}
	
	protected void roomResult (){
		EXMainServer.gameCtr.roomResult(this);
	}

	@Override
	public void clear() {
		// Resets round fields after the base reset; di_fen, niao_score and fengdingScore stay as
		// the constructor set them.
		super.clear();
		this.liuju=false;
		this.currenDiscardSeat=0;
		this.lastDiscardSeat=0;
		this.activeSeat=0;
		this.piaoNiaoCount=0;
		this.winCount=0;
		this.niao.clear();
		this.niao_fen=2;
	}
	
}
