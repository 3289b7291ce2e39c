package com.pelsaria.haiguazixinli.entity;

/**
 * Reply to submitted answers; gauge carries the test log id of the result page.
 */
public class GaugeResult {

    private GaugeBean gauge;

    public GaugeBean getGauge() {
        return gauge;
    }

    public void setGauge(GaugeBean gauge) {
        this.gauge = gauge;
    }

    /**
     * The finished test.
     */
    public static class GaugeBean {

        /**
         * An int, so a reply without this value leaves 0 here rather than null; the snake-case
         * name matches the reply key.
         */
        private int gauge_test_log_id;

        public int getGauge_test_log_id() {
            return gauge_test_log_id;
        }

        public void setGauge_test_log_id(int gauge_test_log_id) {
            this.gauge_test_log_id = gauge_test_log_id;
        }
    }
}
