/*
 * Checks LickManager against the app's resources: the title list, parsing one chord XML into note
 * groups, and transposing by key name. The helpers flatten a lick's groups into note names and
 * build a one-group lick of 500 ms notes. The shared manager comes from getInstance with the
 * Robolectric application.
 */
package com.soldador.themelodymaster.pmp.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.soldador.themelodymaster.pmp.R;
import com.soldador.themelodymaster.pmp.models.Lick;
import com.soldador.themelodymaster.pmp.models.Note;
import com.soldador.themelodymaster.pmp.models.NoteGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LickManagerTest {

    private final LickManager lickManager = LickManager.getInstance(RuntimeEnvironment.getApplication());

    private static List<String> names(Lick lick) {
        List<String> names = new ArrayList<>();
        for (NoteGroup group : lick.getNoteGroups()) {
            for (Note note : group.getNotes()) {
                names.add(note.getName());
            }
        }
        return names;
    }

    private static Lick lick(String... noteNames) {
        ArrayList<Note> notes = new ArrayList<>();
        for (String name : noteNames) {
            notes.add(new Note(name, "500"));
        }
        return new Lick("test", Collections.singletonList(new NoteGroup(notes)));
    }

    @Test
    public void lickNamesComeInIdOrder() {
        String[] names = lickManager.populateLickNames();
        // Ten titles with a fixed first and last entry pin the order, and the loop checks that no
        // slot was left null.
        assertEquals(10, names.length);
        assertEquals("Coldplay - Viva La Vida", names[0]);
        assertEquals("Toto - Africa", names[9]);
        for (String name : names) {
            assertNotNull(name);
        }
    }

    @Test
    public void readXmlGivesGroupsOfPlayableNotes() {
        Lick lick = lickManager.readXml(R.xml.chord_the_beatles_let_it_be);
        assertEquals("The Beatles - Let It Be", lick.getTitle());
        // The parsed chord has eight groups, and its first note is middle C, matched to both its
        // raw sound and its key view id.
        assertEquals(8, lick.getNoteGroups().size());
        Note first = lick.getNoteGroups().get(0).getNotes().get(0);
        assertEquals(R.raw.middle_c, first.getSound());
        assertEquals(R.id.middle_c, first.getRId());
        for (NoteGroup group : lick.getNoteGroups()) {
            for (Note note : group.getNotes()) {
                // Android resource ids are never zero, so zero marks a note with no sound or key
                // found.
                assertNotEquals(0, note.getSound());
                assertNotEquals(0, note.getRId());
            }
        }
    }

    @Test
    public void transposeMovesEveryNoteByTheKey() {
        Lick cMajor = lick("C4", "E4", "G4");
        // Key D raises C major by two semitones. A# and Bb must give the same notes, and the true
        // flag puts the result one octave lower.
        assertEquals(Arrays.asList("D4", "F#4", "A4"), names(lickManager.transpose(cMajor, "D", false)));
        assertEquals(names(lickManager.transpose(cMajor, "A#", false)), names(lickManager.transpose(cMajor, "Bb", false)));
        assertEquals(Arrays.asList("D3", "F#3", "A3"), names(lickManager.transpose(cMajor, "D", true)));
    }

    @Test
    public void lickPassingC6DropsAnOctaveWhole() {
        // D lifts B5 two semitones to C#6, above the top C6, so the whole lick drops an octave: C4
        // becomes D3 and B5 becomes C#5, keeping the interval.
        Lick transposed = lickManager.transpose(lick("C4", "B5"), "D", false);
        assertEquals(Arrays.asList("D3", "C#5"), names(transposed));
    }
}
