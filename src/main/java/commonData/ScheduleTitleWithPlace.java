package commonData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScheduleTitleWithPlace {

	private String title;		// スケジュールタイトル
	private String place;		// スケジュール場所
	private String separater;	// セパレータ

	/**
	 * 指定されたスケジュールタイトル（場所付）からタイトルと場所を分離し設定する。
	 * セパレータ指定が null の場合は、タイトル＝入力値 とする。
	 * @param titleWithPlace タイトルと場所
	 * 		このスケジュールタイトルは [0]→schedule_name, [1]→schedule_placeに組み立てらている前提。
	 * @param separater タイトルと場所のセパレータ
	 */
	public void setTitleWithPlace(String titleWithPlace, String separater)
	{
		// The place is cleared first, so it is only set when a split happens.
		place = null;
		if ( separater  == null ) {
			title = titleWithPlace;
		} else {
			// The separator is quoted, so it is matched as literal text. The first group is greedy, so the
			// split happens at the last separator: "A/B/C" with "/" gives title "A/B" and place
			// "C".
			Pattern pattern = Pattern.compile( "(.*)" + Pattern.quote( separater ) + "(.*$)" );
			Matcher matcher = pattern.matcher( new String( titleWithPlace ) );

			if ( matcher.find() ) {
				if ( matcher.group(1) != null ) {
					title =  matcher.group(1);
				}
				if ( matcher.group(2) != null ) {
					place =  matcher.group(2);
				}
			} else {
				title = titleWithPlace;
			}
		}
		this.separater = separater;
	}

	/**
	 * タイトルと場所のタイトル+セパレータ+場所の構成の文字列として取得する。
	 * 場所情報が無い場合は、タイトルのみ（セパレータつかない）
	 * @return タイトル + セパレータ + 場所の文字列
	 */
	public String getTitleWithPlace()
	{
		if( place == null || place.equals( "" ) ) {
			return title;
		} else {
			return title + separater + place;
		}
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getPlace()
	{
		return place;
	}

	public void setPlace(String place)
	{
		this.place = place;
	}

	public String getSeparater()
	{
		return separater;
	}

	public void setSeparater(String delimita)
	{
		this.separater = delimita;
	}

}
