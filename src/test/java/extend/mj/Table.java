package extend.mj;

import com.game.Launcher;
import com.jalderen.core.entity.TObject;

import extend.mj.player.state.EXPlayerDrawTipState;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * One room opened by the launcher, as the server starts it, with its clients' events captured.
 */
class Table {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Launcher launcher;
    final EXRoom room;

    /** data: key=value room data, as on the launcher's command line */
    Table(String... data) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (String kv : data) {
            map.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        launcher = new Launcher(map, new PrintStream(out, true));
        room = (EXRoom) launcher.room;
        bankerPasses();
    }

    /** The banker's dealt hand may offer a kong or a hu: it passes, so that it discards. */
    void bankerPasses() throws Exception {
        Integer banker = on(new Callable<Integer>() {
            public Integer call() {
                EXPlayer banker = (EXPlayer) room.playerMapBySeat.get(room.bankerSeat);
                return banker.stateMachine.curState instanceof EXPlayerDrawTipState ? banker.playerid : null;
            }
        });
        if (banker != null) req(banker + " 612 {\"id\":0}");
    }

    EXPlayer player(int id) {
        return (EXPlayer) room.playerMapById.get(id);
    }

    /** Runs on the room's queue and waits for it. */
    <T> T on(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        room.enqueueRunnable(task).get();
        return task.get();
    }

    /** Sets hands (id, cards...) and, with id 0, the wall. */
    void cards(final int id, final Integer... cards) throws Exception {
        on(new Callable<Object>() {
            public Object call() {
                List<Integer> list = id == 0 ? room.card.cardList : player(id).cardInhand;
                list.clear();
                list.addAll(Arrays.asList(cards));
                return null;
            }
        });
    }

    void req(String line) throws Exception {
        launcher.request(line);
    }

    /** Every event line sent so far with this code. */
    List<String> events(String cmd) {
        List<String> found = new ArrayList<String>();
        for (String line : out.toString().split("\n")) {
            if (line.contains("] <- " + cmd + " ")) found.add(line);
        }
        return found;
    }

    int count(int id, String cmd) {
        int n = 0;
        for (String line : events(cmd)) {
            if (line.startsWith("[" + id + "]")) n++;
        }
        return n;
    }

    /** The last event of this code sent to this player. */
    TObject last(int id, String cmd) {
        String found = null;
        for (String line : events(cmd)) {
            if (line.startsWith("[" + id + "]")) found = line;
        }
        return found == null ? null : TObject.newFromJsonData(found.substring(found.indexOf('{')));
    }

    /** Waits up to ms for n events of this code (timers run on their own). */
    List<String> waitFor(String cmd, int n, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (events(cmd).size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return events(cmd);
    }
}
