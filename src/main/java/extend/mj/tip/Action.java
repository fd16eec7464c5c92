/*
 * Pairs a chosen tip with its player. run copies the tip's cards into opCard first, so the rule
 * state that action enters can read them.
 */
package extend.mj.tip;

import extend.mj.EXPlayer;

/**
 * 玩家选了的提示, 等房间按权重决定
 */
public class Action {
    public Tip tip;
    public EXPlayer player;

    public Action(Tip tip, EXPlayer player) {
        this.tip = tip;
        this.player = player;
    }

    public void run() {
        player.initOpCard(tip.opcard);
        tip.rule.action(player, tip);
    }
}
