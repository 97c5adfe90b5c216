/*
 * Parses user_index.xml with Commons Digester into a UserIndexes tree and records the outcome in
 * its result code. The code is 0 after a successful parse and -1 when the file can't be opened,
 * the parse yields no root object, or any exception occurs. A non-null UserIndexes comes back in
 * every case, so callers check getResult rather than null.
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
public class UserIndexDigesterCtl {
	/**
	 * user_index.xmlに記述された <user_indexes> 情報を<code>{@link UserIndexes}</code>クラスに管理する。
	 * @param fileName user_index.xmlファイル名をフルパスで指定
	 * @return <code>{@link UserIndexes}</code>クラス
	 */
	public UserIndexes configRead(String fileName){
		Logger logger = Logger.getLogger(this.getClass().getName());
		UserIndexes userIndexes = new UserIndexes();
		InputSource is = null;

		try {
			Digester d = new Digester();
			/* 外部エンティティを読み込ませない */
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			/*  <user_indexes> */
			d.addObjectCreate("user_indexes", UserIndexes.class);
			/*  <user_index> */
			d.addObjectCreate("*/user_index", UserIndex.class);
			/* <user_indexes>に</user_indexex>をUserIndexesに登録させる */
			d.addSetNext("*/user_index", "set_user_index");
			/* <user_index>内の<user_id>xxxx</user_id>をsetさせる */
			d.addBeanPropertySetter("*/user_index/user_id");
			
			logger.info("====> " + fileName);

			if((is = createInputSource(fileName)) == null ){
				userIndexes.setResult(-1);
				return userIndexes;
			}

			// parse returns the object made by the first creation rule, or null when no rule
			// fired, for example when the root element is a different one.
			userIndexes = (UserIndexes)d.parse(is);
			
			if (userIndexes == null) {
				logger.warning("userIndexes is null");
				userIndexes = new UserIndexes();
				userIndexes.setResult(-1);
				return userIndexes;
			}
			userIndexes.setResult(0);
		}
		catch(Exception e) {
			e.printStackTrace();
			// An exception from parse leaves userIndexes as the empty object created above, so
			// that object is returned with -1.
			userIndexes.setResult(-1);
		}
		finally {
			if (is != null && is.getCharacterStream() != null) {
				try {
					is.getCharacterStream().close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return userIndexes;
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
