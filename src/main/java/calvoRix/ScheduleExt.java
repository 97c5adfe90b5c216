package calvoRix;

/**
 * Declares no fields or methods.
 */
public class ScheduleExt {

} // ScheduleExt end
