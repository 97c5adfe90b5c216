/*
 * Collects phases parsed from XML and keeps them three ways: in arrival order in a list, by
 * uniqueid in a map, and as a tree below a root phase. setPhaseInfo feeds all three, and a phase
 * finds its parent through the map, so parents must arrive before their children. The name queries
 * mirror PhaseInfoList but compare full phase names that include the WBS number, and the ancestry
 * queries walk the tree instead of comparing name segments.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PhaseInfoList2 {
    ArrayList<PhaseInfo2> phaseInfoList = new ArrayList<PhaseInfo2>();
    HashMap<Integer, PhaseInfo2> phaseInfoMap = new HashMap<Integer, PhaseInfo2>();
    /**
     * Root created with the no-arg constructor; phases whose parent is not in the map become its
     * direct children.
     */
    PhaseInfo2 phaseInfoRoot = new PhaseInfo2();

    /**
     * @return phaseInfoList
     */
    public ArrayList<PhaseInfo2> getPhaseInfoList() {
        return phaseInfoList;
    }

    /**
     * Order matters: the map is updated before the tree. The Digester calls this once per
     * phase_info element when that element ends, after its child elements are read, so uniqueid
     * and parentId are already set.
     */
    public void setPhaseInfo( PhaseInfo2 phaseInfo ) {
        phaseInfoList.add( phaseInfo );
        setPhaseInfoMap( phaseInfo );
        setPhaseInfoVector( phaseInfo );
    }

    /**
     * A parentId that was never registered attaches the phase to the root, and so does the default
     * -1 unless some phase holds uniqueid -1; a parent that appears later in the input is not
     * linked afterwards.
     */
    private void setPhaseInfoVector( PhaseInfo2 phaseInfo ) {
        if( phaseInfoMap.containsKey( phaseInfo.getParentId() ) ) {
            phaseInfoMap.get( phaseInfo.getParentId() ).add( phaseInfo );
        }
        else {
            phaseInfoRoot.add( phaseInfo );
        }
    }

    /**
     * On a repeated uniqueid the first phase keeps the map entry and the newcomer is only reported
     * to standard error, though it is still listed and still placed in the tree.
     */
    private void setPhaseInfoMap( PhaseInfo2 phaseInfo ) {
        if( phaseInfoMap.containsKey( phaseInfo.getUniqueid() ) ) {
            System.err.println( this.getClass().getName() + " uniqueId is empty." );
            phaseInfo.printAll();
        }
        else {
            phaseInfoMap.put( phaseInfo.getUniqueid(), phaseInfo );
        }
    }

    public ArrayList<String> getAllPhaseNameList() {
        ArrayList<String> result = new ArrayList<String>();
        Iterator<PhaseInfo2> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo2 phaseInfo = i.next();
            result.add( phaseInfo.getPhaseName() );
        }

        return result;
    }

    /**
     * Uses the WbsNo level, and the returned names include the WBS prefix.
     */
    public ArrayList<String> getUpperLevelPhaseNameList( int wbsLevel ) {
        ArrayList<String> result = new ArrayList<String>();
        Iterator<PhaseInfo2> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo2 phaseInfo = i.next();
            if( phaseInfo.getWbsLevel() <= wbsLevel ) {
                result.add( phaseInfo.getPhaseName() );
            }
        }
        return result;
    }

    public ArrayList<String> getAllPhaseNameList( ArrayList<String> assignmentList ) {
        ArrayList<String> result = new ArrayList<String>();
        Iterator<PhaseInfo2> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo2 phaseInfo = i.next();
            if( phaseInfo.isAssignments( assignmentList ) ) {
                result.add( phaseInfo.getPhaseName() );
            }

        }
        return result;
    }

    /**
     * A phase is listed once per matching assignment, as in PhaseInfoList.
     */
    public ArrayList<String> getPhaseNameListWithAssignment( Assignments assignments ) {
        ArrayList<String> result = new ArrayList<String>();
        Iterator<PhaseInfo2> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo2 phaseInfo = i.next();
            Iterator<Assignment> j = assignments.getAssignMentList().iterator();
            while( j.hasNext() ) {
                Assignment assignment = j.next();
                if( phaseInfo.getAssignments().getAssignmentMap().containsKey( assignment.getResourcename() ) ) {
                    result.add( phaseInfo.getPhaseName() );
                }
            }

        }
        return result;
    }

    /**
     * Returns the full names of all tree descendants of the first phase whose full name equals
     * upperPhase; the upper phase itself is not included, and an unknown name gives an empty list.
     */
    public ArrayList<String> getPhaseNameListWithUppserPhase( String upperPhase ) {
        ArrayList<String> result = new ArrayList<String>();
        PhaseInfo2 upperPhaseInfo = null;
        Iterator<PhaseInfo2> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo2 phaseInfo = i.next();
            if( phaseInfo.getPhaseName().equals( upperPhase ) ) {
                upperPhaseInfo = phaseInfo;
                break;
            }
        }
        if( upperPhaseInfo != null ) {
            Iterator<PhaseInfo2> i2 = phaseInfoList.iterator();
            while( i2.hasNext() ) {
                PhaseInfo2 phaseInfo = i2.next();
                if( upperPhaseInfo.checkUnderPhase( phaseInfo.getPhaseName() ) ) {
                    result.add( phaseInfo.getPhaseName() );
                }
            }
            return result;
        }
        else {
            return result;
        }
    }

    /**
     * For a resource shared by several phases, the Assignment from the earliest-listed phase wins.
     */
    public HashMap<String, Assignment> getAllAssignmentMap() {
        HashMap<String, Assignment> resultMap = new HashMap<String, Assignment>();
        Iterator<PhaseInfo2> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo2 phaseInfo = i.next();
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
     * A phase counts only when phaseName lies strictly below it in the tree, so a phase at
     * wbsLevel whose own full name is phaseName does not return itself.
     */
    public String getPhaseNameWBSLevel( String phaseName, int wbsLevel ) {
        // 指定されたWBSLevelのPhaseのうち、phaseNameを配下に持つ最後のphaseNameを返す。
        // phaseNameが存在しない場合は空文字を返す。
        String result = "";
        boolean isThere = false;
        Iterator<PhaseInfo2> i = phaseInfoList.iterator();
        while( i.hasNext() ) {
            PhaseInfo2 phaseInfo = i.next();
            if( phaseInfo.getPhaseName().equals( phaseName ) ) {
                // PhaseInfoが存在するか確認
                isThere = true;
            }
            if( phaseInfo.getWbsLevel() == wbsLevel ) {
                if( phaseInfo.checkUnderPhase( phaseName ) ) {
                    result = phaseInfo.getPhaseName();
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
