package com.pelsaria.haiguazixinli.entity;

/**
 * Detail of one circle (group) as shown on the group detail page.
 */
public class CircleDetail {

    /**
     * Image address as sent; null when absent.
     */
    private String imagePath;
    private String name;
    /**
     * Member count; 0 when never set.
     */
    private int number;
    /**
     * Free text; null when absent.
     */
    private String description;
    /**
     * 1 when the user manages this circle.
     */
    private int is_manager;
    /**
     * 1 when the user is a member; the key is mixed-case.
     */
    private int is_circleMember;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public int getIs_circleMember() {
        return is_circleMember;
    }

    public void setIs_circleMember(int is_circleMember) {
        this.is_circleMember = is_circleMember;
    }
}
