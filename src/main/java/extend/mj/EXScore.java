/*
 * Extends the base score with four per-round log slots, keyed 1 to 4 and zeroed on clear. It also
 * keeps a list of HUScore entries that record hu points and bird points for each paying player.
 */
package extend.mj;

import com.game.data.Score;

import java.util.ArrayList;
import java.util.List;

/**
 * round_log: 1 胡分, 2 杠分, 3 鸟分, 4 飘鸟分
 */
public class EXScore extends Score {
    /** 胡分和鸟分按付分的玩家记下, 在 EXRoom.endGame 结算 */
    public List<HUScore> hu_score = new ArrayList<HUScore>();

    public EXScore() {
        // Calls clear so the four round_log keys hold 0 from construction on.
        clear();
    }

    /**
     * Matches by reference with a linear scan, and returns null when that player has no entry.
     */
    public HUScore getHuScore(EXPlayer player) {
        for (HUScore score : hu_score) {
            if (score.player == player) {
                return score;
            }
        }
        return null;
    }

    @Override
    public void clear() {
        super.clear();
        for (int type = 1; type <= 4; type++) {
            round_log.put(type, 0);
        }
        hu_score.clear();
    }

    public static class HUScore {
        public EXPlayer player;
        public int score;
        public int niao_score;
    }
}
