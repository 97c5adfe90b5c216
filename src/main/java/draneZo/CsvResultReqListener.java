/*
 * Callback that receives the start and end dates chosen for CSV results.
 */
package draneZo;

import commonData.YyyyMmDdHolder;

public interface CsvResultReqListener {

	public void csvResultRequest(
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd);
	
}
