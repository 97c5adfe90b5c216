/*
 * Callback that receives the name of a clicked detail-schedule button.
 */
package branoVan;

public interface DetailScheduleJButtonListener {
	public void detailScheduleJButtonClicked(String buttonName) ;
}
