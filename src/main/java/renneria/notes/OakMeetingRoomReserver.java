/*
 * reserve hands one Reservation to a RoomThread and calls its runNotes on the caller's thread.
 * runNotes opens a session, scans each document in the "WHERE" view, and checks only those for the
 * same day and room for overlapping times. If none overlaps, it creates a document, copies the
 * reservation's items into it, runs computeWithForm and saves it. NotesException and
 * ParseException are caught inside runNotes, so the caller is not told whether the reservation was
 * saved, rejected as a conflict, or failed.
 */
package renneria.notes;

import java.text.ParseException;

import org.apache.commons.lang.time.DateUtils;

import renneria.MeetingRoomReserver;
import renneria.Reservation;

import unnamed.Database;
import unnamed.DateTime;
import unnamed.DateTimeRange;
import unnamed.DocumentCollection;
import unnamed.Document;
import unnamed.NotesException;
import unnamed.NotesThread;
import unnamed.Session;
import unnamed.View;

/**
 * Saves a reservation as a new document unless it overlaps an existing one of the same room.
 */
public class OakMeetingRoomReserver implements MeetingRoomReserver {
    /**
     * Passed on to RoomThread, but runNotes opens its session with the password alone.
     */
    private String userIDPath;
    private String password;

    private String dbServer;
    private String dbFile;

    private static long SERVER_WAIT_TIME;
    private long waitTime;

    private Reservation reservation;

    /**
     * Carries its own copies of the connection values and reservation, so its methods read these
     * rather than the outer object's fields.
     */
    public class RoomThread extends NotesThread {
        private String userIDPath;
        private String password;

        private Reservation reservation;

        private String dbServer;
        private String dbFile;

        private RoomThread() {
            super();
        }

        /**
         * @param password String
         * @param userIDPath String
         * @param reservation Reservation
         * @param dbFile String
         * @param dbServer String
         */
        public RoomThread(String password, String userIDPath,
                          Reservation reservation, String dbFile,
                          String dbServer) {
            // The parameter order (password, userIDPath, reservation, dbFile, dbServer) differs
            // from the outer constructor's; reserve passes its arguments in this order.
            this.password = password;
            this.userIDPath = userIDPath;
            this.reservation = reservation;
            this.dbServer = dbServer;
            this.dbFile = dbFile;
        }

        public void runNotes() throws NotesException {

            Session session = null;

            try {
                session = new Session(this.password);

                Database db = session.getDatabase(dbServer, dbFile);
                // Start and end text is built as "<dateStr> <beginning>" and "<dateStr>
                // <finishing>".
                DateTimeRange timeRange =
                        session.createDateTimeRange(reservation.getDateStr() + " " +
                                                    reservation.getBeginning(),
                                                    reservation.getDateStr() + " " +
                                                    reservation.getFinishing());

                Document doc = null;

                java.util.Date startDate = null;

                java.util.Date endDate = null;

                java.util.Date inputDate = null;

                java.util.Date inputStart = null;

                java.util.Date inputEnd = null;

                boolean exists = false;

                View view = db.getView("WHERE");

                doc = view.getFirstDocument();
                // 既存の予約と時間帯が重なるかを調べる
                while (doc != null) {
                    // The start is read from the first value of "StartDateTime" as a DateTime, the
                    // end from the first element of the "FinishingDateTime" array.
                    startDate = NotesDateTypeUtil.convertDate((DateTime) (doc.getItemValue(
                                         "StartDateTime"
                                         ).elementAt(0)));

                    endDate = NotesDateTypeUtil.convertDate(doc.getItemValueDateTimeArray(
                    "FinishingDateTime"
                    )[0]);

                    // These three values depend only on the new reservation, not on doc, but are
                    // recomputed for each document.
                    inputDate = NotesDateTypeUtil.convertDate(reservation.getDate()); //Date
                    inputStart = NotesDateTypeUtil.convertDate(timeRange.getStartDateTime()); //Time
                    inputEnd = NotesDateTypeUtil.convertDate(timeRange.getEndDateTime()); //Time
                    // Only an existing reservation of the same room on the same day is checked for
                    // overlap.
                    if (DateUtils.isSameDay(inputDate, startDate)
                        && doc.getItemValue(reservation.FIELD_ROOM).contains(reservation.getRoom())) {
                        // compare Date
                        if (inputEnd.before(startDate) ||
                            inputEnd.equals(startDate)) {
                            // 既存の予約が始まる前に終わる
                        } else if (inputStart.after(endDate) ||
                                   inputStart.equals(endDate)) {
                            // 既存の予約が終わった後に始まる
                        } else {
                            // 時間帯が重なる
                            exists = true;

                            // Intervals that only touch do not conflict: against an existing
                            // 10:00–11:00, a new 11:00–12:00 starts exactly at endDate and passes,
                            // while 10:30–11:30 falls into neither earlier branch and stops the
                            // scan.
                            break;

                        }
                    }
                    doc = view.getNextDocument(doc);
                }
                // On a conflict nothing is written and the method ends without a signal.
                if (!exists) {
                    doc = db.createDocument();

                    this.setReserveToDoc(doc);

                    doc.computeWithForm(true, false);

                    doc.save(true, false, true);
                }
                // The finally block also recycles the session and clears the reference.
                session.recycle();
            } catch (NotesException notesEx) {
            } catch (ParseException pex) {

            } finally {
                if (session != null) {
                    session.recycle();
                }
                session = null;
            }
        }

        public void setReserveToDoc(Document doc) throws
                                         NotesException {

            // Each call replaces any item of the same name on the new document; all eight values
            // are copied as their getters return them.
            doc.replaceItemValue(reservation.FIELD_DATE,
                                 reservation.getDateStr());

            doc.replaceItemValue(reservation.FIELD_BEGINNING,
                                 reservation.getBeginning());

            doc.replaceItemValue(reservation.FIELD_FINISHING,
                                 reservation.getFinishing());

            doc.replaceItemValue(reservation.FIELD_DIVISION,
                                 reservation.getDivision());

            doc.replaceItemValue(reservation.FIELD_ROOM,
                                 reservation.getRoom());

            doc.replaceItemValue(reservation.FIELD_ATTENDANT,
                                 reservation.getAttendant());

            // The count is passed as getNumAttendants returns it, whereas
            // MeetingRoomOak.setReservation writes it as text.
            doc.replaceItemValue(reservation.FIELD_NUM_ATTENDANTS,
                                 reservation.getNumAttendants());

            doc.replaceItemValue(reservation.FIELD_PURPOSE,
                                 reservation.getPurpose());
        }

    /**
     * Looks up the reservation's id in the "$People" view of names.nsf on the given server and
     * returns the first "FullName" value; if no document matches, getFirstDocument yields no
     * document to read from.
     */
    private String getKanjiName(Session session, String dbserver) throws NotesException{
	Database db = session.getDatabase(dbserver,"names.nsf");
	View view = db.getView("$People");
	DocumentCollection coll = view.getAllDocumentsByKey(reservation.getId());
	Document doc = coll.getFirstDocument();
        return (String)doc.getItemValue("FullName").elementAt(0);

    }
    }

    /**
     * Reads the reservation stored by the last reserve call, so calling it before any reserve
     * throws NullPointerException.
     */
    public String getDateStr(){
        return this.reservation.getDateStr();
    }

    /**
     * 既存の予約と重ならなければ予約を登録する．
     */
    @Override
    public void reserve(Reservation reservation) {

       // A null reservation is ignored and the stored reservation is left unchanged.
       if (reservation == null) {
            return;
        }

        this.reservation = reservation;

        RoomThread roomThread = new RoomThread(this.password,
                                               this.userIDPath, reservation,
                                               this.dbFile, this.dbServer);

        // runNotes is called directly rather than by starting the thread, so the check and save
        // finish before reserve returns.
        roomThread.runNotes();
    }

public OakMeetingRoomReserver(String userIDPath, String password, String dbServer, String dbFile)
    {
        this.userIDPath = userIDPath;
        this.password = password;
        this.dbServer = dbServer;
        this.dbFile = dbFile;
    }
}
