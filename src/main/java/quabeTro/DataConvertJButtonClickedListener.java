/*
 * Notifies an owner that the data conversion button was pressed.
 */
package quabeTro;

public interface DataConvertJButtonClickedListener {

	public void dataConvertJButtonClicked();

}
