/*
 * Maps each rule type to an ordered list of rules and to the tip state a player enters when any of
 * those rules yields a tip. Type 1 holds the self-win and two kong rules checked after a draw.
 * Type 2 holds the win, pong and ming kong rules checked on another player's discard. Type 3 holds
 * only a win rule, for robbing a kong. condition runs the rules, which add tips into the player's
 * TipManager, and then moves the player's state machine.
 */
package extend.mj;

import com.game.Global;
import com.game.state.StateBase;

import extend.mj.player.rule.RuleAnKong;
import extend.mj.player.rule.RuleBuKong;
import extend.mj.player.rule.RuleMingKong;
import extend.mj.player.rule.RuleOtherWin;
import extend.mj.player.rule.RulePong;
import extend.mj.player.rule.RuleSelfWin;
import extend.mj.player.state.EXPlayerDisCardTipState;
import extend.mj.player.state.EXPlayerDrawTipState;
import extend.mj.player.state.EXPlayerKongWinState;
import extend.mj.tip.IRuleBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 玩家规则管理: type 1 摸牌后自己的操作, type 2 别人出牌后的操作, type 3 抢杠胡
 */
public class PlayerRuleManager {
    /**
     * Both maps are filled once in the constructor; a type other than 1, 2 or 3 gets null from
     * ruleMap.get, which the loop in condition cannot iterate.
     */
    private Map<Integer, List<IRuleBase>> ruleMap = new HashMap<Integer, List<IRuleBase>>();
    private Map<Integer, Class<? extends StateBase<EXPlayer>>> tipStateMap = new HashMap<Integer, Class<? extends StateBase<EXPlayer>>>();

    public PlayerRuleManager() {
        List<IRuleBase> draw = new ArrayList<IRuleBase>();
        draw.add(new RuleSelfWin());
        draw.add(new RuleAnKong());
        draw.add(new RuleBuKong());
        ruleMap.put(1, draw);
        tipStateMap.put(1, EXPlayerDrawTipState.class);

        List<IRuleBase> otherDiscard = new ArrayList<IRuleBase>();
        otherDiscard.add(new RuleOtherWin());
        otherDiscard.add(new RulePong());
        otherDiscard.add(new RuleMingKong());
        ruleMap.put(2, otherDiscard);
        tipStateMap.put(2, EXPlayerDisCardTipState.class);

        List<IRuleBase> robKong = new ArrayList<IRuleBase>();
        // Type 3 offers a win only, so a player whose kong is being robbed cannot also be offered
        // a pong or a kong.
        robKong.add(new RuleOtherWin());
        ruleMap.put(3, robKong);
        // EXPlayerDisCardTipState extends this same class, so types 2 and 3 wait for a choice in
        // the same way.
        tipStateMap.put(3, EXPlayerKongWinState.class);
    }

    /**
     * Runs the rules of this type into the player's tips. With tips the player chooses in the tip
     * state; without, a drawer (type 1) goes on to discard.
     */
    public boolean condition(int type, EXPlayer player) {
        boolean tip = false;
        // Rules run in list order, so tips are added in that order. For example, a player holding
        // three copies of a discard gets the win check, then a pong tip, then a ming kong tip.
        for (IRuleBase rule : ruleMap.get(type)) {
            // 每条规则都要检查，不能短路
            tip = rule.condition(player) | tip;
        }
        // Types 2 and 3 change nothing when no rule yields a tip. PRBuKongState relies on the
        // returned flag to decide whether to finish the kong.
        if (tip) {
            player.stateMachine.changeState(Global.getState(tipStateMap.get(type)));
        } else if (type == 1) {
            player.stateMachine.toNextState();
        }
        return tip;
    }
}
