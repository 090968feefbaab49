// Stands in for the QN scale SDK's QNUser, which no registry here serves.
package com.yolanda.health.qnblesdk.out;

import java.util.Calendar;
import java.util.Date;

/** The member a scale's figures are worked out for; made by QNBleApi.buildUser. */
public class QNUser {

    private final String userId;
    private final int height;
    private final String gender;
    private final Date birthday;
    private final int athleteType;

    QNUser(String userId, int height, String gender, Date birthday, int athleteType) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
        this.athleteType = athleteType;
    }

    int getHeight() {
        return height;
    }

    boolean isMale() {
        return "male".equals(gender);
    }

    /** Whole years from the birthday to now. */
    int getAge() {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }
}
