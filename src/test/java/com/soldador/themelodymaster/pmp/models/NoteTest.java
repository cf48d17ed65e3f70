/*
 * Checks Note's naming tables and pitch order, and NoteGroup's sorting and equality, on hand-built
 * notes that all use a 500 ms duration string. The worked pairs fix the tab mapping: a sharp
 * becomes its uppercase letter and a natural its lowercase one, and getSoundName reverses that.
 */
package com.soldador.themelodymaster.pmp.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class NoteTest {

    private static Note note(String name) {
        return new Note(name, "500");
    }

    private static NoteGroup group(String... names) {
        ArrayList<Note> notes = new ArrayList<>();
        for (String name : names) {
            notes.add(note(name));
        }
        return new NoteGroup(notes);
    }

    @Test
    public void namesForASharpAndANatural() {
        Note sharp = note("C#4");
        Note natural = note("G4");
        assertEquals("C4", sharp.getTabName());
        assertEquals("g4", natural.getTabName());
        assertEquals("Di4", sharp.getSolfegeName());
        assertEquals("Sol4", natural.getSolfegeName());
        assertEquals("r4", sharp.getHindusthaniName());
        assertEquals("P4", natural.getHindusthaniName());

        assertEquals("C#4", Note.getSoundName("C4"));
        assertEquals("G4", Note.getSoundName("g4"));
        // Tab F5 stands for F#5, so its solfege is Fi; lowercase b3 is natural B3, so Ti.
        assertEquals("Fi5", Note.getSolfegeNameFromTabName("F5"));
        assertEquals("Ti3", Note.getSolfegeNameFromTabName("b3"));
        // G3 is the tab for G#3 and gives d; g3 is natural G3 and gives P.
        assertEquals("d3", Note.getHindusthaniNameFromTabName("G3"));
        assertEquals("P3", Note.getHindusthaniNameFromTabName("g3"));
    }

    @Test
    public void compareNotesOrdersByPitch() {
        assertTrue(Note.compareNotes(note("B3"), note("C4")) < 0);
        // A sharp sorts above its natural and B3 below C4, so the octave outranks the letter.
        assertTrue(Note.compareNotes(note("C#4"), note("C4")) > 0);
        assertEquals(0, Note.compareNotes(note("C6"), note("C6")));
    }

    @Test
    public void noteGroupKeepsPitchOrder() {
        NoteGroup group = group("G4", "E4");
        group.addNote(note("C4"));
        // addNote inserts in pitch order instead of appending, and separately built notes compare
        // equal by value.
        assertEquals(Arrays.asList(note("C4"), note("E4"), note("G4")), group.getNotes());
        assertEquals("[C4, E4, G4]", group.toString());
    }

    @Test
    public void noteGroupsEqualBySoundAndSize() {
        // Equality ignores the order in which notes were given, but not size or pitch.
        assertEquals(group("C4", "E4", "G4"), group("G4", "C4", "E4"));
        assertNotEquals(group("C4", "E4", "G4"), group("C4", "E4", "A4"));
        assertFalse(group("C4").equals(group("C4", "E4", "G4")));
    }
}
