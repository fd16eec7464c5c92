/*
 * Decides whether a hand plus one card wins. The constructor merges the hand and the card and
 * counts copies of laiziCard. When laizi is on, those copies are kept out of the sorted list and
 * become a count of wilds. tryWin tries each distinct card as the pair, filling a missing partner
 * with a wild. melds then recursively takes the smallest card into a triplet or a run of three,
 * spending wilds on gaps. checkQidui counts unpaired cards for seven pairs.
 */
package extend.mj.uitl;

import extend.mj.EXRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 胡牌检查: 手牌加一张牌, 四组 (刻子或同花色顺子) 加一对将; 开癞子时红中当任意牌
 */
public class WinCard {
    /** 手牌和这张牌里的红中张数 */
    public int zhong_count = 0;
    /**
     * Kept sorted ascending and without wild cards when laizi is on; melds relies on the first
     * card being the smallest.
     */
    private List<Integer> cards = new ArrayList<Integer>();
    /**
     * Counts every card including wilds, so the size checks see the whole hand.
     */
    private int total;
    private boolean laizi;
    private boolean qidui;

    public WinCard(List<Integer> hand, int card, int laiziCard, boolean laizi, boolean qidui) {
        this.laizi = laizi;
        this.qidui = qidui;
        List<Integer> all = new ArrayList<Integer>(hand);
        all.add(card);
        for (int c : all) {
            if (c == laiziCard) {
                zhong_count++;
                // Without laizi the card stays an ordinary entry in cards but is still counted in
                // zhong_count.
                if (laizi) continue;
            }
            cards.add(c);
        }
        Collections.sort(cards);
        total = all.size();
    }

    private int wild() {
        return laizi ? zhong_count : 0;
    }

    /**
     * 七对: 十四张都成对, 癞子补单张
     */
    public boolean checkQidui() {
        // Only a full 14-card hand qualifies, so a hand with any exposed meld fails here.
        if (!qidui || total != 14) return false;
        int single = 0;
        for (int i = 0; i < cards.size(); i++) {
            int n = 1;
            while (i + 1 < cards.size() && cards.get(i + 1).intValue() == cards.get(i).intValue()) {
                n++;
                i++;
            }
            // Example: cards 101, 101, 102 with one wild. The run of 101 gives n = 2 and adds 0;
            // 102 gives n = 1 and adds 1. single is 1, which the one wild covers.
            single += n % 2;
        }
        return single <= wild();
    }

    public boolean tryWin(EXRoom room) {
        // A winning count is 3k + 2: 14, 11, 8, 5 or 2, depending on how many melds are exposed.
        if (total % 3 != 2) return false;
        // 四红中胡
        if (laizi && zhong_count >= 4 && room.config.getBoolean("laizi4_hu")) return true;
        // When laizi is off this is 0, so only natural pairs and melds count.
        int wild = wild();
        // 每种牌做将, 不够用癞子补
        for (int i = 0; i < cards.size(); i++) {
            // Skips repeated values, so each distinct card is tried as the pair once.
            if (i > 0 && cards.get(i).intValue() == cards.get(i - 1).intValue()) continue;
            List<Integer> rest = new ArrayList<Integer>(cards);
            // remove with an Integer argument removes by value, not by index. The first call
            // always succeeds, and the second tells whether a natural pair exists.
            rest.remove(cards.get(i));
            if (rest.remove(cards.get(i))) {
                // If melds fails here, the loop goes on to the next pair candidate instead of
                // trying a wild for this one.
                if (melds(rest, wild)) return true;
            } else if (wild >= 1 && melds(rest, wild - 1)) {
                return true;
            }
        }
        // The last option makes two wilds the pair, so every natural card must go into melds.
        return wild >= 2 && melds(cards, wild - 2);
    }

    /**
     * 剩下的牌都成刻子或顺子, 癞子补缺
     */
    private static boolean melds(List<Integer> cards, int wild) {
        // An empty list means every card has been placed.
        if (cards.isEmpty()) return true;
        int c = cards.get(0);
        // The first card is dropped from a copy, so the caller's list is left as it was.
        List<Integer> rest = new ArrayList<Integer>(cards.subList(1, cards.size()));
        // Example: c = 105 with one more 105 in rest; need drops to 1, so a triplet costs one
        // wild.
        int need = 2;
        while (need > 0 && rest.remove(Integer.valueOf(c))) need--;
        if (need <= wild && melds(rest, wild - need)) return true;
        // Cards above 400 are tried only as triplets, never as runs.
        if (c > 400) return false;
        // c 是最小的牌, 顺子里比它小的位置只能用癞子
        int rank = c % 100;
        // rank is c % 100, and c - rank + r keeps the hundreds of c with rank r. start covers runs
        // that contain rank within ranks 1 to 9: rank 2 tries 1 and 2, rank 8 tries 6 and 7.
        for (int start = Math.max(1, rank - 2); start <= Math.min(rank, 7); start++) {
            // rest is rebuilt for each start because a failed attempt may already have removed
            // cards.
            rest = new ArrayList<Integer>(cards.subList(1, cards.size()));
            need = 0;
            for (int r = start; r < start + 3; r++) {
                // Example: c = 103 with start 2. Rank 2 costs a wild, rank 3 is c itself, and 104
                // is taken from rest or costs another wild.
                if (r < rank || (r > rank && !rest.remove(Integer.valueOf(c - rank + r)))) need++;
            }
            if (need <= wild && melds(rest, wild - need)) return true;
        }
        return false;
    }
}
