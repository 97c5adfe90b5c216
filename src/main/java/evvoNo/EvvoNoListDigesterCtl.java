/*
 * Reads a flat XML list of garoon_user_info records into an EvvoNoList using Commons Digester.
 * executeParse builds a fresh rule set on each call. The list element becomes the result object,
 * each record becomes an EvvoNo appended through setEvvoNo, and its four child elements fill the
 * bean properties of the same names. Any failure, including a file that cannot be opened, returns
 * null.
 */
package evvoNo;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

/**
 * ユーザー情報を保持するDigester controller class
 */
public class EvvoNoListDigesterCtl {

    public EvvoNoListDigesterCtl() {

    }

    public EvvoNoList executeParse(String fileName) {
        try {
            Digester d = new Digester();
            // 外部エンティティを読み込まない
            d.setFeature("http://xml.org/sax/features/external-general-entities", false);
            d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Also stops a non-validating parser from fetching an external DTD. Any exception from
            // these calls, such as an unsupported feature, goes to the catch and yields null.
            d.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            d.addObjectCreate("garoon_user_info_list", EvvoNoList.class);
            d.addObjectCreate("garoon_user_info_list/garoon_user_info", EvvoNo.class);
            d.addSetNext("garoon_user_info_list/garoon_user_info", "setEvvoNo");
            d.addBeanPropertySetter("garoon_user_info_list/garoon_user_info/user_name");
            d.addBeanPropertySetter("garoon_user_info_list/garoon_user_info/garoon_user_id");
            d.addBeanPropertySetter("garoon_user_info_list/garoon_user_info/garoon_group_id");
            d.addBeanPropertySetter("garoon_user_info_list/garoon_user_info/parent_garoon_user_id");

            InputSource is = null;
            if ((is = createInputSource(fileName)) == null) {
                System.err.println("createInputSource failed :" + fileName);
                return null;
            }

            System.out.println("====> start parse EvvoNoList :" + fileName);
            EvvoNoList evvoNoList = (EvvoNoList) d.parse(is);

            return evvoNoList;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static InputSource createInputSource(String fileName) {
        InputSource is = null;
        try {
            // JISAutoDetect is a decode-only JDK charset that detects the Japanese encoding of
            // each file. The system id gives the parser the file name for relative references and
            // error messages.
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
