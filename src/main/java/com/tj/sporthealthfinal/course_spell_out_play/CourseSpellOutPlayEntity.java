/*
 * Response type for getChaChe, carrying only the inherited error fields.
 */
package com.tj.sporthealthfinal.course_spell_out_play;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;

public class CourseSpellOutPlayEntity extends ErrorResponse implements Serializable {
}
