/*
 * Reads every reservation that matches one selection formula from a Notes database into a
 * ReservationList, leaving the formula text and date handling to subclasses. runNotes opens a
 * session, searches the database this object was built with, wraps each matching Document in a
 * Reservation and adds it to a fresh list. If a RoomSearchCriteria was set beforehand, the formula
 * comes from it and each result is passed through extractComparable; otherwise the formula comes
 * from the day string given to the deprecated constructor. A NotesException is not thrown to the
 * caller: it is stored, and hasError and getOccuredException report it after the run.
 */
package renneria.notes;

import renneria.Reservation;
import renneria.ReservationList;
import renneria.RoomSearchCriteria;

import unnamed.Database;
import unnamed.Document;
import unnamed.DocumentCollection;
import unnamed.NotesException;
import unnamed.NotesFactory;
import unnamed.NotesThread;
import unnamed.Registration;
import unnamed.Session;

/**
 * <p>
 * ある日のすべてのＭＲの予約をとるためのクラス．
 * 一度生成したら一日について，その日のすべてのＭＲの予約を得るときのみ用いる．
 * </p>
 */
public abstract class MeetingRoom
        extends NotesThread {

    private String userIDPath;
    private String password;
    /**
     * Built by the subclass's makeDayStr in the deprecated constructor; the four-argument
     * constructor leaves it null.
     */
    private String dayStr;

    /**
     * Set only when runNotes catches a NotesException and never cleared, so an earlier failure
     * stays reported after a later run.
     */
    private boolean error_occured;
    private Exception occured_ex;

    private String dbServer;
    private String dbFile;
    private Session session;
    /**
     * Replaced with a new list each time runNotes gets past opening the session and database.
     */
    private ReservationList rl;

    /**
     * Gives the list from the last run that reached the search; an early return in runNotes leaves
     * the previous list (or null) in place.
     */
    public ReservationList getReservationList() {
        return this.rl;
    }

    /**
     * makeDayStr here is the subclass override, invoked while the object is still being
     * constructed.
     */
    @Deprecated
    public MeetingRoom(String userIDPath, String password,
                       String dbServer, String dbFile,
                       String year, String month, String day) {
        super();
        this.dbServer = dbServer;
        this.dbFile = dbFile;
        this.userIDPath = userIDPath;
        this.password = password;
        this.criteria = null;
        this.dayStr = makeDayStr(year, month, day);

    }

    /**
     * Leaves dayStr and criteria null; criteria is supplied afterwards through
     * setRoomSearchCriteria.
     */
    public MeetingRoom(String userIDPath, String password,
                       String dbServer, String dbFile) {
        this.dbServer = dbServer;
        this.dbFile = dbFile;
        this.userIDPath = userIDPath;
        this.password = password;
    }

    /**
     *
     * @todo dayStrによってセレクトフレーズが決定されているので，
     * 複数の日付をまたいで探すことはできない．
     * この部分はうまく設計した方がいい．
     */
    public abstract String getSelectPhrase(String dayStr);

    /**
     * Builds the formula from whichever keys the criteria contains.
     */
    public abstract String getSelectPhrase(RoomSearchCriteria cond);

    public abstract String[] getMeetingRooms();

    public abstract String[] getReceptionRooms();

    public abstract String[] getRooms();

    /**
     * サブクラスは対応する日付形式を返す．
     * @return String
     */
    public abstract String getDateFormat();

    public abstract String makeDayStr(String year, String month, String day);

    /**
     * set Document item を行う．
     * @param reserver Reservation
     * @param doc Document
     */
    public abstract void setReservation(Reservation reserver, Document doc);


    /** 予約を検索してReservationListに格納する． */
    public synchronized void runNotes() {
        // This local shadows the session field, which runNotes never assigns.
        Session session = null;
        try {

            RoomSearchCriteria cond =
                    this.criteria;
            // Without criteria the session is opened with only this object's password, passing
            // null for the other two arguments.
            if (cond == null) {
                session = NotesFactory.createSession(null, null, this.
                        password);
            } else {
                String userID = "";
                // If any of the five criteria values is null, the session is opened with an empty
                // user ID and an empty password; only when all five are present does it log in
                // through Registration.
                if (cond.getUserIDPath() == null ||
                    cond.getPassword() == null
                    || cond.getDbServer() == null
                    || cond.getDbFile() == null ||
                    cond.getDayStr() == null) {
                    session = NotesFactory.createSession(null,
                                                         userID, "");
                } else {
                    session = new Registration().login(cond.getUserIDPath(),
                            cond.getPassword());
                }
            }
            // A missing session or database ends the run silently: no error is recorded and rl
            // keeps its previous value.
            if (session == null) {
                return;
            }

            // The database always comes from this object's dbServer and dbFile; the criteria's
            // server and file only influence which login branch is taken.
            Database db = session.getDatabase(this.dbServer, this.dbFile);
            if (db == null) {
                return;
            }
            DocumentCollection coll = db.createDocumentCollection();
            this.rl = new ReservationList();
            Document doc = null;
            Reservation reservation = null;
            String selectFormula = null;

            if (cond == null) {
                selectFormula = this.getSelectPhrase(this.dayStr);
                coll.search(selectFormula, null, 0);
                doc = coll.getFirstDocument();

                while (doc != null) {
                    reservation = new Reservation(doc);
                    this.rl.add(reservation);
                    doc = coll.getNextDocument(doc);
                }
            } else {

                selectFormula = this.getSelectPhrase(cond);
                coll.search(selectFormula, null, 0);
                doc = coll.getFirstDocument();

                while (doc != null) {
                    reservation = new Reservation(doc);

                    // The three filters run in the fixed order DATE, TIME, ROOM, each working on
                    // the previous one's output, so the Reservation added is whatever the last
                    // applicable extractComparable returned.
                    if (cond.containsKey(RoomSearchCriteria.DATE)) {
                        reservation = RoomSearchCriteria.
                                      extractComparable(RoomSearchCriteria.
                                DATE, reservation);

                    }

                    if (cond.containsKey(RoomSearchCriteria.TIME)) {
                        reservation = RoomSearchCriteria.
                                      extractComparable(RoomSearchCriteria.
                                TIME, reservation);

                    }

                    if (cond.containsKey(RoomSearchCriteria.ROOM)) {
                        reservation = RoomSearchCriteria.extractComparable(
                                RoomSearchCriteria.ROOM, reservation);

                    }
                    this.rl.add(reservation);
                    doc = coll.getNextDocument(doc);
                }
            }
        } catch (NotesException ex) {
            // The exception is stored so the caller can inspect it through hasError and
            // getOccuredException.
            this.error_occured = true;
            this.occured_ex = ex;
        } finally {
            // A failure while recycling is ignored so it cannot replace an error already recorded.
            try {
                if (session != null) {
                    session.recycle();
                }
            } catch (NotesException ex2) {
            }
        }
    }

    public boolean hasError() {
        return error_occured;
    }

    public Exception getOccuredException() {
        return occured_ex;
    }

    /**
     * null selects the day-string search in runNotes.
     */
    private RoomSearchCriteria criteria;

    /**
     * Only affects a runNotes call made after it; passing null switches back to the day-string
     * search.
     */
    public void setRoomSearchCriteria(RoomSearchCriteria cond) {
        this.criteria = cond;
    }

}
