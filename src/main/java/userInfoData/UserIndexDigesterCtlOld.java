/*
 * Parses the older user_index.xml layout with Commons Digester into a UserIndexOld. Its result
 * code becomes 0 on success and -1 when the file can't be opened, nothing is parsed, or an
 * exception occurs. A non-null object is returned either way.
 */
package userInfoData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

/**
 * user_index.xmlを読み込むためのクラス
 */
public class UserIndexDigesterCtlOld {

	/**
	 * user_index.xmlに記述された <user_index> 情報を<code>{@link UserIndexOld}</code>クラスに管理する。
	 * @param fileName user_index.xmlファイル名をフルパスで指定
	 * @return <code>{@link UserIndexOld}</code>クラス
	 */
	public UserIndexOld configRead(String fileName){
		Logger logger = Logger.getLogger(this.getClass().getName());
		UserIndexOld userIndex = new UserIndexOld();
		InputSource is = null;

		try {
			Digester d = new Digester();
			/* 外部エンティティを読み込ませない */
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			/*  <user_index> */
			d.addObjectCreate("user_index", UserIndexOld.class);
			/*  <index_user_info> */
			d.addObjectCreate("*/index_user_info", IndexUserInfo.class);
			/* <user_index>に</index_user_info>をUserIndexOldに登録させる */
			d.addSetNext("*/index_user_info", "set_index_user_info");
			/* <index_user_info>内の<user_id>xxxx</user_id>をsetさせる */
			d.addBeanPropertySetter("*/index_user_info/user_id");
			
			logger.info("====> " + fileName);

			if((is = createInputSource(fileName)) == null ){
				userIndex.setResult(-1);
				return userIndex;
			}

			userIndex = (UserIndexOld)d.parse(is);
			if (userIndex == null) {
				logger.warning("userIndex is null");
				userIndex = new UserIndexOld();
				userIndex.setResult(-1);
				return userIndex;
			}
			userIndex.setResult(0);
		}
		catch(Exception e) {
			e.printStackTrace();
			userIndex.setResult(-1);
		}
		finally {
			// This block also runs after the early returns; is stays null when opening failed, and
			// then there is nothing to close.
			if (is != null && is.getCharacterStream() != null) {
				try {
					is.getCharacterStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return userIndex;
	}

	/**
	 * user_index.xmlを読み込むための<code>{@link InputSource}</code>クラスを生成する
	 * @return user_index.xmlを読み込むための<code>{@link InputSource}</code>クラス
	 */
	private InputSource createInputSource(String fileName){
		InputSource is;

		try {
			InputStreamReader isr
			= new InputStreamReader(
					(new FileInputStream(fileName)),
					"JISAutoDetect");

			is = new InputSource(isr);
			is.setSystemId(fileName);

		}
		catch (Exception e) {
			e.printStackTrace();
			is = null;
		}

		return is;
	}
	
}
