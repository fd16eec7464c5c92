/*
 * Runs a room's deal phase. On entry it resets the card set and defaults the banker seat to 1. If
 * piao_niao is on, it moves each player in playerMapById to the piao-niao tip state; otherwise it
 * goes straight to toNextState. toNextState deals at once, or after a 4000 ms wait when any player
 * has xi_pai set. It then builds a fresh EXPlayBack and switches the room to EXRoomSetpState.
 * execute re-enters toNextState once a "piao_niao" command arrives with piaoNiaoCount at zero.
 */
package extend.mj.room.state;

import com.game.Global;
import com.game.data.Player;
import com.game.state.StateBase;
import com.jalderen.permanent.TPServer;

import extend.mj.EXMainServer;
import extend.mj.EXPlayBack;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.player.state.EXPlayerPiaoNiaoTipState;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class EXRoomDealState extends StateBase<EXRoom> {

    @Override
    public void enter(final EXRoom owner){
        // 初始化
        owner.card.init();

        // A bankerSeat of 0 is treated as unset, so seat 1 banks the first hand.
        if(owner.bankerSeat == 0){
            owner.bankerSeat = 1;
        }

        boolean piao_niao = owner.config.getBoolean("piao_niao");
        if(piao_niao){
            // The counter starts at maxPlayers, and execute only moves the room on once it has
            // been brought down to zero.
            owner.piaoNiaoCount = owner.maxPlayers;
            for (Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()) {
                Player player = entry.getValue();
                player.stateMachine.changeState(Global.getState(EXPlayerPiaoNiaoTipState.class));
            }
        }else{
            toNextState(owner);
        }

    }

    @Override
    public void toNextState(final EXRoom owner){
        boolean donghua = false;
        // The scan stops at the first player with xi_pai set, since one such player is enough to
        // play the animation for the whole room.
        for (Map.Entry<Integer, Player> entry : owner.playerMapById.entrySet()) {
            EXPlayer player = (EXPlayer)entry.getValue();
            if(player.xi_pai){
                donghua = true;
                break;
            }
        }
        if(donghua){
            owner.notifyXiPai();
            // 洗牌动画至少4秒钟
            timer(owner);
        }else{
            // Cards are dealt before EXPlayBack is built, so the playback is created from the room
            // as it stands after the deal.
            EXMainServer.gameCtr.dealCard(owner);

            //record playBack
            // record start data
            owner.playBackData = new EXPlayBack(owner);
            owner.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
        }
    }

    /**
     * Waits 4000 ms on the server timer pool, then passes the deal to the room through
     * enqueueRunnable instead of dealing on the timer thread.
     */
    public static void timer(final EXRoom owner){
        TPServer.me().getTimerPool().schedule(new Runnable() {
            @Override
            public void run() {
                if(owner == null){
                    Global.logger.error("room is null");
                    return ;
                }
                // A room destroyed during the wait is left alone, so no cards are dealt to it.
                if(owner.isDestroy){
                    return ;
                }
                owner.enqueueRunnable(new Runnable() {
                    @Override
                    public void run() {
                        EXMainServer.gameCtr.dealCard(owner);

                        //record playBack
                        // record start data
                        owner.playBackData = new EXPlayBack(owner);
                        owner.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
                    }
                });
            }
        }, 4000, TimeUnit.MILLISECONDS);
    }

    /**
     * Commands other than "piao_niao" are ignored, and a "piao_niao" that arrives while
     * piaoNiaoCount is above zero changes nothing.
     */
    @Override
    public void execute(final EXRoom owner,final String cmd, final int gid,final Object param){
        /* 所有玩家都飘完了 */
        if(cmd.equals("piao_niao") && owner.piaoNiaoCount == 0){
            toNextState(owner);
        }
    }
}
