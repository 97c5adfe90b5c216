/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * データベースは UTF-8 のテキストファイル 1 つ。文書ごとに [doc] の行で始まり、
 * 続く行に「項目名: 型: 値」(型は text / number / datetime、datetime は yyyy/MM/dd HH:mm)を書く。
 * 同じ項目名の行が続けば複数値。空行と # で始まる行は読み飛ばす。
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Notes データベース
 */
public class Database {

	private File file;
	private List<Document> documents = new ArrayList<Document>();

	Database(File file) {
		this.file = file;
		load();
	}

	/**
	 * @return このデータベースの空の文書コレクション
	 */
	public DocumentCollection createDocumentCollection() {
		return new DocumentCollection(this, new ArrayList<Document>());
	}

	/**
	 * ビューを返す <br>
	 * WHERE: 開始日時(StartDateTime)を持つ文書を開始日時の順に並べる <br>
	 * $People: 氏名(FullName)を持つ文書
	 * @param name	ビュー名
	 * @return ビュー。無い名前なら null
	 */
	public View getView(String name) {
		// Only these two names give a view, each built from a fixed item, whereas the real API
		// looks a view up by name or alias in the database design.
		if (name.equals("WHERE")) {
			return new View(this, Document.ITEM_START_DATE_TIME);
		} else if (name.equals("$People")) {
			return new View(this, "FullName");
		}
		return null;
	}

	/**
	 * @return このデータベースの新しい文書(save するまで保存されない)
	 */
	public Document createDocument() {
		return new Document(this);
	}

	List<Document> getDocuments() {
		return documents;
	}

	/**
	 * 文書を加えて(新しいものなら)ファイルを書き直す
	 */
	void save(Document doc) {
		if (!documents.contains(doc)) {
			documents.add(doc);
		}
		// Saving any one document rewrites the file with every document held in memory, unlike the
		// real API, which writes only that document.
		StringBuilder sb = new StringBuilder();
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		for (Document d : documents) {
			sb.append("[doc]\n");
			for (Map.Entry<String, Vector<Object>> item : d.getItems().entrySet()) {
				for (Object value : item.getValue()) {
					sb.append(item.getKey()).append(": ");
					if (value instanceof DateTime) {
						sb.append("datetime: ").append(df.format((DateTime) value));
					} else if (value instanceof Double) {
						double v = (Double) value;
						sb.append("number: ").append(v == Math.rint(v) ? Long.toString((long) v) : Double.toString(v));
					} else {
						sb.append("text: ").append(value.toString().replace("\\", "\\\\").replace("\n", "\\n"));
					}
					sb.append("\n");
				}
			}
			sb.append("\n");
		}
		try {
			Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new NotesException("データベースを書けません: " + file, e);
		}
	}

	private void load() {
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new NotesException("データベースを読めません: " + file, e);
		}
		Document doc = null;
		for (String line : lines) {
			String l = line.trim();
			if (l.equals("") || l.startsWith("#")) {
				continue;
			}
			if (l.equals("[doc]")) {
				doc = new Document(this);
				documents.add(doc);
				continue;
			}
			String[] parts = l.split(":", 3);
			if (doc == null || parts.length < 3) {
				throw new NotesException("データベースの行が読めません: " + line);
			}
			String type = parts[1].trim();
			String text = parts[2].trim();
			Object value;
			if (type.equals("datetime")) {
				value = Session.parseDateTime(text);
			} else if (type.equals("number")) {
				value = Double.valueOf(text);
			} else if (type.equals("text")) {
				value = unescape(parts[2].startsWith(" ") ? parts[2].substring(1) : parts[2]);
			} else {
				throw new NotesException("項目の型が違います: " + line);
			}
			doc.appendValue(parts[0].trim(), value);
		}
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				sb.append(n == 'n' ? '\n' : n);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
