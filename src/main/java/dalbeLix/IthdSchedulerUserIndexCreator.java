/*
 * Builds a tree of UserInfo nodes from XML user index files, one file per config entry.
 * createIthdSchdulerUserIndex first finds or adds a shared scheduler root under userInfoData's
 * root node. For each config it then parses the named file and adds a node named after the
 * config's user under that root. Every parsed index is added under that node, and its nested
 * indexes are added recursively beneath it. The method returns 0 in every case, whatever the parse
 * results were.
 */
package dalbeLix;

import commonData.UserInfo;

import configInfo.IthdSchedulerUserConfig;
import configInfo.IthdSchedulerUserConfigs;

import java.util.Iterator;

import userInfoData.UserInfoData;

public class IthdSchedulerUserIndexCreator {

	public	int	createIthdSchdulerUserIndex(IthdSchedulerUserConfigs isucs,UserInfoData userInfoData){
		// The root is looked up before the loop, so all configs in one call hang their nodes under
		// the same root node.
		UserInfo ithdSchedulerRootUserInfo =  createIthdSchedulerRootUser(userInfoData);

		Iterator<IthdSchedulerUserConfig>	i = isucs.getIthdSchedulerUserConfigList().iterator();
		while(i.hasNext()){
			IthdSchedulerUserConfig isuc = i.next();
			analyseIthdSchedulerUserConfig(isuc,ithdSchedulerRootUserInfo);
		}
		return	0;
	}

	private		UserInfo		createIthdSchedulerRootUser(UserInfoData userInfoData) {
		UserInfo ithdSchedulerRootUser = new UserInfo("ithdScheduler_root","ITHDScheduler",false,false,false);
		ithdSchedulerRootUser.setGaoonUser(true);
		ithdSchedulerRootUser.setHasScheduleData(false);
		// When serchUserInfo finds a match, that existing node is returned and the freshly built
		// one is dropped, so repeated calls do not add a second root.
		UserInfo targetUserInfo = userInfoData.getRootUserInfo().serchUserInfo(ithdSchedulerRootUser);
		if(targetUserInfo == null){
			userInfoData.getRootUserInfo().add(ithdSchedulerRootUser);
			targetUserInfo =ithdSchedulerRootUser;
		}
		return targetUserInfo;
	}

	private	void	analyseIthdSchedulerUserConfig(IthdSchedulerUserConfig isuc,UserInfo ithdSchedulerRootUserInfo){
		// A config whose file name is the empty string is skipped entirely and adds no node.
		if(! isuc.getFileName().equals("")){
			IthdSchedulerUserIndexesDigesterCtl isuidc = new IthdSchedulerUserIndexesDigesterCtl();
			IthdSchedulerUserIndexes isui;
			// executeParse returns null only when Digester yields no root object. On a missing
			// file or a parse exception it returns an object whose result is -1 and whose list is
			// empty, so a node for the config is still added, but with no children.
			if( (isui = isuidc.executeParse(isuc.getFileName())) != null){
				createUserInfo(isuc,isui,ithdSchedulerRootUserInfo);
			}
		}
	}

	private void	createUserInfo(IthdSchedulerUserConfig isuc,IthdSchedulerUserIndexes isui,UserInfo userInfo){
		// The config's user name is used as both the id and the display name of this group node.
		UserInfo	mySelfUserInfo = new UserInfo(isuc.getUser_name(), isuc.getUser_name(),false,false,false);

		mySelfUserInfo.setGaoonUser(true);
		userInfo.add(mySelfUserInfo);
		addIthdSchedulerUserIndexes(mySelfUserInfo, isui);
	}
	private	void	addIthdSchedulerUserIndexes(UserInfo currentUserInfo,IthdSchedulerUserIndexes isuis){
		Iterator<IthdSchedulerUserIndex>	i = isuis.getIthdSchedulerUserIndexList().iterator();
		while(i.hasNext()){
			IthdSchedulerUserIndex isui = i.next();
			addDalbeLix(currentUserInfo,isui);
		}
	}

	private UserInfo addDalbeLix(UserInfo currentUserInfo, IthdSchedulerUserIndex isui) {

		// The index's user_id becomes the node id. Unlike the group node above, the last two flags
		// are true.
		UserInfo	mySelfUserInfo = new UserInfo(isui.getUser_id(), isui.getUser_name(),false,true,true);
		
		mySelfUserInfo.setIthdSchedulerUser(true);
		mySelfUserInfo.setIthdUserid(isui.getUser_id());
		mySelfUserInfo.setIthdCompany(isui.getCompany());
		mySelfUserInfo.setIthdBusho(isui.getBusho());
		mySelfUserInfo.setIthdCAkubun(isui.getCAkubun());
		mySelfUserInfo.setIthdCSite(isui.getCSite());
		// Only the exact string "true" marks a conference room and turns on edit mode. A null
		// value, "TRUE" or "yes" all leave both flags at their defaults.
		if(isui.getIsConferenceRoom() != null
				&&	isui.getIsConferenceRoom().equals("true")){
			mySelfUserInfo.setConferenceRoom(true);
			mySelfUserInfo.setEditMode(true);
		}
		
		// The node is attached to its parent before its children are visited, so the tree is built
		// depth first: an index A that contains B gives parent → A → B.
		currentUserInfo.add(mySelfUserInfo);
		
		// An IthdSchedulerUserIndex is itself a Vector of the user_index elements nested inside
		// it, so iterating it walks the next level down.
		Iterator<IthdSchedulerUserIndex>	i = isui.iterator();
		while(i.hasNext()){
			IthdSchedulerUserIndex lisui = i.next();
			addDalbeLix(mySelfUserInfo,lisui);
		}
		return	mySelfUserInfo;
		
	}
}
