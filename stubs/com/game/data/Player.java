// Stand-in for the game server framework: a seated player, its client and its action timer.
package com.game.data;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateMachine;
import com.jalderen.core.entity.ITObject;
import com.jalderen.permanent.TPServer;
import com.jalderen.permanent.data.Session;

import java.util.concurrent.TimeUnit;

public class Player {
    /** How soon an entrusted player acts, in ms. */
    public static int entrustDelay = 1000;

    public int playerid;
    public int seat;
    public Room room;
    public Session session;
    public Score score = new Score();
    public SettleLog settleLog = new SettleLog();
    public StateMachine stateMachine;
    /** 1 won, 2 lost */
    public int winer;
    public boolean entrust;
    public boolean xi_pai;
    public boolean is_white;
    public int black_white_status;
    public int black_white_rate;

    private volatile int timerId;

    public Player(int playerid, Room room) {
        this.playerid = playerid;
        this.room = room;
        this.stateMachine = new StateMachine(this, Global.getState(PlayerWaitState.class));
    }

    public void sendEvent(String cmd, ITObject data) {
        session.send(cmd, data);
    }

    public boolean isEntrust() {
        return entrust;
    }

    /** Acts for an entrusted player soon. */
    public void startActionTimer() {
        if (entrust) {
            startActionTimer(entrustDelay);
        }
    }

    /** Runs timer_auto on the player's state after ms, on the room's queue. */
    public synchronized void startActionTimer(int ms) {
        final int id = ++timerId;
        TPServer.me().getTimerPool().schedule(new Runnable() {
            public void run() {
                room.enqueueRunnable(new Runnable() {
                    public void run() {
                        // A timer stopped or started again since does nothing.
                        if (id == timerId) {
                            stopActionTimer();
                            stateMachine.execute("timer_auto", 0, null);
                        }
                    }
                });
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopActionTimer() {
        timerId++;
    }

    /** Per round. */
    public void clear() {
        winer = 0;
        score.clear();
    }

    public String toString() {
        return "player[" + playerid + "]";
    }
}
