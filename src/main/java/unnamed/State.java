package unnamed;

/**
 * Holds the index of the selected tuning in GuitarTunings.tunings, shared and starting at 0.
 */
public final class State {

    public static int selectedTuning= 0;
    
}
