/*
 * Wraps one JVM-local object-reference DataFlavor named "ScheduleJLabel3", which ScheduleJLabel3
 * offers as its drag flavor and matches by name.
 */
package lorbeVo;

import java.awt.datatransfer.DataFlavor;

public class ScheduleJLabel3DataFlavor {

	private DataFlavor df;
	
	public ScheduleJLabel3DataFlavor(){
		try{
			df = new DataFlavor( 
				"application/x-java-jvm-local-objectref" , name );
		} catch (Exception e ){
			e.printStackTrace();
		}
	}
	
	public DataFlavor getDataFlavor(){
		return df;
	}
	
	public String getName(){
		return name;
	}
	
	private final String name = "ScheduleJLabel3";
}
