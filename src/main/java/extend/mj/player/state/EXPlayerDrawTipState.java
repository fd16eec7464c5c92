/*
 * Handles the tips a player gets after drawing. A chosen id runs at once through TipManager. On
 * timeout it takes the win tip (type 6) if one exists, and otherwise id 0. Other commands go to
 * EXPlayerTipState.
 */
package extend.mj.player.state;

import com.jalderen.core.entity.ITObject;

import extend.mj.EXPlayer;
import extend.mj.tip.Tip;

/**
 * 摸牌后自己的提示状态: 选了马上执行, 过就去出牌
 */
public class EXPlayerDrawTipState extends EXPlayerTipState {

    @Override
    public void execute(EXPlayer owner, String cmd, int gid, Object param) {
        if (cmd.equals("action")) {
            ITObject netParam = (ITObject) param;
            owner.tipMgr.doAction(netParam.getInt("id"));
        } else if (cmd.equals("timer_auto")) {
            Tip tip = owner.tipMgr.getTip(6);
            // Id 0 is sent when there is no win tip; the tests send the same id to pass.
            owner.tipMgr.doAction(tip == null ? 0 : tip.id);
        } else {
            super.execute(owner, cmd, gid, param);
        }
    }
}
