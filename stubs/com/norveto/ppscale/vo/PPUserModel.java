// Stands in for the PP scale SDK's PPUserModel, which no registry here serves.
package com.norveto.ppscale.vo;

/** The member the body figures are worked out for; built with its Builder. */
public class PPUserModel {

    private final int age;
    private final int height;
    private final int groupNum;
    private final int maternityMode;
    private final int sportsman;
    private final PPUserSex sex;

    private PPUserModel(Builder builder) {
        age = builder.age;
        height = builder.height;
        groupNum = builder.groupNum;
        maternityMode = builder.maternityMode;
        sportsman = builder.sportsman;
        sex = builder.sex;
    }

    int getAge() {
        return age;
    }

    /** Height in centimetres. */
    int getHeight() {
        return height;
    }

    boolean isMale() {
        return sex != PPUserSex.PPUserSexFemal;
    }

    public static class Builder {
        private int age = 25;
        private int height = 170;
        private int groupNum;
        private int maternityMode;
        private int sportsman;
        private PPUserSex sex = PPUserSex.PPUserSexMale;

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setGroupNum(int groupNum) {
            this.groupNum = groupNum;
            return this;
        }

        public Builder setMaternityMode(int maternityMode) {
            this.maternityMode = maternityMode;
            return this;
        }

        public Builder setSportsman(int sportsman) {
            this.sportsman = sportsman;
            return this;
        }

        public Builder setSex(PPUserSex sex) {
            this.sex = sex;
            return this;
        }

        public PPUserModel build() {
            return new PPUserModel(this);
        }
    }
}
