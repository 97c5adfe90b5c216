package renneria.notes;

/**
 * 会議室名の一覧．会議室の一覧はサイトごとのデータなので空とし，
 * 実際に使う会議室は notes_config の rooms_file_name で指定するファイルから読む．
 */
public class RenneRiaConst {

    /** 会議室 */
    public static final String[] OAK_RS = {};

    /** 応接室 */
    public static final String[] OAK_RC = {};

    /** すべての部屋 */
    public static final String[] OAK_ROOMS = {};

    private RenneRiaConst() {}
}
