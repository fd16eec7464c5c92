// Stand-in for the game server framework: card list helpers.
package com.game;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.TArray;

import java.util.List;

public class Util {
    /** Removes up to n copies of card. */
    public static void removeCard(List<Integer> list, int card, int n) {
        for (int i = 0; i < n; i++) {
            list.remove(Integer.valueOf(card));
        }
    }

    public static int cardNum(int card, List<Integer> list) {
        int num = 0;
        for (int c : list) {
            if (c == card) num++;
        }
        return num;
    }

    public static boolean checkCard(int card, List<Integer> list) {
        return list.contains(card);
    }

    public static ITArray toTArray(List<Integer> list) {
        ITArray array = TArray.newInstance();
        for (int c : list) {
            array.addInt(c);
        }
        return array;
    }
}
