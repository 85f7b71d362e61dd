package com.evrivo.sync;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A news item of the feed: its id, date and one message per language.
 */
public final class NewsItem {
    private int id;
    private Date date;
    private final List<NewsMessage> messages = new ArrayList<NewsMessage>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<NewsMessage> getMessages() {
        return messages;
    }

    public void addMessage(NewsMessage message) {
        messages.add(message);
    }
}
