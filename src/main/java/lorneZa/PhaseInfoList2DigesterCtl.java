/*
 * Parses a phase list XML file into a PhaseInfoList2 with Commons Digester. The rules map each
 * phase_info element to a PhaseInfo2 handed to setPhaseInfo, each of its child elements to the
 * matching underscore setter, and the assignments block to an Assignments object set on that
 * phase. Any failure to open or parse the file is printed and reported as a null return.
 */
package lorneZa;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class PhaseInfoList2DigesterCtl {
    public PhaseInfoList2 executeParse( String fileName ) {
        try {
            // Digesterのインスタンス生成(毎回)
            Digester d = new Digester();
            // 外部エンティティを読み込まない
            d.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            d.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

            /*
             * XMLのルートから階層を作成
             */
            d.addObjectCreate( "phase_info_list", PhaseInfoList2.class );
            // Patterns match full element paths, so phase_info elements outside phase_info_list
            // are not turned into phases.
            d.addObjectCreate( "phase_info_list/phase_info", PhaseInfo2.class );
            d.addSetNext( "phase_info_list/phase_info", "setPhaseInfo" );
            // Each element name becomes the bean property name, so wbs_no calls setWbs_no and
            // uniqueid calls setUniqueid with the text converted to int.
            d.addBeanPropertySetter( "phase_info_list/phase_info/uniqueid" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/wbs_no" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/name" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/plan_start" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/plan_finish" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/is_outputed" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/is_piece_work" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/plan_work_hour" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/parent_id" );
            // Assignment
            d.addObjectCreate( "phase_info_list/phase_info/assignments", Assignments.class );
            // Replaces the empty Assignments made by the PhaseInfo2 constructor; a phase without
            // an assignments element keeps that empty one.
            d.addSetNext( "phase_info_list/phase_info/assignments", "setAssignments" );

            d.addObjectCreate( "phase_info_list/phase_info/assignments/assignment", Assignment.class );
            d.addSetNext( "phase_info_list/phase_info/assignments/assignment", "setAssignment" );
            d.addBeanPropertySetter( "phase_info_list/phase_info/assignments/assignment/resourcename" );

            // 入力ストリームの作成
            InputSource is = null;
            if( ( is = createInputSource( fileName ) ) == null ) {
                System.err.println( "createInputSource failed :" + fileName );
                return null;
            }

            System.out.println( "====> start parse PhaseInfoList2 :" + fileName );
            // XML解析
            try {
                // Digester returns the root object it created for phase_info_list.
                PhaseInfoList2 phaseInfoList = ( PhaseInfoList2 )d.parse( is );
                return phaseInfoList;
            } finally {
                try {
                    // Closes the reader whether the parse succeeds or throws, so the file is
                    // released before the outer catch returns null.
                    is.getCharacterStream().close();
                } catch( Exception ce ) {
                    ce.printStackTrace();
                }
            }

        } catch( Exception e ) {
            // ﾀﾞﾆｴﾗ(XMLﾌｧｲﾙとｸﾗｽ定義の不整合?)
            e.printStackTrace();
            return null;
        }
    }

    private static InputSource createInputSource( String fileName ) {
        InputSource is = null;
        // Reads through the JISAutoDetect charset, which picks among Japanese encodings from the
        // bytes; a file that cannot be opened makes this return null.
        try {
            // XMLﾌｧｲﾙの文字ｾｯﾄ指定が無い場合の問題への対応
            InputStreamReader isr = new InputStreamReader( new FileInputStream( fileName ), "JISAutoDetect" );
            is = new InputSource( isr );
            // The system id lets the parser name the file in its errors and resolve relative
            // references against it.
            is.setSystemId( fileName );
        } catch( Exception e ) {
            e.printStackTrace();
            is = null;
        }

        return is;
    }
}
