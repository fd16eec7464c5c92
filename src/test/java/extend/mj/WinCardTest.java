/*
 * Checks the win test on fixed hands, with no play involved: wins builds a room from the options
 * alone and asks WinCard for seven pairs first, then for a regular win. 412 is always passed as
 * the laizi, so each test switches laizi, qidui, laizi4_hu or hz_hu on or off and looks at the
 * outcome. The last test runs one rule's condition inside a real room, because hz_hu depends on
 * the card on the table.
 */
package extend.mj;

import extend.mj.player.rule.RuleOtherWin;
import extend.mj.uitl.WinCard;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WinCardTest {
    /**
     * A bare room with id 1 and no players, built only so that its config reads the options.
     */
    static EXRoom room(String options) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("options", options);
        return new EXRoom("1", data);
    }

    static boolean wins(String options, int card, Integer... hand) {
        EXRoom room = room(options);
        boolean laizi = room.config.getBoolean("laizi");
        // The laizi card is fixed as 412; laizi and qidui come from the options, so the same hand
        // can win in one room and fail in another.
        WinCard win = new WinCard(Arrays.asList(hand), card, 412, laizi, room.config.getBoolean("qidui"));
        return win.checkQidui() || win.tryWin(room);
    }

    @Test
    void meldsAndAPair() {
        assertTrue(wins("{}", 309, 101, 102, 103, 104, 105, 106, 201, 202, 203, 301, 302, 303, 309));
        assertTrue(wins("{}", 105, 101, 101, 101, 102, 103, 104, 106, 107, 108, 109, 109, 109, 105));
        assertFalse(wins("{}", 308, 101, 102, 103, 104, 105, 106, 201, 202, 203, 301, 302, 303, 309));
        // a run does not cross suits
        assertFalse(wins("{}", 201, 108, 109, 101, 102, 103, 104, 105, 106, 301, 302, 303, 309, 309));
    }

    @Test
    void laiziStandsInForAnyCard() {
        Integer[] hand = {101, 102, 103, 104, 105, 106, 201, 203, 301, 302, 303, 309, 412};
        assertTrue(wins("{\"laizi\":true}", 309, hand));
        assertFalse(wins("{}", 309, hand));
        // Here the laizi is the card being won on, standing in for the missing 303.
        assertTrue(wins("{\"laizi\":true}", 412, 101, 102, 103, 104, 105, 106, 201, 202, 203, 301, 302, 309, 412));
    }

    @Test
    void sevenPairsOnlyWithQidui() {
        Integer[] pairs = {101, 101, 105, 105, 109, 109, 202, 202, 207, 207, 303, 303, 308};
        assertTrue(wins("{\"qidui\":true}", 308, pairs));
        assertFalse(wins("{}", 308, pairs));
        // The 412 takes the place of the single card that completes the seventh pair.
        assertTrue(wins("{\"qidui\":true,\"laizi\":true}", 304, 101, 101, 105, 105, 109, 109, 202, 202, 207, 207, 303, 303, 412));
    }

    @Test
    void fourLaiziWinOnlyWithLaizi4Hu() {
        // Three 412s in the hand plus 412 as the winning card make four laizi.
        Integer[] hand = {101, 104, 107, 201, 204, 207, 301, 304, 307, 309, 412, 412, 412};
        assertTrue(wins("{\"laizi\":true,\"laizi4_hu\":true}", 412, hand));
        assertFalse(wins("{\"laizi\":true}", 412, hand));
    }

    @Test
    void hzHuRefusesADiscardWithLaiziInHand() throws Exception {
        Table t = new Table("options={\"laizi\":true,\"dianpao\":true,\"hz_hu\":true}");
        final EXPlayer player = t.player(1002);
        final List<Integer> hand = Arrays.asList(101, 102, 103, 104, 105, 106, 201, 203, 301, 302, 303, 309, 412);
        boolean offered = t.on(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                player.cardInhand.clear();
                player.cardInhand.addAll(hand);
                // The 309 is set as the card on the table, and RuleOtherWin is then asked whether
                // 1002 may claim it.
                player.getRoom().activeCard = 309;
                return new RuleOtherWin().condition(player);
            }
        });
        assertFalse(offered);
    }
}
