package extend.mj.player.state;

import com.jalderen.core.entity.ITObject;

import extend.mj.EXPlayer;
import extend.mj.tip.Tip;

import java.util.Map;

/**
 * 杠胡状态
 */
public class EXPlayerKongWinState extends EXPlayerTipState {
    @Override
    public void enter(EXPlayer owner) {
        super.enter(owner);
        owner.getRoom().tipMap.put(owner.playerid, owner.tipMgr);
    }

    @Override
    public void exit(EXPlayer owner) {
        super.exit(owner);
        owner.getRoom().tipMap.remove(Integer.valueOf(owner.playerid));
    }

    @Override
    public void execute(EXPlayer owner, String cmd, int gid, Object param) {
        if (cmd.equals("action")) {
            ITObject netParam = (ITObject) param;
            int id = netParam.getInt("id");
            owner.tipMgr.choicAction(id);
        } else if (cmd.equals("timer_auto")) {
            int id = 0;
            for (Map.Entry<Integer, Tip> entry : owner.tipMgr.tipMap.entrySet()) {
                Tip tip = entry.getValue();
                if (tip.type == 6) {
                    id = tip.id;
                    break;
                }
            }
            owner.tipMgr.choicAction(id);
        }
    }
}
