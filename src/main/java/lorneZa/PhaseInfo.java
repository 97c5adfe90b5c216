/*
 * Describes one phase of a plan whose place in the hierarchy is encoded in its dotted name, along
 * with its assignments, plan dates, duration, work hours and flags. The level and ancestry queries
 * split the name on dots, so they depend on the name being set first, and isAssignments searches
 * the phase's own assignment list. PhaseInfoList runs these per-phase checks over every stored
 * phase to answer its name queries.
 */
package lorneZa;

import commonData.WbsNo;
import commonData.YyyyMmDdHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extends Vector of its own type, so an instance can also act as a list of child phases.
 */
public class PhaseInfo extends Vector<PhaseInfo> {
    private static final long serialVersionUID = 1L;

    public PhaseInfo() {

    }

    private String name = "";
    private Assignments assignments = new Assignments();
    private int uniqueid;
    private WbsNo wbsno;
    private YyyyMmDdHolder planStart;
    private YyyyMmDdHolder planFinish;
    private int planDuration;
    private boolean isOutputed;
    private boolean isPeaceWork;
    private int planWorkHour;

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

    /**
     * @param wbsno セットする wbsNo
     */
    public void setWbsno( WbsNo wbsno ) {
        this.wbsno = wbsno;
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

    /**
     * @return planDuration
     */
    public int getPlanDuration() {
        return planDuration;
    }

    /**
     * @param planDuration セットする planDuration
     */
    public void setPlanDuration( int planDuration ) {
        this.planDuration = planDuration;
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

    /**
     * @return planWorkHour
     */
    public int getPlanWorkHour() {
        return planWorkHour;
    }

    /**
     * @param planWorkHour セットする planWorkHour
     */
    public void setPlanWorkHour( int planWorkHour ) {
        this.planWorkHour = planWorkHour;
    }

    /**
     * Returns true as soon as any assigned resource name equals any name in assignmentList,
     * comparing every pair in nested loops; an empty assignment list or an empty argument gives
     * false, and each Assignment needs a non-null resource name.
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
     * Counts the dots in the name: "1.2.3" splits into three parts, giving level 2, and the empty
     * default name splits into one empty part, giving level 0.
     */
    public int getWbsLevel() {
        String[] strList = name.split( "\\." );
        return strList.length - 1;
    }

    /**
     * Returns true when targetPhaseName begins with every segment of this name except the last.
     * For name "1.2.3" the loop compares segments 1 and 2, so "1.2.9" and "1.2" match, "1.3" fails
     * at index 1, and "1" fails because it has no index 1; a one-segment name runs no iterations
     * and matches any target.
     */
    public boolean checkUnderPhase( String targetPhaseName ) {
        String[] strList = name.split( "\\." );
        String[] targetList = targetPhaseName.split( "\\." );
        for( int i = 0; i < strList.length - 1; i++ ) {
            if( i >= targetList.length || !strList[i].equals( targetList[i] ) ) return false;
        }
        return true;
    }
}
