/*
 * Holds the error fields inherited from ErrorResponse plus a data block with the article's charge
 * type, relative path and page view count, all kept as strings and only read through getters.
 */
package com.tj.sporthealthfinal.course_web_article;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

/**
 * Reply of the article details request (sourceType "2").
 */
public class CourseWebArticleEntity extends ErrorResponse implements Serializable {

    Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * "3" is free.
         */
        String chargeType;
        /**
         * Relative path under SERVICE.
         */
        String articlePath;
        /**
         * Kept as text; it is not parsed as a number here.
         */
        String pageView;

        public String getChargeType() {
            return chargeType;
        }

        public String getArticlePath() {
            return articlePath;
        }

        public String getPageView() {
            return pageView;
        }
    }
}
