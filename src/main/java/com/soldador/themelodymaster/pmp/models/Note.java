/*
 * Models a single key press: a note name such as C#4, its sound resource, the view id of its key,
 * a duration in milliseconds and a staccato flag. A static table built once at class load maps
 * each of the 37 names from C3 to C6 to its sound and view ids, and the constructors that take a
 * duration string fill those fields from it. NOTE_ORDER lists the same names in rising pitch and
 * drives compareNotes, which NoteGroup uses to sort its notes. The naming helpers convert between
 * the stored name, a tab form where letter case marks sharps, and solfege or Hindustani syllables.
 */
package com.soldador.themelodymaster.pmp.models;

import com.soldador.themelodymaster.pmp.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Note {

	/**
	 * Used for durationMS whenever a constructor does not set it, so notes built with Note(name,
	 * sound) last 500 ms.
	 */
	public static final int DEFAULT_DURATION_MS = 500;
	
	/**
	 * Keyed by note name with sharps written as '#'; a name missing here leaves sound and rId at 0
	 * in the constructors that look it up.
	 */
	private static final Map<String, NoteProperties> notePropertiesMap;
    /**
     * Keep in step with the map keys: a name absent from this list gets index -1 in compareNotes.
     */
    private static final List<String> NOTE_ORDER;
    
    static {
        notePropertiesMap = new HashMap<>();

        // Each entry pairs a raw sound resource with the view id of the matching key; octaves 3, 4
        // and 5 use the bottom, middle and high resource sets.
        notePropertiesMap.put("C3", new NoteProperties(R.raw.bottom_c, R.id.bottom_c));
        notePropertiesMap.put("C#3", new NoteProperties(R.raw.bottom_c_sharp, R.id.bottom_c_s));
        notePropertiesMap.put("D3", new NoteProperties(R.raw.bottom_d, R.id.bottom_d));
        notePropertiesMap.put("D#3", new NoteProperties(R.raw.bottom_d_sharp, R.id.bottom_d_s));
        notePropertiesMap.put("E3", new NoteProperties(R.raw.bottom_e, R.id.bottom_e));
        notePropertiesMap.put("F3", new NoteProperties(R.raw.bottom_f, R.id.bottom_f));
        notePropertiesMap.put("F#3", new NoteProperties(R.raw.bottom_f_sharp, R.id.bottom_f_s));
        notePropertiesMap.put("G3", new NoteProperties(R.raw.bottom_g, R.id.bottom_g));
        notePropertiesMap.put("G#3", new NoteProperties(R.raw.bottom_g_sharp, R.id.bottom_g_s));
        notePropertiesMap.put("A3", new NoteProperties(R.raw.bottom_a, R.id.bottom_a));
        notePropertiesMap.put("A#3", new NoteProperties(R.raw.bottom_a_sharp, R.id.bottom_a_s));
        notePropertiesMap.put("B3", new NoteProperties(R.raw.bottom_b, R.id.bottom_b));

        notePropertiesMap.put("C4", new NoteProperties(R.raw.middle_c, R.id.middle_c));
        notePropertiesMap.put("C#4", new NoteProperties(R.raw.middle_c_sharp, R.id.middle_c_s));
        notePropertiesMap.put("D4", new NoteProperties(R.raw.middle_d, R.id.middle_d));
        notePropertiesMap.put("D#4", new NoteProperties(R.raw.middle_d_sharp, R.id.middle_d_s));
        notePropertiesMap.put("E4", new NoteProperties(R.raw.middle_e, R.id.middle_e));
        notePropertiesMap.put("F4", new NoteProperties(R.raw.middle_f, R.id.middle_f));
        notePropertiesMap.put("F#4", new NoteProperties(R.raw.middle_f_sharp, R.id.middle_f_s));
        notePropertiesMap.put("G4", new NoteProperties(R.raw.middle_g, R.id.middle_g));
        notePropertiesMap.put("G#4", new NoteProperties(R.raw.middle_g_sharp, R.id.middle_g_s));
        notePropertiesMap.put("A4", new NoteProperties(R.raw.middle_a, R.id.middle_a));
        notePropertiesMap.put("A#4", new NoteProperties(R.raw.middle_a_sharp, R.id.middle_a_s));
        notePropertiesMap.put("B4", new NoteProperties(R.raw.middle_b, R.id.middle_b));

        notePropertiesMap.put("C5", new NoteProperties(R.raw.high_c, R.id.high_c));
        notePropertiesMap.put("C#5", new NoteProperties(R.raw.high_c_sharp, R.id.high_c_s));
        notePropertiesMap.put("D5", new NoteProperties(R.raw.high_d, R.id.high_d));
        notePropertiesMap.put("D#5", new NoteProperties(R.raw.high_d_sharp, R.id.high_d_s));
        notePropertiesMap.put("E5", new NoteProperties(R.raw.high_e, R.id.high_e));
        notePropertiesMap.put("F5", new NoteProperties(R.raw.high_f, R.id.high_f));
        notePropertiesMap.put("F#5", new NoteProperties(R.raw.high_f_sharp, R.id.high_f_s));
        notePropertiesMap.put("G5", new NoteProperties(R.raw.high_g, R.id.high_g));
        notePropertiesMap.put("G#5", new NoteProperties(R.raw.high_g_sharp, R.id.high_g_s));
        notePropertiesMap.put("A5", new NoteProperties(R.raw.high_a, R.id.high_a));
        notePropertiesMap.put("A#5", new NoteProperties(R.raw.high_a_sharp, R.id.high_a_s));
        notePropertiesMap.put("B5", new NoteProperties(R.raw.high_b, R.id.high_b));

        // C6 is the only note of its octave, closing the table at 37 entries.
        notePropertiesMap.put("C6", new NoteProperties(R.raw.double_high_c, R.id.double_high_c));

        // Arrays.asList gives a fixed-size list, so nothing can be added to it later; position in
        // it is the pitch rank.
        NOTE_ORDER = Arrays.asList("C3","C#3","D3","D#3","E3","F3","F#3","G3","G#3","A3","A#3","B3",
        "C4","C#4","D4","D#4","E4","F4","F#4","G4","G#4","A4","A#4","B4",
        "C5","C#5","D5","D#5","E5","F5","F#5","G5","G#5","A5","A#5","B5",
        "C6");
    }

    /**
     * Sound resource id; it is the only field equals and hashCode look at.
     */
    private int sound;
    private String name;
    private int durationMS = DEFAULT_DURATION_MS;
    /**
     * View id of the key for this note; stays 0 when the name is not in the table.
     */
    private int rId;
    private boolean isStacatto;

    public Note(String name, int sound){
        this.name = name;
        this.sound = sound;
    }

    /**
     * Integer.parseInt runs before the lookup, so non-numeric text throws NumberFormatException;
     * ("E4", "250") gives a 250 ms note with E4's sound and key id.
     */
    public Note(String name, String durationInput){
        this.name = name;
        this.durationMS = Integer.parseInt(durationInput);

        NoteProperties properties = notePropertiesMap.get(name);
        if (properties != null){
            this.sound = properties.sound;
            this.rId = properties.rId;
        }
    }

    /**
     * Same as the two-string form, plus the staccato flag.
     */
    public Note(String name, String durationInput, boolean isStacatto){
        this.name = name;
        this.durationMS = Integer.parseInt(durationInput);
        this.isStacatto = isStacatto;

        NoteProperties properties = notePropertiesMap.get(name);
        if (properties != null){
            this.sound = properties.sound;
            this.rId = properties.rId;
        }
    }

    /**
     * Takes every value as given and skips the table, so sound and rId need not match the name.
     */
    public Note(String name, int sound, int durationMS, int rId){
        this.name = name;
        this.sound = sound;
        this.durationMS = durationMS;
        this.rId = rId;
    }



    /**
     * Tab form marks a sharp by dropping '#' and keeping the capital, and a natural by
     * lowercasing: C#4 becomes C4, C4 becomes c4. getSoundName reverses this.
     */
    public String getTabName () {
        String name = this.name;
        if(name.contains("#")) {
            name = name.replace("#", "");
        }
        else{
            name = name.toLowerCase();
        }

        return name;
    }

    /**
     * Splits the name into its last character, the octave digit, and the pitch before it: A#3
     * gives A# and 3, returned as Li3. A pitch not matched below is returned unchanged, and an
     * empty name throws StringIndexOutOfBoundsException because length()-1 is -1.
     */
    public String getSolfegeName(){
        String note = this.name.substring(this.name.length()-1);
        String tone = this.name.substring(0, this.name.length()-1);

        if("C".equals(tone)){
            tone = "Do";
        }
        else if("C#".equals(tone)){
            tone = "Di";
        }
        else if("D".equals(tone)){
            tone = "Re";
        }
        else if("D#".equals(tone)){
            tone = "Ri";
        }
        else if("E".equals(tone)){
            tone = "Mi";
        }
        else if("F".equals(tone)){
            tone = "Fa";
        }
        else if("F#".equals(tone)){
            tone = "Fi";
        }
        else if("G".equals(tone)){
            tone = "Sol";
        }
        else if("G#".equals(tone)){
            tone = "Si";
        }
        else if("A".equals(tone)){
            tone = "La";
        }
        else if("A#".equals(tone)){
            tone = "Li";
        }
        else if("B".equals(tone)){
            tone = "Ti";
        }

        return tone + note;
    }

    /**
     * Same split as getSolfegeName, with letters whose case tells neighbouring pitches apart: C#4
     * gives r4, D4 gives R4.
     */
    public String getHindusthaniName(){
        String note = this.name.substring(this.name.length()-1);
        String tone = this.name.substring(0, this.name.length()-1);

        if("C".equals(tone)){
            tone = "S";
        }
        else if("C#".equals(tone)){
            tone = "r";
        }
        else if("D".equals(tone)){
            tone = "R";
        }
        else if("D#".equals(tone)){
            tone = "g";
        }
        else if("E".equals(tone)){
            tone = "G";
        }
        else if("F".equals(tone)){
            tone = "m";
        }
        else if("F#".equals(tone)){
            tone = "M";
        }
        else if("G".equals(tone)){
            tone = "P";
        }
        else if("G#".equals(tone)){
            tone = "d";
        }
        else if("A".equals(tone)){
            tone = "D";
        }
        else if("A#".equals(tone)){
            tone = "n";
        }
        else if("B".equals(tone)){
            tone = "N";
        }

        return tone + note;
    }


    public int getSound() {
        return sound;
    }


    public void setSound(int sound) {
        this.sound = sound;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public int getDurationMS() {
        return durationMS;
    }


    public void setDurationMS(int durationMS) {
        this.durationMS = durationMS;
    }


    public int getRId() {
        return rId;
    }


    public void setRId(int rId) {
        this.rId = rId;
    }

    public boolean isStacatto(){
        return isStacatto;
    }

    public void setStacatto(boolean isStacatto_){
        isStacatto = isStacatto_;
    }

    /**
     * Inverse of the parsing in the string constructors: 500 becomes "500".
     */
    public String getStrDuration() {

        return Integer.toString(durationMS);

    }

    /**
     * Turns a tab name back into a note name. Only the letter's case decides: lowercase means
     * natural and uppercase means sharp, so c4 gives C4 and C4 gives C#4. Checks run in this fixed
     * order and stop at the first match; input with none of the tested letters keeps only its last
     * character.
     */
    public static String getSoundName(String input){
        String note = input.substring(input.length()-1, input.length());
        String tone = input.substring(0, input.length()-1);

        if(input.contains("c")){
            tone = "C";
        }
        else if(input.contains("C")){
            tone = "C#";
        }
        else if(input.contains("d")){
            tone = "D";
        }
        else if(input.contains("D")){
            tone = "D#";
        }
        else if(input.contains("e")){
            tone = "E";
        }
        else if(input.contains("f")){
            tone = "F";
        }
        else if(input.contains("F")){
            tone = "F#";
        }
        else if(input.contains("g")){
            tone = "G";
        }
        else if(input.contains("G")){
            tone = "G#";
        }
        else if(input.contains("a")){
            tone = "A";
        }
        else if(input.contains("A")){
            tone = "A#";
        }
        else if(input.contains("b")){
            tone = "B";
        }
        else {
            tone = "";
        }

        return tone + note;
    }

    /**
     * Same case rules as getSoundName, but maps straight to solfege: d5 gives Re5 and D5 gives
     * Ri5.
     */
    public static String getSolfegeNameFromTabName(String input){
        String note = input.substring(input.length()-1, input.length());
        String tone = input.substring(0, input.length()-1);

        if(input.contains("c")){
            tone = "Do";
        }
        else if(input.contains("C")){
            tone = "Di";
        }
        else if(input.contains("d")){
            tone = "Re";
        }
        else if(input.contains("D")){
            tone = "Ri";
        }
        else if(input.contains("e")){
            tone = "Mi";
        }
        else if(input.contains("f")){
            tone = "Fa";
        }
        else if(input.contains("F")){
            tone = "Fi";
        }
        else if(input.contains("g")){
            tone = "Sol";
        }
        else if(input.contains("G")){
            tone = "Si";
        }
        else if(input.contains("a")){
            tone = "La";
        }
        else if(input.contains("A")){
            tone = "Li";
        }
        else if(input.contains("b")){
            tone = "Ti";
        }
        else {
            tone = "";
        }

        return tone + note;
    }

    /**
     * Same case rules as getSoundName with Hindustani letters: g3 gives P3, G3 gives d3.
     */
    public static String getHindusthaniNameFromTabName(String input){
        String note = input.substring(input.length()-1, input.length());
        String tone = input.substring(0, input.length()-1);

        if(input.contains("c")){
            tone = "S";
        }
        else if(input.contains("C")){
            tone = "r";
        }
        else if(input.contains("d")){
            tone = "R";
        }
        else if(input.contains("D")){
            tone = "g";
        }
        else if(input.contains("e")){
            tone = "G";
        }
        else if(input.contains("f")){
            tone = "m";
        }
        else if(input.contains("F")){
            tone = "M";
        }
        else if(input.contains("g")){
            tone = "P";
        }
        else if(input.contains("G")){
            tone = "d";
        }
        else if(input.contains("a")){
            tone = "D";
        }
        else if(input.contains("A")){
            tone = "n";
        }
        else if(input.contains("b")){
            tone = "N";
        }
        else {
            tone = "";
        }

        return tone + note;
    }

    /**
     * Notes are equal when their sound ids match, whatever their name, duration or staccato flag;
     * notes built from names missing in the table all have sound 0 and so compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Note)) return false;

        return sound == ((Note) o).getSound();
    }

    /**
     * Returns sound so it agrees with equals; NoteGroup depends on this when it puts notes in
     * HashSets.
     */
    @Override
    public int hashCode() {
        return sound;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Difference of positions in NOTE_ORDER: comparing C4 with C3 gives 12 - 0 = 12, so C4 sorts
     * after C3. A name not in the list has index -1 and sorts before C3.
     */
    public static int compareNotes(Note note1, Note note2){
        return NOTE_ORDER.indexOf(note1.getName()) - NOTE_ORDER.indexOf(note2.getName());
    }

    /**
     * Holds the two ids of one table entry; used only by the static lookup.
     */
    private static class NoteProperties{
        int sound;
        int rId;

        NoteProperties(int sound, int rId){
            this.sound = sound;
            this.rId = rId;
        }
    }
}
