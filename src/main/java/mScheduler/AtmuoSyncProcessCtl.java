package mScheduler;

import soldaTra.SoldaTra;

import commonData.CommonStatic;
import commonData.YyyyMmHolder;

import configInfo.AtmuoConfig;

import cylaTix.CylaTix;

public class AtmuoSyncProcessCtl {
	private AtmuoConfig	atmuoConfig;

	public AtmuoSyncProcessCtl( AtmuoConfig ac) {
		atmuoConfig = ac;
	}

	/**
	 * Returns 0 when ddList is empty or the write succeeds, and -1 whenever SoldaTra reports
	 * a negative result. Its own error code only reaches stderr.
	 */
	public int add2Atmuo( CylaTix cylaTix,YyyyMmHolder yyyyMm,String[] ddList,
			boolean addStartEndTime,boolean addRestTime,CommonStatic.AtMuoPhaseKind atMuoPhaseKind, CommonStatic.AtMuoWorkKind atMuoWorkKind){
		System.out.println( "start add2Atmuo "+yyyyMm.getYyyy()+yyyyMm.getMm());
		for(int i=0;i<ddList.length;i++) {
			System.out.println("[" + ddList[i] + "]");
		}

		if(ddList.length<=0)
		{
			System.out.println("ddList.length is 0");
			return 0;
		}

		int result=0;
		// A new SoldaTra is built on each call, so nothing is carried over between calls.
		SoldaTra soldaTra= new SoldaTra(atmuoConfig);
		if((result=soldaTra.add2Atmuo(yyyyMm.getYyyy(),yyyyMm.getMm(),ddList,cylaTix,addStartEndTime,addRestTime,atMuoPhaseKind,atMuoWorkKind))<0){
			System.err.println("soldaTra.add2Atmuo is err "+result);
			return -1;
		}

		return 0;
	}

}
