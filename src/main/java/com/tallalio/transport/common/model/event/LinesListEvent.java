package com.tallalio.transport.common.model.event;

import com.tallalio.transport.common.model.News;

import java.util.List;

/**
 * Holds the list as given; getLines returns that same reference.
 */
public class LinesListEvent {
    private List<News> lines;

    public LinesListEvent(List<News> lines) {
        this.lines = lines;
    }

    public List<News> getLines() {
        return lines;
    }
}
