package telmeDex.filter;

import java.util.ArrayList;

/** Receives the selection made in the filter dialog */

public interface OnFilterSelectedListener
{
    /**
     * Receives list positions, not item texts.
     */
    void onSelected(ArrayList<Integer> selected);
}
