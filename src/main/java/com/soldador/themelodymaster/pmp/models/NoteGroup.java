/*
 * Holds the notes struck together as one group and keeps them in rising pitch order via
 * Note.compareNotes, re-sorting the stored list in place on every add and every read.
 */
package com.soldador.themelodymaster.pmp.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class NoteGroup {

	private ArrayList<Note> notes;
	
	public NoteGroup(ArrayList<Note> notes){
		this.notes = notes; 
	}
	
	public NoteGroup(){
	}
	
	public void setNotes(ArrayList<Note> notes){
		this.notes = notes;
	}
	
	/**
	 * Returns the stored list itself after sorting it, not a copy; a group never given notes
	 * returns null.
	 */
	public ArrayList<Note> getNotes(){

		if(notes == null){
			return null;
		}
		else{

			sortNotes();
			return notes;
		}

	}

	/**
	 * Creates the list on first use, so the no-argument constructor can be followed directly by
	 * addNote.
	 */
	public void addNote(Note note){
		
		if(this.notes == null){
			this.notes = new ArrayList<Note>();
		}
		
		this.notes.add(note);
		sortNotes();
	}

	private void sortNotes() {
		if (notes == null){
			notes = new ArrayList<Note>();
		}
		else{

			Collections.sort(notes, new Comparator<Note>() {
				@Override
				public int compare(Note note1, Note note2) {
					return Note.compareNotes(note1, note2);
				}
			});

		}
	}

	@Override
	public String toString(){
		return notes.toString();
	}

	@Override
    public boolean equals(Object o) {
		if (o == null){
			return false;
		}

        if (!(o instanceof NoteGroup)){
            return false;
        }

        NoteGroup nGCompare = (NoteGroup) o;

        // Equal when sizes match and every note of the other group is in this one, compared
        // through Note.equals, that is by sound id.
        if(getNotes().size() == nGCompare.getNotes().size()){

			HashSet<Note> notesList = new HashSet<>(getNotes());
			HashSet<Note> notesListCompare = new HashSet<>(nGCompare.getNotes());

			return notesList.containsAll(notesListCompare);
		}
		else{
        	return false;
		}


    }

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + notes.hashCode();

		return result;
	}
	
}
