/*
 * Wins by a self-draw: 1001 discards a card nobody takes, and 1002 then draws 309 from the head of
 * the wall to complete WAITS_309. Each test takes the hu, passes it, or leaves it to automatic
 * play, then reads the result with RoundTest's info and num. drawsItsWin sets rounds=1, so the
 * room is destroyed after the win, and entrust_ms=10, so entrusted players act quickly.
 */
package extend.mj;

import com.jalderen.core.entity.TObject;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static extend.mj.RoundTest.info;
import static extend.mj.RoundTest.num;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The self-drawn win: 1001 discards a card nobody takes and 1002 draws 309, its winning card.
 */
class SelfWinTest {
    static Table drawsItsWin(String options, Integer[] hand, Integer... wall) throws Exception {
        Table t = new Table("options=" + options, "rounds=1", "entrust_ms=10");
        t.cards(1001, RoundTest.DISCARDER);
        t.cards(1002, hand);
        t.cards(1003, RoundTest.NO_WIN);
        t.cards(1004, RoundTest.NO_WIN_TOO);
        // The wall's first card is 1002's draw; any cards after it are used for later draws or
        // niao turn-ups.
        t.cards(0, wall);
        return t;
    }

    @Test
    void takingTheHuEndsTheRoundWithZimo() throws Exception {
        Table t = drawsItsWin("{\"laizi\":true}", RoundTest.WAITS_309, 309, 201);
        // 101 completes no hand at the table, so the discard is followed straight away by 1002's
        // draw.
        t.req("1001 611 {\"card\":101}");
        assertEquals(6, t.last(1002, "814").getInt("weight") - 2);
        t.req("1002 612 {\"id\":1}");
        TObject hu = t.last(1003, "816");
        assertEquals(2, hu.getInt("seat"));
        // On a self-draw from_seat is the winner's own seat.
        assertEquals(2, hu.getInt("from_seat"));
        TObject result = t.last(1003, "817");
        // Entry 1 of total_result's info_list is read as the winner's, seat 2.
        Map<?, ?> winner = (Map<?, ?>) ((List<?>) ((Map<?, ?>) result.get("total_result")).get("info_list")).get(1);
        assertEquals(1, num((Map<?, ?>) winner.get("settle_log"), "zimo"));
        // The self-drawn hu scores 6, against 2 for the same hand won on a discard in RoundTest.
        assertEquals(6, num(info(result, 2), "hu_score"));
    }

    @Test
    void passingTheHuGoesOnToTheDiscard() throws Exception {
        Table t = drawsItsWin("{}", RoundTest.WAITS_309, 309, 201);
        t.req("1001 611 {\"card\":101}");
        // After 1002 passes its own hu it still has to discard, so the round goes on.
        t.req("1002 612 {\"id\":0}");
        assertEquals(1, t.events("813").size() - 1);
        t.req("1002 611 {\"card\":309}");
        // Eight discard events come from two discards, 1001's and 1002's, each sent to four
        // clients.
        assertEquals(8, t.events("812").size());
    }

    @Test
    void anEntrustedPlayerAndABiHuRoomTakeTheHu() throws Exception {
        // With bi_hu the hu is taken without a 612 request; the event arrives from the room's own
        // timing, so the test polls for it.
        Table t = drawsItsWin("{\"bi_hu\":true}", RoundTest.WAITS_309, 309, 201);
        t.req("1001 611 {\"card\":101}");
        assertEquals(4, t.waitFor("816", 4, 3000).size());
        t = drawsItsWin("{}", RoundTest.WAITS_309, 309, 201);
        // 1002 is entrusted before its draw, so it takes the hu by itself.
        t.req("1002 entrust");
        t.req("1001 611 {\"card\":101}");
        assertEquals(4, t.waitFor("816", 4, 3000).size());
    }

    @Test
    void aBlacklistedAdminSeatDrawsAroundItsWin() throws Exception {
        // white_value 1 steers 99 draws in 100, so three rooms all but never miss
        int drawn = 0;
        // The loop stops at the first room in which 1002 draws 201; the test fails only if all
        // three rooms hand it the 309.
        for (int i = 0; i < 3 && drawn != 201; i++) {
            // This sets the room's admin_seat to 2 and gives 1002 the player values 0,0,0;
            // together with white_value 1 they make the room's draws steer 1002 past the 309.
            Table t = new Table("options={}", "rounds=1", "while_list=1", "white_value=1", "admin_seat=2", "player.1002=0,0,0");
            t.cards(1001, RoundTest.DISCARDER);
            t.cards(1002, RoundTest.WAITS_309);
            t.cards(0, 309, 201);
            t.req("1001 611 {\"card\":101}");
            drawn = t.last(1002, "819").getInt("card");
        }
        assertEquals(201, drawn);
    }

    @Test
    void wuguijiabeiDoublesAHuWithoutLaizi() throws Exception {
        // WAITS_309 holds no 412, so with wuguijiabei the self-drawn 6 is doubled to 12.
        Table t = drawsItsWin("{\"laizi\":true,\"wuguijiabei\":true}", RoundTest.WAITS_309, 309, 201);
        t.req("1001 611 {\"card\":101}");
        t.req("1002 612 {\"id\":1}");
        assertEquals(12, num(info(t.last(1001, "817"), 2), "hu_score"));

        // Here 412 replaces 203 in the hand, so the win uses a laizi and is not doubled.
        t = drawsItsWin("{\"laizi\":true,\"wuguijiabei\":true}", new Integer[]{101, 102, 103, 104, 105, 106, 201, 202, 412, 301, 302, 303, 309}, 309, 201);
        t.req("1001 611 {\"card\":101}");
        t.req("1002 612 {\"id\":1}");
        assertEquals(6, num(info(t.last(1001, "817"), 2), "hu_score"));
    }

    @Test
    void aWinnersNiaoIsPaidByEveryoneAnUnownedOneByNobody() throws Exception {
        // After 1002 draws 309, the wall's 105 and 106 are the niao cards.
        Table t = drawsItsWin("{\"niao\":1,\"niao_opt\":1}", RoundTest.WAITS_309, 309, 105, 106);
        t.req("1001 611 {\"card\":101}");
        t.req("1002 612 {\"id\":1}");
        List<?> niao = (List<?>) t.last(1001, "821").get("niao");
        assertEquals(2, num((Map<?, ?>) niao.get(0), "score"));
        assertEquals(0, num((Map<?, ?>) niao.get(1), "score"));
        TObject result = t.last(1001, "817");
        // Seat 2's 6 is 2 from each of the other three seats, which is why seat 4 pays -2.
        assertEquals(6, num(info(result, 2), "niao_score"));
        assertEquals(-2, num(info(result, 4), "niao_score"));
        assertTrue(t.room.isDestroy);
    }
}
