package com.soldador.themelodymaster.pmp.ui.managers;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.soldador.themelodymaster.pmp.R;
import com.soldador.themelodymaster.pmp.models.Lick;
import com.soldador.themelodymaster.pmp.models.Note;
import com.soldador.themelodymaster.pmp.models.NoteGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Manages licks
 */
public class LickManager {

    /**
     * Maps each lick id to its XML resource. Ids start at 1 and have no gaps, because
     * populateLickNames looks up 1 to size.
     */
    private static Map<Integer,Integer> licks = new HashMap<Integer,Integer>();
    /**
     * Note name to semitones above C3, from 0 (C3) to 36 (C6), sharps only. Every value appears
     * once, which the reverse lookup in getKeyByValue depends on.
     */
    private static Map<String, Integer> semitoneDistances = new HashMap<String, Integer>();

    private static LickManager instance = null;

    private Context mContext;
    private SoundManager soundManager = null;

    private LickManager(Context context){
        mContext = context;

        // The static maps are only filled here, so getInstance must run before readXml or
        // transpose.
        addLicks();

        addSemitonesDistances();

        soundManager = SoundManager.getInstance(context);
    }

    public static LickManager getInstance(Context context) {
        if(instance == null) {
            instance = new LickManager(context);
        }

        return instance;
    }

    private void addSemitonesDistances() {
        semitoneDistances.put("C3",0);
        semitoneDistances.put("C#3",1);
        semitoneDistances.put("D3",2);
        semitoneDistances.put("D#3",3);
        semitoneDistances.put("E3",4);
        semitoneDistances.put("F3",5);
        semitoneDistances.put("F#3",6);
        semitoneDistances.put("G3",7);
        semitoneDistances.put("G#3",8);
        semitoneDistances.put("A3",9);
        semitoneDistances.put("A#3",10);
        semitoneDistances.put("B3",11);
        semitoneDistances.put("C4",12);
        semitoneDistances.put("C#4",13);
        semitoneDistances.put("D4",14);
        semitoneDistances.put("D#4",15);
        semitoneDistances.put("E4",16);
        semitoneDistances.put("F4",17);
        semitoneDistances.put("F#4",18);
        semitoneDistances.put("G4",19);
        semitoneDistances.put("G#4",20);
        semitoneDistances.put("A4",21);
        semitoneDistances.put("A#4",22);
        semitoneDistances.put("B4",23);
        semitoneDistances.put("C5",24);
        semitoneDistances.put("C#5",25);
        semitoneDistances.put("D5",26);
        semitoneDistances.put("D#5",27);
        semitoneDistances.put("E5",28);
        semitoneDistances.put("F5",29);
        semitoneDistances.put("F#5",30);
        semitoneDistances.put("G5",31);
        semitoneDistances.put("G#5",32);
        semitoneDistances.put("A5",33);
        semitoneDistances.put("A#5",34);
        semitoneDistances.put("B5",35);
        semitoneDistances.put("C6",36);
    }

    public void addLicks() {
        // Ids go up by one from 1, matching the i+1 lookup in populateLickNames.
        Integer id = 1;

        licks.put(id, R.xml.chord_coldplay_viva_la_vida);
        licks.put(++id, R.xml.chord_c_and_c_music_factory_everybody_dance_now);
        licks.put(++id, R.xml.chord_hadaway_what_is_love);
        licks.put(++id, R.xml.chord_happy_mondays_step_on);
        licks.put(++id, R.xml.chord_ice_mc_think_about_the_way);
        licks.put(++id, R.xml.chord_journey_dont_stop_believing);
        licks.put(++id, R.xml.chord_primal_scream_movin_on_up);
        licks.put(++id, R.xml.chord_primal_scream_movin_on_up_outro);
        licks.put(++id, R.xml.chord_the_beatles_let_it_be);
        licks.put(++id, R.xml.chord_toto_africa);
    }

    public String[] populateLickNames() {
        String[] names = new String[licks.size()];
        for (int i = 0; i < licks.size(); i++) {
            // Names come out in id order. A name is null when its resource has no tune tag or
            // fails to parse.
            names[i] = readTitleFromXml(licks.get(i+1));
        }
        return names;
    }

    public Map<Integer, Integer> getLicks() {
        return licks;
    }

    public String readTitleFromXml(int xmlFile) {

        String title = null;

        // try-with-resources closes the parser on every path.
        try (XmlResourceParser parser = mContext.getResources().getXml(xmlFile)) {
            //stop at the first tune tag
            while(parser.next() != XmlPullParser.END_DOCUMENT) {
                if(parser.getEventType() == XmlPullParser.START_TAG && "tune".equals(parser.getName())) {
                    title = parser.getAttributeValue(null, "title");
                    break;
                }
            }

        } catch (XmlPullParserException | IOException err) {
            Log.v("PlayGameActivity", "xml - Exception thrown:" + err.getMessage(), err);
        }

        return title;
    }

    /**
     * Builds a Lick from tune, notegroup and note tags. A parse error is logged, and whatever
     * groups were completed so far are returned.
     */
    public Lick readXml(int xmlFile) {
        List<NoteGroup> noteGroups = new ArrayList<>();
        String title = null;
        NoteGroup currentNoteGroup = null;
        ArrayList<Note> notesForCurrentNoteGroup = null;

        try (XmlResourceParser parser = mContext.getResources().getXml(xmlFile)) {
            //parse xml here

            while(parser.next() != XmlPullParser.END_DOCUMENT) {
                if(parser.getEventType() == XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "tune":
                            title = parser.getAttributeValue(null, "title");
                            break;
                        case "notegroup":
                            // Each notegroup start begins a new note list, so a note belongs to
                            // the group opened most recently.
                            notesForCurrentNoteGroup = new ArrayList<Note>();
                            currentNoteGroup = new NoteGroup();
                            break;
                        case "note":
                            String noteName = parser.getAttributeValue(null,"name");
                            String noteDuration = parser.getAttributeValue(null,"duration");

                            Note note = new Note(noteName, noteDuration);
                            // Notes must sit inside a notegroup, because the list only exists once
                            // a group has started.
                            notesForCurrentNoteGroup.add(note);
                            break;
                        default:
                            //nothing
                    }
                } else if(parser.getEventType() == XmlPullParser.END_TAG) {
                    // A group is only added on its end tag, so a group cut off by a parse error is
                    // dropped.
                    if ("notegroup".equals(parser.getName()) && null != currentNoteGroup) {
                        currentNoteGroup.setNotes(notesForCurrentNoteGroup);
                        noteGroups.add(currentNoteGroup);
                    }
                }
            }

        } catch (XmlPullParserException | IOException err) {
            Log.v("LickManager", "xml - Exception thrown:" + err.getMessage(), err);
        }

        return new Lick(title, noteGroups);
    }

    /** transpose in semitones - method adds or takes away from the level of notes that compose noteGroups in lick, where root is 0 (C3) and the maximum is 36 (C6) */
    public Lick transpose (Lick lick, String key, boolean dropOctave) {
        String transposeKey = key;

        //need to convert flats to sharps e.g. Gb to F#
        if(transposeKey.equals("Db")) {
            transposeKey = "C#";
        } else if(transposeKey.equals("Eb")) {
            transposeKey = "D#";
        } else if(transposeKey.equals("Gb")) {
            transposeKey = "F#";
        } else if(transposeKey.equals("Ab")) {
            transposeKey = "G#";
        } else if(transposeKey.equals("Bb")) {
            transposeKey = "A#";
        }

        /**
         * Basically this works out how the keys need to be scaled down to fit one octave below to one octave above to fit within the scale
         * it does this by taking the difference of cTransposeKeyDiff, which represents the difference between the Transpose key if it were in C, then shifting this value down according to range
         * so taking Ab as an example which basically represents G# but is kept flats for key logic's sake, as it is Ab, Ab4 = 20 when you convert it to sharps
         * remember relative to now Ab = G#
         * C4 = 12
         * 20(Ab) - 12 = 8
         * take octave off 8 to get to the middle of the range
         * 8 - 12 = -4 to get the Ab transposed notes
         */
        int c4 = semitoneDistances.get("C4");

        //work out distance from c4 to Transpose key 4, could be in any octave - must be same level as keys!!
        int transposeKey4 = semitoneDistances.get(transposeKey + "4");

        // Example: key D gives 14 - 12 = 2, so every note moves up two semitones. Key A gives 21 -
        // 12 = 9.
        int cTransposeKeyDiff = transposeKey4 - c4;
        int range = cTransposeKeyDiff;

        if(dropOctave) {
            // Example: key A with dropOctave gives 9 - 12 = -3, so C4 (12) becomes A3 (9).
            range = range - 12; //take an octave off to fit in middle of range
        }

        //get the note groups from the lick and loop through them
        List<NoteGroup> noteGroups = lick.getNoteGroups();
        String title = lick.getTitle();

        ArrayList<NoteGroup> transposedNoteGroups = new ArrayList<NoteGroup>();
        for(NoteGroup noteGroup : noteGroups) {
            //get the notes from noteGroup
            List<Note> notes = noteGroup.getNotes();

            ArrayList<Note> transposedNotes = new ArrayList<Note>();

            for(Note note : notes) {
                String strDuration = note.getStrDuration();
                String name = note.getName();
                // Every note name in the lick must be a key in semitoneDistances.
                int programmaticNote = semitoneDistances.get(name);

                //transpose note
                int programmaticNoteTransposed = programmaticNote + range;

                // If any note would pass C6 (36), the whole lick is redone an octave lower instead
                // of mixing octaves. With the drop the shift is at most -1, so the recursion stops
                // after one level.
                if(programmaticNoteTransposed > 36) {
                    Log.v("LickManager", "dropping an octave");
                    // transposeKey is already in sharps, so the flat mapping leaves it unchanged.
                    return transpose(lick, transposeKey, true);
                }

                // With the drop, a note that would fall below C3 (0) stays an octave higher.
                if(programmaticNoteTransposed < 0) {
                    programmaticNoteTransposed += 12;
                }

                //now get value of programmatic note in semitoneDistances dictionary
                String transposedNote = getKeyByValue(semitoneDistances, programmaticNoteTransposed);
                // The duration string is copied unchanged; only the pitch moves.
                Note transposedNoteObject = new Note(transposedNote, strDuration);

                // add note back into transposedNotes array
                transposedNotes.add(transposedNoteObject);
            }

            // create new noteGroup and set notes on it
            NoteGroup transposedNoteGroup = new NoteGroup(transposedNotes);

            //add noteGroup back into transposedNoteGroups
            transposedNoteGroups.add(transposedNoteGroup);
        }

        return new Lick(title, transposedNoteGroups);
    }

    /**
     * Returns the first key whose value equals value, or null if none matches. value must not be
     * null.
     */
    public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
