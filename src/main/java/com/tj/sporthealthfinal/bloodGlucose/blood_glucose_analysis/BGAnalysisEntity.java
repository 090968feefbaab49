/*
 * Holds the result of a blood glucose analysis request as a tree of plain serializable holders.
 * BGAnalysisEntity extends ErrorResponse and can carry its payload either in its own section
 * fields or in a nested BGAnalysisEntity under data, so one type serves both as envelope and as
 * payload. Every section type is a non-static inner class, so each instance is tied to an
 * enclosing BGAnalysisEntity, and the meal and focus types are tied to a further enclosing section
 * as well. No method computes, validates or converts anything: every accessor only reads or
 * replaces a reference, and every leaf value is a String that stays null until set.
 */
package com.tj.sporthealthfinal.bloodGlucose.blood_glucose_analysis;

import com.tj.androidres.entity.ErrorResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable is declared again on each inner class rather than inherited. Because those classes
 * are non-static inner classes, Java serialization of any section instance also writes the
 * enclosing BGAnalysisEntity through its hidden outer reference, so this class must stay
 * Serializable for the sections to serialize.
 */
public class BGAnalysisEntity extends ErrorResponse implements Serializable {

    /**
     * Holds another BGAnalysisEntity of the same type, which has its own data field in turn, so
     * the structure can nest to any depth. setData accepts any instance, including this one, and
     * nothing here limits or checks the nesting.
     */
    public BGAnalysisEntity data;
    /**
     * The six section fields are independent of one another and all start null. A section that is
     * never set stays null, so each getter below can return null and callers must check before
     * dereferencing.
     */
    public StandardLine standardLine;
    public Standard standard;
    public ThreeMeals threeMeals;
    public MemberBloodGlucose memberBloodGlucose;
    public BloodGlucoseAvg bloodGlucoseAvg;
    public BloodGlucoseMaxMin bloodGlucoseMaxMin;

    /**
     * The accessors only hand out or replace references and copy nothing. A section or list
     * obtained from a getter is therefore shared with this entity, and changes made through it are
     * visible here.
     */
    public StandardLine getStandardLine() {
        return standardLine;
    }

    public void setStandardLine(StandardLine standardLine) {
        this.standardLine = standardLine;
    }

    public Standard getStandard() {
        return standard;
    }

    public void setStandard(Standard standard) {
        this.standard = standard;
    }

    public ThreeMeals getThreeMeals() {
        return threeMeals;
    }

    public void setThreeMeals(ThreeMeals threeMeals) {
        this.threeMeals = threeMeals;
    }

    public MemberBloodGlucose getMemberBloodGlucose() {
        return memberBloodGlucose;
    }

    public void setMemberBloodGlucose(MemberBloodGlucose memberBloodGlucose) {
        this.memberBloodGlucose = memberBloodGlucose;
    }

    public BloodGlucoseAvg getBloodGlucoseAvg() {
        return bloodGlucoseAvg;
    }

    public void setBloodGlucoseAvg(BloodGlucoseAvg bloodGlucoseAvg) {
        this.bloodGlucoseAvg = bloodGlucoseAvg;
    }

    public BloodGlucoseMaxMin getBloodGlucoseMaxMin() {
        return bloodGlucoseMaxMin;
    }

    public void setBloodGlucoseMaxMin(BloodGlucoseMaxMin bloodGlucoseMaxMin) {
        this.bloodGlucoseMaxMin = bloodGlucoseMaxMin;
    }

    /**
     * Returns the nested entity, not this. The same section getters exist on both levels, so
     * callers must read sections from whichever level the input actually filled.
     */
    public BGAnalysisEntity getData() {
        return data;
    }

    public void setData(BGAnalysisEntity data) {
        this.data = data;
    }

    /**
     * Groups one GlucoseToleranceBase with two lists of records. Each list is kept by reference
     * and may be null, empty or filled, and callers must handle these three cases separately.
     * Creating an instance needs an enclosing entity, as in outer.new MemberBloodGlucose().
     */
    public class MemberBloodGlucose implements  Serializable{

        public GlucoseToleranceBase glucoseToleranceBase;
        public ArrayList<BloodGlucoseData> bloodGlucose;
        /**
         * Each element pairs a ComplateBlood record with its bloodLine grid. The list is
         * independent of bloodGlucose above, so the two lists need not have the same length or
         * order.
         */
        public ArrayList<SelectiveFocusBloodGlucoseData> selectiveFocusBloodGlucose;

        public ArrayList<SelectiveFocusBloodGlucoseData> getSelectiveFocusBloodGlucose() {
            return selectiveFocusBloodGlucose;
        }

        public void setSelectiveFocusBloodGlucose(ArrayList<SelectiveFocusBloodGlucoseData> selectiveFocusBloodGlucose) {
            this.selectiveFocusBloodGlucose = selectiveFocusBloodGlucose;
        }

        public GlucoseToleranceBase getGlucoseToleranceBase() {
            return glucoseToleranceBase;
        }

        public void setGlucoseToleranceBase(GlucoseToleranceBase glucoseToleranceBase) {
            this.glucoseToleranceBase = glucoseToleranceBase;
        }

        public ArrayList<BloodGlucoseData> getBloodGlucose() {
            return bloodGlucose;
        }

        public void setBloodGlucose(ArrayList<BloodGlucoseData> bloodGlucose) {
            this.bloodGlucose = bloodGlucose;
        }
    }


    /**
     * Holds eight time-slot values, WEE_HOURS through SLEEP_BEFORE. Standard, BloodGlucoseData,
     * GlucoseToleranceBase, BloodGlucoseAvg and ComplateBlood use the same slot names, so a caller
     * can read the same slot from each section. The fields are private and are reached only
     * through the accessors.
     */
    public class StandardLine  implements Serializable{

        private String WEE_HOURS;
        private String BREAKFAST_BEFORE;
        private String BREAKFAST_AFTER;
        private String LUNCH_BEFORE;
        private String LUNCH_AFTER;
        private String DINNER_BEFORE;
        private String DINNER_AFTER;
        private String SLEEP_BEFORE;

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
     * Unlike StandardLine, its fields are public, so they can be written directly as well as
     * through the setters. Besides the eight slot values it adds ID, GMT_RECORD,
     * BREAKFAST_AFTER_TWO and BREAKFAST_AFTER_FOUR, twelve fields in all.
     */
    public class Standard  implements Serializable{

        public String ID;
        public String SLEEP_BEFORE;
        public String DINNER_AFTER;
        public String DINNER_BEFORE;
        public String LUNCH_AFTER;
        public String LUNCH_BEFORE;
        public String BREAKFAST_AFTER;
        public String BREAKFAST_BEFORE;
        public String WEE_HOURS;
        public String GMT_RECORD;
        public String BREAKFAST_AFTER_TWO;
        public String BREAKFAST_AFTER_FOUR;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSLEEP_BEFORE() {
            return SLEEP_BEFORE;
        }

        public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
            this.SLEEP_BEFORE = SLEEP_BEFORE;
        }

        public String getDINNER_AFTER() {
            return DINNER_AFTER;
        }

        public void setDINNER_AFTER(String DINNER_AFTER) {
            this.DINNER_AFTER = DINNER_AFTER;
        }

        public String getDINNER_BEFORE() {
            return DINNER_BEFORE;
        }

        public void setDINNER_BEFORE(String DINNER_BEFORE) {
            this.DINNER_BEFORE = DINNER_BEFORE;
        }

        public String getLUNCH_AFTER() {
            return LUNCH_AFTER;
        }

        public void setLUNCH_AFTER(String LUNCH_AFTER) {
            this.LUNCH_AFTER = LUNCH_AFTER;
        }

        public String getLUNCH_BEFORE() {
            return LUNCH_BEFORE;
        }

        public void setLUNCH_BEFORE(String LUNCH_BEFORE) {
            this.LUNCH_BEFORE = LUNCH_BEFORE;
        }

        public String getBREAKFAST_AFTER() {
            return BREAKFAST_AFTER;
        }

        public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
            this.BREAKFAST_AFTER = BREAKFAST_AFTER;
        }

        public String getBREAKFAST_BEFORE() {
            return BREAKFAST_BEFORE;
        }

        public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
            this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
        }

        public String getWEE_HOURS() {
            return WEE_HOURS;
        }

        public void setWEE_HOURS(String WEE_HOURS) {
            this.WEE_HOURS = WEE_HOURS;
        }

        public String getGMT_RECORD() {
            return GMT_RECORD;
        }

        public void setGMT_RECORD(String GMT_RECORD) {
            this.GMT_RECORD = GMT_RECORD;
        }

        public String getBREAKFAST_AFTER_TWO() {
            return BREAKFAST_AFTER_TWO;
        }

        public void setBREAKFAST_AFTER_TWO(String BREAKFAST_AFTER_TWO) {
            this.BREAKFAST_AFTER_TWO = BREAKFAST_AFTER_TWO;
        }

        public String getBREAKFAST_AFTER_FOUR() {
            return BREAKFAST_AFTER_FOUR;
        }

        public void setBREAKFAST_AFTER_FOUR(String BREAKFAST_AFTER_FOUR) {
            this.BREAKFAST_AFTER_FOUR = BREAKFAST_AFTER_FOUR;
        }
    }
    /**
     * Holds two separate lists, recentlyThreeMeals and ThreeMealsGmtRecord, and nothing here ties
     * their lengths or indexes together. The fields have package access, so code outside this
     * package reaches them only through the accessors. Both element types are inner classes of
     * ThreeMeals, so creating an element needs a ThreeMeals instance, which in turn needs a
     * BGAnalysisEntity.
     */
    public class ThreeMeals implements  Serializable{
        ArrayList<RecentlyThreeMeals> recentlyThreeMeals;
        /**
         * The field name starts with a capital letter while its element type, threeMealsGmtRecord,
         * starts lowercase. The two spellings differ only in case and refer to different things.
         */
        ArrayList<threeMealsGmtRecord> ThreeMealsGmtRecord;

        public ArrayList<RecentlyThreeMeals> getRecentlyThreeMeals() {
            return recentlyThreeMeals;
        }

        public void setRecentlyThreeMeals(ArrayList<RecentlyThreeMeals> recentlyThreeMeals) {
            this.recentlyThreeMeals = recentlyThreeMeals;
        }

        public ArrayList<threeMealsGmtRecord> getThreeMealsGmtRecord() {
            return ThreeMealsGmtRecord;
        }

        public void setThreeMealsGmtRecord(ArrayList<threeMealsGmtRecord> threeMealsGmtRecord) {
            // No this. is needed here because the field ThreeMealsGmtRecord and the parameter
            // threeMealsGmtRecord differ in case, and Java names are case-sensitive. If the
            // parameter were renamed to the field's exact spelling, this line would assign the
            // parameter to itself and leave the field unchanged.
            ThreeMealsGmtRecord = threeMealsGmtRecord;
        }

        /**
         * Wraps a single GMT_RECORD string. getThreeMealsGmtRecord returns a list of these
         * wrappers, not the strings themselves, so each value is read with get(i).getGMT_RECORD().
         */
        public class threeMealsGmtRecord implements  Serializable{
            public String GMT_RECORD;

            public String getGMT_RECORD() {
                return GMT_RECORD;
            }

            public void setGMT_RECORD(String GMT_RECORD) {
                this.GMT_RECORD = GMT_RECORD;
            }
        }
        /**
         * Holds three values for one entry, MEAL_BEFORE, MEAL_AFTER_TWO and MEAL_AFTER_FOUR. These
         * follow the same BEFORE, AFTER_TWO and AFTER_FOUR pattern that Standard uses for
         * breakfast, but under generic meal names. The fields are public, so they can be read or
         * written without the accessors.
         */
        public class RecentlyThreeMeals implements  Serializable{
            public String MEAL_BEFORE;
            public String MEAL_AFTER_TWO;
            public String MEAL_AFTER_FOUR;

            public String getMEAL_BEFORE() {
                return MEAL_BEFORE;
            }

            public void setMEAL_BEFORE(String MEAL_BEFORE) {
                this.MEAL_BEFORE = MEAL_BEFORE;
            }

            public String getMEAL_AFTER_TWO() {
                return MEAL_AFTER_TWO;
            }

            public void setMEAL_AFTER_TWO(String MEAL_AFTER_TWO) {
                this.MEAL_AFTER_TWO = MEAL_AFTER_TWO;
            }

            public String getMEAL_AFTER_FOUR() {
                return MEAL_AFTER_FOUR;
            }

            public void setMEAL_AFTER_FOUR(String MEAL_AFTER_FOUR) {
                this.MEAL_AFTER_FOUR = MEAL_AFTER_FOUR;
            }
        }
    }

    /**
     * Holds one record of the eight slot values plus ID, MEMBER_ID, GMT_RECORD and YEAR.
     * ComplateBlood has the same twelve fields in a different order, but the two are separate
     * types. A value of one cannot be passed where the other is expected; it has to be copied
     * field by field.
     */
    public class BloodGlucoseData implements Serializable{

        /**
         * All twelve fields are private Strings, YEAR included. Sorting or comparing records by
         * any of them is plain string ordering unless the caller parses the values first.
         */
        private String ID;
        private String MEMBER_ID;
        private String GMT_RECORD;
        private String YEAR;
        private String WEE_HOURS;
        private String BREAKFAST_BEFORE;
        private String BREAKFAST_AFTER;
        private String LUNCH_BEFORE;
        private String LUNCH_AFTER;
        private String DINNER_BEFORE;
        private String DINNER_AFTER;
        private String SLEEP_BEFORE;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMEMBER_ID() {
            return MEMBER_ID;
        }

        public void setMEMBER_ID(String MEMBER_ID) {
            this.MEMBER_ID = MEMBER_ID;
        }

        public String getGMT_RECORD() {
            return GMT_RECORD;
        }

        public void setGMT_RECORD(String GMT_RECORD) {
            this.GMT_RECORD = GMT_RECORD;
        }

        public String getYEAR() {
            return YEAR;
        }

        public void setYEAR(String YEAR) {
            this.YEAR = YEAR;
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
     * Pairs one ComplateBlood record with bloodLine, a list of lists of SingleBloodLine type/value
     * pairs. Both nested types are inner classes of this class, so each of their instances belongs
     * to a SelectiveFocusBloodGlucoseData, which in turn belongs to a BGAnalysisEntity.
     */
    public class SelectiveFocusBloodGlucoseData implements Serializable{
       /**
        * Its fields are private and are read only through the getters, each of which returns null
        * for a value that was never set. The field set matches BloodGlucoseData, which keeps the
        * same names in a different order.
        */
       public class ComplateBlood  implements Serializable{

            private String SLEEP_BEFORE;
            private String LUNCH_BEFORE;
            private String LUNCH_AFTER;
            private String BREAKFAST_AFTER;
            private String BREAKFAST_BEFORE;
            private String ID;
            private String DINNER_AFTER;
            private String MEMBER_ID;
            private String WEE_HOURS;
            private String DINNER_BEFORE;
            private String YEAR;
            private String GMT_RECORD;

            public String getSLEEP_BEFORE() {
                return SLEEP_BEFORE;
            }

            public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
                this.SLEEP_BEFORE = SLEEP_BEFORE;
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

            public String getBREAKFAST_AFTER() {
                return BREAKFAST_AFTER;
            }

            public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
                this.BREAKFAST_AFTER = BREAKFAST_AFTER;
            }

            public String getBREAKFAST_BEFORE() {
                return BREAKFAST_BEFORE;
            }

            public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
                this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getDINNER_AFTER() {
                return DINNER_AFTER;
            }

            public void setDINNER_AFTER(String DINNER_AFTER) {
                this.DINNER_AFTER = DINNER_AFTER;
            }

            public String getMEMBER_ID() {
                return MEMBER_ID;
            }

            public void setMEMBER_ID(String MEMBER_ID) {
                this.MEMBER_ID = MEMBER_ID;
            }

            public String getWEE_HOURS() {
                return WEE_HOURS;
            }

            public void setWEE_HOURS(String WEE_HOURS) {
                this.WEE_HOURS = WEE_HOURS;
            }

            public String getDINNER_BEFORE() {
                return DINNER_BEFORE;
            }

            public void setDINNER_BEFORE(String DINNER_BEFORE) {
                this.DINNER_BEFORE = DINNER_BEFORE;
            }

            public String getYEAR() {
                return YEAR;
            }

            public void setYEAR(String YEAR) {
                this.YEAR = YEAR;
            }

            public String getGMT_RECORD() {
                return GMT_RECORD;
            }

            public void setGMT_RECORD(String GMT_RECORD) {
                this.GMT_RECORD = GMT_RECORD;
            }
        }
        /**
         * Holds one type/value pair with package-access fields. Both are Strings, so value is not
         * checked as a number and type is not limited to any set of codes here.
         */
        public class SingleBloodLine  implements Serializable{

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
        // 二维数组
        public ArrayList<ArrayList<SingleBloodLine>> bloodLine ;
        /**
         * Public and also reachable through getComplateBlood. It may be null whether or not
         * bloodLine is set.
         */
        public ComplateBlood complateBlood;

        /**
         * Returns the outer list itself, indexed as getBloodLine().get(row).get(col). Rows may
         * have different lengths: with rows of sizes 3 and 2, get(1).get(2) throws
         * IndexOutOfBoundsException while get(0).get(2) returns the last pair of the first row. A
         * null field throws NullPointerException on the first get.
         */
        public ArrayList<ArrayList<SingleBloodLine>> getBloodLine() {
            return bloodLine;
        }

        public void setBloodLine(ArrayList<ArrayList<SingleBloodLine>> bloodLine) {
            this.bloodLine = bloodLine;
        }

        public ComplateBlood getComplateBlood() {
            return complateBlood;
        }

        public void setComplateBlood(ComplateBlood complateBlood) {
            this.complateBlood = complateBlood;
        }
    }


    /**
     * Holds the eight slot values plus standardType. Nothing here checks standardType against the
     * other fields or limits it to a set of values.
     */
    public class GlucoseToleranceBase implements Serializable{

        private String SLEEP_BEFORE;
        private String LUNCH_BEFORE;
        private String LUNCH_AFTER;
        private String BREAKFAST_AFTER;
        private String BREAKFAST_BEFORE;
        private String WEE_HOURS;
        private String DINNER_AFTER;
        private String DINNER_BEFORE;

        private String standardType;

        public String getStandardType() {
            return standardType;
        }

        public void setStandardType(String standardType) {
            this.standardType = standardType;
        }

        public String getSLEEP_BEFORE() {
            return SLEEP_BEFORE;
        }

        public void setSLEEP_BEFORE(String SLEEP_BEFORE) {
            this.SLEEP_BEFORE = SLEEP_BEFORE;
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

        public String getBREAKFAST_AFTER() {
            return BREAKFAST_AFTER;
        }

        public void setBREAKFAST_AFTER(String BREAKFAST_AFTER) {
            this.BREAKFAST_AFTER = BREAKFAST_AFTER;
        }

        public String getBREAKFAST_BEFORE() {
            return BREAKFAST_BEFORE;
        }

        public void setBREAKFAST_BEFORE(String BREAKFAST_BEFORE) {
            this.BREAKFAST_BEFORE = BREAKFAST_BEFORE;
        }

        public String getWEE_HOURS() {
            return WEE_HOURS;
        }

        public void setWEE_HOURS(String WEE_HOURS) {
            this.WEE_HOURS = WEE_HOURS;
        }

        public String getDINNER_AFTER() {
            return DINNER_AFTER;
        }

        public void setDINNER_AFTER(String DINNER_AFTER) {
            this.DINNER_AFTER = DINNER_AFTER;
        }

        public String getDINNER_BEFORE() {
            return DINNER_BEFORE;
        }

        public void setDINNER_BEFORE(String DINNER_BEFORE) {
            this.DINNER_BEFORE = DINNER_BEFORE;
        }
    }

    /**
     * Holds only the eight slot values, with no ID or record time, so an instance cannot be
     * matched back to particular records. The class stores the values as given; it performs no
     * averaging or other arithmetic.
     */
    public class BloodGlucoseAvg implements Serializable{

        private String WEE_HOURS;
        private String BREAKFAST_BEFORE;
        private String BREAKFAST_AFTER;
        private String LUNCH_BEFORE;
        private String LUNCH_AFTER;
        private String DINNER_BEFORE;
        private String DINNER_AFTER;
        private String SLEEP_BEFORE;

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
     * Holds one high entry and one low entry, either of which may be null. BloodGlucoseHigh and
     * BloodGlucoseLow have identical fields but are distinct types, so a method taking one cannot
     * accept the other.
     */
    public class BloodGlucoseMaxMin implements Serializable{

        public BloodGlucoseHigh bloodGlucoseHigh;
        public BloodGlucoseLow bloodGlucoseLow;

        public BloodGlucoseLow getBloodGlucoseLow() {
            return bloodGlucoseLow;
        }

        public void setBloodGlucoseLow(BloodGlucoseLow bloodGlucoseLow) {
            this.bloodGlucoseLow = bloodGlucoseLow;
        }

        public BloodGlucoseHigh getBloodGlucoseHigh() {
            return bloodGlucoseHigh;
        }

        public void setBloodGlucoseHigh(BloodGlucoseHigh bloodGlucoseHigh) {
            this.bloodGlucoseHigh = bloodGlucoseHigh;
        }
    }

    /**
     * Holds five private Strings: VALUE, DESCRIBE, TYPE_NAME, TYPE and GMT_RECORD. The accessors
     * pass them through unchanged, so TYPE and TYPE_NAME are not kept consistent with each other
     * by this class.
     */
    public class BloodGlucoseHigh implements  Serializable{

        private String VALUE;
        private String DESCRIBE;
        private String TYPE_NAME;
        private String TYPE;
        private String GMT_RECORD;

        public String getDESCRIBE() {
            return DESCRIBE;
        }

        public void setDESCRIBE(String DESCRIBE) {
            this.DESCRIBE = DESCRIBE;
        }

        public String getVALUE() {
            return VALUE;
        }

        public void setVALUE(String VALUE) {
            this.VALUE = VALUE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getGMT_RECORD() {
            return GMT_RECORD;
        }

        public void setGMT_RECORD(String GMT_RECORD) {
            this.GMT_RECORD = GMT_RECORD;
        }
    }

    /**
     * Has the same five fields and accessors as BloodGlucoseHigh. No rule here ties its VALUE to
     * the high entry's VALUE, so any ordering between the two depends only on the input.
     */
    public class BloodGlucoseLow implements Serializable{

        private String VALUE;
        private String DESCRIBE;
        private String TYPE_NAME;
        private String TYPE;
        private String GMT_RECORD;

        public String getDESCRIBE() {
            return DESCRIBE;
        }

        public void setDESCRIBE(String DESCRIBE) {
            this.DESCRIBE = DESCRIBE;
        }

        public String getVALUE() {
            return VALUE;
        }

        public void setVALUE(String VALUE) {
            this.VALUE = VALUE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getTYPE_NAME() {
            return TYPE_NAME;
        }

        public void setTYPE_NAME(String TYPE_NAME) {
            this.TYPE_NAME = TYPE_NAME;
        }

        public String getGMT_RECORD() {
            return GMT_RECORD;
        }

        public void setGMT_RECORD(String GMT_RECORD) {
            this.GMT_RECORD = GMT_RECORD;
        }
    }
}
