/*
 * Builds the schedule source named by a CylaTixCreateConfig's createKind, handing that class's
 * constructor the user and the one setting that matches the kind.
 */
package cylaTix;

public class CylaTixCreator {
	public static CylaTix createCylaTix(CylaTixCreateConfig jsdcc){
		if (jsdcc.getCreateKind() == CylaTixCreateConfig.CylaTixKind.JSM){
			return new CylaTixJsm(jsdcc.getUserInfo(),jsdcc.getJsmFile());
		} else if (jsdcc.getCreateKind() == CylaTixCreateConfig.CylaTixKind.GAROON){
			return new CylaTixGaroon(jsdcc.getUserInfo(),jsdcc.getGaroonConfig());
		} else if (jsdcc.getCreateKind() == CylaTixCreateConfig.CylaTixKind.NOTES){
			return new CylaTixNotes(jsdcc.getUserInfo(),jsdcc.getNotesConfig());
		} else if (jsdcc.getCreateKind() == CylaTixCreateConfig.CylaTixKind.GOOLECALENDAR){
			return new CylaTixGoogleCalendar(jsdcc.getUserInfo(),jsdcc.getGoogleCalendarConfig());
		} else if (jsdcc.getCreateKind() == CylaTixCreateConfig.CylaTixKind.ITHD){
			return new CylaTixIthdScheduler(jsdcc.getUserInfo(),jsdcc.getIthdSchedulerConfig());
		} else {
			 // Reached when createKind is null or matches no branch. It prints each stack frame's
			 // class and line to standard error and returns null, so callers must check the
			 // result.
			 StackTraceElement[] ste = new Throwable().getStackTrace();
			 System.err.println("illigal argument CylaTixCreator");
			 for(int i = 0; i < ste.length; i++){
				 System.err.println(ste[i].getClassName() + "(" + ste[i].getLineNumber() + ")");
			 }
			 return null;
		}
	}
}
