/*
 * Holds one player's pending action tips. Each added tip gets an id from this manager, counting
 * from 1. weight accumulates the bitwise OR of every added tip's weight. choicAction and doAction
 * take a chosen id, where 0 means no action. choicAction puts the player in PlayerWaitState and
 * reports to the room, while doAction runs the tip's rule or resumes the player's previous state.
 * cleanTip resets the counter, weight and map, so ids restart at 1.
 */
package extend.mj.tip;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import extend.mj.EXPlayer;

import java.util.HashMap;
import java.util.Map;

public class TipManager {

    /**
     * getId increments before returning, so id 0 is never given to a tip and stays free to mean
     * "no action".
     */
    private int id = 0;

    public Map<Integer,Tip> tipMap = null;
    public Tip actionTip;
    public int weight = 0;
    public EXPlayer owner = null;

    public TipManager(EXPlayer owner){
        tipMap = new HashMap<Integer,Tip>();
        this.owner = owner;
    }

    public void addTip(Tip tip){
        int id = getId();
        // weight is a bit mask: tips of weight 2 and 8 give 10, while getWeightest over the same
        // tips returns 8.
        weight = weight | tip.weight;
        tip.id = id;
        tipMap.put(id, tip);
    }

    /**
     * Returns the first tip of the given type in HashMap iteration order, so with several tips of
     * one type the pick is not fixed, and null when none match.
     */
    public Tip getTip(int type){
        for (Map.Entry<Integer, Tip> entry : tipMap.entrySet()) {
            Tip tip = entry.getValue();
            if(tip.type == type){
                return tip;
            }
        }
        return null;
    }

    /**
     * Sets owner.louhu when any pending tip has type 6, and is only reached on the id 0 path.
     */
    private void checkLouhu(){
        for (Map.Entry<Integer, Tip> entry : tipMap.entrySet()) {
            Tip tip = entry.getValue();
            if(tip.type == 6){
                owner.louhu = true;
                break;
            }
        }
    }

    // 选择动作
    public void choicAction(int id) {
        if( id == 0){
            checkLouhu();
            // 没有动作
            owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
            owner.getRoom().checkAction();
        }else{
            // An unknown non-zero id throws Error rather than an Exception, so catch (Exception)
            // blocks do not stop it.
            if(!tipMap.containsKey(id)){
                throw new Error("tip map has no id" + id);
            }
            Tip tip = tipMap.get(id);
            owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
            owner.getRoom().addAction(new Action(tip,owner));
        }
    }
    // 执行玩家每次操作
    public void doAction(int id) {
        if( id == 0){
            checkLouhu();
            // 恢复上个状态
            owner.stateMachine.lastState.toNextState(owner);
        }else {
            if (!tipMap.containsKey(id)) {
                throw new Error("tip map has no id" + id);
            }
            Tip tip = tipMap.get(id);
            // The tip's card is set on the player before rule.action runs, so the rule acts on
            // that card.
            owner.initOpCard(tip.opcard);
            tip.rule.action(owner, tip);
        }
    }

    public ITObject toMP(){
        ITObject mp = new TObject();
        mp.putInt("weight",weight);
        ITArray tipList = new TArray();
        // Entries in tip_list follow HashMap iteration order, not id order.
        for (Map.Entry<Integer, Tip> entry : tipMap.entrySet()) {
            Tip tip = entry.getValue();
            ITObject tipMp = tip.toMP();
            tipList.addTObject(tipMp);
        }
        mp.putTArray("tip_list",tipList);
        return mp;
    }

    private int getId() {
        this.id++;
        return this.id;
    }

    public int getWeightest(){
        int result = 0;
        for (Map.Entry<Integer, Tip> entry : tipMap.entrySet()) {
            Tip tip = entry.getValue();
            if (tip.weight > result){
                result = tip.weight;
            }
        }
        return result;
    }

    public void cleanTip(){
        this.weight = 0;
        this.id = 0;
        // A new map replaces the old one instead of clearing it, so anything still holding the
        // previous tipMap keeps its tips.
        tipMap = new HashMap<Integer,Tip>();
    }

    /**
     * Only delegates to cleanTip; actionTip and owner are left as they were.
     */
    public void clean(){
        cleanTip();
    }


}
