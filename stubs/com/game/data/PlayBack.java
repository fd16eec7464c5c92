// Stand-in for the game server framework: a round's record.
package com.game.data;

import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

public class PlayBack {
    public ITObject info = TObject.newInstance();
    public ITArray cmdList = TArray.newInstance();

    public void addCommand(String cmd, int seat, ITObject data) {
        TObject command = TObject.newInstance();
        command.put("cmd", cmd);
        command.putInt("seat", seat);
        command.putTObject("data", data);
        cmdList.addTObject(command);
    }

    public void addResult(ITObject result) {
        info.putTObject("result", result);
    }
}
