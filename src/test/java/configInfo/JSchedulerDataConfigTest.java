/*
 * Checks that JSchedulerDataConfig splits a data file path, whether it uses backslashes or
 * slashes, into a directory that keeps its trailing separator and a user id that is the file name
 * without its extension.
 */
package configInfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * データファイル名からディレクトリとユーザーIDを取り出す（区切りは \ でも / でも）
 */
public class JSchedulerDataConfigTest {

	@Test
	public void dirAndUserIdWithBothSeparators() {
		JSchedulerDataConfig dc = new JSchedulerDataConfig();
		dc.setFile_name("C:\\mscheduler\\data\\user01.jsm");
		assertEquals("C:\\mscheduler\\data\\", dc.getDirInfo());
		assertEquals("user01", dc.getUserId());
		dc.setFile_name("/home/yamada/data/user02.jsm");
		assertEquals("/home/yamada/data/", dc.getDirInfo());
		assertEquals("user02", dc.getUserId());
	}
}
