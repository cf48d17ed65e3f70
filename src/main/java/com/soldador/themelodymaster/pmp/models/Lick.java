/*
 * Holds a titled list of note groups; the list passed to the constructor or to setNotes is stored
 * by reference, so later changes to it show through getNoteGroups.
 */
package com.soldador.themelodymaster.pmp.models;

import java.util.List;

public class Lick {

    private String title;

    private List<NoteGroup> noteGroups;

    public Lick(String title, List<NoteGroup> noteGroups){

        this.setTitle(title);
        this.noteGroups = noteGroups;

    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setNotes(List<NoteGroup> noteGroups){
        this.noteGroups = noteGroups;
    }

    public List<NoteGroup> getNoteGroups(){
        return noteGroups;
    }

}
