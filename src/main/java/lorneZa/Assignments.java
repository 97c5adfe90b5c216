/*
 * Keeps the assignments of one phase both as an ordered list and as a map keyed by resource name.
 * setAssignment writes to both, and the Digester rules add each parsed assignment element through
 * it, so the two stay in step unless the list or the map is replaced through its setter.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Assignments {
    private ArrayList<Assignment> assignMentList = new ArrayList<Assignment>();
    private HashMap<String, Assignment> assignmentMap = new HashMap<String, Assignment>();
    /**
     * @return assignMentList
     */
    public ArrayList<Assignment> getAssignMentList() {
        return assignMentList;
    }
    /**
     * @param assignMentList セットする assignMentList
     */
    public void setAssignMentList( ArrayList<Assignment> assignMentList ) {
        this.assignMentList = assignMentList;
    }
    /**
     * @return assignmentMap
     */
    public HashMap<String, Assignment> getAssignmentMap() {
        return assignmentMap;
    }
    /**
     * @param assignmentMap セットする assignmentMap
     */
    public void setAssignmentMap(
            HashMap<String, Assignment> assignmentMap ) {
        this.assignmentMap = assignmentMap;
    }

    /**
     * A repeated resource name is appended to the list a second time, while the map keeps only the
     * later Assignment.
     */
    public void setAssignment( Assignment assignment ) {
        getAssignMentList().add( assignment );
        getAssignmentMap().put( assignment.getResourcename(), assignment );
    }

    public HashMap<String, Assignment> getAllAssignmentName() {
        /**
         * この Phase に assign されているメンバーのリストを返す
         */
        HashMap<String, Assignment> result = new HashMap<String, Assignment>();

        // Rebuilt from the list rather than copied from the map, so for a repeated name the first
        // Assignment in list order is kept.
        Iterator<Assignment> i = assignMentList.iterator();
        while( i.hasNext() ) {
            Assignment assignment = i.next();
            if( !result.containsKey( assignment.getResourcename() ) ) {
                result.put( assignment.getResourcename(), assignment );
            }
        }
        return result;
    }
}
