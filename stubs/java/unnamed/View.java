/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * ビューは、ある項目を持つ文書をその項目の値の順に並べたもの。
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Notes ビュー
 */
public class View {

	private Database database;
	private String keyItem;
	private List<Document> documents = new ArrayList<Document>();

	/**
	 * Only documents holding keyItem are kept, sorted by its first value, instead of following a
	 * stored selection formula and sorted columns.
	 */
	View(Database database, String keyItem) {
		this.database = database;
		this.keyItem = keyItem;
		for (Document doc : database.getDocuments()) {
			if (doc.first(keyItem) != null) {
				documents.add(doc);
			}
		}
		Collections.sort(documents, new Comparator<Document>() {
			public int compare(Document d1, Document d2) {
				Object v1 = d1.first(View.this.keyItem);
				Object v2 = d2.first(View.this.keyItem);
				if (v1 instanceof Date && v2 instanceof Date) {
					return ((Date) v1).compareTo((Date) v2);
				}
				return v1.toString().compareTo(v2.toString());
			}
		});
	}

	public Document getFirstDocument() {
		return documents.isEmpty() ? null : documents.get(0);
	}

	public Document getNextDocument(Document doc) {
		int i = documents.indexOf(doc);
		return (i < 0 || i + 1 >= documents.size()) ? null : documents.get(i + 1);
	}

	/**
	 * @param key	キー(ビューの並びの項目の値と文字列で比べる)
	 * @return キーに一致する文書
	 */
	public DocumentCollection getAllDocumentsByKey(Object key) {
		List<Document> found = new ArrayList<Document>();
		for (Document doc : documents) {
			Object value = doc.first(keyItem);
			if (value instanceof Double && key instanceof Number) {
				if (((Double) value).doubleValue() == ((Number) key).doubleValue()) {
					found.add(doc);
				}
			} else if (value.toString().equals(key.toString())) {
				found.add(doc);
			}
		}
		return new DocumentCollection(database, found);
	}
}
