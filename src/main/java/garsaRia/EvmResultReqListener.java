/*
 * Callback that EvmResultRequestDialog hands to its panel; it takes start and end dates and one
 * project unit.
 */
package garsaRia;

import commonData.YyyyMmDdHolder;

import lorneZa.ProjectUnit;

public interface EvmResultReqListener {

	/**
	 * 指定期間・プロジェクトのEVM実績データ作成を要求
	 */
	public void evmResultRequest(YyyyMmDdHolder yyyyMmDdStart, YyyyMmDdHolder yyyyMmDdEnd, ProjectUnit evmProjectUnit);
	
}
