package extend.mj.tip;

import extend.mj.EXPlayer;

/**
 * 一条规则: condition 检查并加提示, action 执行玩家选的提示
 */
public interface IRuleBase {
    boolean condition(EXPlayer player);

    void action(EXPlayer player, Tip tip);
}
