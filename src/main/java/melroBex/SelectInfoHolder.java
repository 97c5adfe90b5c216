package melroBex;

import java.util.ArrayList;
import java.util.Iterator;

// セレクトボックスアイテム保持クラス
public class SelectInfoHolder {
	// セレクトボックスの名前
	String name = "";
	
	// セレクトボックス選択値
	ValueDataHolder selected = new ValueDataHolder();
	
	// [value, name]の値リスト
	ArrayList<ValueDataHolder> valueList = new ArrayList<ValueDataHolder>();

	/**
	 * @return name を戻します。
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name name を設定。
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return selected を戻します。
	 */
	public ValueDataHolder getSelected() {
		// Starts as an empty holder, so printAll reads empty strings until a selection is set.
		return selected;
	}

	/**
	 * @param selected selected を設定。
	 */
	public void setSelected(ValueDataHolder selected) {
		this.selected = selected;
	}
	
	/**
	 * @param addValue 設定するvalue値
	 * @param addWrittenValue 設定する対の項目
	 */
	public void setValueList(String addValue, String addWrittenValue) {
		// Each call appends one option, so duplicates are kept in order.
		valueList.add(new ValueDataHolder(addValue, addWrittenValue));
	}

	/**
	 * 保持している全ての情報を表示
	 */
	public void printAll() {
		// Prints to standard output: the name, the selection, then every option in insertion
		// order.
		System.out.println("--------");
		System.out.println("select name:" + name);
		System.out.println("selected value:" + selected.value +
				           ", written:" + selected.writtenValue);
		Iterator<ValueDataHolder> iter = valueList.iterator();
		while(iter.hasNext()) {
			ValueDataHolder vd = iter.next();
			System.out.println("   value:" + vd.value +
					           ", written:" + vd.writtenValue);
		}
	}
	
	// 選択状態保持用内部クラス
	public class ValueDataHolder {
		// option value
		String value = "";
		
		// option 名
		String writtenValue = "";
		
		/**
		 * This is an inner, not static, class, so each instance belongs to an enclosing
		 * SelectInfoHolder.
		 */
		public ValueDataHolder() {
			
		}
		public ValueDataHolder(String addValue, String addWrittenValue) {
			value = addValue;
			writtenValue = addWrittenValue;
		}
		
		/**
		 * @return value を戻します。
		 */
		public String getValue() {
			return value;
		}
		
		/**
		 * @param value value を設定。
		 */
		public void setValue(String value) {
			this.value = value;
		}
		
		/**
		 * @return writtenValue を戻します。
		 */
		public String getWrittenValue() {
			return writtenValue;
		}
		
		/**
		 * @param writtenValue writtenValue を設定。
		 */
		public void setWrittenValue(String writtenValue) {
			this.writtenValue = writtenValue;
		}
		
	}
}
