package unnamed;

import java.util.Hashtable;

/**
 * <p>
 * <code>NoteFrequencies</code> provides a mapping of musical note names to their frequencies in Hz.
 * Use by calling <code>getFrequency(String noteName)</code>, which looks up the frequency of <code>noteName</code> in a table.
 * The table covers six octaves in semitone steps, from C''' (the lowest) up to b' (the highest).
 * Each octave going up doubles the frequency: C''', C'', C', C, c, c'.
 * Each valid note name is a letter, an optional '#' for sharp, and the octave marks.
 * Only sharps are supported.
 */
public final class NoteFrequencies {

    private static Hashtable noteTable;
    
    /**
     * These are the twelve semitones of the lowest octave, C''' to B'''. Each is about 1.0595 (the
     * twelfth root of 2) times the one before, so 8.1758 * 1.0595 = 8.662.
     */
    private static final double[] baseFrequencies = {
        8.1757989156, 8.661957218, 9.1770239974, 9.7227182413, 10.3008611535, 10.9133822323,
        11.5623257097, 12.2498573744, 12.9782717994, 13.75, 14.5676175474, 15.4338531643
    };

    static {
        // Filled once when the class loads. Keys are case-sensitive, so "C" and "c" are different
        // octaves. Flat names such as "Db" have no entry.
        noteTable = new Hashtable();
        
        // The semitone index counts up from 0 here to 71 at b', twelve per octave, in the order of
        // the keys.
        noteTable.put("C'''", new Double(computeFrequency(0)));
        noteTable.put("C#'''", new Double(computeFrequency(1)));
        noteTable.put("D'''", new Double(computeFrequency(2)));
        noteTable.put("D#'''", new Double(computeFrequency(3)));
        noteTable.put("E'''", new Double(computeFrequency(4)));
        noteTable.put("F'''", new Double(computeFrequency(5)));
        noteTable.put("F#'''", new Double(computeFrequency(6)));
        noteTable.put("G'''", new Double(computeFrequency(7)));
        noteTable.put("G#'''", new Double(computeFrequency(8)));
        noteTable.put("A'''", new Double(computeFrequency(9)));
        noteTable.put("A#'''", new Double(computeFrequency(10)));
        noteTable.put("B'''", new Double(computeFrequency(11)));
                
        noteTable.put("C''", new Double(computeFrequency(12)));
        noteTable.put("C#''", new Double(computeFrequency(13)));
        noteTable.put("D''", new Double(computeFrequency(14)));
        noteTable.put("D#''", new Double(computeFrequency(15)));
        noteTable.put("E''", new Double(computeFrequency(16)));
        noteTable.put("F''", new Double(computeFrequency(17)));
        noteTable.put("F#''", new Double(computeFrequency(18)));
        noteTable.put("G''", new Double(computeFrequency(19)));
        noteTable.put("G#''", new Double(computeFrequency(20)));
        noteTable.put("A''", new Double(computeFrequency(21)));
        noteTable.put("A#''", new Double(computeFrequency(22)));
        noteTable.put("B''", new Double(computeFrequency(23)));
        
        noteTable.put("C'", new Double(computeFrequency(24)));
        noteTable.put("C#'", new Double(computeFrequency(25)));
        noteTable.put("D'", new Double(computeFrequency(26)));
        noteTable.put("D#'", new Double(computeFrequency(27)));
        noteTable.put("E'", new Double(computeFrequency(28)));
        noteTable.put("F'", new Double(computeFrequency(29)));
        noteTable.put("F#'", new Double(computeFrequency(30)));
        noteTable.put("G'", new Double(computeFrequency(31)));
        noteTable.put("G#'", new Double(computeFrequency(32)));
        noteTable.put("A'", new Double(computeFrequency(33)));
        noteTable.put("A#'", new Double(computeFrequency(34)));
        noteTable.put("B'", new Double(computeFrequency(35)));
        
        noteTable.put("C", new Double(computeFrequency(36)));
        noteTable.put("C#", new Double(computeFrequency(37)));
        noteTable.put("D", new Double(computeFrequency(38)));
        noteTable.put("D#", new Double(computeFrequency(39)));
        noteTable.put("E", new Double(computeFrequency(40)));
        noteTable.put("F", new Double(computeFrequency(41)));
        noteTable.put("F#", new Double(computeFrequency(42)));
        noteTable.put("G", new Double(computeFrequency(43)));
        noteTable.put("G#", new Double(computeFrequency(44)));
        noteTable.put("A", new Double(computeFrequency(45)));
        noteTable.put("A#", new Double(computeFrequency(46)));
        noteTable.put("B", new Double(computeFrequency(47)));
        
        noteTable.put("c", new Double(computeFrequency(48)));
        noteTable.put("c#", new Double(computeFrequency(49)));
        noteTable.put("d", new Double(computeFrequency(50)));
        noteTable.put("d#", new Double(computeFrequency(51)));
        noteTable.put("e", new Double(computeFrequency(52)));
        noteTable.put("f", new Double(computeFrequency(53)));
        noteTable.put("f#", new Double(computeFrequency(54)));
        noteTable.put("g", new Double(computeFrequency(55)));
        noteTable.put("g#", new Double(computeFrequency(56)));
        noteTable.put("a", new Double(computeFrequency(57)));
        noteTable.put("a#", new Double(computeFrequency(58)));
        noteTable.put("b", new Double(computeFrequency(59)));
        
        noteTable.put("c'", new Double(computeFrequency(60)));
        noteTable.put("c#'", new Double(computeFrequency(61)));
        noteTable.put("d'", new Double(computeFrequency(62)));
        noteTable.put("d#'", new Double(computeFrequency(63)));
        noteTable.put("e'", new Double(computeFrequency(64)));
        noteTable.put("f'", new Double(computeFrequency(65)));
        noteTable.put("f#'", new Double(computeFrequency(66)));
        noteTable.put("g'", new Double(computeFrequency(67)));
        noteTable.put("g#'", new Double(computeFrequency(68)));
        noteTable.put("a'", new Double(computeFrequency(69)));
        noteTable.put("a#'", new Double(computeFrequency(70)));
        noteTable.put("b'", new Double(computeFrequency(71)));
    }
    
    /**
     * Returns the frequency of <code>noteName</code>.
     * Pass it a valid note name (e.g. C#''', C#'', C#', C#, c#, c#').
     */
    public static final double getFrequency(String noteName) {
        // An unknown name makes get return null, and the doubleValue call then throws
        // NullPointerException. A null name throws from Hashtable.get.
        return ((Double) noteTable.get(noteName)).doubleValue();
    }

    /**
     * Returns the frequency of a <code>note</code>,
     * given as the number of semitones above C''' (0 to 71).
     */
    private static double computeFrequency(int note) {
        // For example, note 69 gives semitone 9 and octave 5, so 13.75 * 32 = 440.0 Hz for a'. Note
        // 60 gives 8.1758 * 32 = 261.63 Hz for c'. A negative note gives a negative index and the
        // array access throws.
        int semitone = note % 12;
        int octave = note / 12;
        int multiplier = 1;
        // Doubles the multiplier once per octave, giving 2 to the power of octave. That is at most
        // 32 for notes up to 71.
        for (int i = 0; i < octave; i++) {
            multiplier <<= 1;
        }
        return baseFrequencies[semitone] * multiplier;
    }
}
