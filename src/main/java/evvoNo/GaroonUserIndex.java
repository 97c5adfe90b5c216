/*
 * Models one node of the Garoon user hierarchy as a Vector of its own child nodes, filled by
 * GaroonUserIndexesDigesterCtl. The Digester sets the three text fields through the
 * underscore-named setters, whose names follow the XML element names, and the creators read them
 * through the camelCase getters. printAll walks the subtree depth first for logging.
 */
package evvoNo;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * ガルーンユーザ情報
 */
public class GaroonUserIndex
        extends Vector<GaroonUserIndex> {

    /**
     * Vector is Serializable, so a fixed id keeps serialized forms of this subclass compatible
     * while its fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** ガルーンユーザ名 */
    private String garoonUserName;
    /** ガルーンユーザID */
    private String garoonUserId;
    /** ガルーングループID */
    private String garoonGroupId;
    /** result */
    private int result;


    /**
     * @return result
     */
    public int getResult() {
        return this.result;
    }

    /**
     * @param result
     *            セットする result
     */
    public void setResult(int result) {
        this.result = result;
    }
    /**
     * @return garoon_user_name
     */
    public String getGaroonUserName() {
        return garoonUserName;
    }

    /**
     * @param garoon_user_name
     *            セットする garoon_user_name
     */
    public void setGaroon_user_name(String garoon_user_name) {
        this.garoonUserName = garoon_user_name;
    }

    /**
     * @return garoon_group_id
     */
    public String getGaroonGroupId() {
        return garoonGroupId;
    }

    /**
     * @param garoon_group_id
     *            セットする garoon_group_id
     */
    public void setGaroon_group_id(String garoon_group_id) {
        this.garoonGroupId = garoon_group_id;
    }

    /**
     * @return garoon_user_id
     */
    public String getGaroonUserId() {
        return garoonUserId;
    }

    /**
     * @param garoon_user_id
     *            セットする garoon_user_id
     */
    public void setGaroon_user_id(String garoon_user_id) {
        this.garoonUserId = garoon_user_id;
    }

    /**
     * ガルーンユーザ情報を子として追加する
     * 
     * @param garoonUserIndex
     *            ガルーンユーザ情報
     */
    public void set_garoon_user_index(GaroonUserIndex garoonUserIndex) {
        // The Digester calls this by name for each nested garoon_user_index element, so each child
        // is appended after its earlier siblings and document order is kept.
        this.add(garoonUserIndex);
    }

    /**
     * デバッグ用、GaroonUserIndex情報の表示
     */
    public void printAll() {
        Logger logger = Logger.getLogger(this.getClass().getName());
        logger.info(this.garoonUserId);
        Iterator<GaroonUserIndex> i = this.iterator();
        while (i.hasNext()) {
            GaroonUserIndex iui = i.next();
            iui.printAll(this.garoonUserId);
        }
    }

    /**
     * デバッグ用、階層の接頭辞を指定してGaroonUserIndex情報の表示
     * 
     * @param pre
     *            接頭辞
     */
    public void printAll(String pre) {
        Logger logger = Logger.getLogger(this.getClass().getName());
        logger.info(pre + "." + this.garoonUserId); //$NON-NLS-1$
        Iterator<GaroonUserIndex> i = this.iterator();
        while (i.hasNext()) {
            GaroonUserIndex iui = i.next();
            // Each level passes its dotted path down. For ids 1, 2 and 3 nested in that order,
            // printAll() logs 1, then 1.2, then 1.2.3.
            iui.printAll(pre + "." + this.garoonUserId); //$NON-NLS-1$
        }
    }

}
