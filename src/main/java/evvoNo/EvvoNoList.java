/*
 * Holds the EvvoNo records parsed by EvvoNoListDigesterCtl in document order; the getter returns
 * the live list, not a copy.
 */
package evvoNo;

import java.util.ArrayList;

public class EvvoNoList {

    /**
     * @return evvoNoList
     */
    public ArrayList<EvvoNo> getgaroonUserInfoList() {
        return evvoNoList;
    }

    /**
     * @param evvoNoList
     *            セットする evvoNoList
     */
    public void setgaroonUserInfoList(ArrayList<EvvoNo> evvoNoList) {
        this.evvoNoList = evvoNoList;
    }

    /**
     * Invoked by name from the Digester, once per garoon_user_info element.
     */
    public void setEvvoNo(EvvoNo evvoNo1) {
        this.evvoNoList.add(evvoNo1);
        return;
    }

    /**
     * コンストラクタ
     */
    public EvvoNoList() {
        this.evvoNoList = new ArrayList<EvvoNo>();
    }

    // ガルーンユーザ情報
    private ArrayList<EvvoNo> evvoNoList;

}
