/*
 * A process-wide static that stays 0 until a picker is chosen.
 */
package unnamed;

/** Which picker the photo screen opens once the storage permission is granted: 1 gallery, 2 camera. */
public class PickState {
    public static int mode;
}
