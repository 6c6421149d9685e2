/*
 * A Place that also holds a start and end index, both fixed at construction.
 */
package com.tallalio.transport.common.model;

@SuppressWarnings("unused")
public class IndexedPlace extends Place {

    private int indexStart;
    private int indexEnd;

    public IndexedPlace(String name, int indexStart, int indexEnd) {
        // The name argument goes to Place's two-argument constructor, which stores it as the code,
        // so getName returns null.
        super(name, true);
        this.indexStart = indexStart;
        this.indexEnd = indexEnd;
    }

    public int getIndexEnd() {
        return indexEnd;
    }

    public int getIndexStart() {
        return indexStart;
    }
}
