/*
 * Models the home-screen response as one serializable tree of plain string holders. The top object
 * carries sections for current readings, meal-time and risk thresholds, member history, a course
 * entry and an analysis text, plus a reminder string. Every nested type is a non-static inner
 * class, so each instance is bound to an enclosing MainJavaFragmentEntity and must be created
 * through one. The type also holds a field of its own type, so the usable sections may sit on the
 * outer object or one level down in data. No member parses, checks or converts anything: numbers
 * and dates stay strings, and any field may be null.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Adds Serializable on top of ErrorResponse so the whole tree can be written as one object graph.
 * Inner-class sections carry a hidden reference to their enclosing entity, and that entity is
 * serialized along with them.
 */
public class MainJavaFragmentEntity extends ErrorResponse implements Serializable {

    /**
     * Section fields are public and also exposed through getters and setters, so both routes read
     * and write the same reference. None is initialized, so each stays null until assigned.
     */
    public CurrentBloodGlucose currentBloodGlucose;
    public Standard standard;
    public MemberBloodGlucose memberBloodGlucose;
    public IndexCourse indexCourse;
    public StandardLine standardLine;
    public GluInputAnalysis gluInputAnalysis;

    /**
     * Free-text reminder with no format enforced; it is null when never set.
     */
    public String remind;

    /**
     * Self-typed child: a response can be read as an outer wrapper whose sections live in data.
     * Because the type allows it, data may itself hold another data with no bound on depth, so
     * callers must check for null at each level they descend.
     */
    public MainJavaFragmentEntity data;

    public GluInputAnalysis getGluInputAnalysis() {
        return gluInputAnalysis;
    }

    /**
     * Replaces the reference outright; passing null clears the section.
     */
    public void setGluInputAnalysis(GluInputAnalysis gluInputAnalysis) {
        this.gluInputAnalysis = gluInputAnalysis;
    }

    /**
     * Pairs an analysis description with an article URL string. Both are kept verbatim, and the
     * URL is neither validated nor parsed.
     */
    public class GluInputAnalysis implements Serializable{
        public String getGluAnalysisDesc() {
            return gluAnalysisDesc;
        }

        public void setGluAnalysisDesc(String gluAnalysisDesc) {
            this.gluAnalysisDesc = gluAnalysisDesc;
        }

        public String getGluAnalysisArticleUrl() {
            return gluAnalysisArticleUrl;
        }

        public void setGluAnalysisArticleUrl(String gluAnalysisArticleUrl) {
            this.gluAnalysisArticleUrl = gluAnalysisArticleUrl;
        }

        /**
         * Public as well as behind accessors, unlike the private fields of StandardLine and
         * Standard, so code outside can bypass the setters.
         */
        public String gluAnalysisDesc;
        public String gluAnalysisArticleUrl;
    }
    public StandardLine getStandardLine() {
        return standardLine;
    }

    public void setStandardLine(StandardLine standardLine) {
        this.standardLine = standardLine;
    }

    /**
     * Five risk-band boundaries stored as strings. The high and middle bands each have a low and a
     * high bound, while the low band has only a high bound.
     */
    public class StandardLine implements Serializable {

        /**
         * Comparing a reading against these needs numeric parsing by the caller, and a null or
         * non-numeric value must be handled there.
         */
        private String highRiskHigh;
        private String highRiskLow;
        private String lowRiskHigh;
        private String middleRiskHigh;
        private String middleRiskLow;

        public String getHighRiskHigh() {
            return highRiskHigh;
        }

        public void setHighRiskHigh(String highRiskHigh) {
            this.highRiskHigh = highRiskHigh;
        }

        public String getHighRiskLow() {
            return highRiskLow;
        }

        public void setHighRiskLow(String highRiskLow) {
            this.highRiskLow = highRiskLow;
        }

        public String getLowRiskHigh() {
            return lowRiskHigh;
        }

        public void setLowRiskHigh(String lowRiskHigh) {
            this.lowRiskHigh = lowRiskHigh;
        }

        public String getMiddleRiskHigh() {
            return middleRiskHigh;
        }

        public void setMiddleRiskHigh(String middleRiskHigh) {
            this.middleRiskHigh = middleRiskHigh;
        }

        public String getMiddleRiskLow() {
            return middleRiskLow;
        }

        public void setMiddleRiskLow(String middleRiskLow) {
            this.middleRiskLow = middleRiskLow;
        }
    }

    public CurrentBloodGlucose getCurrentBloodGlucose() {
        return currentBloodGlucose;
    }

    public void setCurrentBloodGlucose(CurrentBloodGlucose currentBloodGlucose) {
        this.currentBloodGlucose = currentBloodGlucose;
    }

    public Standard getStandard() {
        return standard;
    }

    public void setStandard(Standard standard) {
        this.standard = standard;
    }

    public MemberBloodGlucose getMemberBloodGlucose() {
        return memberBloodGlucose;
    }

    public void setMemberBloodGlucose(MemberBloodGlucose memberBloodGlucose) {
        this.memberBloodGlucose = memberBloodGlucose;
    }

    public IndexCourse getIndexCourse() {
        return indexCourse;
    }

    public void setIndexCourse(IndexCourse indexCourse) {
        this.indexCourse = indexCourse;
    }

    /**
     * Four meal-related bounds as strings: one low/high pair for before meals and one for after.
     */
    public class Standard implements Serializable {

        /**
         * Field declaration order differs from getter order, but this has no effect on behaviour.
         */
        private String mealBeforeHigh;
        private String mealAfterLow;
        private String mealBeforeLow;
        private String mealAfterHigh;

        public String getMealBeforeHigh() {
            return mealBeforeHigh;
        }

        public void setMealBeforeHigh(String mealBeforeHigh) {
            this.mealBeforeHigh = mealBeforeHigh;
        }

        public String getMealAfterLow() {
            return mealAfterLow;
        }

        public void setMealAfterLow(String mealAfterLow) {
            this.mealAfterLow = mealAfterLow;
        }

        public String getMealBeforeLow() {
            return mealBeforeLow;
        }

        public void setMealBeforeLow(String mealBeforeLow) {
            this.mealBeforeLow = mealBeforeLow;
        }

        public String getMealAfterHigh() {
            return mealAfterHigh;
        }

        public void setMealAfterHigh(String mealAfterHigh) {
            this.mealAfterHigh = mealAfterHigh;
        }
    }

    /**
     * Course entry holding an ID and a picture path, both public strings also reachable through
     * getters.
     */
    public class IndexCourse implements Serializable {

        /**
         * Nothing here checks that ID or PICTURE_PATH is non-empty, so display code must handle
         * null or blank values.
         */
        public String ID;
        public String PICTURE_PATH;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPICTURE_PATH() {
            return PICTURE_PATH;
        }

        public void setPICTURE_PATH(String PICTURE_PATH) {
            this.PICTURE_PATH = PICTURE_PATH;
        }
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    /**
     * Returns the nested entity as stored, not a copy, so changes made through the result are
     * visible from this object.
     */
    public MainJavaFragmentEntity getData() {
        return data;
    }

    public void setData(MainJavaFragmentEntity data) {
        this.data = data;
    }

    /**
     * Member history grouped in three parts: a full list of record rows, a selective-focus list
     * that adds line data, and a tolerance baseline. The lists are typed as ArrayList rather than
     * List, so any replacement passed to the setters must be an ArrayList.
     */
    public class MemberBloodGlucose implements Serializable {
        /**
         * Each element is one record row with eight time-slot readings plus member, ID,
         * record-time and year strings. The list may be null or empty, and element order is
         * whatever was assigned.
         */
        public ArrayList<FullBloodGlucoseData> fullDataBloodGlucose;
        /**
         * Entries here pair a record with line data. This list may be null or empty independently
         * of fullDataBloodGlucose.
         */
        public ArrayList<SelectiveFocusBloodGlucoseData> selectiveFocusBloodGlucose;
        /**
         * A single baseline object for the whole section, not one per row.
         */
        public GlucoseToleranceBase glucoseToleranceBase;

        public ArrayList<SelectiveFocusBloodGlucoseData> getSelectiveFocusBloodGlucose() {
            return selectiveFocusBloodGlucose;
        }

        public void setSelectiveFocusBloodGlucose(ArrayList<SelectiveFocusBloodGlucoseData> selectiveFocusBloodGlucose) {
            this.selectiveFocusBloodGlucose = selectiveFocusBloodGlucose;
        }

        public ArrayList<FullBloodGlucoseData> getFullDataBloodGlucose() {
            return fullDataBloodGlucose;
        }

        public void setFullDataBloodGlucose(ArrayList<FullBloodGlucoseData> fullDataBloodGlucose) {
            this.fullDataBloodGlucose = fullDataBloodGlucose;
        }

        public GlucoseToleranceBase getGlucoseToleranceBase() {
            return glucoseToleranceBase;
        }

        public void setGlucoseToleranceBase(GlucoseToleranceBase glucoseToleranceBase) {
            this.glucoseToleranceBase = glucoseToleranceBase;
        }

        /**
         * A selective-focus entry combining one ComplateBlood record with a two-level list of line
         * points. The record and the lines are separate fields, with no link from a point to a
         * record slot.
         */
        public class SelectiveFocusBloodGlucoseData implements Serializable{
            public ComplateBlood complateBlood;

            /**
             * Declares the same twelve string fields as FullBloodGlucoseData, with matching
             * accessors. A field added or renamed in one is not reflected in the other, so both
             * need the same edit to stay aligned.
             */
            public class ComplateBlood implements Serializable{

                private String MEMBER_ID;
                private String ID;
                private String GMT_RECORD;
                private String WEE_HOURS;
                private String BREAKFAST_BEFORE;
                private String BREAKFAST_AFTER;
                private String LUNCH_BEFORE;
                private String LUNCH_AFTER;
                private String DINNER_BEFORE;
                private String DINNER_AFTER;
                private String SLEEP_BEFORE;
                private String YEAR;

                public String getYEAR() {
                    return YEAR;
                }

                public void setYEAR(String YEAR) {
                    this.YEAR = YEAR;
                }

                public String getMEMBER_ID() {
                    return MEMBER_ID;
                }

                public void setMEMBER_ID(String MEMBER_ID) {
                    this.MEMBER_ID = MEMBER_ID;
                }

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getGMT_RECORD() {
                    return GMT_RECORD;
                }

                public void setGMT_RECORD(String GMT_RECORD) {
                    this.GMT_RECORD = GMT_RECORD;
                }

                public String getWEE_HOURS() {
                    return WEE_HOURS;
                }

                public void setWEE_HOURS(String WEE_HOURS) {
                    this.WEE_HOURS = WEE_HOURS;
                }

                public String getBREAKFAST_BEFORE() {
                    return BREAKFAST_BEFORE;
                }

                public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
                    this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
                }

                public String getBREAKFAST_AFTER() {
                    return BREAKFAST_AFTER;
                }

                public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
                    this.BREAKFAST_AFTER = BREAKFAST_AFTER;
                }

                public String getLUNCH_BEFORE() {
                    return LUNCH_BEFORE;
                }

                public void setLUNCH_BEFORE(String LUNCH_BEFORE) {
                    this.LUNCH_BEFORE = LUNCH_BEFORE;
                }

                public String getLUNCH_AFTER() {
                    return LUNCH_AFTER;
                }

                public void setLUNCH_AFTER(String LUNCH_AFTER) {
                    this.LUNCH_AFTER = LUNCH_AFTER;
                }

                public String getDINNER_BEFORE() {
                    return DINNER_BEFORE;
                }

                public void setDINNER_BEFORE(String DINNER_BEFORE) {
                    this.DINNER_BEFORE = DINNER_BEFORE;
                }

                public String getDINNER_AFTER() {
                    return DINNER_AFTER;
                }

                public void setDINNER_AFTER(String DINNER_AFTER) {
                    this.DINNER_AFTER = DINNER_AFTER;
                }

                public String getSLEEP_BEFORE() {
                    return SLEEP_BEFORE;
                }

                public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
                    this.SLEEP_BEFORE = SLEEP_BEFORE;
                }
            }

            public ComplateBlood getComplateBlood() {
                return complateBlood;
            }

            public void setComplateBlood(ComplateBlood complateBlood) {
                this.complateBlood = complateBlood;
            }

            /**
             * The outer list groups inner lists, and each inner list holds SingleBloodLine points
             * of type and value. For example, bloodLine.get(0).get(2).getValue() is the value of
             * the third point of the first group. Either level may be null or empty.
             */
            public ArrayList<ArrayList<SingleBloodLine>> bloodLine;

            /**
             * One point as a pair of strings; value is not parsed, so a chart or comparison must
             * convert it itself.
             */
            public class SingleBloodLine implements Serializable{
                /**
                 * These fields are package-private rather than private, so code in this package
                 * can read them without the accessors; both routes see the same value.
                 */
                String type;
                String value;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public ArrayList<ArrayList<SingleBloodLine>> getBloodLine() {
                return bloodLine;
            }

            public void setBloodLine(ArrayList<ArrayList<SingleBloodLine>> bloodLine) {
                this.bloodLine = bloodLine;
            }
        }

        /**
         * One full record row: member and record identifiers, a record timestamp string, a year
         * string and eight time-of-day readings from WEE_HOURS through SLEEP_BEFORE, all stored
         * unparsed.
         */
        public class FullBloodGlucoseData implements Serializable {

            private String MEMBER_ID;
            private String ID;
            private String GMT_RECORD;
            private String WEE_HOURS;
            private String BREAKFAST_BEFORE;
            private String BREAKFAST_AFTER;
            private String LUNCH_BEFORE;
            private String LUNCH_AFTER;
            private String DINNER_BEFORE;
            private String DINNER_AFTER;
            private String SLEEP_BEFORE;
            private String YEAR;

            public String getYEAR() {
                return YEAR;
            }

            public void setYEAR(String YEAR) {
                this.YEAR = YEAR;
            }

            public String getMEMBER_ID() {
                return MEMBER_ID;
            }

            public void setMEMBER_ID(String MEMBER_ID) {
                this.MEMBER_ID = MEMBER_ID;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getGMT_RECORD() {
                return GMT_RECORD;
            }

            public void setGMT_RECORD(String GMT_RECORD) {
                this.GMT_RECORD = GMT_RECORD;
            }

            public String getWEE_HOURS() {
                return WEE_HOURS;
            }

            public void setWEE_HOURS(String WEE_HOURS) {
                this.WEE_HOURS = WEE_HOURS;
            }

            public String getBREAKFAST_BEFORE() {
                return BREAKFAST_BEFORE;
            }

            public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
                this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
            }

            public String getBREAKFAST_AFTER() {
                return BREAKFAST_AFTER;
            }

            public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
                this.BREAKFAST_AFTER = BREAKFAST_AFTER;
            }

            public String getLUNCH_BEFORE() {
                return LUNCH_BEFORE;
            }

            public void setLUNCH_BEFORE(String LUNCH_BEFORE) {
                this.LUNCH_BEFORE = LUNCH_BEFORE;
            }

            public String getLUNCH_AFTER() {
                return LUNCH_AFTER;
            }

            public void setLUNCH_AFTER(String LUNCH_AFTER) {
                this.LUNCH_AFTER = LUNCH_AFTER;
            }

            public String getDINNER_BEFORE() {
                return DINNER_BEFORE;
            }

            public void setDINNER_BEFORE(String DINNER_BEFORE) {
                this.DINNER_BEFORE = DINNER_BEFORE;
            }

            public String getDINNER_AFTER() {
                return DINNER_AFTER;
            }

            public void setDINNER_AFTER(String DINNER_AFTER) {
                this.DINNER_AFTER = DINNER_AFTER;
            }

            public String getSLEEP_BEFORE() {
                return SLEEP_BEFORE;
            }

            public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
                this.SLEEP_BEFORE = SLEEP_BEFORE;
            }
        }
    }

    /**
     * Holds the same eight time-slot strings as the record rows plus standardType, so a row and
     * this baseline can be compared slot by slot once the caller parses the values. It is declared
     * at the outer level, so constructing one needs only an enclosing entity, not a
     * MemberBloodGlucose.
     */
    public class GlucoseToleranceBase implements Serializable {

        private String BREAKFAST_AFTER;
        private String DINNER_BEFORE;
        private String BREAKFAST_BEFORE;
        private String SLEEP_BEFORE;
        private String DINNER_AFTER;
        private String WEE_HOURS;
        private String LUNCH_BEFORE;
        private String LUNCH_AFTER;
        /**
         * Free-form string with no set of accepted values defined here.
         */
        private String standardType;
        public String getStandardType() {
            return standardType;
        }

        public void setStandardType(String standardType) {
            this.standardType = standardType;
        }

        public String getWEE_HOURS() {
            return WEE_HOURS;
        }

        public void setWEE_HOURS(String WEE_HOURS) {
            this.WEE_HOURS = WEE_HOURS;
        }

        public String getBREAKFAST_BEFORE() {
            return BREAKFAST_BEFORE;
        }

        public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
            this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
        }

        public String getBREAKFAST_AFTER() {
            return BREAKFAST_AFTER;
        }

        public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
            this.BREAKFAST_AFTER = BREAKFAST_AFTER;
        }

        public String getLUNCH_BEFORE() {
            return LUNCH_BEFORE;
        }

        public void setLUNCH_BEFORE(String LUNCH_BEFORE) {
            this.LUNCH_BEFORE = LUNCH_BEFORE;
        }

        public String getLUNCH_AFTER() {
            return LUNCH_AFTER;
        }

        public void setLUNCH_AFTER(String LUNCH_AFTER) {
            this.LUNCH_AFTER = LUNCH_AFTER;
        }

        public String getDINNER_BEFORE() {
            return DINNER_BEFORE;
        }

        public void setDINNER_BEFORE(String DINNER_BEFORE) {
            this.DINNER_BEFORE = DINNER_BEFORE;
        }

        public String getDINNER_AFTER() {
            return DINNER_AFTER;
        }

        public void setDINNER_AFTER(String DINNER_AFTER) {
            this.DINNER_AFTER = DINNER_AFTER;
        }

        public String getSLEEP_BEFORE() {
            return SLEEP_BEFORE;
        }

        public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
            this.SLEEP_BEFORE = SLEEP_BEFORE;
        }
    }

    /**
     * Current readings for a member, using the same eight time-slot strings as the record rows. It
     * is keyed by GMT_CREATE and DAY instead of ID, GMT_RECORD and YEAR, so code copying between
     * this and a record row must map those fields by hand.
     */
    public class CurrentBloodGlucose implements Serializable {

        private String GMT_CREATE;
        private String MEMBER_ID;
        private String WEE_HOURS;
        private String BREAKFAST_BEFORE;
        private String BREAKFAST_AFTER;
        private String LUNCH_BEFORE;
        private String LUNCH_AFTER;
        private String DINNER_BEFORE;
        private String DINNER_AFTER;
        private String SLEEP_BEFORE;
        /**
         * DAY and GMT_CREATE are the only date-like fields here; both are strings with no format
         * enforced.
         */
        private String DAY;

        public String getGMT_CREATE() {
            return GMT_CREATE;
        }

        public void setGMT_CREATE(String GMT_CREATE) {
            this.GMT_CREATE = GMT_CREATE;
        }

        public String getWEE_HOURS() {
            return WEE_HOURS;
        }

        public void setWEE_HOURS(String WEE_HOURS) {
            this.WEE_HOURS = WEE_HOURS;
        }

        public String getBREAKFAST_BEFORE() {
            return BREAKFAST_BEFORE;
        }

        public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
            this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
        }

        public String getBREAKFAST_AFTER() {
            return BREAKFAST_AFTER;
        }

        public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
            this.BREAKFAST_AFTER = BREAKFAST_AFTER;
        }

        public String getLUNCH_BEFORE() {
            return LUNCH_BEFORE;
        }

        public void setLUNCH_BEFORE(String LUNCH_BEFORE) {
            this.LUNCH_BEFORE = LUNCH_BEFORE;
        }

        public String getLUNCH_AFTER() {
            return LUNCH_AFTER;
        }

        public void setLUNCH_AFTER(String LUNCH_AFTER) {
            this.LUNCH_AFTER = LUNCH_AFTER;
        }

        public String getDINNER_BEFORE() {
            return DINNER_BEFORE;
        }

        public void setDINNER_BEFORE(String DINNER_BEFORE) {
            this.DINNER_BEFORE = DINNER_BEFORE;
        }

        public String getDINNER_AFTER() {
            return DINNER_AFTER;
        }

        public void setDINNER_AFTER(String DINNER_AFTER) {
            this.DINNER_AFTER = DINNER_AFTER;
        }

        public String getSLEEP_BEFORE() {
            return SLEEP_BEFORE;
        }

        public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
            this.SLEEP_BEFORE = SLEEP_BEFORE;
        }

        public String getMEMBER_ID() {
            return MEMBER_ID;
        }

        public void setMEMBER_ID(String MEMBER_ID) {
            this.MEMBER_ID = MEMBER_ID;
        }

        public String getDAY() {
            return DAY;
        }

        public void setDAY(String DAY) {
            this.DAY = DAY;
        }
    }
}
