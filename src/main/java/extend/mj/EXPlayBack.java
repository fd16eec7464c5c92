/*
 * Builds the replay record for a round. The constructor writes a snapshot into info: each player's
 * id, seat and hand, plus the banker seat and the count of cards left. Each add method then
 * appends one move through the base addCommand, tagged with a command name and the acting seat.
 * The constructor reads the hands when it runs, so it has to be built after dealing.
 */
package extend.mj;

import com.game.Util;
import com.game.data.PlayBack;
import com.game.data.Player;
import com.jalderen.core.entity.ITArray;
import com.jalderen.core.entity.ITObject;
import com.jalderen.core.entity.TArray;
import com.jalderen.core.entity.TObject;

/**
 * 回放: 发牌后的房间数据和每一步操作
 */
public class EXPlayBack extends PlayBack {

    public EXPlayBack(EXRoom room) {
        ITArray playerList = TArray.newInstance();
        for (Player p : room.playerMapById.values()) {
            EXPlayer player = (EXPlayer) p;
            ITObject data = TObject.newInstance();
            data.putInt("playerid", player.playerid);
            data.putInt("seat", player.seat);
            // Each player's hand list is turned into an array with Util.toTArray; the replay keeps
            // the hand as it was at construction.
            data.putTArray("hand_card", Util.toTArray(player.cardInhand));
            playerList.addTObject(data);
        }
        info.putTArray("player_list", playerList);
        info.putInt("bank_seat", room.bankerSeat);
        // left_card is the card count at construction. Later GetCard commands carry their own
        // left_count, so a replay can follow the wall shrinking from this value.
        info.putInt("left_card", room.card.getCount());
    }

    public void addGetCardCommand(int seat, int card, int left_count) {
        ITObject data = TObject.newInstance();
        data.putInt("card", card);
        data.putInt("left_count", left_count);
        addCommand("GetCard", seat, data);
    }

    public void addOutCardCommand(int seat, int card) {
        ITObject data = TObject.newInstance();
        data.putInt("card", card);
        addCommand("OutCard", seat, data);
    }

    /**
     * from_seat equals seat for concealed and added kongs, and is the discarder's seat for a
     * claim.
     */
    public void addActionCommand(int seat, int type, int card, int from_seat, ITArray opcardArray) {
        ITObject data = TObject.newInstance();
        data.putInt("type", type);
        data.putInt("card", card);
        data.putInt("from_seat", from_seat);
        // opcardArray is optional; when it is null the opcard key is left out rather than written
        // empty.
        if (opcardArray != null) {
            data.putTArray("opcard", opcardArray);
        }
        addCommand("Action", seat, data);
    }

    public void addWinCardCommand(int seat, boolean zimo) {
        ITObject data = TObject.newInstance();
        data.putBoolean("zimo", zimo);
        addCommand("Win", seat, data);
    }

    /**
     * The bird object is passed through unchanged as the command data.
     */
    public void addNiaoCommand(int seat, ITObject niao) {
        addCommand("Niao", seat, niao);
    }
}
