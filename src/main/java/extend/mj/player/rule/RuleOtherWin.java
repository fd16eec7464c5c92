package extend.mj.player.rule;

import com.game.Global;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;

import extend.mj.Config;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.rulestate.PROtherWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.WinCard;

public class RuleOtherWin implements IRuleBase {

    @Override
    public boolean condition(EXPlayer player) {
        if (!player.forceCheckWin && player.louhu) return false;

        EXRoom room = player.getRoom();
        ITObject config = room.config;
        if (!player.forceCheckWin && !config.getBoolean("dianpao")) return false;
        boolean qidui = config.getBoolean("qidui");
        boolean hz_hu = config.getBoolean("hz_hu");

        boolean laizi = room.config.getBoolean("laizi");

        WinCard win = new WinCard(player.cardInhand, room.activeCard, Config.HONGZHONG, laizi, qidui);

        // 开启 hz_hu 时手中有红中不能接炮
        if (hz_hu && win.zhong_count > 0) return false;

        boolean canWin = win.checkQidui() || win.tryWin(room);
        if (!canWin) return false;

        ITArray opcard = TArray.newInstance();
        opcard.addInt(room.activeCard);
        Tip tip = new Tip(room.activeCard, opcard, 8, this, 6);
        tip.winType = player.forceCheckWin ? 1 : 0;
        player.tipMgr.addTip(tip);

        return true;
    }

    @Override
    public void action(EXPlayer player, Tip tip) {
        player.winType = tip.winType;
        player.stateMachine.changeState(Global.getState(PROtherWinState.class));
    }
}
