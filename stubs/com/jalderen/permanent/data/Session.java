// Stand-in for the game server framework: a client connection; what a client is sent is written
// as one line "[playerid] <- cmd json".
package com.jalderen.permanent.data;

import com.jalderen.core.entity.ITObject;

import java.io.PrintStream;

public class Session {
    public final int playerid;
    private final PrintStream out;

    public Session(int playerid, PrintStream out) {
        this.playerid = playerid;
        this.out = out;
    }

    public void send(String cmd, ITObject data) {
        out.println("[" + playerid + "] <- " + cmd + " " + (data == null ? "{}" : data.toJson()));
    }
}
