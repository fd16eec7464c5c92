// Stand-in for the game server framework: how often each settle type came up in the game.
package com.game.data;

import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TObject;

public class SettleLog {
    private final TObject log = new TObject();

    public void add(String type) {
        log.putInt(type, log.containsKey(type) ? log.getInt(type) + 1 : 1);
    }

    public ITObject toTObject() {
        return log;
    }
}
