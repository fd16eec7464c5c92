/*
 * Holds one bird card, the id of the player it landed on and the score it carries, and serializes
 * them for the client in toMP.
 */
package extend.mj;

import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

/**
 * 一张鸟牌; playerId 是中鸟的玩家, 0 没中
 */
public class CardNiao {
    public int card;
    public int playerId;
    public int score;

    public ITObject toMP() {
        ITObject mp = new TObject();
        mp.putInt("card", card);
        mp.putInt("playerid", playerId);
        mp.putInt("score", score);
        return mp;
    }
}
