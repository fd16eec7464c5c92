/*
 * Describes one offered action: the card, the cards it uses, a weight for ranking it against other
 * players' choices, the rule that made it, and a type code. toMP sends id, card, weight, type and
 * opcard to the client.
 */
package extend.mj.tip;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

/**
 * 给玩家的一个操作提示; type 6 胡
 */
public class Tip {
    /**
     * Not set by the constructor; it stays 0 until given a value, and toMP sends whatever it
     * holds.
     */
    public int id;
    public int card;
    public ITArray opcard;
    /**
     * Pong tips carry 2, kong tips 4 and the self-win tip 8; in the tests a win chosen later still
     * beats a pong chosen earlier.
     */
    public int weight;
    public IRuleBase rule;
    public int type;
    /**
     * Not included in toMP.
     */
    public int winType;

    public Tip(int card, ITArray opcard, int weight, IRuleBase rule, int type) {
        this.card = card;
        this.opcard = opcard;
        this.weight = weight;
        this.rule = rule;
        this.type = type;
    }

    public ITObject toMP() {
        ITObject mp = new TObject();
        mp.putInt("id", id);
        mp.putInt("card", card);
        mp.putInt("weight", weight);
        mp.putInt("type", type);
        mp.putTArray("opcard", opcard);
        return mp;
    }
}
