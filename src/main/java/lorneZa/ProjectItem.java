package lorneZa;

/**
 * 案件一覧（project_unit_list）の projectItem 要素。
 * コードと名称は ProjectCode と同じものを使う。
 */
public class ProjectItem extends ProjectCode {

}
