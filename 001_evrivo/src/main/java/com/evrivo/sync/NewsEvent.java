package com.evrivo.sync;

/**
 * What a user did with the news and ads, as NewsClient names it to the server.
 */
public enum NewsEvent {
    AllNewsViewed,
    BannerClicked,
    BannerViewed,
    NewLinkClicked,
    NewsViewed
}
