/*
 * Holds one row of the news table. Only the read flag can change, and markRead changes it in
 * memory only; the stored flag is set through NewsDatabaseHelper.markAsRead.
 */
package com.evrivo.news;

/**
 * A stored news item in one language, as the news list shows it.
 */
public final class NewsItem {
    private final int id;
    private final long date;
    private final String body;
    private final String title;
    private boolean read;

    /**
     * The locale argument is taken but not stored.
     */
    public NewsItem(int id, long date, String body, String title, String locale, boolean read) {
        this.id = id;
        this.date = date;
        this.body = body;
        this.title = title;
        this.read = read;
    }

    public int getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void markRead() {
        read = true;
    }
}
