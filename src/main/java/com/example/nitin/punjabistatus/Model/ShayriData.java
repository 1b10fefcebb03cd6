/*
 * Holds one text entry; getShayari returns null until setShayari has been called.
 */
package com.example.nitin.punjabistatus.Model;

/**
 * One row of a text screen: the "data" string of a shayari, joke or status entry.
 */
public class ShayriData {

    private String shayari;

    public String getShayari() {
        return shayari;
    }

    public void setShayari(String shayari) {
        this.shayari = shayari;
    }
}
