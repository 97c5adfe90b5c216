/*
 * Describes one phase read from XML, with a tree of child phases held in the Vector it extends.
 * The underscore setters take raw element text and convert it: dates are split on slashes, flags
 * are compared against "True", the hour count is parsed as a double, and the WBS number is wrapped
 * in a WbsNo. The full phase name joins the WBS number and the name, and both the tree search and
 * the list queries in PhaseInfoList2 compare phases by that joined name.
 */
package lorneZa;

import commonData.WbsNo;
import commonData.YyyyMmDdHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class PhaseInfo2 extends Vector<PhaseInfo2> {
    private static final long serialVersionUID = 1L;

    /**
     * Every reference field gets a non-null default, so getPhaseName, printAll and the list
     * queries work even when the XML leaves an element out; uniqueid and parentId start at -1 and
     * assignments starts empty.
     */
    public PhaseInfo2() {
        /*
         * Digester対応
         */
        name = "";
        uniqueid = -1;
        wbsno = new WbsNo();
        planStart = new YyyyMmDdHolder();
        planFinish = new YyyyMmDdHolder();
        isOutputed = false;
        isPeaceWork = false;
        planWorkHour = 0;
        parentId = -1;
        assignments = new Assignments();
    }

    /**
     * Joins the WBS number and the name with a dot, so WBS "1.2" and name "Design" give
     * "1.2.Design"; an empty WBS number gives the name alone.
     */
    public String getPhaseName() {
        if( wbsno.getWbsNoByString().length() > 0 ) {
            return wbsno.getWbsNoByString() + "." + name;
        }
        else {
            return name;
        }
    }

    /*
     * 以下、Digester対応 _付きのSetterは、Digester からSetterをコールするために必要。
     */
    private String name = "";
    private Assignments assignments;
    private int uniqueid;
    private WbsNo wbsno;
    private YyyyMmDdHolder planStart;
    private YyyyMmDdHolder planFinish;
    private boolean isOutputed;
    private boolean isPeaceWork;
    private double planWorkHour;
    private int parentId;

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name セットする name
     */
    public void setName( String name ) {
        this.name = name;
    }

    /**
     * @return assignments
     */
    public Assignments getAssignments() {
        return assignments;
    }

    /**
     * @param assignments セットする assignments
     */
    public void setAssignments( Assignments assignments ) {
        this.assignments = assignments;
    }

    /**
     * @return uniqueid
     */
    public int getUniqueid() {
        return uniqueid;
    }

    /**
     * @param uniqueid セットする uniqueid
     */
    public void setUniqueid( int uniqueid ) {
        this.uniqueid = uniqueid;
    }

    /**
     * @return wbsno
     */
    public WbsNo getWbsno() {
        return wbsno;
    }

    // Digester 対応のため
    public void setWbs_no( String wbsno ) {
        // Replaces the WbsNo with a new instance built from the text rather than updating the
        // existing one.
        this.wbsno = new WbsNo();
        this.wbsno.setWbsNo( wbsno );
    }

    /**
     * @return planStart
     */
    public YyyyMmDdHolder getPlanStart() {
        return planStart;
    }

    /**
     * @param planStart セットする planStart
     */
    public void setPlanStart( YyyyMmDdHolder planStart ) {
        this.planStart = planStart;
    }

    /**
     * Splits on "/" and passes the first three parts in order to YyyyMmDdHolder; text with fewer
     * than three parts throws ArrayIndexOutOfBoundsException, and any extra parts are ignored.
     */
    public void setPlan_start( String startDate ) {
        String[] tmp = startDate.split( "/" );
        this.planStart = new YyyyMmDdHolder( tmp[0], tmp[1], tmp[2] );
    }

    /**
     * @return planFinish
     */
    public YyyyMmDdHolder getPlanFinish() {
        return planFinish;
    }

    /**
     * @param planFinish セットする planFinish
     */
    public void setPlanFinish( YyyyMmDdHolder planFinish ) {
        this.planFinish = planFinish;
    }

    public void setPlan_finish( String finishDate ) {
        String[] tmp = finishDate.split( "/" );
        this.planFinish = new YyyyMmDdHolder( tmp[0], tmp[1], tmp[2] );
    }

    /**
     * @return isOutputed
     */
    public boolean isOutputed() {
        return isOutputed;
    }

    /**
     * @param isOutputed セットする isOutputed
     */
    public void setOutputed( boolean isOutputed ) {
        this.isOutputed = isOutputed;
    }

    /**
     * Only the exact, case-sensitive text "True" sets the flag, here and in setIs_piece_work;
     * "true", "1" or any other value clears it, and null throws.
     */
    public void setIs_outputed( String value ) {
        if( value.equals( "True" ) ) {
            this.isOutputed = true;
        }
        else {
            this.isOutputed = false;
        }
    }

    /**
     * @return isPeaceWork
     */
    public boolean isPeaceWork() {
        return isPeaceWork;
    }

    /**
     * @param isPeaceWork セットする isPeaceWork
     */
    public void setPeaceWork( boolean isPeaceWork ) {
        this.isPeaceWork = isPeaceWork;
    }

    public void setIs_piece_work( String value ) {
        if( value.equals( "True" ) ) {
            this.isPeaceWork = true;
        }
        else {
            this.isPeaceWork = false;
        }
    }

    /**
     * @return planWorkHour
     */
    public double getPlanWorkHour() {
        return planWorkHour;
    }

    /**
     * @param planWorkHour セットする planWorkHour
     */
    public void setPlanWorkHour( int planWorkHour ) {
        // Stores whole hours only, widened to the double field; values from the XML go through
        // setPlan_work_hour instead.
        this.planWorkHour = planWorkHour;
    }

    /**
     * Parses the text as a double, so fractional hours are kept; non-numeric text throws
     * NumberFormatException.
     */
    public void setPlan_work_hour( String value ) {
        this.planWorkHour = Double.valueOf( value );
    }

    /**
     * @return parentId
     */
    public int getParentId() {
        return parentId;
    }

    /**
     * @param parentId セットする parentId
     */
    public void setParentId( int parentId ) {
        this.parentId = parentId;
    }

    /**
     * Same effect as setParentId; this name matches the parent_id element, and the Digester
     * converts the element text to int before the call.
     */
    public void setParent_id( int parentId ) {
        this.parentId = parentId;
    }

    /**
     * Same pair-wise search as in PhaseInfo: true on the first resource name found in
     * assignmentList, false when either side is empty.
     */
    public boolean isAssignments( ArrayList<String> assignmentList ) {
        // Assignments が assignmentList に含まれているか？
        Iterator<Assignment> i = this.getAssignments().getAssignMentList().iterator();
        while( i.hasNext() ) {
            Assignment assignment = i.next();
            Iterator<String> j = assignmentList.iterator();
            while( j.hasNext() ) {
                String assignmentName = j.next();
                if( assignment.getResourcename().equals( assignmentName ) ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The level comes from the WbsNo, not from counting dots in the name as PhaseInfo does.
     */
    public int getWbsLevel() {
        return wbsno.getWbsLevel();
    }

    /**
     * Depth-first search of the child phases: returns true when any descendant, at any depth, has
     * a full phase name equal to targetPhaseName. The phase itself is not compared, and a phase
     * with no children returns false.
     */
    public boolean checkUnderPhase( String targetPhaseName ) {
        Iterator<PhaseInfo2> i = this.iterator();
        while( i.hasNext() ) {
            PhaseInfo2 phaseInfo = i.next();
            if( phaseInfo.getPhaseName().equals( targetPhaseName ) ) {
                return true;
            }
            else {
                if( phaseInfo.checkUnderPhase( targetPhaseName ) ) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Appends a child, which checkUnderPhase then searches.
     */
    public void setPhaseInfo( PhaseInfo2 phaseInfo ) {
        this.add( phaseInfo );
    }

    /**
     * Dumps every field and each assignment's resource name to standard output; PhaseInfoList2
     * calls it to show a phase whose uniqueid is already taken.
     */
    public void printAll() {
        System.out.println( "----" );
        System.out.println( "name\t\t:" + name );
        System.out.println( "uniqueid\t:" + uniqueid );
        System.out.println( "WbsNo\t\t:" + wbsno.getWbsNoByString() );
        System.out.println( "planStart\t:" + planStart.getYyyyMmDdKey() );
        System.out.println( "planFinish\t:" + planFinish.getYyyyMmDdKey() );
        System.out.println( "isOutputed\t:" + isOutputed );
        System.out.println( "isPeaceWork\t:" + isPeaceWork );
        System.out.println( "planWorkHour\t:" + planWorkHour );
        System.out.println( "parentId\t:" + parentId );

        Iterator<Assignment> i = assignments.getAssignMentList().iterator();
        while( i.hasNext() ) {

            Assignment as = i.next();
            System.out.println( "resourcename\t:" + as.getResourcename() );
        }

    }

}
