/*
 * Drives a mahjong table over the network. Two routed handlers pass client discard and action
 * requests to the player's state machine, and the other methods carry out game steps. Those steps
 * set room fields such as activeSeat, activeCard, lastDiscardSeat and currenDiscardSeat, change
 * the player's hand, and send the matching event to one player or the whole room. Most steps also
 * append a command to the room's EXPlayBack so the round can be replayed. getRoomResultData builds
 * the per-round settlement payload that both roomResult and roomTotalResult send.
 */
package extend.mj;

import com.game.GameController;
import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.player.state.PlayerWaitState;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;
import com.jalderen.core.routes.ActionKey;
import com.jalderen.permanent.data.Session;

import extend.mj.tip.Tip;
import extend.mj.tip.TipManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 游戏玩法逻辑类
 * 重写父类部分逻辑
 *
 */
public class EXGameController extends GameController
{
    @ActionKey(Config.GAME_ACTION)
    public void RouterAction(Session sender, ITObject data, int gid, Player owner)
    {

        // The whole debug block only logs; whatever it finds, the same data is passed on below.
        if (Global.loggerDebug) {
            int id = data.getInt("id");
            // Id 0 means the player declined every offered action.
            if (id == 0) {
                Global.logger.info(owner+" pass!");
            }
            else {
                EXPlayer player = (EXPlayer) owner;
                TipManager mgr = player.tipMgr;
                // The id is checked before lookup, so an id the player was not offered is simply
                // not logged.
                if (mgr.tipMap.containsKey(id)) {
                    Tip tip = mgr.tipMap.get(id);
                    Global.logger.info(owner+" select_action type:"+tip.weight + " card:"+tip.card);
                }
            }
        }

        // Every request, pass or not, goes to the state machine as the "action" event; choosing
        // and applying the tip happens there.
        owner.stateMachine.execute("action", 0, data);
    }

    @ActionKey(Config.GAME_DIS_CARD)
    public void RouterDisCard(Session sender, ITObject data, int gid, Player owner) {

        // Discard requests do no checks here; the current player state decides whether the discard
        // is allowed.
        owner.stateMachine.execute("discard", 0, data);
    }

    /**
     * 切换当前座次
     * @param owner 房间数据
     * @param activeSeat 当前活动座次(即下一出牌玩家)
     */
    public void changeActiveSeat(EXRoom owner, int activeSeat)
    {
        // The seat is stored before the broadcast, so later steps such as getCard read the new
        // value.
        owner.activeSeat = activeSeat;

        TObject param = new TObject();
        param.putInt("seat", activeSeat);
        owner.broadCastToClient(0, Config.GAME_EVT_CHANGE_ACTIVE_PLAYER, param);
    }

    /**
     * 导致玩家摸牌
     * @param player 玩家数据
     */
    public void getCard(EXPlayer player, int left_count)
    {
        // Other players get card 0 instead of the real tile, along with the same seat and wall
        // count, so the drawn tile stays hidden.
        ITObject otherData = new TObject();
        otherData.putInt("card", 0);
        otherData.putInt("seat", player.room.activeSeat);
        otherData.putInt("left_count", left_count);

        ITObject ownData = new TObject();
        // drawCard must already be set by the caller; this method only reports it and adds it to
        // the hand.
        ownData.putInt("card", player.drawCard);//摸牌
        ownData.putInt("seat", player.room.activeSeat);
        ownData.putInt("left_count", left_count);
        player.sendEvent(Config.GAME_EVT_DRAW, ownData);//发送玩家摸牌消息

        // The tile goes into the hand after the owner's event is built; the hand is not re-sorted,
        // so it is no longer ordered after the first draw.
        player.cardInhand.add(player.drawCard);//加入手牌中

        if (Global.loggerDebug) {
            Global.logger.info(player+" drawcard["+player.drawCard+"]");
        }

        // The drawing player's id is passed where 0 is passed for events meant for everyone.
        player.room.broadCastToClient(player.playerid, Config.GAME_EVT_DRAW, otherData);//广播给其它玩家目前牌墙剩余牌数
        ((EXPlayBack)player.getRoom().playBackData).addGetCardCommand(player.room.activeSeat, player.drawCard, left_count);
    }

    /**
     * 导致玩家出牌，进行事件广播
     * @param player 玩家数据
     * @param discard 出的牌
     */
    public void outCard(EXPlayer player, int discard)
    {
        // Every seat, the discarder included, receives the same seat and card message.
        ITObject response = new TObject();
        response.putInt("seat", player.seat);
        response.putInt("card", discard);


        player.room.broadCastToClient(0, Config.GAME_EVT_DISCARD, response);

        EXRoom room = player.getRoom();
        ((EXPlayBack)room.playBackData).addOutCardCommand(player.seat, discard);
        room.activeCard = discard;//当前活动的牌
        room.lastDiscardSeat = player.seat;//上一打牌的玩家座位号
        // Zero marks that nobody is being asked to discard now; discardTipEvent sets it back to a
        // seat.
        room.currenDiscardSeat = 0;//当前打牌玩家座位号
        player.outcardList.add(discard);//每个玩家记录一下出牌
        // Only one copy of the tile is removed, so with a pair in hand one copy stays.
        Util.removeCard(player.cardInhand, discard, 1);//删除手牌

        if (Global.loggerDebug) {
            Global.logger.info(player+" outcard["+discard+"]");

        }

        // By the time this server-side notice goes out, activeCard, lastDiscardSeat, the discard
        // list and the hand already reflect the discard.
        room.broadCastToServer(player.playerid, "other_discard", discard);
    }

    /**
     * 玩家动作
     * @param player
     * @param card
     * @param type
     * @param from_seat
     * @param opcardArray
     */
    public void actionCard(EXPlayer player, int card, int type, int from_seat, ITArray opcardArray)
    {
        ITObject paramBroadCast = new TObject();
        paramBroadCast.putInt("playerid", player.playerid);
        paramBroadCast.putInt("card", card);
        paramBroadCast.putInt("type", type);
        paramBroadCast.putInt("from_seat", from_seat);
        // The list of cards involved is optional; with null the broadcast has no opcard field, and
        // the playback command still gets the null.
        if (opcardArray != null)
        {
            paramBroadCast.putTArray("opcard", opcardArray);
        }

        EXRoom room = player.getRoom();
        if (Global.loggerDebug) {
            Global.logger.info(String.format("%s from_seat:%d card:%d type:%d ", player, from_seat,card,type));

        }
        room.broadCastToClient(0, Config.GAME_EVT_ACTION, paramBroadCast);
        ((EXPlayBack)room.playBackData).addActionCommand(player.seat, type, card, from_seat, opcardArray);
    }

    /**
     * 发牌
     * @param owner
     */
    public void dealCard(EXRoom owner)
    {
        // Each player in the id map is dealt in turn from owner.card, so the wall must hold enough
        // cards for everyone.
        Iterator<Entry<Integer, Player>> it = owner.playerMapById.entrySet().iterator();
        while(it.hasNext())
        {
            Entry<Integer, Player> item = it.next();
            EXPlayer player = (EXPlayer) item.getValue();
            player.cardInhand = owner.card.deal();

            // Hands are sorted ascending by card value before being sent, so the client receives
            // an ordered list.
            Collections.sort(player.cardInhand);
            if (Global.loggerDebug) {
                Global.logger.info(player+" cardlist:"+player.cardInhand);
            }
            //告诉玩家手牌数据
            ITObject param = new TObject();
            ITArray ja = Util.toTArray(player.cardInhand);

            param.putTArray("card_list", ja);
            param.putInt("bank_seat", player.room.bankerSeat);
            player.sendEvent(Config.GAME_EVT_PLAYER_DEAL, param);
            // Each player is put into the wait state right after their own deal event.
            player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
        }
    }

    public void tipEvent(EXPlayer owner)
    {
        // The player's current tip set goes only to that player, not to the room.
        ITObject param = owner.tipMgr.toMP();
        owner.sendEvent(Config.GAME_EVT_FZTIPS, param);
    }

    public void discardTipEvent(EXPlayer owner)
    {
        // The prompted seat is recorded so the room knows whose discard it is waiting for.
        owner.getRoom().currenDiscardSeat = owner.seat;
        owner.sendEvent(Config.GAME_EVT_DISCARD_TIP, null);
    }

    /*
     * 告诉前端谁胡牌
     */
    public void winEvent(EXPlayer owner,int from_seat, int win_card)
    {
        // The hand is copied as it stands; the caller decides whether it already includes the
        // winning tile.
        ITArray ja = TArray.newInstance();
        Iterator<Integer> it = owner.cardInhand.iterator();
        while(it.hasNext()) {
            int card = it.next();
            ja.addInt(card);
        }

        ITObject param = new TObject();
        param.putTArray("card", ja);
        param.putInt("seat", owner.seat);
        param.putInt("win_card", win_card);
        param.putInt("from_seat", from_seat);

        if (Global.loggerDebug) {
            // Equal seats mean a self-draw win; otherwise someone else's card was won on.
            Global.logger.info(owner+" hupai!["+(owner.seat==from_seat?"self":"other")+"]");
        }

        EXRoom room = owner.getRoom();
        room.broadCastToClient(0, Config.GAME_EVT_HU, param);

        ((EXPlayBack)room.playBackData).addWinCardCommand(owner.seat, false);
    }

    /*
     * 通知谁摸鸟了
     */
    public void sendNiaoEvt(EXPlayer owner,int seat)
    {
        EXRoom room = owner.getRoom();
        ITObject param = new TObject();
        TArray array = new TArray();
        // Every drawn bird is serialised in list order; an empty list sends an empty array.
        for (int i=0;i<room.niao.size();i++){
            array.addTObject(room.niao.get(i).toMP());
        }

        param.putTArray("niao", array);
        param.putInt("start_seat",seat);
        room.broadCastToClient(0, Config.GAME_EVT_NIAO, param);

        ((EXPlayBack)room.playBackData).addNiaoCommand(owner.seat,param);
    }


    public void piaoNiaoTipEvent(EXPlayer owner)
    {
        owner.sendEvent(Config.GAME_EVT_PIAONIAO_TIP, null);
    }

    public void piaoNiaoEvent(EXPlayer owner)
    {
        ITObject param = new TObject();
        param.putInt("seat",owner.seat);
        param.putInt("num",owner.piaoNiao);
        owner.room.broadCastToClient(0, Config.GAME_EVT_PIAONIAO, param);
    }

    /**
     * Builds the per-round payload; activeSeat must map to a seated player, or the active_player
     * lookup fails.
     */
    private ITObject getRoomResultData(EXRoom owner)
    {
        ITObject result = TObject.newInstance();
        result.putBoolean("liuju", owner.liuju);
        result.putInt("xipai_score", owner.xi_pai_score);
        result.putInt("anchou_score", owner.an_chou_score);
        result.putInt("active_player", owner.playerMapBySeat.get(owner.activeSeat).playerid);

        // The time is in whole seconds since the epoch.
        result.putLong("time", System.currentTimeMillis()/1000);



        TArray niao = new TArray();
        for (int i=0;i<owner.niao.size();i++){
            niao.addTObject(owner.niao.get(i).toMP());
        }

        result.putTArray("niao", niao);

        ITArray info_list = new TArray();
        Iterator<Entry<Integer, Player>> it = owner.playerMapById.entrySet().iterator();
        while(it.hasNext())
        {
            Entry<Integer, Player> item = it.next();
            EXPlayer player = (EXPlayer)item.getValue();
            ITObject score = new TObject();

            score.putInt("seat", player.seat);
            score.putInt("win_card", player.winCard);


            // Only winer equal to 1 counts as a win.
            score.putBoolean("is_win", player.winer ==1);
            // round_log is read by fixed index: 1 holds the win score, 2 the kong score, 3 the
            // bird score and 4 the bird-bet score.
            score.putInt("hu_score", player.score.round_log.get(1));
            score.putInt("niao_score", player.score.round_log.get(3));//鸟分
            score.putInt("gang_score", player.score.round_log.get(2));//杠分
            score.putInt("piao_niao_score", player.score.round_log.get(4));

            // 胡牌信息
            player.hp_info(score);

            score.putInt("round_score", player.score.round_score);//本局分数
            score.putInt("total_score", player.score.total_score);//总分数

            ITArray cardArray = Util.toTArray(player.cardInhand);
            score.putTArray("hand_card", cardArray);
            info_list.addTObject(score);
        }
        result.putTArray("info_list", info_list);
        return result;
    }

    /**
     * 本回合结束
     * @param owner 房间数据
     */
    public void roomResult(EXRoom owner)
    {
        ITObject param = TObject.newInstance();
        // Type 0 marks a single round result; roomTotalResult sends 1 for a normal end and 2 for a
        // dismissal.
        param.putInt("type", 0);
        ITObject result = getRoomResultData(owner);
        // The same result object is recorded to playback and then broadcast.
        owner.playBackData.addResult(result);

        param.putTObject("result", result);
        owner.broadCastToClient(0, Config.GAME_EVT_RESULT1, param);
    }

    /**
     * 房间总结算信息
     * @param owner 房间数据
     */
    public void roomTotalResult(EXRoom owner, boolean dissmiss)
    {
        ITObject data = TObject.newInstance();
        data.putLong("time", System.currentTimeMillis()/1000);

        ITArray info_list = new TArray();
        Iterator<Entry<Integer, Player>> it = owner.playerMapById.entrySet().iterator();
        while(it.hasNext())
        {
            Entry<Integer, Player> item = it.next();
            EXPlayer player = (EXPlayer)item.getValue();
            ITObject score = new TObject();

            score.putInt("seat", player.seat);
            score.putTObject("settle_log", player.settleLog.toTObject());
            score.putInt("total_score", player.score.total_score);

            player.hp_info(score);

            info_list.addTObject(score);
        }

        data.putTArray("info_list", info_list);

        ITObject param = TObject.newInstance();
        // For example, dissmiss true gives type 2, and false gives type 1 with the last round's
        // result attached.
        param.putInt("type", dissmiss?2:1);

        // On dismissal no round result is built or recorded, so the client gets only total_result.
        if (!dissmiss) {
            ITObject result = getRoomResultData(owner);
            owner.playBackData.addResult(result);
            param.putTObject("result", result);
        }
        param.putTObject("total_result", data);

        owner.broadCastToClient(0, Config.GAME_EVT_RESULT1, param);
    }
}
