/*
 * Holds the fixed values shared by the mahjong extension. These are a few numeric constants and
 * default scores, the string keys for room options, the settlement and bird-draw type codes, and
 * the string codes of the messages exchanged with clients. EXGameController uses the message codes
 * both to route incoming requests and to label the events it broadcasts.
 */
package extend.mj;

public class Config {
    /**
     * A card value; the number is used as-is, and nothing here says how it maps to a tile.
     */
    public static final int HONGZHONG = 412;
    /**
     * Default scores, kept separate from the room option keys named with the same words further
     * down.
     */
    public static final int XIPAI_SCORE = 10;
    public static final int ANCHOU_SCORE = 10;

    //房间配置
    public static final String ROOM_CONFIG_DIANPAO = "dianpao";
    /**
     * Each ROOM_CONFIG value is a key string for a room option, so the text must match the key the
     * room options are stored under.
     */
    public static final String ROOM_CONFIG_ZHUANGXIAN= "zhuangxian";
    public static final String ROOM_CONFIG_FENGDING= "fengding";
    public static final String ROOM_CONFIG_FENGDING_SCORE = "fengding_score";
    public static final String ROOM_CONFIG_PIAO_NIAO = "piao_niao";
    public static final String ROOM_CONFIG_QIDUI = "qidui";
    public static final String ROOM_CONFIG_NIAO = "niao";
    public static final String ROOM_CONFIG_NIAO_OPT = "niao_opt";
    public static final String ROOM_CONFIG_NIAO_OPT_SCORE = "niao_opt_score";
    public static final String ROOM_CONFIG_HONGZHONG = "laizi";
    public static final String ROOM_CONFIG_WUGUI_JIABEI = "wuguijiabei";
    public static final String ROOM_CONFIG_QIANGKONG = "qiangkong";
    public static final String ROOM_CONFIG_QIANGKONG_NIAO = "qiangkong_niao";
    public static final String ROOM_CONFIG_HONGZHONG8 = "laizi8";
    public static final String ROOM_CONFIG_NONEALL = "none_is_all";
    public static final String ROOM_CONFIG_NIAO_SCORE = "niao_score";
    /**
     * The option value is an integer code, so comparisons should use 1 and 2 rather than booleans.
     */
    public static final String ROOM_CONFIG_QG_TYPE = "qianggang_type";//1 既胡也杠，2，只杠不胡
    public static final String ROOM_CONFIG_JIANGMA = "jiangma";
    public static final String ROOM_CONFIG_HZ_HU = "hz_hu";
    public static final String ROOM_CONFIG_XIPAI = "xi_pai";
    public static final String ROOM_CONFIG_XIPAI_SCORE = "xi_pai_score";
    public static final String ROOM_CONFIG_ANCHOU_SCORE = "an_chou_score";
    public static final String ROOM_CONFIG_DI_FEN = "di_fen";
    public static final String ROOM_CONFIG_LAIZI4_HU= "laizi4_hu";//true可以
    public static final String ROOM_CONFIG_QIANGGANG_DIANPAO= "qianggang_dianpao";//true可以
    public static final String ROOM_CONFIG_BI_HU= "bi_hu";//true可以
    /*-----------------------结算类型----------------------------*/
    public static final String SETTLE_DIAN_PAO = "dian_pao";
    /**
     * Settlement type names for a discard win, a received win, a self-draw and the two kinds of
     * kong.
     */
    public static final String SETTLE_JIE_PAO = "jie_pao";
    public static final String SETTLE_ZIMO = "zimo";
    public static final String SETTLE_AN_KONG = "an_kong";
    public static final String SETTLE_MING_KONG = "ming_kong";
    /*------------------------奖马类型---------------------------*/
    public static final int NIAO_TYPE_159 = 1;
    /**
     * Integer codes for how birds are drawn, compared as plain ints.
     */
    public static final int NIAO_TYPE_ALL = 2;
    public static final int NIAO_TYPE_WOWO = 3;
    /*------------------------跟更新有关的命令------------------------*/
    public static final String GAME_EVT_PLAYER_DEAL = "811";
    public static final String GAME_DIS_CARD = "611";
    public static final String GAME_EVT_DISCARD = "812";
    public static final String GAME_EVT_DISCARD_TIP = "813";
    public static final String GAME_EVT_FZTIPS = "814";
    public static final String GAME_ACTION = "612";
    public static final String GAME_EVT_ACTION = "815";
    public static final String GAME_EVT_HU = "816";
    public static final String GAME_EVT_RESULT1 = "817";
    public static final String GAME_EVT_RESULT2 = "818";
    public static final String GAME_EVT_DRAW = "819";
    public static final String GAME_EVT_CHANGE_ACTIVE_PLAYER = "820";
    public static final String GAME_EVT_NIAO = "821";

    /**
     * The prompt and the result broadcast for the pre-round bird bet, sent by piaoNiaoTipEvent and
     * piaoNiaoEvent.
     */
    public static final String GAME_EVT_PIAONIAO_TIP = "833";
    public static final String GAME_EVT_PIAONIAO = "834";


}
