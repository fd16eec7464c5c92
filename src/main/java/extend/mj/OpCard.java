package extend.mj;

/**
 * 一组牌 (刻子或顺子)
 */
public class OpCard {
    public int type;
    public int card;
}
