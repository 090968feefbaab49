/*
 * Adds no fields of its own; it carries only what ErrorResponse defines and can be serialized.
 */
package com.tj.sporthealthfinal.course_web_article;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class CourseSpellOutPlayEntity extends ErrorResponse implements Serializable {
}
