package com.tordarel.bonnevillesuriton.model;

/**
 * Notification category of this device. checked is 1 when the device follows the topic, 0
 * otherwise.
 */
public class CategNotif {
    private String title;
    private String topic;
    private int checked;

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
