package com.learning.learnphp.Models;

/**
 * One lesson row: its title, whether it was opened before, and its 1-based position in the
 * section's title array.
 */
public class BeanTutorial {

    private String title;
    private boolean readed;
    private int position;

    public BeanTutorial(String title, boolean readed, int position) {
        this.title = title;
        this.readed = readed;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public int getPosition() {
        return position;
    }
}
