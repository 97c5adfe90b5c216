/*
 * Receives the period and the before and after project items when conversion is requested.
 */
package quabeTro;

import commonData.YyyyMmDdHolder;

import lorneZa.ProjectItem;

public interface DataConvertReqListener {

	public void dataConvertRequest(
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd,
			ProjectItem beforeProjectCodeName,
			ProjectItem afterProjectCodeName
			);
	
}
