package com.tallalio.transport.common.model.event;

import com.tallalio.transport.common.model.News;

import java.util.List;

/**
 * Holds the list as given; getNews returns that same reference.
 */
public class LinesListEvent {
    private List<News> news;

    public LinesListEvent(List<News> news) {
        this.news = news;
    }

    public List<News> getNews() {
        return news;
    }
}
