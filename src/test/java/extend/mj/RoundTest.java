/*
 * Plays whole rounds of the game module through Table, which opens one room as the launcher does
 * and captures every event line sent to clients 1001 to 1004 in seats 1 to 4. Each test builds a
 * room from key=value data and fixes hands and the wall with cards. It then sends requests in the
 * launcher's text form and reads the captured events back with events, last and count, or checks
 * room and player state on the room's queue through on. ready sets up the shared scene in which
 * 1001 discards 309, and info and num pull one seat's numbers out of a result event. Tests that
 * depend on timers, such as entrust and xi_pai, poll with waitFor rather than reading the events
 * at once.
 */
package extend.mj;

import com.jalderen.core.entity.TObject;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs of a round, each through the launcher as the server starts the module.
 */
class RoundTest {
    /**
     * Options used by most tests: laizi, dianpao and one niao all on, with niao_opt 1. The niao
     * and hu figures asserted below come from rooms built with these options.
     */
    static final String HU_ROOM = "options={\"laizi\":true,\"dianpao\":true,\"niao\":1,\"niao_opt\":1}";
    /**
     * Fourteen cards, the banker's hand after its first draw; it holds the 309 that the tests
     * discard.
     */
    static final Integer[] DISCARDER = {101, 101, 104, 104, 107, 107, 201, 204, 207, 301, 304, 305, 308, 309};
    /**
     * Two runs from 101 to 106, then 201 to 203 and 301 to 303, plus a lone 309: a second 309
     * makes the pair, so 309 is the only card this hand waits on.
     */
    static final Integer[] WAITS_309 = {101, 102, 103, 104, 105, 106, 201, 202, 203, 301, 302, 303, 309};
    /**
     * A second hand of four runs and a lone 309, so a single discarded 309 can complete both this
     * hand and WAITS_309.
     */
    static final Integer[] WAITS_309_TOO = {107, 108, 109, 204, 205, 206, 207, 208, 209, 304, 305, 306, 309};
    /**
     * Scattered cards that none of the discards in these tests can complete, so the seats holding
     * these hands are never offered a hu.
     */
    static final Integer[] NO_WIN = {101, 103, 105, 107, 109, 201, 203, 205, 207, 209, 302, 304, 306};
    static final Integer[] NO_WIN_TOO = {102, 104, 106, 108, 202, 204, 206, 208, 301, 303, 305, 307, 308};

    /** 1001 is about to discard 309; 1002 waits on it, the others not; the wall starts 105, 106. */
    static Table ready(String... data) throws Exception {
        Table t = new Table(data);
        t.cards(1001, DISCARDER);
        t.cards(1002, WAITS_309);
        t.cards(1003, NO_WIN);
        t.cards(1004, NO_WIN_TOO);
        // With id 0 the cards go to the wall, replacing whatever the deal left there, so every
        // later draw and niao turn-up is fixed.
        t.cards(0, 105, 106, 201, 202, 203, 204, 205, 206);
        return t;
    }

    /**
     * Walks result.info_list and returns the entry whose seat matches; returns null when no entry
     * matches, and num then fails on that null.
     */
    static Map<?, ?> info(TObject result, int seat) {
        for (Object o : (List<?>) ((Map<?, ?>) result.get("result")).get("info_list")) {
            Map<?, ?> info = (Map<?, ?>) o;
            if (((Number) info.get("seat")).intValue() == seat) return info;
        }
        return null;
    }

    /**
     * Reads the value through Number, so it works whether the JSON parser produced an Integer or a
     * Long; a missing key throws.
     */
    static int num(Map<?, ?> map, String key) {
        return ((Number) map.get(key)).intValue();
    }

    @Test
    void startFillsDefaultsAndDerivesScores() throws Exception {
        // The options are codes, not the scores: di_fen 1 must come out as a base of 4,
        // fengding_score 2 as a cap of 40 and niao_opt_score 2 as a niao score of 1, and laizi,
        // left out, must read as false.
        Table t = new Table("options={\"di_fen\":1,\"fengding\":true,\"fengding_score\":2,\"niao\":1,\"niao_opt_score\":2}");
        assertEquals(4, t.room.di_fen);
        assertEquals(40, t.room.fengdingScore);
        assertEquals(1, t.room.niao_score);
        assertFalse(t.room.config.getBoolean("laizi"));
    }

    @Test
    void dealGivesThirteenEachAndTheBankerDraws() throws Exception {
        Table t = new Table(HU_ROOM);
        List<String> deals = t.events("811");
        assertEquals(4, deals.size());
        assertEquals(13, ((List<?>) t.last(1003, "811").get("card_list")).size());
        assertEquals(1, t.last(1003, "811").getInt("bank_seat"));
        // 112 cards with laizi, 52 dealt, one drawn
        assertEquals(59, t.last(1001, "819").getInt("left_count"));
        // Seats other than the drawer receive the draw event with card 0, so only the drawer sees
        // the card.
        assertEquals(0, t.last(1002, "819").getInt("card"));
        assertEquals(14, t.player(1001).cardInhand.size());
        // The playback records 60, which is 112 minus 52, taken before the banker's draw; this is
        // why it is one more than left_count.
        assertEquals(60, t.room.playBackData.info.getInt("left_card"));
        assertEquals(1, t.events("813").size());
    }

    @Test
    void discardPassesTheTurnAndRefusesACardNotInHand() throws Exception {
        Table t = ready(HU_ROOM);
        // With this hand 1002 cannot claim the 309, so the turn moves on at once instead of
        // waiting on an offer.
        t.cards(1002, NO_WIN);
        // 109 is not in DISCARDER, so the discard is refused and no 812 event is sent.
        t.req("1001 611 {\"card\":109}");
        assertTrue(t.events("812").isEmpty());
        t.req("1001 611 {\"card\":309}");
        assertEquals(4, t.events("812").size());
        assertEquals(2, t.last(1003, "820").getInt("seat"));
        // 1002 draws 105, the first card of the wall that ready laid down.
        assertEquals(105, t.last(1002, "819").getInt("card"));
        assertEquals(309, (int) t.player(1001).outcardList.get(0));
        // 1001 has discarded: another 611 from it does nothing
        t.req("1001 611 {\"card\":101}");
        assertEquals(4, t.events("812").size());
    }

    @Test
    void winOnADiscardScoresHuAndNiaoThenTheGameEnds() throws Exception {
        // rounds=1 makes this the only round, so the room is destroyed once the result is sent.
        Table t = ready(HU_ROOM, "rounds=1");
        t.req("1001 611 {\"card\":309}");
        TObject tips = t.last(1002, "814");
        assertEquals(8, tips.getInt("weight"));
        assertTrue(t.events("820").size() == 4, "nobody moves on while a hu is offered");
        // an id never offered is refused and the room goes on
        t.req("1002 612 {\"id\":7}");
        assertTrue(t.events("816").isEmpty());
        t.req("1002 612 {\"id\":1}");
        assertEquals(2, t.last(1001, "816").getInt("seat"));
        // niao 105 hits for the winner, 106 misses
        List<?> niao = (List<?>) t.last(1001, "821").get("niao");
        assertEquals(2, num((Map<?, ?>) niao.get(0), "score"));
        assertEquals(0, num((Map<?, ?>) niao.get(1), "score"));
        TObject result = t.last(1003, "817");
        assertEquals(1, result.getInt("type"));
        // The winner's 4 is the hu score 2 plus the niao score 2. Under dianpao the discarder
        // alone pays the whole 4, hence the -4 for seat 1.
        assertEquals(2, num(info(result, 2), "hu_score"));
        assertEquals(2, num(info(result, 2), "niao_score"));
        assertEquals(4, num(info(result, 2), "total_score"));
        assertEquals(-4, num(info(result, 1), "total_score"));
        assertTrue(t.room.isDestroy);
    }

    @Test
    void passingAHuSetsLouhuUntilTheOwnNextTurn() throws Exception {
        Table t = ready(HU_ROOM);
        // This is NO_WIN with its 306 replaced by 309, so 1002 cannot win on the first 309 but
        // holds a 309 to discard later.
        t.cards(1002, 101, 103, 105, 107, 109, 201, 203, 205, 207, 209, 302, 304, 309);
        t.cards(1004, WAITS_309);
        t.req("1001 611 {\"card\":309}");
        // Id 0 passes the offered hu, which sets louhu for 1004.
        t.req("1004 612 {\"id\":0}");
        assertTrue(t.player(1004).louhu);
        assertEquals(105, t.last(1002, "819").getInt("card"));
        t.req("1002 611 {\"card\":309}");
        // The second 309 brings 1004 no new tips because louhu blocks the offer, and the turn goes
        // straight on to seat 3.
        assertEquals(1, t.count(1004, "814"));
        assertEquals(3, t.last(1001, "820").getInt("seat"));
        // 1003's discard passes the turn to 1004, and the start of 1004's own turn clears louhu.
        t.req("1003 611 {\"card\":201}");
        assertFalse(t.player(1004).louhu);
    }

    @Test
    void twoPlayersWinOnOneDiscard() throws Exception {
        Table t = ready(HU_ROOM);
        t.cards(1003, WAITS_309_TOO);
        // The wall now starts with 101, so the niao turned up after the two wins is 101.
        t.cards(0, 101, 102, 201, 202, 203, 204, 205, 206);
        t.req("1001 611 {\"card\":309}");
        // Seat 3 takes its hu first, but the room does not announce a hu until every offered
        // player has answered.
        t.req("1003 612 {\"id\":1}");
        assertTrue(t.events("816").isEmpty(), "waits for the other hu");
        t.req("1002 612 {\"id\":1}");
        // Eight hu events means two per client, one for each winner.
        assertEquals(8, t.events("816").size());
        TObject result = t.last(1004, "817");
        // the discarder owns niao 101 and pays it to each winner; it becomes banker
        assertEquals(2, num(info(result, 2), "niao_score"));
        assertEquals(2, num(info(result, 3), "niao_score"));
        // The discarder's -8 covers both winners, each of whom is paid 4 here.
        assertEquals(-8, num(info(result, 1), "round_score"));
        assertEquals(1, t.room.bankerSeat);
    }

    @Test
    void piaoNiaoComesBeforeTheDealAndIsPaidOnAWin() throws Exception {
        Table t = new Table("options={\"piao_niao\":true,\"dianpao\":true}");
        // With piao_niao each client first receives an 833 event, and the deal waits until all
        // four have answered.
        assertEquals(4, t.events("833").size());
        assertTrue(t.events("811").isEmpty());
        for (int id = 1001; id <= 1004; id++) {
            // Each player answers with an id equal to its seat number, so 1001 picks 1 and 1004
            // picks 4.
            t.req(id + " 612 {\"id\":" + (id - 1000) + "}");
        }
        assertEquals(4, t.last(1001, "834").getInt("num"));
        assertEquals(4, t.events("811").size());
        // The constructor's bankerPasses ran before the deal existed, so it has to run again now
        // that the cards are out.
        t.bankerPasses();
        // The hands are set only after the deal, which would otherwise overwrite them.
        t.cards(1001, DISCARDER);
        t.cards(1002, WAITS_309);
        t.cards(1003, NO_WIN);
        t.cards(1004, NO_WIN_TOO);
        t.req("1001 611 {\"card\":309}");
        t.req("1002 612 {\"id\":1}");
        // Seat 2's 3 is the sum of the two picks involved in the win, its own 2 and the
        // discarder's 1.
        assertEquals(3, num(info(t.last(1001, "817"), 2), "piao_niao_score"));
    }

    @Test
    void xiPaiDelaysTheNextDeal() throws Exception {
        Table t = ready(HU_ROOM, "rounds=2");
        t.cards(1002, NO_WIN);
        // An empty wall leaves no draw after the discard, so the round ends as liuju.
        t.cards(0);
        // xipai only sets a flag on 1003; it acts at the next deal, which rounds=2 makes possible.
        t.req("1003 xipai");
        t.req("1001 611 {\"card\":309}");
        assertTrue(t.last(1001, "817").get("result").toString().contains("liuju=true"));
        // The xi_pai events come from a timer, so the test polls for them.
        assertEquals(4, t.waitFor("xi_pai", 4, 2000).size());
        // Right after xi_pai the second deal has not yet been sent; only round one's four deal
        // events exist.
        assertEquals(4, t.events("811").size());
        assertEquals(8, t.waitFor("811", 8, 6000).size());
    }

    @Test
    void entrustedPlayersPlayByThemselves() throws Exception {
        // entrust_ms=10 shortens the delay before an entrusted player acts, so automatic plays
        // finish within the waits below.
        Table t = ready(HU_ROOM, "entrust_ms=10");
        t.on(new Callable<Object>() {
            public Object call() {
                // Runs on the room's queue and makes 309 the card recorded as 1001's draw, the
                // card the test expects 1001 to play by itself.
                t.player(1001).drawCard = 309;
                return null;
            }
        });
        // 1002 is entrusted first so that it already plays by itself when the 309 comes.
        t.req("1002 entrust");
        t.req("1001 entrust");
        assertEquals(4, t.waitFor("816", 4, 3000).size());
        assertEquals(2, t.last(1001, "816").getInt("seat"));
        assertNull(t.last(1002, "814"), "an entrusted player is sent no tips");
    }

    @Test
    void fengdingCapsAWinAndDiFenHoldsInRoundTwo() throws Exception {
        final Table t = ready("options={\"dianpao\":true,\"di_fen\":1,\"fengding\":true,\"fengding_score\":1}", "rounds=3");
        // With an empty wall round one ends as a draw after the discard, with one result event per
        // client.
        t.cards(0);
        t.cards(1002, NO_WIN);
        t.req("1001 611 {\"card\":309}");
        assertEquals(4, t.events("817").size());
        t.bankerPasses();
        int[] ids = new int[4];
        for (int i = 0; i < 4; i++) {
            // This orders the ids from the active seat round the table; for example, with
            // activeSeat 3 the seats come out as 3, 4, 1, 2. ids[0] is therefore the seat about to
            // discard.
            ids[i] = t.room.playerMapBySeat.get((t.room.activeSeat + i - 1) % 4 + 1).playerid;
        }
        t.cards(ids[0], DISCARDER);
        t.cards(ids[1], WAITS_309);
        t.cards(ids[2], NO_WIN);
        t.cards(ids[3], NO_WIN_TOO);
        final int banker = ids[0];
        int winner = ids[1];
        t.req(banker + " 611 {\"card\":309}");
        t.req(winner + " 612 {\"id\":1}");
        assertEquals(4, num(info(t.last(1001, "817"), t.player(winner).seat), "round_score"));
        // round 3: a win worth 30 + 10 is capped at 35
        final EXPlayer p = t.player(winner);
        // Round three is scored directly: a hu of 30 plus niao 10 is added to the winner's score
        // on the room's queue, and endGame runs the settlement without any play.
        t.on(new Callable<Object>() {
            public Object call() {
                EXScore.HUScore hu = new EXScore.HUScore();
                hu.player = t.player(banker);
                hu.score = 30;
                hu.niao_score = 10;
                ((EXScore) p.score).hu_score.add(hu);
                p.winer = 1;
                t.room.endGame();
                return null;
            }
        });
        assertEquals(35, p.score.round_score);
        assertTrue(p.fengding);
        assertEquals(30, (int) p.score.round_log.get(1));
    }

    @Test
    void dismissSendsTheTotalsOnly() throws Exception {
        Table t = new Table(HU_ROOM);
        // dismiss runs saveMilitaryTotal(true) on the room's queue rather than any player action.
        t.req("dismiss");
        TObject result = t.last(1002, "817");
        assertEquals(2, result.getInt("type"));
        assertFalse(result.containsKey("result"));
        assertTrue(t.room.isDestroy);
    }

    @Test
    void reloadSendsTheTipsAgain() throws Exception {
        Table t = ready(HU_ROOM);
        t.req("1001 611 {\"card\":309}");
        // 1002 still has an open hu offer, so reload sends the reload event and then makes the
        // state machine send the tips a second time.
        t.req("1002 reload");
        assertEquals(13 + 1, ((List<?>) t.last(1002, "reload").get("hand_card")).size() + 1);
        assertEquals(2, t.count(1002, "814"));
    }
}
