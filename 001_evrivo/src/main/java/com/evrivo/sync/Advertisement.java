package com.evrivo.sync;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An ad of the feed: its id, the days it runs, the page it opens and a banner picture per
 * language.
 */
public final class Advertisement {
    private int id;
    private Date startDate;
    private Date finishDate;
    private URL url;
    private final List<Object[]> messages = new ArrayList<Object[]>();

    public void setId(int id) {
        this.id = id;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    /**
     * Adds the banner picture shown for a locale and language.
     */
    public void addMessage(String locale, String lang, URL pictureUrl) {
        messages.add(new Object[]{locale, lang, pictureUrl});
    }
}
