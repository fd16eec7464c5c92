// Stand-in for the game server framework: a player with nothing to do.
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

public class PlayerWaitState extends StateBase<Player> {
}
