/*
 * Calls helper classes directly, without driving screens: note frequencies, guitar tuning
 * semitones, record-store writing and listing, and the device check on the platform string. Only
 * the record-store test starts the suite, because the stores need the emulator's running MIDlet
 * context. The device test sets the static platform field before each check.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.torritro.animated.AnimatedGift;

public class ClassesCalledDirectlyTest {

	@Test
	public void noteFrequenciesGiveConcertPitchAndMiddleC() {
		assertEquals(440.0, NoteFrequencies.getFrequency("a'"), 1e-9);
		// Middle C is 261.63 Hz to two decimals, so it is compared within 0.005.
		assertEquals(261.63, NoteFrequencies.getFrequency("c'"), 0.005);
	}

	@Test
	public void standardTuningResolvesToItsSemitones() {
		// Standard tuning's six strings resolve to these semitone indices, low string first.
		assertArrayEquals(new int[] { 40, 45, 50, 55, 59, 64 }, GuitarTunings.tunings[0].noteIndices);
	}

	@Test
	public void recordStoreHelperWritesARecordToAStoreThatIsThenListed() throws Exception {
		// The launcher runs with in-memory RMS, so the store exists only for this run.
		Phone.start("com.torritro.animated.AnimatedGift");
		RecordStoreHelper.open("helper-test");
		RecordStoreHelper.writeRecord("9:5:7");
		RecordStoreHelper.close();
		assertTrue(Arrays.asList(RecordStoreHelper.listStores()).contains("helper-test"));
		RecordStore store = RecordStore.openRecordStore("helper-test", false);
		// The first record added to a new store gets ID 1.
		assertEquals("9:5:7", new String(store.getRecord(1)));
		store.closeRecordStore();
	}

	@Test
	public void checkValidDeviceFindsThe5800AnywhereInThePlatform() {
		// Any platform string that contains the model passes; another model fails.
		AnimatedGift.platform = "Nokia5800d-1/51.0.006";
		assertTrue(AnimatedGift.checkValidDevice());
		AnimatedGift.platform = "NokiaN97-1";
		assertFalse(AnimatedGift.checkValidDevice());
	}
}
