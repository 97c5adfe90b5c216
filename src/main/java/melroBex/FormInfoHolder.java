/*
 * Holds one form's name, method and action, each empty until parsed.
 */
package melroBex;

public class FormInfoHolder {
	String name;
	String method;
	String action;
	
	public FormInfoHolder(){
		name = "";
		method = "";
		action = "";
	}
}
