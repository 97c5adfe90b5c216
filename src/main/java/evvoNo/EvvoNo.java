package evvoNo;

public class EvvoNo {

   // ユーザーネーム
   private String user_name;

   // ガルーンユーザーID
   private String garoon_user_id;

   // 所属グループのID
   private String garoon_group_id;

   // 親ユーザーのID
   private String parent_garoon_user_id;

   // ガルーンユーザ情報リスト
   private EvvoNoList guil;

   /**
    * コンストラクタ
    */
   public EvvoNo() {
       // Fields start as empty strings, not null, so elements missing from the XML read back as
       // "".
       this.user_name = "";
       this.garoon_user_id = "";
       this.garoon_group_id = "";
       this.parent_garoon_user_id = "";
       // The list is created here, so a new instance never has a null list unless setGuil is later
       // given null.
       this.guil = new EvvoNoList();
   }
   /**
    * @return user_name
    */
   public String getUser_name() {
       return this.user_name;
   }

   /**
    * @param user_name
    *         セットするuser_name
    */
   public void setUser_name(String user_name) {
       // The setter names match the element names in EvvoNoListDigesterCtl; renaming one
       // breaks that mapping.
       this.user_name = user_name;
   }

   /**
    * @return garoon_user_id
    */
   public String getGaroon_user_id() {
       return this.garoon_user_id;
   }

   /**
    * @param garoon_user_id
    *         セットするgaroon_user_id
    */
   public void setGaroon_user_id(String garoon_user_id) {
       this.garoon_user_id = garoon_user_id;
   }

   /**
    * @return garoon_group_id
    */
   public String getGaroon_group_id() {
       return this.garoon_group_id;
   }

   /**
    * @param garoon_group_id
    *         セットするgaroon_group_id
    */
   public void setGaroon_group_id(String garoon_group_id) {
       this.garoon_group_id = garoon_group_id;
   }

   /**
    * @return parent_garoon_user_id
    */
   public String getParent_garoon_user_id() {
       return this.parent_garoon_user_id;
   }

   /**
    * @param parent_garoon_user_id
    *         セットするparent_garoon_user_id
    */
   public void setParent_garoon_user_id(String parent_garoon_user_id) {
       // An empty value means that no parent id was given in the XML.
       this.parent_garoon_user_id = parent_garoon_user_id;
   }

   /**
    * @return guil
    */
   public EvvoNoList getGuil() {
       return this.guil;
   }

   /**
    * @param guil
    *         セットするguil
    */
   public void setGuil(EvvoNoList guil) {
       this.guil = guil;
   }

}
