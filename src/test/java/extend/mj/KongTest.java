/*
 * Drives whole rounds through the Table helper set up by RoundTest and SelfWinTest, to check pong,
 * the three kinds of kong and kong robbing. Each test sends requests as "id code json" and reads
 * the last event of a given code that a player received. Tips are looked up by type in a player's
 * latest 814 tip list. Gang and hu scores come from seat entries in the 817 result.
 */
package extend.mj;

import com.jalderen.core.entity.TObject;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static extend.mj.RoundTest.info;
import static extend.mj.RoundTest.num;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Pong, the three kongs and robbing a kong, through the launcher.
 */
class KongTest {
    /**
     * Thirteen cards with only two 309s, so a discarded 309 gives the holder a pong tip (type 2)
     * but no kong tip.
     */
    static final Integer[] PAIR_309 = {101, 103, 105, 107, 109, 201, 203, 205, 207, 209, 302, 309, 309};
    /**
     * Thirteen cards with three 201s, so drawing a fourth 201 brings a concealed kong tip.
     */
    static final Integer[] THREE_201 = {201, 201, 201, 101, 103, 105, 107, 109, 302, 304, 306, 308, 309};

    /** The id of the first tip of this type in the player's last 814. */
    static int tip(Table t, int id, int type) {
        // Returns -1 when the latest list has no tip of that type.
        for (Object o : (List<?>) t.last(id, "814").get("tip_list")) {
            if (num((Map<?, ?>) o, "type") == type) return num((Map<?, ?>) o, "id");
        }
        return -1;
    }

    static int gang(Table t, int seat) {
        // Reads the seat's gang_score from the 817 event sent to player 1001.
        return num(info(t.last(1001, "817"), seat), "gang_score");
    }

    @Test
    void aPongTakesTheDiscardAndPlayGoesOnFromTheClaimer() throws Exception {
        Table t = RoundTest.ready(RoundTest.HU_ROOM);
        // 1002 gets a hand that cannot win, so 1003's pong is the only choice pending on the 309.
        t.cards(1002, RoundTest.NO_WIN);
        t.cards(1003, PAIR_309);
        t.req("1001 611 {\"card\":309}");
        t.req("1003 612 {\"id\":" + tip(t, 1003, 2) + "}");
        TObject action = t.last(1002, "815");
        // Type 2 is the pong, and from_seat 1 is the discarder's seat.
        assertEquals(2, action.getInt("type"));
        assertEquals(1, action.getInt("from_seat"));
        // Play jumps to the claimer's seat 3, skipping seat 2.
        assertEquals(3, t.last(1002, "820").getInt("seat"));
        assertTrue(t.player(1001).outcardList.isEmpty());
        // Thirteen cards minus the two used in the pong leaves 11, which shows the claimer did not
        // draw.
        assertEquals(11, t.player(1003).cardInhand.size());
        t.req("1003 611 {\"card\":209}");
        // After 1003 discards, the turn moves on from the claimer: 3 % 4 + 1 = 4.
        assertEquals(4, t.last(1002, "820").getInt("seat"));
        assertEquals(105, t.last(1004, "819").getInt("card"));
    }

    @Test
    void aMingKongIsPaidByTheDiscarderAndDrawsAgain() throws Exception {
        // rounds=1 makes this the only round, so the 817 result read below belongs to it.
        Table t = RoundTest.ready(RoundTest.HU_ROOM, "rounds=1");
        t.cards(1002, RoundTest.NO_WIN);
        // Three 309s make a ming kong tip (type 3) available on the discard.
        t.cards(1003, 101, 103, 105, 107, 109, 201, 203, 205, 207, 209, 309, 309, 309);
        // This is what makes 1003 draw 105 after its kong, as asserted below.
        t.cards(0, 105);
        t.req("1001 611 {\"card\":309}");
        t.req("1003 612 {\"id\":" + tip(t, 1003, 3) + "}");
        assertEquals(3, t.last(1001, "815").getInt("type"));
        assertEquals(105, t.last(1003, "819").getInt("card"));
        t.req("1003 611 {\"card\":105}");
        // Only the discarder pays: +3 for seat 3 and -3 for seat 1.
        assertEquals(3, gang(t, 3));
        assertEquals(-3, gang(t, 1));
    }

    @Test
    void anAnKongIsPaidByEveryOther() throws Exception {
        // 1002 holds THREE_201, draws the fourth 201, and later draws 105 as the kong's
        // replacement.
        Table t = SelfWinTest.drawsItsWin("{}", THREE_201, 201, 105);
        t.req("1001 611 {\"card\":101}");
        // Picks the concealed kong tip, type 4.
        t.req("1002 612 {\"id\":" + tip(t, 1002, 4) + "}");
        assertEquals(4, t.last(1001, "815").getInt("type"));
        assertEquals(105, t.last(1002, "819").getInt("card"));
        t.req("1002 611 {\"card\":105}");
        // Each of the three others pays 2, so seat 2 gets 6 and seat 4 loses 2.
        assertEquals(6, gang(t, 2));
        assertEquals(-2, gang(t, 4));
        // The second info entry's settle_log records one an_kong for the kong maker.
        assertEquals(1, num((Map<?, ?>) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) t.last(1001, "817").get("total_result")).get("info_list")).get(1)).get("settle_log"), "an_kong"));
    }

    /** 1002 holds a pong of 201, draws the fourth and adds it; 1003 could win on 201. */
    static Table buKong(String options) throws Exception {
        // Ten cards in hand plus the pong outside it make 13; the drawn 201 is the fourth copy.
        final Table t = SelfWinTest.drawsItsWin(options, new Integer[]{101, 102, 103, 104, 105, 106, 301, 302, 303, 309}, 201, 105);
        // 1003 holds runs of 101 to 106 and 301 to 303, a pair of 309, and 202 with 203, so a 201
        // would complete a 201 to 203 run and win.
        t.cards(1003, 101, 102, 103, 104, 105, 106, 202, 203, 301, 302, 303, 309, 309);
        t.on(new Callable<Object>() {
            public Object call() {
                // The pong is put straight into 1002's pongGroup rather than built by play, so
                // RuleBuKong finds it when 201 is drawn.
                t.player(1002).pongGroup.add(new int[]{201, 201, 201});
                return null;
            }
        });
        t.req("1001 611 {\"card\":101}");
        // Picks the added-kong tip, type 5.
        t.req("1002 612 {\"id\":" + tip(t, 1002, 5) + "}");
        return t;
    }

    @Test
    void aBuKongIsPaidByEveryOtherUnlessRobbed() throws Exception {
        Table t = buKong("{}");
        assertEquals(5, t.last(1001, "815").getInt("type"));
        t.req("1002 611 {\"card\":105}");
        // Without qiangkong the kong completes at once and each of three others pays 1, giving
        // seat 2 a gang score of 3.
        assertEquals(3, gang(t, 2));

        t = buKong("{\"qiangkong\":true}");
        // With qiangkong on, 1003 can rob, so no 815 goes out while it decides.
        assertTrue(t.events("815").isEmpty(), "waits for the rob");
        // Passing with id 0 lets the kong complete, which sends the type 5 815 and the replacement
        // draw of 105.
        t.req("1003 612 {\"id\":0}");
        assertEquals(5, t.last(1001, "815").getInt("type"));
        assertEquals(105, t.last(1002, "819").getInt("card"));
    }

    @Test
    void aRobbedKongIsPaidByTheKongMakerForAll() throws Exception {
        Table t = buKong("{\"qiangkong\":true}");
        // Id 1 is 1003's win tip on the robbed 201.
        t.req("1003 612 {\"id\":1}");
        TObject hu = t.last(1001, "816");
        assertEquals(3, hu.getInt("seat"));
        assertEquals(2, hu.getInt("from_seat"));
        // The robber's hu score is 6, and the kong maker's gang score stays 0 because the kong
        // never completed.
        assertEquals(6, num(info(t.last(1001, "817"), 3), "hu_score"));
        assertEquals(0, gang(t, 2));

        t = buKong("{\"qiangkong\":true,\"qianggang_dianpao\":true}");
        t.req("1003 612 {\"id\":1}");
        // With qianggang_dianpao also set, the robber's hu score is 2 instead of 6.
        assertEquals(2, num(info(t.last(1001, "817"), 3), "hu_score"));
    }

    @Test
    void aHuOutranksAPongWhicheverIsChosenFirst() throws Exception {
        Table t = RoundTest.ready(RoundTest.HU_ROOM);
        t.cards(1003, PAIR_309);
        t.req("1001 611 {\"card\":309}");
        // 1003 picks the pong first, but no 815 is sent while 1002 may still win on the same 309.
        t.req("1003 612 {\"id\":" + tip(t, 1003, 2) + "}");
        assertTrue(t.events("815").isEmpty());
        // 1002's win, id 1, outranks the pong. 816 reaches all four players and the pong never
        // runs.
        t.req("1002 612 {\"id\":1}");
        assertEquals(4, t.events("816").size());
        assertTrue(t.events("815").isEmpty());

        t = RoundTest.ready(RoundTest.HU_ROOM);
        t.cards(1003, PAIR_309);
        t.req("1001 611 {\"card\":309}");
        // The win is chosen before 1003 answers, and the outcome is the same: 816 to all four and
        // no pong.
        t.req("1002 612 {\"id\":1}");
        assertEquals(4, t.events("816").size());
        assertTrue(t.events("815").isEmpty());
    }
}
