/*
 * Holds phases in insertion order and answers name queries over them, each a linear scan that
 * applies a per-phase check from PhaseInfo: the WBS level from the dotted name, assignment
 * membership, or segment-prefix matching. Results are lists of plain phase names in list order,
 * and a phase can be listed more than once when several assignments match it. getAllAssignmentMap
 * merges the assignments of all phases into one map keyed by resource name.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PhaseInfoList {
    ArrayList<PhaseInfo> phaseInfoList = new ArrayList<PhaseInfo>();

    /**
     * @return phaseInfoList
     */
    public ArrayList<PhaseInfo> getPhaseInfoList() {
        return phaseInfoList;
    }

    /**
     * @param phaseInfoList セットする phaseInfoList
     */
    public void setPhaseInfoList( ArrayList<PhaseInfo> phaseInfoList ) {
        this.phaseInfoList = phaseInfoList;
    }

    public void setPhaseInfo( PhaseInfo phaseInfo ) {
        phaseInfoList.add( phaseInfo );
    }

    public ArrayList<String> getAllPhaseNameList() {
        ArrayList<String> result = new ArrayList<String>();
        Iterator<PhaseInfo> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo phaseInfo = i.next();
            result.add( phaseInfo.getName() );
        }

        return result;
    }

    /**
     * Keeps phases at or above the given depth: with level 1, "A" (level 0) and "A.B" (level 1)
     * are kept while "A.B.C" (level 2) is not.
     */
    public ArrayList<String> getUpperLevelPhaseNameList( int wbsLevel ) {
        ArrayList<String> result = new ArrayList<String>();
        Iterator<PhaseInfo> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo phaseInfo = i.next();
            if( phaseInfo.getWbsLevel() <= wbsLevel ) {
                result.add( phaseInfo.getName() );
            }
        }
        return result;
    }

    public ArrayList<String> getAllPhaseNameList( ArrayList<String> assignmentList ) {
        ArrayList<String> result = new ArrayList<String>();
        Iterator<PhaseInfo> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo phaseInfo = i.next();
            if( phaseInfo.isAssignments( assignmentList ) ) {
                result.add( phaseInfo.getName() );
            }

        }
        return result;
    }

    /**
     * Checks the phase's map rather than its list, and adds the phase name once per matching
     * assignment, so a phase sharing two resources with the argument appears twice.
     */
    public ArrayList<String> getPhaseNameListWithAssignment( Assignments assignments ) {
        ArrayList<String> result = new ArrayList<String>();
        Iterator<PhaseInfo> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo phaseInfo = i.next();
            Iterator<Assignment> j = assignments.getAssignMentList().iterator();
            while( j.hasNext() ) {
                Assignment assignment = j.next();
                if( phaseInfo.getAssignments().getAssignmentMap().containsKey( assignment.getResourcename() ) ) {
                    result.add( phaseInfo.getName() );
                }
            }

        }
        return result;
    }

    /**
     * Finds the first phase named upperPhase, then keeps every phase whose name starts with all
     * but the last segment of that name. For upperPhase "1.2" that prefix is "1", so "1.2", "1.5"
     * and "1.2.3" are kept and "2.1" is not; an unknown upperPhase gives an empty list.
     */
    public ArrayList<String> getPhaseNameListWithUppserPhase( String upperPhase ) {
        ArrayList<String> result = new ArrayList<String>();
        PhaseInfo upperPhaseInfo = null;
        Iterator<PhaseInfo> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo phaseInfo = i.next();
            if( phaseInfo.getName().equals( upperPhase ) ) {
                upperPhaseInfo = phaseInfo;
                break;
            }
        }
        if( upperPhaseInfo != null ) {
            Iterator<PhaseInfo> i2 = phaseInfoList.iterator();
            while( i2.hasNext() ) {
                PhaseInfo phaseInfo = i2.next();
                if( upperPhaseInfo.checkUnderPhase( phaseInfo.getName() ) ) {
                    result.add( phaseInfo.getName() );
                }
            }
            return result;
        }
        else {
            return result;
        }
    }

    /**
     * For a resource name found in several phases, the Assignment from the earliest phase in the
     * list is kept, and within a phase the first one in its list.
     */
    public HashMap<String, Assignment> getAllAssignmentMap() {
        HashMap<String, Assignment> resultMap = new HashMap<String, Assignment>();
        Iterator<PhaseInfo> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo phaseInfo = i.next();
            HashMap<String, Assignment> wkMap = new HashMap<String, Assignment>();
            wkMap = phaseInfo.getAssignments().getAllAssignmentName();
            Set<String> wkMapList = wkMap.keySet();
            Iterator<String> j = wkMapList.iterator();
            while( j.hasNext() ) {
                String assignmentName = j.next();
                if( !resultMap.containsKey( assignmentName ) ) {
                    resultMap.put( assignmentName, wkMap.get( assignmentName ) );
                }
            }
        }
        return resultMap;
    }

    /**
     * A single pass sets isThere when any phase is named phaseName and overwrites result with each
     * phase at wbsLevel whose checkUnderPhase accepts phaseName. With phases "1", "1.1" and "1.2",
     * phaseName "1.2" and level 1, both "1.1" and "1.2" match on the prefix "1", and "1.2" is
     * returned because it comes later.
     */
    public String getPhaseNameWBSLevel( String phaseName, int wbsLevel ) {
        // 指定されたWBSLevelのPhaseのうち、phaseNameに該当する最後のphaseNameを返す。
        // phaseNameが存在しない場合は空文字を返す。
        String result = "";
        boolean isThere = false;
        Iterator<PhaseInfo> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo phaseInfo = i.next();
            if( phaseInfo.getName().equals( phaseName ) ) {
                // PhaseInfoが存在するか確認
                isThere = true;
            }
            if( phaseInfo.getWbsLevel() == wbsLevel ) {
                if( phaseInfo.checkUnderPhase( phaseName ) ) {
                    result = phaseInfo.getName();
                }
            }
        }
        if( isThere ) {
            return result;
        }
        else {
            return "";
        }
    }

}
