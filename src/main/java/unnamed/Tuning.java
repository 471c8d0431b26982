/*
 * Holds a tuning's note names and the indices GuitarTunings assigns to them.
 */
package unnamed;

public final class Tuning {
    public String[] notes;
    public int[] noteIndices;

    public Tuning(String name, String[] notes) {
        this.notes = notes;
    }
}
