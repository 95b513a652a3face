/*
 * Set only after a successful save; null until then.
 */
package unnamed;

/** Where the editor saved the last picture. */
public class SaveState {
    public static String savedPath;
}
