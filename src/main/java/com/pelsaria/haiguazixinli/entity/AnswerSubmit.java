package com.pelsaria.haiguazixinli.entity;

import java.util.List;

/**
 * One answer to send, built on the client: a single-choice answer fills the option fields,
 * a multiple-choice answer fills options instead and leaves them unset.
 */
public class AnswerSubmit {

    /**
     * An int, so it reads 0 rather than null when never set; only options tells a multiple-choice
     * answer apart.
     */
    private int gauge_question_id;
    private String question_order;
    private int gauge_question_option_id;
    /**
     * Null when never set, as it is for multiple-choice answers.
     */
    private String option_order;
    /**
     * Stays null for single-choice answers: the sender tests it for null.
     */
    private List<OptionsBean> options;

    public int getGauge_question_id() {
        return gauge_question_id;
    }

    public void setGauge_question_id(int gauge_question_id) {
        this.gauge_question_id = gauge_question_id;
    }

    public String getQuestion_order() {
        return question_order;
    }

    public void setQuestion_order(String question_order) {
        this.question_order = question_order;
    }

    public int getGauge_question_option_id() {
        return gauge_question_option_id;
    }

    public void setGauge_question_option_id(int gauge_question_option_id) {
        this.gauge_question_option_id = gauge_question_option_id;
    }

    public String getOption_order() {
        return option_order;
    }

    public void setOption_order(String option_order) {
        this.option_order = option_order;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * One chosen option of a multiple-choice answer.
     */
    public static class OptionsBean {

        /**
         * Same pair of fields as the single-choice answer, repeated once for each chosen option.
         */
        private int gauge_question_option_id;
        private String option_order;

        public int getGauge_question_option_id() {
            return gauge_question_option_id;
        }

        public void setGauge_question_option_id(int gauge_question_option_id) {
            this.gauge_question_option_id = gauge_question_option_id;
        }

        public String getOption_order() {
            return option_order;
        }

        public void setOption_order(String option_order) {
            this.option_order = option_order;
        }
    }
}
