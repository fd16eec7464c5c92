/*
 * Holds one seat's per-round mahjong state: the hand, the last draw, discards, pong and kong
 * melds, and the cards of the chosen action. It also holds the win flags, a TipManager for its
 * pending tips and an EXScore. Rule classes read the hand and melds to offer tips. Action.run
 * fills opCard before a rule state runs. clear resets these fields between rounds.
 */
package extend.mj;

import com.game.data.Player;
import com.game.data.Room;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;

import extend.mj.tip.TipManager;

import java.util.ArrayList;
import java.util.List;

public class EXPlayer extends Player {
    public TipManager tipMgr;
    /**
     * Includes the drawn card; RuleSelfWin removes one copy of drawCard from a copy of this list
     * before it checks for a win.
     */
    public List<Integer> cardInhand = new ArrayList<Integer>();
    public int drawCard;
    public List<Integer> outcardList = new ArrayList<Integer>();
    /** 碰的牌组 */
    public List<int[]> pongGroup = new ArrayList<int[]>();
    /** 杠的牌组 */
    public List<int[]> kongGroup = new ArrayList<int[]>();
    /** 当前操作的牌 */
    public List<Integer> opCard = new ArrayList<Integer>();
    public int winCard;
    /** 1 抢杠胡 */
    public int winType;
    /** 漏胡: 过了别人的胡 */
    public boolean louhu;
    /** 不看点炮设置也要检查胡 (抢杠) */
    public boolean forceCheckWin;
    public int niaoCount;
    public int piaoNiao;
    /** 本局胡分被封顶 */
    public boolean fengding;

    public EXPlayer(int playerid, Room room) {
        super(playerid, room);
        this.tipMgr = new TipManager(this);
        this.score = new EXScore();
    }

    public EXRoom getRoom() {
        return (EXRoom) room;
    }

    /**
     * Clears first, so cards from a previous action never remain in the list.
     */
    public void initOpCard(ITArray opcard) {
        opCard.clear();
        for (int i = 0; i < opcard.size(); i++) {
            opCard.add(opcard.getInt(i));
        }
    }

    /**
     * 胡牌信息
     */
    public void hp_info(ITObject data) {
        data.putInt("win_type", winType);
        data.putBoolean("fengding", fengding);
        data.putInt("piao_niao", piaoNiao);
    }

    @Override
    public void clear() {
        super.clear();
        tipMgr.clean();
        cardInhand.clear();
        drawCard = 0;
        outcardList.clear();
        pongGroup.clear();
        kongGroup.clear();
        opCard.clear();
        winCard = 0;
        winType = 0;
        louhu = false;
        forceCheckWin = false;
        niaoCount = 0;
        piaoNiao = 0;
        fengding = false;
    }
}
