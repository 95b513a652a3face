/*
 * A process-wide list; the history screen fills it again each time it is created.
 */
package unnamed;

import java.util.ArrayList;

/** The paths of the saved pictures that the creations screen lists. */
public class MyCreations {
    public static final ArrayList<String> imagePaths = new ArrayList<>();
}
