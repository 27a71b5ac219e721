/*
 * Holds two strings fixed at construction and exposed only through getters, so a pair never
 * changes afterwards.
 */
package com.lorreno.opensdk.base.event;

public class EventPair {
    private String first;
    private String second;

    public EventPair(String first, String second){
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
