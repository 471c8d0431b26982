package unnamed;

/**
 * Holds one shared static counter that starts at 0.
 */
public final class State {

    public static int counter= 0;
    
}
