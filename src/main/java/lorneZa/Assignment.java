/*
 * Bean holding one assignment's resource name, which Assignments uses as the key for its map and
 * its duplicate checks.
 */
package lorneZa;

public class Assignment {
    private String resourcename;

    /**
     * @return resourcename
     */
    public String getResourcename() {
        return resourcename;
    }
    /**
     * @param resourcename セットする resourcename
     */
    public void setResourcename( String resourcename ) {
        this.resourcename = resourcename;
    }
}
