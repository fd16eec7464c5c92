// Stand-in for the game server framework: a player's scores.
package com.game.data;

import java.util.HashMap;
import java.util.Map;

public class Score {
    /** This round's score by type. */
    public Map<Integer, Integer> round_log = new HashMap<Integer, Integer>();
    public int round_score;
    public int total_score;

    /** Per round. */
    public void clear() {
        round_log.clear();
        round_score = 0;
    }
}
