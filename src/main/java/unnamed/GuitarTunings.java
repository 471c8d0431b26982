/*
 * Builds, once at class load, a table of guitar tunings with each string's note name turned into a
 * number. A static Hashtable maps 72 note names, listed in twelve-name octave blocks, to the
 * consecutive integers 0 to 71. The same static block then fills each Tuning's noteIndices from
 * that table. Because the names run through each octave in half steps, the gap between two indices
 * counts half steps; for example, E to A is 45 - 40 = 5. Callers read the public tunings array,
 * and State.selectedTuning holds an index into it.
 */
package unnamed;

import java.util.Hashtable;

public final class GuitarTunings {
    /**
     * Filled by the static block below; each entry's noteIndices holds one number per string, in
     * the order the names are listed.
     */
    public static Tuning[] tunings;
    /**
     * Initialized before the static block runs because its declaration comes first, so the block
     * can fill and read it.
     */
    private static Hashtable noteIndex = new Hashtable();

    static {
        // size() is read before put adds the key, so each new name gets the count of names already
        // stored: C''' gets 0, C'' 12, C' 24, C 36, c 48 and c' 60. Every name must be new,
        // because a repeated key leaves the size unchanged and would share its number with the
        // next name.
        noteIndex.put("C'''", new Integer(noteIndex.size()));
        noteIndex.put("C#'''", new Integer(noteIndex.size()));
        noteIndex.put("D'''", new Integer(noteIndex.size()));
        noteIndex.put("D#'''", new Integer(noteIndex.size()));
        noteIndex.put("E'''", new Integer(noteIndex.size()));
        noteIndex.put("F'''", new Integer(noteIndex.size()));
        noteIndex.put("F#'''", new Integer(noteIndex.size()));
        noteIndex.put("G'''", new Integer(noteIndex.size()));
        noteIndex.put("G#'''", new Integer(noteIndex.size()));
        noteIndex.put("A'''", new Integer(noteIndex.size()));
        noteIndex.put("A#'''", new Integer(noteIndex.size()));
        noteIndex.put("B'''", new Integer(noteIndex.size()));
        noteIndex.put("C''", new Integer(noteIndex.size()));
        noteIndex.put("C#''", new Integer(noteIndex.size()));
        noteIndex.put("D''", new Integer(noteIndex.size()));
        noteIndex.put("D#''", new Integer(noteIndex.size()));
        noteIndex.put("E''", new Integer(noteIndex.size()));
        noteIndex.put("F''", new Integer(noteIndex.size()));
        noteIndex.put("F#''", new Integer(noteIndex.size()));
        noteIndex.put("G''", new Integer(noteIndex.size()));
        noteIndex.put("G#''", new Integer(noteIndex.size()));
        noteIndex.put("A''", new Integer(noteIndex.size()));
        noteIndex.put("A#''", new Integer(noteIndex.size()));
        noteIndex.put("B''", new Integer(noteIndex.size()));
        noteIndex.put("C'", new Integer(noteIndex.size()));
        noteIndex.put("C#'", new Integer(noteIndex.size()));
        noteIndex.put("D'", new Integer(noteIndex.size()));
        noteIndex.put("D#'", new Integer(noteIndex.size()));
        noteIndex.put("E'", new Integer(noteIndex.size()));
        noteIndex.put("F'", new Integer(noteIndex.size()));
        noteIndex.put("F#'", new Integer(noteIndex.size()));
        noteIndex.put("G'", new Integer(noteIndex.size()));
        noteIndex.put("G#'", new Integer(noteIndex.size()));
        noteIndex.put("A'", new Integer(noteIndex.size()));
        noteIndex.put("A#'", new Integer(noteIndex.size()));
        noteIndex.put("B'", new Integer(noteIndex.size()));
        noteIndex.put("C", new Integer(noteIndex.size()));
        noteIndex.put("C#", new Integer(noteIndex.size()));
        noteIndex.put("D", new Integer(noteIndex.size()));
        noteIndex.put("D#", new Integer(noteIndex.size()));
        noteIndex.put("E", new Integer(noteIndex.size()));
        noteIndex.put("F", new Integer(noteIndex.size()));
        noteIndex.put("F#", new Integer(noteIndex.size()));
        noteIndex.put("G", new Integer(noteIndex.size()));
        noteIndex.put("G#", new Integer(noteIndex.size()));
        noteIndex.put("A", new Integer(noteIndex.size()));
        noteIndex.put("A#", new Integer(noteIndex.size()));
        noteIndex.put("B", new Integer(noteIndex.size()));
        noteIndex.put("c", new Integer(noteIndex.size()));
        noteIndex.put("c#", new Integer(noteIndex.size()));
        noteIndex.put("d", new Integer(noteIndex.size()));
        noteIndex.put("d#", new Integer(noteIndex.size()));
        noteIndex.put("e", new Integer(noteIndex.size()));
        noteIndex.put("f", new Integer(noteIndex.size()));
        noteIndex.put("f#", new Integer(noteIndex.size()));
        noteIndex.put("g", new Integer(noteIndex.size()));
        noteIndex.put("g#", new Integer(noteIndex.size()));
        noteIndex.put("a", new Integer(noteIndex.size()));
        noteIndex.put("a#", new Integer(noteIndex.size()));
        noteIndex.put("b", new Integer(noteIndex.size()));
        noteIndex.put("c'", new Integer(noteIndex.size()));
        noteIndex.put("c#'", new Integer(noteIndex.size()));
        noteIndex.put("d'", new Integer(noteIndex.size()));
        noteIndex.put("d#'", new Integer(noteIndex.size()));
        noteIndex.put("e'", new Integer(noteIndex.size()));
        noteIndex.put("f'", new Integer(noteIndex.size()));
        noteIndex.put("f#'", new Integer(noteIndex.size()));
        noteIndex.put("g'", new Integer(noteIndex.size()));
        noteIndex.put("g#'", new Integer(noteIndex.size()));
        noteIndex.put("a'", new Integer(noteIndex.size()));
        noteIndex.put("a#'", new Integer(noteIndex.size()));
        noteIndex.put("b'", new Integer(noteIndex.size()));
        // Each tuning lists six note names, matching the six-slot noteIndices array. The name
        // given to the constructor is not kept by Tuning. Standard resolves to 40, 45, 50, 55, 59
        // and 64.
        tunings = new Tuning[]{new Tuning("Standard", new String[]{"E", "A", "d", "g", "b", "e'"}), new Tuning("Drop D", new String[]{"D", "A", "d", "g", "b", "e'"}), new Tuning("Dropped C", new String[]{"C", "G", "c", "f", "a", "d'"}), new Tuning("Dropped B", new String[]{"B'", "F#", "B", "e", "g#", "c#'"}), new Tuning("Dropped A", new String[]{"A'", "E", "A", "d", "f#", "b"}), new Tuning("A Tuning", new String[]{"A'", "D", "G", "c", "e", "a"}), new Tuning("Eb Tuning", new String[]{"D#", "G#", "c#", "f#", "a#", "d#'"}), new Tuning("D Tuning", new String[]{"D", "G", "c", "f", "a", "d'"}), new Tuning("Db Tuning", new String[]{"C#", "F#", "B", "e", "g#", "c#'"}), new Tuning("C Tuning", new String[]{"C", "F", "A#", "d#", "g", "c'"}), new Tuning("B Tuning", new String[]{"B'", "E", "A", "d", "f#", "b"}), new Tuning("Open A", new String[]{"E", "A", "c#", "e", "a", "e'"}), new Tuning("Open C", new String[]{"C", "G", "c", "g", "c'", "e'"}), new Tuning("Open D", new String[]{"D", "A", "d", "f#", "a", "d'"}), new Tuning("Open Dm", new String[]{"D", "A", "d", "f", "a", "d'"}), new Tuning("Open E", new String[]{"E", "B", "e", "g#", "b", "e'"}), new Tuning("Open F", new String[]{"F", "A", "c", "f", "c'", "f'"}), new Tuning("Open G", new String[]{"D", "G", "d", "g", "b", "d'"}), new Tuning("Crossnote A", new String[]{"E", "A", "e", "a", "c'", "e'"}), new Tuning("Crossnote C", new String[]{"C", "G", "c", "g", "c'", "d#'"}), new Tuning("Crossnote D", new String[]{"D", "A", "d", "f", "a", "d'"}), new Tuning("Crossnote E", new String[]{"E", "B", "e", "g", "b", "e'"}), new Tuning("Crossnote G", new String[]{"D", "G", "d", "g", "a#", "d'"}), new Tuning("Asus4", new String[]{"E", "A", "d", "e", "a", "e'"}), new Tuning("C6", new String[]{"C", "A", "c", "g", "c'", "e'"}), new Tuning("Csus2", new String[]{"C", "G", "c", "g", "c'", "d'"}), new Tuning("Csus4", new String[]{"C", "G", "c", "g", "c'", "f'"}), new Tuning("Dsus2", new String[]{"D", "A", "d", "e", "a", "d'"}), new Tuning("Dsus4", new String[]{"D", "A", "d", "g", "a", "d'"}), new Tuning("Esus2", new String[]{"E", "A", "e", "f#", "b", "e'"}), new Tuning("Esus4", new String[]{"E", "A", "e", "a", "b", "e'"}), new Tuning("G6", new String[]{"D", "G", "d", "g", "b", "e'"}), new Tuning("Gsus2", new String[]{"D", "G", "d", "g", "a", "d'"}), new Tuning("Gsus4", new String[]{"D", "G", "d", "g", "c'", "d'"}), new Tuning("E modal", new String[]{"E", "B", "e", "e", "b", "e'"}), new Tuning("G modal", new String[]{"G", "G", "d", "g", "b", "d'"}), new Tuning("All fourths", new String[]{"E", "A", "d", "g", "c'", "f'"}), new Tuning("All fifths", new String[]{"C", "G", "d", "a", "e'", "b'"})};

        for (int i = 0; i < tunings.length; i++) {
            // Sized at six, so a tuning with more than six names would throw
            // ArrayIndexOutOfBoundsException during class initialization.
            tunings[i].noteIndices = new int[6];

            for (int k = 0; k < tunings[i].notes.length; k++) {
                Integer index;

                // An unknown name is printed, then index.intValue() throws NullPointerException,
                // which aborts class initialization.
                if ((index =
                        (Integer) noteIndex.get(tunings[i].notes[k])) == null) {
                    System.out.println(tunings[i].notes[k]);
                }

                // Stores the number in the same slot as its name; for example, the first string of
                // Drop D, D, becomes 36 + 2 = 38.
                tunings[i].noteIndices[k] = index.intValue();
            }
        }
    }
}
