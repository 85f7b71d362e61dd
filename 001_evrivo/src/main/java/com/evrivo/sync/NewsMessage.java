/*
 * Plain holder for one language's title, HTML body, locale and language code: each setter stores
 * its value as given and each getter returns it, with no checks on null or empty values.
 */
package com.evrivo.sync;

/**
 * One language's title and HTML body of a news item.
 */
public final class NewsMessage {
    private String title;
    /**
     * The HTML is stored and returned unchanged, with no escaping or parsing here.
     */
    private String body;
    private String locale;
    private String lang;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
