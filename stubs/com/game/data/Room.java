// Stand-in for the game server framework: a room, its players, its one serial queue and its rounds.
package com.game.data;

import com.game.Global;
import com.game.state.StateBase;
import com.game.state.StateMachine;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class Room {
    public String roomid;
    /** The room options. */
    public ITObject config;
    public Map<Integer, Player> playerMapById = new LinkedHashMap<Integer, Player>();
    /** Seats from 1. */
    public Map<Integer, Player> playerMapBySeat = new HashMap<Integer, Player>();
    public int maxPlayers;
    public int round;
    public int maxRound;
    public int bankerSeat;
    public int activeSeat;
    public StateMachine stateMachine = new StateMachine(this, new StateBase<Room>() {});
    public PlayBack playBackData;
    public boolean isEntrust;
    public volatile boolean isDestroy;
    public int xi_pai_score;
    public int an_chou_score;
    public int adminSeat;
    /** Luck control, as the platform's store holds it. */
    public boolean while_list;
    public int white_value;

    private final ExecutorService queue = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "room");
            t.setDaemon(true);
            return t;
        }
    });

    public Room(String roomid, Map<String, String> redis_room_map) {
        this.roomid = roomid;
        this.config = TObject.newFromJsonData(redis_room_map.getOrDefault("options", "{}"));
        this.maxPlayers = Integer.parseInt(redis_room_map.getOrDefault("players", "4"));
        this.maxRound = Integer.parseInt(redis_room_map.getOrDefault("rounds", "8"));
        this.while_list = "1".equals(redis_room_map.get("while_list"));
        this.white_value = Integer.parseInt(redis_room_map.getOrDefault("white_value", "0"));
        this.adminSeat = Integer.parseInt(redis_room_map.getOrDefault("admin_seat", "0"));
    }

    /** Runs on the room's queue, one at a time; a runnable that throws is logged and the room goes on. */
    public Future<?> enqueueRunnable(final Runnable runnable) {
        return queue.submit(new Runnable() {
            public void run() {
                if (isDestroy) {
                    return;
                }
                try {
                    runnable.run();
                } catch (Throwable e) {
                    Global.logger.error("room " + roomid + ": " + e, e);
                }
            }
        });
    }

    public void broadCastToClient(int excludePlayerId, String cmd, ITObject data) {
        for (Player player : playerMapById.values()) {
            if (player.playerid != excludePlayerId) {
                player.sendEvent(cmd, data);
            }
        }
    }

    /** Runs cmd on every other player's state machine. */
    public void broadCastToServer(int excludePlayerId, String cmd, Object param) {
        for (Player player : playerMapById.values()) {
            if (player.playerid != excludePlayerId) {
                player.stateMachine.execute(cmd, 0, param);
            }
        }
    }

    /** Tells everyone who asked for a shuffle before this deal. */
    public void notifyXiPai() {
        ITArray seats = TArray.newInstance();
        for (Player player : playerMapById.values()) {
            if (player.xi_pai) {
                seats.addInt(player.seat);
                player.xi_pai = false;
            }
        }
        ITObject data = TObject.newInstance();
        data.putTArray("seats", seats);
        broadCastToClient(0, "xi_pai", data);
    }

    public ITObject getReloadInfo(Player player) {
        ITObject data = TObject.newInstance();
        data.putInt("round", round);
        data.putInt("banker_seat", bankerSeat);
        data.putInt("active_seat", activeSeat);
        ITArray list = TArray.newInstance();
        for (Player p : playerMapById.values()) {
            ITObject info = TObject.newInstance();
            info.putInt("playerid", p.playerid);
            info.putInt("seat", p.seat);
            info.putInt("total_score", p.score.total_score);
            info.putBoolean("entrust", p.entrust);
            list.addTObject(info);
        }
        data.putTArray("player_list", list);
        return data;
    }

    public void startGame() {
        round++;
        stateMachine.changeState(Global.mainServer.getRoomStartState());
    }

    /** Per round. */
    public void clear() {
        for (Player player : playerMapById.values()) {
            player.clear();
        }
    }

    protected void roomResult() {
    }

    /** Round over: the result, then the next round on the queue, or the game's end after the last. */
    public void endGame() {
        roomResult();
        if (round < maxRound) {
            enqueueRunnable(new Runnable() {
                public void run() {
                    clear();
                    startGame();
                }
            });
        } else {
            saveMilitaryTotal(false);
        }
    }

    /** The game is over (or dismissed): nothing more runs in this room. */
    public void saveMilitaryTotal(boolean dismiss) {
        Global.logger.info("room " + roomid + " over after round " + round + (dismiss ? " (dismissed)" : ""));
        isDestroy = true;
    }
}
