/*
 * Shows a UserInfo hierarchy as a JTree in a panel and passes every selection change to the one
 * UserInfoPanelListener given at construction, split into newly selected and newly deselected
 * users.
 */
package midaNex;

import commonData.UserInfo;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class UserInfoPanel extends JPanel implements TreeSelectionListener {
	static final long serialVersionUID = 0L;
	
	private JTree userTree;
	private UserInfoPanelListener uipl;
	
	public UserInfoPanel(UserInfo userInfo, UserInfoPanelListener uipl){
		super();
		
		this.uipl = uipl;
		initControlPanel(userInfo);
	}
	
	private void initControlPanel(UserInfo userInfo) {
		userTree = new JTree(userInfo);
		userTree.setFont(new Font("MSゴシック",Font.PLAIN, 12));
		// The first row is selected before this panel registers itself as listener, so that
		// initial selection sends no notification.
		userTree.addSelectionRow(0);
		userTree.addTreeSelectionListener(this);
		
		add(userTree);
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		TreePath[] treePathList = e.getPaths();
		ArrayList<UserInfo> addUserInfoList = new ArrayList<UserInfo>();
		ArrayList<UserInfo> remUserInfoList = new ArrayList<UserInfo>();
		for(int i=0; i<treePathList.length; i++){
			// Each tree node is expected to be a DefaultMutableTreeNode whose user object is a
			// UserInfo; any other node type fails these casts with a ClassCastException.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)treePathList[i].getLastPathComponent();
			
			if (node != null) {
				UserInfo userInfo = (UserInfo)node.getUserObject();
				
				if (e.isAddedPath(i)) {
					addUserInfoList.add(userInfo);
				}
				else {
					remUserInfoList.add(userInfo);
				}
			}
		}
		uipl.notifySelectedUserChanged(addUserInfoList, remUserInfoList);
	}
}
