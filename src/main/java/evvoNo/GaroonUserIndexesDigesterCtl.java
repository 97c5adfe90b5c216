/*
 * Parses a Garoon user index XML file of any nesting depth into a GaroonUserIndexes tree using
 * Commons Digester. executeParse wires the rules, opens the file through createInputSource, parses
 * it, and closes the reader afterwards on every path. The result field tells success (0) from a
 * failed open or parse (-1), while the creators in this package check only for a null return.
 */
package evvoNo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

/**
 * ガルーンユーザ情報を保持するDigester
 */
public class GaroonUserIndexesDigesterCtl {

    public GaroonUserIndexesDigesterCtl() {

    }

    /**
     * 指定されたXMLファイルを読み込み、対応するGaroonUserIndexesクラスに読み込む。
     * 
     * @param fileName
     *            ファイル名
     * @return ガルーンユーザ情報群
     */
    public GaroonUserIndexes executeParse(String fileName) {
        Logger logger = Logger.getLogger(this.getClass().getName());

        // Created up front so that the open-failure and exception paths can still return an
        // object, marked -1 and holding an empty root, instead of null.
        GaroonUserIndexes garoonUserIndexes = new GaroonUserIndexes();
        InputSource is = null;
        try {
            Digester d = new Digester();
            // 外部エンティティを読み込まない
            d.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            d.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            d.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
            d.addObjectCreate("garoon_user_indexes", GaroonUserIndexes.class); //$NON-NLS-1$
            // The wildcard matches garoon_user_index at any depth. set_garoon_user_index is then
            // called on the object beneath it on the stack: GaroonUserIndexes for top-level
            // entries and the parent GaroonUserIndex for nested ones. That is why both classes
            // define that method.
            d.addObjectCreate("*/garoon_user_index", GaroonUserIndex.class); //$NON-NLS-1$
            d.addSetNext("*/garoon_user_index", "set_garoon_user_index"); //$NON-NLS-1$ //$NON-NLS-2$
            d.addBeanPropertySetter("*/garoon_user_index/garoon_user_name"); //$NON-NLS-1$
            d.addBeanPropertySetter("*/garoon_user_index/garoon_user_id"); //$NON-NLS-1$
            d.addBeanPropertySetter("*/garoon_user_index/garoon_group_id"); //$NON-NLS-1$

            logger.info("====> " + fileName); //$NON-NLS-1$
            if ((is = this.createInputSource(fileName)) == null) {
                garoonUserIndexes.setResult(-1);
                return garoonUserIndexes;
            }
            // Replaces the pre-made object with the one created by the garoon_user_indexes rule.
            // If parse throws, the pre-made object stays and is returned with result -1.
            garoonUserIndexes = (GaroonUserIndexes) d.parse(is);

            if (garoonUserIndexes == null) {
                logger.warning("garoonUserIndexes is null"); //$NON-NLS-1$
                return null;
            }
            garoonUserIndexes.setResult(0);

        } catch (Exception e) {
            e.printStackTrace();
            garoonUserIndexes.setResult(-1);
        } finally {
            // The reader is closed here, after parsing has finished with it, because
            // createInputSource only opens it.
            if (is != null && is.getCharacterStream() != null) {
                try {
                    is.getCharacterStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return garoonUserIndexes;
    }

    /**
     * 渡されたファイル名から、InputSourceクラスを生成する
     * 
     * @param fileName
     *            ファイル名
     * @return InputSourceクラス
     */
    private InputSource createInputSource(String fileName) {
        InputSource is = null;
        try {
            InputStreamReader isr = new InputStreamReader(
                    new FileInputStream(fileName),
                    "JISAutoDetect");
            is = new InputSource(isr);
            is.setSystemId(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            is = null;
        }

        return is;
    }

}
