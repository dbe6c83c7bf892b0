/*
 * Plain getter and setter holder for one trade's share: its name, a head count kept as text, a
 * percentage as a float and a color string.
 */
package com.drarotor.artisan.home.bean;

/**
 * 工种占比：名称、人数、占比（百分数）、颜色
 */
public class WorkerProprotionBean {
    private String name;
    /**
     * Kept as a String, so callers that need arithmetic must parse it themselves.
     */
    private String count;
    /**
     * Stored as given through the setter; nothing here derives it from count.
     */
    private float proprotion;
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public float getProprotion() {
        return proprotion;
    }

    public void setProprotion(float proprotion) {
        this.proprotion = proprotion;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
