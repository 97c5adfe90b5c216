/*
 * Callback that receives an ItemInfo2 box's title and selected item on each action event.
 */
package branoVan;

public interface ItemInfo2Listener {

	public void notifyComboBoxChanged(String title, String selectedItem);
}
