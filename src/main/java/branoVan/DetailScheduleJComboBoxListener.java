/*
 * Callback that receives a combo box's title and its newly selected value.
 */
package branoVan;

public interface DetailScheduleJComboBoxListener {
	public void notifyComboBoxChanged(final String title, final String selectedValue) ;
}
