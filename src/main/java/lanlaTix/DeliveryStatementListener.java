/*
 * Callback that receives the date range, both selections and the three flags when the delivery
 * statement form is submitted.
 */
package lanlaTix;

import commonData.YyyyMmDdHolder;

public interface DeliveryStatementListener
{
	public void deliveryStatementRequest(YyyyMmDdHolder startYyyyMmDd,
			                             YyyyMmDdHolder endYyyyMmDd,
			                             String projectUnit,
			                             String projectCode,
			                             boolean projectUnitFlag,
			                             boolean phaseFlag,
			                             boolean workFlag);
}
