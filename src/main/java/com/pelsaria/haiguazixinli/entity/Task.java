package com.pelsaria.haiguazixinli.entity;

/**
 * Group task row; the task is a gauge (test) given in gauge.
 */
public class Task {

    /**
     * Stays null when the reply leaves out gauge.
     */
    private GaugeBean gauge;

    public GaugeBean getGauge() {
        return gauge;
    }

    public void setGauge(GaugeBean gauge) {
        this.gauge = gauge;
    }

    /**
     * The gauge of a task; price is boxed so a missing price stays null.
     */
    public static class GaugeBean {

        private String title;
        private Double price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Unboxing a null price throws NullPointerException, so check for null before any
         * arithmetic.
         */
        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }
    }

    /**
     * The task's own id (the group_inner_task_log_id a test of it is submitted with), the gauge to
     * answer, and the test log of the answer once the task is done (status 1).
     */
    private int id;
    /**
     * These are ints, so a task with no test log yet reads 0, not null.
     */
    private int gauge_id;
    private int gauge_test_log_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGauge_id() {
        return gauge_id;
    }

    public void setGauge_id(int gauge_id) {
        this.gauge_id = gauge_id;
    }

    public int getGauge_test_log_id() {
        return gauge_test_log_id;
    }

    public void setGauge_test_log_id(int gauge_test_log_id) {
        this.gauge_test_log_id = gauge_test_log_id;
    }
}
