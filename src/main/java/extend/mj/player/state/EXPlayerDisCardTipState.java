package extend.mj.player.state;

/**
 * 别人出牌后的提示状态: 在 room.tipMap 里等选择, 和抢杠胡一样
 */
public class EXPlayerDisCardTipState extends EXPlayerKongWinState {
}
