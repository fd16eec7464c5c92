// Stand-in for the game server framework: the server's start. It loads a module by its entry class,
// opens one room from the room data given as key=value arguments, seats its players, starts round 1,
// then reads one request a line and prints every event each client is sent.
package com.game;

import com.game.data.Player;
import com.game.data.Room;
import com.jalderen.core.entity.TObject;
import com.jalderen.permanent.data.Session;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public class Launcher {
    public final MainServer server;
    public final Room room;

    /**
     * Room data: module (entry class), options (JSON), players, rounds, gameId, while_list,
     * white_value, admin_seat, player.ID=is_white,black_white_status,black_white_rate, entrust_ms,
     * debug. Players are 1001, 1002, ... in seats 1, 2, ...
     */
    public Launcher(Map<String, String> data, PrintStream out) throws Exception {
        server = (MainServer) Class.forName(data.getOrDefault("module", "extend.mj.EXMainServer"))
                .getDeclaredConstructor().newInstance();
        Global.mainServer = server;
        Global.gameId = Integer.parseInt(data.getOrDefault("gameId", "0"));
        Global.loggerDebug = "1".equals(data.get("debug"));
        Player.entrustDelay = Integer.parseInt(data.getOrDefault("entrust_ms", "1000"));
        server.onStart();
        Global.gameCtr = server.getController();
        room = server.newRoom("1", data);
        for (int seat = 1; seat <= room.maxPlayers; seat++) {
            Player player = server.newPlayer(1000 + seat, room);
            player.seat = seat;
            player.session = new Session(player.playerid, out);
            String luck = data.get("player." + player.playerid);
            if (luck != null) {
                String[] v = luck.split(",");
                player.is_white = "1".equals(v[0]);
                player.black_white_status = Integer.parseInt(v[1]);
                player.black_white_rate = Integer.parseInt(v[2]);
            }
            room.playerMapById.put(player.playerid, player);
            room.playerMapBySeat.put(seat, player);
        }
        room.enqueueRunnable(new Runnable() {
            public void run() {
                room.startGame();
            }
        }).get();
    }

    /**
     * One request, run on the room's queue; returns when it has run. "ID 611 JSON", "ID 612 JSON",
     * "ID entrust [0|1]", "ID xipai" (for the next deal), "ID reload", "dismiss", "wait MS".
     */
    public void request(String line) throws Exception {
        final String[] parts = line.trim().split("\\s+", 3);
        if (parts[0].equals("wait")) {
            Thread.sleep(Long.parseLong(parts[1]));
            return;
        }
        final Player player = parts[0].equals("dismiss") ? null : room.playerMapById.get(Integer.parseInt(parts[0]));
        room.enqueueRunnable(new Runnable() {
            public void run() {
                if (player == null) {
                    room.saveMilitaryTotal(true);
                } else if (parts[1].equals("entrust")) {
                    player.entrust = parts.length < 3 || !parts[2].equals("0");
                    player.stateMachine.execute("entrust", 0, null);
                } else if (parts[1].equals("xipai")) {
                    player.xi_pai = true;
                } else if (parts[1].equals("reload")) {
                    player.sendEvent("reload", room.getReloadInfo(player));
                    player.stateMachine.reload();
                } else {
                    try {
                        Global.gameCtr.route(player.session, parts[1],
                                TObject.newFromJsonData(parts.length > 2 ? parts[2] : "{}"), player);
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }).get();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> data = new HashMap<String, String>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            data.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        Launcher launcher = new Launcher(data, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!launcher.room.isDestroy && (line = in.readLine()) != null) {
            if (!line.isBlank() && !line.startsWith("#")) {
                launcher.request(line);
            }
        }
        // With every player entrusted the game plays on by itself to its end.
        while (!launcher.room.isDestroy && launcher.allEntrusted()) {
            Thread.sleep(100);
        }
        System.exit(0);
    }

    private boolean allEntrusted() {
        for (Player player : room.playerMapById.values()) {
            if (!player.entrust) return false;
        }
        return true;
    }
}
