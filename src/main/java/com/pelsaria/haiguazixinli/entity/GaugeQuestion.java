/*
 * Holds one gauge question as plain data: its id, type, position and text, with its answer options
 * nested as OptionsBean objects. Each option carries its own mutable checked flag, so the
 * selection state lives on the option objects. Any code that shares one question list sees the
 * same checked values.
 */
package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * One gauge question; type 1 is single choice, any other type multiple choice.
 */
public class GaugeQuestion {

    private int id;
    private int type;
    /**
     * Position of the question, from 1.
     */
    private int order;
    private String name;
    /**
     * Stays null until set. The getter returns this same list, so a change to it or to an option's
     * checked flag is seen by every holder of the question.
     */
    private List<OptionsBean> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * One answer option; checked is client state for the option list.
     */
    public static class OptionsBean {

        private int id;
        /**
         * Option label shown before the name.
         */
        private String order;
        private String name;
        /**
         * A new option starts at false; setChecked changes it in place on this object.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
