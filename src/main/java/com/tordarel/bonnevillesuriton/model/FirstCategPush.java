package com.tordarel.bonnevillesuriton.model;

/**
 * Notification category of categorie-push: the Firebase topic and its title.
 */
public class FirstCategPush {
    private String topic;
    private String title;

    public String getTopic() {
        return topic;
    }

    public String getTitle() {
        return title;
    }
}
