/*
 * Callback for selection changes that receives the users just selected and the users just
 * deselected.
 */
package midaNex;

import commonData.UserInfo;

import java.util.ArrayList;

public interface UserInfoPanelListener {
	public void notifySelectedUserChanged(ArrayList<UserInfo> addedUserInfoList, ArrayList<UserInfo> removedUserInfoList);
}
