/*
 * Parses a user index XML file into IthdSchedulerUserIndexes using Commons Digester. The root
 * element creates the holder, and every user_index element creates an index. Each index is passed
 * to the set_ithd_scheduler_user_index method of the object beneath it on the stack. That method
 * appends to the holder's list or to the enclosing index's Vector, so nesting in the file is kept.
 * The text of each child element is copied into the bean property of the same name.
 */
package dalbeLix;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.logging.Logger;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class IthdSchedulerUserIndexesDigesterCtl {
	
	public	IthdSchedulerUserIndexes	executeParse(String fileName){
		Logger logger = Logger.getLogger(this.getClass().getName());
		IthdSchedulerUserIndexes ithdSchedulerUserIndexes = new IthdSchedulerUserIndexes();
		InputSource	is = null;

		try{
			Digester d = new Digester();
			// 外部エンティティを読み込まない
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			d.addObjectCreate("ithd_scheduler_user_indexes",IthdSchedulerUserIndexes.class);
			d.addObjectCreate("*/user_index",IthdSchedulerUserIndex.class);
			d.addSetNext("*/user_index","set_ithd_scheduler_user_index");
			d.addBeanPropertySetter("*/user_index/user_name");
			d.addBeanPropertySetter("*/user_index/user_id");
			d.addBeanPropertySetter("*/user_index/company");
			d.addBeanPropertySetter("*/user_index/busho");
			d.addBeanPropertySetter("*/user_index/cAkubun");
			d.addBeanPropertySetter("*/user_index/cSite");
			d.addBeanPropertySetter("*/user_index/isConferenceRoom");
			
			logger.info("====> " + fileName);

			// A file that cannot be opened gives back an empty holder with result -1, not null.
			if((is = createInputSource(fileName)) == null){
				ithdSchedulerUserIndexes.setResult(-1);
				return	ithdSchedulerUserIndexes;
			}

			// An exception thrown here leaves the variable holding the empty holder created above,
			// and the catch block marks that holder -1.
			ithdSchedulerUserIndexes = (IthdSchedulerUserIndexes)d.parse(is);
			if(ithdSchedulerUserIndexes == null){
				logger.warning("garoonUserIndexes is null");
				return	null;
			}
			ithdSchedulerUserIndexes.setResult(0);

		}catch(Exception e){
			e.printStackTrace();
			ithdSchedulerUserIndexes.setResult(-1);
		}
		return	ithdSchedulerUserIndexes;
	}

	private InputSource	createInputSource(String fileName){
		InputStreamReader	isr;
		InputSource	is;

		try{

			// The JISAutoDetect charset picks among Japanese encodings when it reads the file. The
			// system id lets relative references in the document resolve against the file's path.
			isr = new InputStreamReader(new FileInputStream(fileName), "JISAutoDetect");
			is = new InputSource(isr);
			is.setSystemId(fileName);

		}catch(Exception e){
			e.printStackTrace();
			is = null;
		}
		return	is;
	}
}
