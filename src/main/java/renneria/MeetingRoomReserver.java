package renneria;

/**
 * Interface to reserve a meeting room
 */
public interface MeetingRoomReserver
{
    /**
     * Implementations book the given reservation and report any failure by throwing.
     */
    public void reserve(Reservation r) throws Exception;
}
